/*
 * Lets a teacher compose a class-space post from text, a set of chosen babies and one kind of
 * attachment (images, one video or a voice recording), then sends it as a single asynchronous
 * request. The field fileType holds the attachment kind now on screen: showSelectedTypeViews
 * changes it and swaps the layout, the scroller's tap handler branches on it, and
 * publishMyDynamincinfo reads it to choose which list supplies the files and the post type. The
 * image and video lists each start with a default placeholder entry that the horizontal scroller
 * shows as an add tile. The media callbacks from the base class add real entries and rebuild the
 * adapter. Voice uses a MediaRecorder that taps on the voice label start and stop, moving the
 * label between start, recording and complete states.
 */
package com.torredor.kindergardenteacher.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.core.ui.listener.IMediaImageListener;
import cn.android_mobile.core.ui.listener.IMediaLocalVideoListener;
import cn.android_mobile.core.ui.listener.IMediaPicturesListener;
import cn.android_mobile.core.ui.listener.IMediaSoundRecordListener;
import cn.android_mobile.core.ui.listener.IMediaVideoListener;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.ReleasespacejcRequest;
import com.torredor.kindergardenteacher.network.service.response.GetStudentByClassResponse;
import com.torredor.kindergardenteacher.network.service.response.ReleasespacejcResponse;
import com.torredor.kindergardenteacher.network.service.service.ReleasespacejcService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.publish.widget.PublishDynamicAddImgListAdapter;
import com.torredor.kindergardenteacher.ui.publish.widget.RecycledHorizontalScrollView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 班级空间，发布动态
 */
