/*
 * Lets a teacher write a news item with a title, a body, a target class and at most one picture,
 * then sends it to the server. Picture state lives in mDatas: entry 0 is a built-in placeholder
 * URI that acts as the add button, and a picked image is appended after it. Every change to that
 * list rebuilds the strip's adapter through updateImgList. The class shown in mClassText starts as
 * the first class of the login response and changes when the user taps an entry in a lazily built
 * popup grid. publishNews checks the fields, builds the request from the login data and the
 * selection, and runs it asynchronously, closing the screen with RESULT_OK on success.
 */
package com.torredor.kindergardenteacher.ui.publish;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;
import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.core.ui.listener.IMediaPicturesListener;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.ReleseNewsRequest;
import com.torredor.kindergardenteacher.network.service.response.LoginResponse;
import com.torredor.kindergardenteacher.network.service.response.ReleseNewsResponse;
import com.torredor.kindergardenteacher.network.service.service.ReleseNewsService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.publish.widget.RecycledHorizontalScrollView;
import com.torredor.kindergardenteacher.ui.publish.widget.RecycledHorizontalScrollViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布新闻activity
 */
public class PublishNewsActivity extends KTBaseActivity implements View.OnClickListener, IMediaPicturesListener, RecycledHorizontalScrollViewAdapter.OnItemViewClickListner {

    private EditText mContentEditText;
    private EditText mTitleEditText;
    private Button btn;
    private TextView mClassText;
    private String myTitle;
    private String myContent;
    private ImageView mImageClassLeft;
    private ImageView mImageClassRight;
    /**
     * Class picker popup. It stays null until first shown, and disPopWindow resets it to null so
     * the next showClassesPop builds a fresh one.
     */
    PopupWindow window;
    /**
     * Class chosen in the popup. Null means the first class of the login response is used, both in
     * the label and in the request.
     */
    LoginResponse.ClassjsonItem classNameSelect;

    public static final int REQUESTCODE = 12334;