public class PublishDynamicInformationActivity extends KTBaseActivity implements View.OnClickListener, IMediaVideoListener,
        IMediaSoundRecordListener, IMediaImageListener, IMediaPicturesListener, IMediaLocalVideoListener, PublishDynamicAddImgListAdapter.OnItemViewClickListner {
    /**
     * These values are sent as the post type spacejctype, and they choose which file list
     * publishMyDynamincinfo attaches.
     */
    public static final int FILE_TYPE_WORDS = 0;// 文字
    public static final int FILE_TYPE_IMG = 1;// 图片
    public static final int FILE_TYPE_VIDEO = 2;// 视频
    public static final int FILE_TYPE_SOUND = 3;// 语音
    /**
     * In this class only showSelectedTypeViews assigns this, and nothing sets it back to words.
     * Once a media type has been opened, the post is sent as that type.
     */
    private int fileType = FILE_TYPE_WORDS;
    /**
     * Request code for the baby picker, matched again in onActivityResult.
     */
    public static final int REUQEST_CODE_SELECT_BABY = 1123;
    private EditText mEditText;
    private ImageView mImageAddEmoticon;//添加 选择宝贝
    private ImageView mImageAddVoice;//添加录音
    private ImageView mImageAddPic;//添加图片
    private ImageView mImageAddVideo;//添加视频
    private Button btn;//发布
    private FrameLayout fileContentLay;
    private TextView addVoiceTxt;//录音
    private ImageView addVoiceDel;//删除录音
    private RelativeLayout addVoiceContentLay;//语音背景
    /**
     * The size limit of 7 used below counts the default tile, so it allows six real images.
     */
    private ArrayList<PublishFile> imagefileList;// 添加的图片文件list,第一个是默认的图片
    private ArrayList<PublishFile> soundfileList;// 添加的语音文件list
    /**
     * Holds either the single default entry or exactly one real video, because the video callbacks
     * clear the list before they add.
     */
    private ArrayList<PublishFile> videofileList;// 添加的视频文件list,第一个是默认的视频
    private ArrayList<GetStudentByClassResponse.GetStudentByClassItem> selectedbabyList;//选择的宝贝list
    private PublishDynamicAddImgListAdapter mAdapter;
    private RecycledHorizontalScrollView mHorizontalScrollView;
    /**
     * Non-null only while a recording is running. onClick, showSelectedTypeViews and onDestroy
     * test it to tell whether recording is in progress.
     */
    private MediaRecorder mRecorder = null;//录音
    /**
     * Always the same file on the external storage root, so each new recording writes over the
     * previous one.
     */
    private String soundfileName;//录音的文件名
    private String myContent;//文本内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dynamincinfo);
        setTitle(getResources().getString(R.string.home_nav_title_publish_item1));
    }

    @Override
    protected void onDestroy() {
        // A recording still running when the screen closes is released with it.
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initComp() {
        mEditText = (EditText) findViewById(R.id.publish_dynaminc_content);
        mImageAddEmoticon = (ImageView) findViewById(R.id.publish_dynaminc_add_emoticon);
        mImageAddVoice = (ImageView) findViewById(R.id.publish_dynaminc_add_voice);
        mImageAddPic = (ImageView) findViewById(R.id.publish_dynaminc_add_pic);
        mImageAddVideo = (ImageView) findViewById(R.id.publish_dynaminc_add_video);
        btn = (Button) findViewById(R.id.btn_publish_dynaminc);
        fileContentLay = (FrameLayout) findViewById(R.id.content_layout);
        addVoiceContentLay = (RelativeLayout) findViewById(R.id.content_layout_add_voice);
        addVoiceDel = (ImageView) findViewById(R.id.add_voice_del);
        addVoiceTxt = (TextView) findViewById(R.id.add_voice_text);
        mHorizontalScrollView = (RecycledHorizontalScrollView) findViewById(R.id.id_horizontalScrollView);

        // The attachment area stays hidden until a media type is chosen, so a text-only post shows
        // none.
        fileContentLay.setVisibility(View.GONE);
        super.initComp();
    }


    @Override
    protected void initListener() {
        btn.setOnClickListener(this);
        mImageAddVideo.setOnClickListener(this);
        mImageAddPic.setOnClickListener(this);
        mImageAddVoice.setOnClickListener(this);
        mImageAddEmoticon.setOnClickListener(this);

        // The activity registers itself for each media result from the base class; the callbacks
        // further down put the returned paths into the lists.
        setMediaPictureListener(this);
        setMediaImageListener(this);
        setMediaVideoListener(this);
        setMediaSoundRecordListener(this);
        setiMediaLocalVideoListener(this);

        // Taps on scroller items are read by fileType. In sound mode the scroller is hidden, so
        // the default branch is never reached from it.
        mHorizontalScrollView.setOnItemClickListener(new RecycledHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                switch (fileType) {
                    case FILE_TYPE_IMG:
                        // Worked example: default plus 5 images gives size 6, which is below 7, so
                        // tapping the default tile opens the popup with argument 1. Default plus 6
                        // images gives size 7, so the same tap shows the six-image limit toast.
                        // Taps on real images do nothing here.
                        if (imagefileList.get(position).isDefault && imagefileList.size() < 7) {
                            showPop(R.layout.activity_my_profile_head_pic, 1);
                        } else if (imagefileList.get(position).isDefault && imagefileList.size() > 6) {
                            toast("最多6张图片");
                        }
                        break;
                    case FILE_TYPE_VIDEO:
                        // The video list holds either just the default entry or one real video. A
                        // size below 2 means nothing has been chosen yet, so the picker may open;
                        // tapping the chosen video refuses a second one.
                        if (videofileList.get(position).isDefault && videofileList.size() < 2) {
                            showPop(R.layout.activity_my_profile_head_pic, 2);
                        } else if (!videofileList.get(position).isDefault) {
                            toast("只能添加一段视频");
                        }

                        break;
                    default:
                        break;
                }
            }
        });
        super.initListener();
    }

    @Override
    protected void initData() {
        // All three lists are created here, and the media callbacks and publishing rely on them.
        initAllFileList();
        super.initData();
    }

    /**
     * 初始化video,sound,image list
     */
    public void initAllFileList() {
        // Unlike the image and video lists, the sound list has no default entry; an empty list
        // means nothing has been recorded.
        soundfileList = new ArrayList<>();
        imagefileList = new ArrayList<>();
        initImgDefaultData();
        videofileList = new ArrayList<>();
        initVideoDefaultData();
    }

    /**
     * 初始化video默认数据
     */
    public void initVideoDefaultData() {
        PublishFile publishFile = new PublishFile();
        publishFile.setFileType(FILE_TYPE_VIDEO);
        publishFile.setDefault(true);
        videofileList.add(publishFile);
    }

    /**
     * 初始化image默认数据
     */
    public void initImgDefaultData() {
        PublishFile publishFile = new PublishFile();
        publishFile.setFileType(FILE_TYPE_IMG);
        publishFile.setDefault(true);
        imagefileList.add(publishFile);
    }

    /**
     * 更新图片列表
     */
    private void updateImgsList() {
        // A new adapter is built over the whole list each time, and the scroller is re-initialised
        // from it rather than updated in place.
        mAdapter = new PublishDynamicAddImgListAdapter(PublishDynamicInformationActivity.this, imagefileList);
        mHorizontalScrollView.initDatas(mAdapter);
    }

    /**
     * 更新视频列表
     */
    private void updateVideoList() {
        // Shares the mAdapter field with the image list; whichever type was shown last owns it.
        mAdapter = new PublishDynamicAddImgListAdapter(PublishDynamicInformationActivity.this, videofileList);
        mHorizontalScrollView.initDatas(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_dynaminc_add_emoticon://选择宝贝
                startSelectBabys();
                break;
            case R.id.publish_dynaminc_add_voice:
                showSelectedTypeViews(FILE_TYPE_SOUND);
                break;
            case R.id.publish_dynaminc_add_pic:
                showSelectedTypeViews(FILE_TYPE_IMG);
                break;
            case R.id.publish_dynaminc_add_video:
                showSelectedTypeViews(FILE_TYPE_VIDEO);
                break;
            // The voice label toggles recording. Its click listener is set only in addVoiceStart
            // and addVoiceDoing and is removed by addVoiceComplete, so after a recording finishes
            // tapping it does nothing until delete is pressed.
            case R.id.add_voice_text:
                if (mRecorder != null) {
                    stopSoundRecord();
                } else {
                    startSoundRecord();
                    // The label switches to recording only if startSoundRecord kept a recorder; on
                    // failure mRecorder is null and the start label stays.
                    if (mRecorder != null) {
                        addVoiceDoing();
                    }
                }
                break;
            case R.id.add_voice_del:
                // Only the list entries are dropped; this code does not touch the file on disk,
                // which the next recording overwrites.
                soundfileList.clear();
                addVoiceStart();
                break;
            case R.id.btn_publish_dynaminc:
                publishMyDynamincinfo();
                break;
            default:
                break;
        }
    }

    /**
     * 开始录音
     */
    private void startSoundRecord() {
        soundfileName = Environment.getExternalStorageDirectory().getAbsolutePath();
        soundfileName += "/audiorecord.3gp";

        // Android's MediaRecorder needs the source, then the output format, then the file and the
        // encoder set in this order before prepare.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setOutputFile(soundfileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            // If prepare or start fails, the recorder is released and dropped, so the screen stays
            // in the start state.
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            Lg.print("prepare() failed");
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * 结束录音
     */
    private void stopSoundRecord() {
        // MediaRecorder.stop throws when the recorder never started or captured no data. The
        // exception is swallowed so that release and the reset below still run, and no file is
        // kept.
        boolean recorded = false;
        if (mRecorder != null) {
            // The error listener is cleared first so that no error callback fires during stop or
            // release.
            mRecorder.setOnErrorListener(null);
            try {
                mRecorder.stop();
                recorded = true;
            } catch (IllegalStateException e) {
                Lg.print("stopRecord");
            } catch (RuntimeException e) {
                Lg.print("stopRecord");
            } catch (Exception e) {
                Lg.print("stopRecord");
            }
        }

        // Release runs whether stop succeeded or not, so the native recorder is freed on both
        // paths.
        if (mRecorder != null) {
            mRecorder.setOnErrorListener(null);
            try {
                mRecorder.release();
            } catch (IllegalStateException e) {
                Lg.print("stopRecord");
            } catch (Exception e) {
                Lg.print("stopRecord");
            }
        }
        // Setting this to null marks that no recording is running, which the voice toggle and
        // showSelectedTypeViews depend on.
        mRecorder = null;

        // Every good stop appends an entry, but the display and publishing use only index 0. The
        // delete button clears the whole list.
        if (!recorded) {
            addVoiceStart();
        } else if (soundfileList != null) {
            PublishFile publishFile = new PublishFile();
            publishFile.setFileType(FILE_TYPE_SOUND);
            publishFile.setDefault(false);
            Uri fileUri = Uri.fromFile(new File(soundfileName));
            publishFile.setPath(fileUri.toString());
            soundfileList.add(publishFile);
            addVoiceComplete();
        }
    }

    /**
     * 正在录音
     */
    public void addVoiceDoing() {
        // The listener is set again so that the next tap on the label reaches the stop branch in
        // onClick.
        addVoiceTxt.setText(getResources().getString(R.string.publish_dynamincinfo_add_voice_recording));
        addVoiceTxt.setOnClickListener(this);
    }

    /**
     * 显示所选类型的视图
     */
    public void showSelectedTypeViews(int clickType) {
        // Tapping the type that is already shown does nothing, so its list is not rebuilt. Because
        // fileType starts as words, which has no button, the first tap on any media button always
        // switches.
        if (fileType != clickType) {
            fileType = clickType;
            fileContentLay.setVisibility(View.VISIBLE);
            switch (fileType) {
                case FILE_TYPE_IMG:
                    addVoiceContentLay.setVisibility(View.GONE);
                    mHorizontalScrollView.setVisibility(View.VISIBLE);
                    updateImgsList();
                    break;
                case FILE_TYPE_VIDEO:
                    addVoiceContentLay.setVisibility(View.GONE);
                    mHorizontalScrollView.setVisibility(View.VISIBLE);
                    updateVideoList();
                    break;
                case FILE_TYPE_SOUND:
                    addVoiceContentLay.setVisibility(View.VISIBLE);
                    mHorizontalScrollView.setVisibility(View.GONE);
                    // Picks one of the three voice states: a running recorder wins, then an
                    // existing recording, and otherwise the start state.
                    if (mRecorder != null) {
                        addVoiceDoing();
                    } else if (soundfileList != null && soundfileList.size() > 0) {
                        addVoiceComplete();
                    } else {
                        addVoiceStart();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示开始录音状态
     */
    public void addVoiceStart() {
        // The delete icon is hidden because in this state there is no recording to remove.
        addVoiceTxt.setText(getResources().getString(R.string.publish_dynamincinfo_add_voice_start));
        addVoiceTxt.setOnClickListener(this);
        addVoiceDel.setVisibility(View.GONE);
    }

    /**
     * 录音完成
     */
    public void addVoiceComplete() {
        // Shows the duration of the first recording only, even if later ones were appended. The
        // label tap is disabled, so re-recording needs the delete button first.
        addVoiceDel.setVisibility(View.VISIBLE);
        addVoiceDel.setOnClickListener(this);
        addVoiceTxt.setText(getSoundFileLength(soundfileList.get(0).getPath()));
        addVoiceTxt.setOnClickListener(null);
    }

    /**
     * 获取录音的时长（s）
     *
     * @return 音频时长（s）
     */
    public String getSoundFileLength(String soundRecordPath) {
        // getDuration gives milliseconds, and integer division truncates: 3500 ms becomes "3s",
        // and anything under one second becomes "0s".
        MediaPlayer mp = MediaPlayer.create(this, Uri.parse(soundRecordPath));
        // create gives null for a file that cannot be played.
        if (mp == null) {
            return "0s";
        }
        int duration = mp.getDuration();
        mp.release();
        return duration / 1000 + "s";
    }

    /**
     * 选择宝贝页面
     */
    private void startSelectBabys() {
        // The chosen babies come back through onActivityResult under REUQEST_CODE_SELECT_BABY.
        Intent intent = new Intent(this, SelectBabyActivity.class);
        startActivityForResult(intent, REUQEST_CODE_SELECT_BABY);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the earlier selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REUQEST_CODE_SELECT_BABY:
                    // The returned list replaces any earlier selection; it does not merge with it.
                    selectedbabyList = (ArrayList<GetStudentByClassResponse.GetStudentByClassItem>) data
                            .getSerializableExtra(SelectBabyActivity.RETURN_LIST_KEY);
                    Lg.print("selectedbabyList.size=" + selectedbabyList.size());

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发布访问网络接口
     */
    private void publishMyDynamincinfo() {
        // Checks run in order, length first and then babies. 141 characters is rejected and
        // exactly 140 passes. Empty text passes.
        myContent = mEditText.getText().toString(); //文本内容
        if (myContent != null && myContent.length() > 140) {
            toast("超出字数限制");
        } else if (selectedbabyList == null || selectedbabyList.size() < 1) {
            toast("请先选择宝贝");
        } else {
            ReleasespacejcRequest publishRequest = new ReleasespacejcRequest();
            // Model is an inner class, so it is created through the outer request instance.
            ReleasespacejcRequest.Model model = publishRequest.new Model();
            model.spacejctype = fileType;//动态类型
            model.spacejctext = myContent;//动态内容
            // Each selected baby becomes one object of the form {"babykey": key} in the array.
            JsonArray jsonArray = new JsonArray();
            for (GetStudentByClassResponse.GetStudentByClassItem getStudentByClassItem : selectedbabyList) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("babykey", getStudentByClassItem.babykey);
                jsonArray.add(jsonObject);
            }
            model.babykeylist = jsonArray;//宝贝列表
            // The school and teacher keys come from the response stored in the login singleton.
            model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey; //园区key
            model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;//老师key
            // The model is turned into JSON and passed through Escape.escape into info; the
            // attachments travel separately in files.
            publishRequest.info = Escape.escape(g.toJson(model));
            Lg.print("fileType=" + fileType);
            switch (fileType) {
                case FILE_TYPE_WORDS:
                    publishRequest.files = null;
                    break;
                case FILE_TYPE_IMG:
                    // 有图片发送http post 请求
                    Lg.print("imagefileList.size=" + imagefileList.size());
                    // Index 0 is taken to be the default tile and skipped. Example: size 4 adds
                    // the entries at indices 1 to 3, which is three files.
                    if (imagefileList.size() > 1) {
                        for (int i = 1; i < imagefileList.size(); i++) {
                            publishRequest.files.add("file://" + Uri.parse(imagefileList.get(i).getPath()).getPath());
                        }
                    } else {
                        publishRequest.files = null;
                    }
                    break;
                case FILE_TYPE_VIDEO:// 视频
                    // A video is attached only when a real entry has replaced the default
                    // placeholder at index 0.
                    if (videofileList.size() > 0 && !videofileList.get(0).isDefault()) {
                        String path = videofileList.get(0).getPath();
                        publishRequest.files.add("file://" + Uri.parse(path).getPath());
                    } else {
                        publishRequest.files = null;
                    }
                    break;
                case FILE_TYPE_SOUND:// 语音
                    // Only the first recording is sent, matching what addVoiceComplete shows.
                    if (soundfileList.size() > 0) {
                        String path = soundfileList.get(0).getPath();
                        publishRequest.files.add("file://" + Uri.parse(path).getPath());
                    } else {
                        publishRequest.files = null;
                    }
                    break;
            }
            // The progress indicator stays until the callback runs.
            showProgress();
            async(new IBasicAsyncTask() {
                @Override
                public void callback(Object result) {
                    cancelProgress();
                    // A null result only dismisses the progress indicator and shows no message.
                    // Boolean.valueOf is true only for the string "true" in any case; null or any
                    // other value counts as failure.
                    if (result != null) {
                        ReleasespacejcResponse releasespacejcResponse = (ReleasespacejcResponse) result;
                        if (Boolean.valueOf(releasespacejcResponse.issign)) {
                            toast("发布成功");
                            // On success the screen is closed.
                            popActivity();
                        } else {
                            toast("发布失败");
                        }
                    }
                }
            }, publishRequest, new ReleasespacejcService(), CacheType.DEFAULT_NET);

        }
    }

    @Override
    public void mediaImagePath(String imagePath) {
        Lg.print("imagePath=" + imagePath);
        // Appends behind the default tile, and does so only while the size, default included, is
        // below 7. Each addition rebuilds the scroller.
        if (imagefileList != null && imagefileList.size() < 7) {
            PublishFile publishFile = new PublishFile();
            publishFile.setFileType(FILE_TYPE_IMG);
            publishFile.setDefault(false);
            Uri fileUri = Uri.fromFile(new File(imagePath));
            publishFile.setPath(fileUri.toString());
            imagefileList.add(publishFile);
            updateImgsList();
        }
    }

    @Override
    public void mediaPicturePath(String imagePath) {
        Lg.print("imagePath=" + imagePath);
        // Same handling as mediaImagePath for the other picture source, so images from both
        // sources share one list and one limit.
        if (imagefileList != null && imagefileList.size() < 7) {
            PublishFile publishFile = new PublishFile();
            publishFile.setFileType(FILE_TYPE_IMG);
            publishFile.setDefault(false);
            Uri fileUri = Uri.fromFile(new File(imagePath));
            publishFile.setPath(fileUri.toString());
            imagefileList.add(publishFile);
            updateImgsList();
        }
    }

    @Override
    public void mediaSoundRecordPath(String soundRecordPath) {
        Lg.print("mediaSoundRecordPath=" + soundRecordPath);
        // Appends without clearing, so an earlier recording stays at index 0 and remains the one
        // displayed and published.
        if (soundfileList != null) {
            PublishFile publishFile = new PublishFile();
            publishFile.setFileType(FILE_TYPE_SOUND);
            publishFile.setDefault(false);
            Uri fileUri = Uri.fromFile(new File(soundRecordPath));
            publishFile.setPath(fileUri.toString());
            soundfileList.add(publishFile);
            addVoiceComplete();
        }

    }

    @Override
    public void mediaVideoPath(String videoPath) {
        if (videofileList != null) {
            PublishFile publishFile = new PublishFile();
            publishFile.setFileType(FILE_TYPE_VIDEO);
            publishFile.setDefault(false);
            Uri localVideoURI = Uri.fromFile(new File(videoPath));
            publishFile.setPath(localVideoURI.toString());
            // Clearing first removes the default tile as well, leaving exactly one real video.
            videofileList.clear();
            videofileList.add(publishFile);
            updateVideoList();
        }
    }

    @Override
    public void onItemViewClick(int fileTpye, int position) {
        switch (fileTpye) {
            // If removal empties the list, a default entry is added back so the scroller still
            // offers an add tile. Example: deleting the only video leaves size 0, which is
            // restored to the default entry at size 1.
            case CLICK_TYPE_IMG_DEL:

                imagefileList.remove(position);
                if (imagefileList.size() == 0) {
                    initImgDefaultData();
                }
                updateImgsList();
                break;
            case CLICK_TYPE_VIDEO_DEL:
                videofileList.remove(position);
                if (videofileList.size() == 0) {
                    initVideoDefaultData();
                }
                updateVideoList();
                break;

        }
    }

    @Override
    public void mediaLocalVideoPath(String localVideoPath) {
        Lg.print("localVideoPath=" + localVideoPath);
        // Same replacement as mediaVideoPath for a video from local storage.
        if (videofileList != null) {
            PublishFile publishFile = new PublishFile();
            publishFile.setFileType(FILE_TYPE_VIDEO);
            publishFile.setDefault(false);
            Uri localVideoURI = Uri.fromFile(new File(localVideoPath));
            publishFile.setPath(localVideoURI.toString());
            videofileList.clear();
            videofileList.add(publishFile);
            updateVideoList();
        }
    }

    /**
     * 动态文件实体类
     */
    public class PublishFile {
        // 获取文件的路径
        public String getPath() {
            return path;
        }

        // 设置文件的路径
        public void setPath(String path) {
            this.path = path;
        }

        // 获取文件的类型
        public int getFileType() {
            return fileType;
        }

        // 设置文件的类型
        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        // 获取布尔值，是否是默认的路径, true-代表默认路径，false-代表非默认路径
        public boolean isDefault() {
            return isDefault;
        }

        // 设置布尔值，是否是默认的路径, true-代表默认路径，false-代表非默认路径
        public void setDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }

        String path;// 文件的路径
        // FILE_TYPE_WORDS 0  文字
        // FILE_TYPE_IMG 1  图片
        // FILE_TYPE_VIDEO 2 视频
        // FILE_TYPE_SOUND 3 声音
        int fileType;// 文件的类型
        /**
         * True only for the placeholder entries made by initImgDefaultData and
         * initVideoDefaultData; those entries have no path.
         */
        boolean isDefault;// 是否是默认，true-代表默认，false-代表非默认
    }
}