    private RecycledHorizontalScrollView mHorizontalScrollView;
    private RecycledHorizontalScrollViewAdapter mAdapter;
    /**
     * Image strip entries as URI strings. Index 0 holds the placeholder added in initData and
     * later indexes are picked files, so a size of 2 means one picture is attached.
     */
    private List<String> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_news);
        setTitle("发布新闻");
    }

    @Override
    protected void initComp() {
        // These lookups depend on the layout set in onCreate being in place; without it,
        // findViewById would return null.
        mContentEditText = (EditText) findViewById(R.id.publish_notify_content);
        mTitleEditText = (EditText) findViewById(R.id.publish_notify_title);
        mImageClassRight = (ImageView) findViewById(R.id.class_text_tip_right);
        mImageClassLeft = (ImageView) findViewById(R.id.class_text_tip_left);
        mClassText = (TextView) findViewById(R.id.class_text_tip);
        btn = (Button) findViewById(R.id.btn_publish_notify);
        mHorizontalScrollView = (RecycledHorizontalScrollView) findViewById(R.id.id_horizontalScrollView);
        super.initComp();
    }

    @Override
    protected void initListener() {
        btn.setOnClickListener(this);
        mImageClassLeft.setOnClickListener(this);
        mImageClassRight.setOnClickListener(this);
        mClassText.setOnClickListener(this);
        mHorizontalScrollView.setCurrentImageChangeListener(new RecycledHorizontalScrollView.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {
            }
        });

        //添加点击
        mHorizontalScrollView.setOnItemClickListener(new RecycledHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                //添加图片
                if (position == 0 && mDatas.size() < 2) {
                    startPictures();
                } else if (position == 0 && mDatas.size() > 1) {
                    toast("只能添加一张图片");
                }
            }
        });
        // Routes picked images back to mediaPicturePath.
        setMediaPictureListener(this);

        super.initListener();
    }

    @Override
    protected void initData() {
        // Requires a non-empty class list in the login response, because get(0) throws on an empty
        // list. This first class is also the default used when classNameSelect is null.
        mClassText.setText(LoginModule.getInstanse().mLoginResponse.classjson.get(0).classname);

        // Placeholder resource URI inserted as entry 0, so the strip shows an add-picture tile
        // before any image is chosen.
        Uri uri = Uri.parse("android.resource://com.torredor.kindergardenteacher/drawable/publish_add_pic_default");

        mDatas.add(uri.toString());

        updateImgList();

        super.initData();
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_publish_notify:
                publishNews();
                break;
            case R.id.class_text_tip_right:
            case R.id.class_text_tip_left:
            case R.id.class_text_tip:
                showClassesPop(R.layout.activity_publish_change_classes, getWindow().getDecorView());
                break;
        }
    }

    private void updateImgList() {
        // A new adapter is built over the same list on every change instead of notifying the old
        // one, so callers just change mDatas and call this.
        mAdapter = new RecycledHorizontalScrollViewAdapter(this, mDatas);
        mHorizontalScrollView.initDatas(mAdapter);

    }

    private void publishNews() {
        myContent = mContentEditText.getText().toString();
        myTitle = mTitleEditText.getText().toString();
        // Rejects an empty title or body. Titles over 50 characters are refused below, so a
        // 50-character title is accepted and a 51-character one is not.
        if (TextUtils.isEmpty(myTitle) || TextUtils.isEmpty(myContent)) {
            toast("请输入相关信息");
        } else if (!TextUtils.isEmpty(myTitle)) {
            if (myTitle.length() > 50) {
                toast("超过字数限制");
                return;
            }
            ReleseNewsRequest req = new ReleseNewsRequest();
            ReleseNewsRequest.Model model = req.new Model();
            model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
            model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
            model.newtitle = myTitle;
            model.newtext = myContent;
            // Falls back to the first class when the user never picked one, matching the label set
            // in initData.
            model.classkey = classNameSelect == null ? LoginModule.getInstanse().mLoginResponse.classjson
                    .get(0).classkey : classNameSelect.classkey;
            req.info = Escape.escape(g.toJson(model));
            if (mDatas != null && mDatas.size() > 1) {
                req.imgfile = "file://" + Uri.parse(mDatas.get(mDatas.size() - 1)).getPath();
            } else {
                req.imgfile = null;
            }

            // The progress shown here is cancelled first thing in the callback, so it also closes
            // when the result is null.
            showProgress();
            async(new IBasicAsyncTask() {

                @Override
                public void callback(Object result) {
                    cancelProgress();
                    // A null result shows no message at all. Boolean.valueOf is true only for the
                    // text true in any letter case, so a null issign or any other value counts as
                    // failure.
                    if (result != null) {
                        ReleseNewsResponse releseNewsResponse = (ReleseNewsResponse) result;
                        // 服务器返回
                        if (Boolean.valueOf(releseNewsResponse.issign)) {
                            toast("发布成功");
                            // RESULT_OK tells the activity that opened this screen that a news
                            // item was added, before popActivity leaves it.
                            setResult(RESULT_OK);
                            popActivity();
                        } else {
                            toast("发布失败");
                        }
                    }
                }
            }, req, new ReleseNewsService(), CacheType.DEFAULT_NET);
        }

    }


    protected PopupWindow showClassesPop(int layout, View parentlayout) {
        // The popup and its grid are built once and reused while window is non-null; later calls
        // only show it again.
        if (window == null) {
            View contentView = inflater.inflate(layout, null);
            window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(0x55000000));
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            GridView gridView = (GridView) window.getContentView().findViewById(R.id.classes_gridview);
            LinearLayout linearLayout = (LinearLayout) window.getContentView().findViewById(R.id.content_lay);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    (int) (SCREEN_WIDTH * 0.8), RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            linearLayout.setLayoutParams(layoutParams);
            updateClassesView(LoginModule.getInstanse().mLoginResponse.classjson, gridView);
        }
        window.showAtLocation(parentlayout, Gravity.CENTER, 0, 0);
        return window;

    }

    /**
     * Dismisses and forgets the popup. It is called from onDestroy so a showing popup does not
     * outlive the activity's window.
     */
    void disPopWindow() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }

    @Override
    protected void onDestroy() {
        disPopWindow();
        super.onDestroy();
    }

    void updateClassesView(ArrayList<LoginResponse.ClassjsonItem> result, GridView gridView) {
        final classesListadapter listadapter = new classesListadapter(this, result);
        gridView.setAdapter(listadapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is read from the same list the adapter shows, so the grid position
                // maps directly to a class item.
                classNameSelect = result.get(position);
                mClassText.setText(classNameSelect.classname);
                // This only dismisses the popup; window stays set, so reopening reuses the same
                // popup and grid.
                window.dismiss();
            }
        });
    }

    /**
     * Grid adapter that shows each class name in a plain padded TextView, with item ids equal to
     * positions.
     */
    public class classesListadapter extends BaseAdapter {

        private BasicActivity activity;
        private ArrayList<LoginResponse.ClassjsonItem> arrayList;

        public classesListadapter(BasicActivity mActivity, ArrayList<LoginResponse.ClassjsonItem> classList) {
            this.activity = mActivity;
            this.arrayList = classList;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            viewHoder hoder;
            // A new TextView is made only when there is no view to recycle; the holder just points
            // back at that same view.
            if (view == null) {
                hoder = new viewHoder();

                view = new TextView(activity);

                hoder.title = (TextView) view;
                view.setTag(hoder);
            } else {
                hoder = (viewHoder) view.getTag();
            }

            LoginResponse.ClassjsonItem classItem = arrayList.get(pos);

            // Padding of 5 dp, converted to pixels through dip2px, is reapplied on every bind.
            int pad = dip2px(5);

            hoder.title.setPadding(pad, pad, pad, pad);

            hoder.title.setText(classItem.classname);
            return view;
        }

        public class viewHoder {
            private TextView title;

        }
    }

    @Override
    public void mediaPicturePath(String imagePath) {
        Lg.print("imagePath=" + imagePath);
        // The raw path is stored as a file URI string, so it matches the URI form of the
        // placeholder and the path handling in publishNews.
        Uri fileUri = Uri.fromFile(new File(imagePath));
        mDatas.add(fileUri.toString());
        updateImgList();
    }

    @Override
    public void onItemViewClick(int type, int postion) {
        switch (type) {
            // 删除图片
            case CLICK_TYPE_IMG_DEL:
                // Removes the entry at the clicked strip position and rebuilds the strip. Removing
                // the picked image brings the size back to 1, so the placeholder opens the picker
                // again.
                mDatas.remove(postion);
                updateImgList();
                break;
        }
    }
}
