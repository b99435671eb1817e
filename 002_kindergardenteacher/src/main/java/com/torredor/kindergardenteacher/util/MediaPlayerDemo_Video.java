/*
 * Plays a channel's stream through Vitamio's MediaPlayer and wires CeControl's touch listeners to
 * two sets of panel buttons: one inline and one inside a CePOPWindow popup. The URL and display
 * name come from the application's DeclareBean. The SurfaceView's surfaceCreated callback builds
 * the player, and playback starts only once both onPrepared and a nonzero onVideoSizeChanged have
 * arrived, in either order. Until then a handler cycles three placeholder images each second, and
 * if playback never starts it shows an alert dialog whose button finishes the activity. onPause
 * and onDestroy release the player and reset the size and readiness flags.
 */
package com.torredor.kindergardenteacher.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerix.connection.DeclareBean;
import com.solnerix.playercontrol.CeControl;
import com.solnerix.tools.BitmapUtils;
import com.solnerix.tools.FileUtil;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.application.KTApplication;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.MediaPlayer.OnVideoSizeChangedListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MediaPlayerDemo_Video extends Activity implements
		OnBufferingUpdateListener, OnCompletionListener,
		OnPreparedListener, OnVideoSizeChangedListener,
		SurfaceHolder.Callback {
	/**
	 * These hold the dimensions from the last nonzero onVideoSizeChanged; startVideoPlayback
	 * passes them to holder.setFixedSize, and doCleanUp zeroes them.
	 */
	private int mVideoWidth;
	private int mVideoHeight;
	private MediaPlayer mMediaPlayer;//播放器
	private SurfaceView mPreview;
	private SurfaceHolder holder;
	private String playerURL;
	private static final String TAG = "MediaPlayerDemo";
	/**
	 * These are the two gates for startVideoPlayback: onVideoSizeChanged sets the size flag and
	 * onPrepared sets the readiness flag. Whichever arrives second starts playback, and doCleanUp
	 * clears both so a new player waits for its own callbacks.
	 */
	private boolean mIsVideoSizeKnown = false;
	private boolean mIsVideoReadyToBePlayed = false;
	private ImageView panelUp;
	private ImageView panelDown;
	private ImageView panelLeft;
	private ImageView panelRight;
	private ImageView panelZoomIn;
	private ImageView panelZoomOut;
	private ImageView panelAdd;
	private ImageView panelMinus;
	private ImageView ceContent;
	private ImageView goTongdao;
	private ImageView playerPause;
	private ImageView playerCamera;
	private ImageView playerSound;
	private ImageView playerImage;
	private LinearLayout playTopLayout;
	private TextView playNameText;
	private RelativeLayout playerController;
	private CeControl cecontrol;//设备操作类
	/**
	 * This field is static and gets a fresh DeclareBean at class load, but setupView replaces it
	 * with the application's bean, which the dialog button later writes to.
	 */
	private static DeclareBean declare= new DeclareBean();
	private String host;
	private int port;
	private int deviceid;
	private String channel;
	private static boolean isEnd = false;
	private CePOPWindow popWindow;
	/**
	 * True only until setupView first schedules the placeholder carousel.
	 */
	private boolean haspicture = true;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,//设置保持不锁屏
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// When the Vitamio libraries are not ready, onCreate returns before any layout, view or
		// listener exists.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		setContentView(R.layout.activity_player);
		setupView();
		// The snapshot folder is created up front so that getPicture can write into it.
		pathIsExist();//判断图片路径是否存在，没有建立
	}

	private void setupView() {
		mPreview = (SurfaceView) findViewById(R.id.surface);//播放器渲染区域
		holder = mPreview.getHolder();//获得控制器
		holder.addCallback(this);//添加播放控制监听器
		holder.setFormat(PixelFormat.RGBA_8888);//设置像素格式
		mPreview.setOnTouchListener(mTouchListener);//播放界面点击监听器
		// 云台的主机和端口取自该通道的播放地址；deviceid 和 channel 没有来源，保持默认值
		android.net.Uri stream = android.net.Uri.parse(((KTApplication) getApplicationContext()).getDeclareBean().getPlayerURL());
		cecontrol = new CeControl(deviceid, channel, host = stream.getHost(), port = stream.getPort());//设置云台等设备
		goTongdao = (ImageView) findViewById(R.id.gotongdao_image);//退出界面按钮
		playerController = (RelativeLayout) findViewById(R.id.video_player_controller);//设备操作界面总布局
		playTopLayout = (LinearLayout) findViewById(R.id.playTop_layout);//顶部状态布局
		playNameText = (TextView) findViewById(R.id.playName_text);//通道名显示TextView
		playerPause = (ImageView) findViewById(R.id.video_player_pause);//播放暂停图片
		playerCamera = (ImageView) findViewById(R.id.video_player_camera);//截图图片
		playerSound = (ImageView) findViewById(R.id.video_player_sound_on);//播放声音图片
		panelUp = (ImageView) findViewById(R.id.video_player_up);//实时上图片
		panelDown = (ImageView) findViewById(R.id.video_player_down);
		panelLeft = (ImageView) findViewById(R.id.video_player_left);
		panelRight = (ImageView) findViewById(R.id.video_player_right);
		panelZoomIn = (ImageView) findViewById(R.id.video_player_zoomIn);//放大
		panelZoomOut = (ImageView) findViewById(R.id.video_player_zoomOut);//缩小
		panelAdd = (ImageView) findViewById(R.id.video_player_add);//聚焦+
		panelMinus = (ImageView) findViewById(R.id.video_player_minus);//聚焦-
        ceContent = (ImageView) findViewById(R.id.video_player_ce);
        playerImage = (ImageView) findViewById(R.id.player_picture);
		goTongdao.setOnClickListener(goTongdaoClickListener);//返回退出监听
		playerPause.setOnClickListener(playerPauseClickListener);//暂停播放监听
		playerCamera.setOnClickListener(playerCameraClickListener);//截图监听
		playerSound.setOnClickListener(playerSoundClickListener);//有声音监听
		// Touch listeners receive every MotionEvent of a press, including the release, not just a
		// completed click.
		panelUp.setOnTouchListener(cecontrol.panelUpTouchListener);
		panelDown.setOnTouchListener(cecontrol.panelDownTouchListener);
		panelLeft.setOnTouchListener(cecontrol.panelLeftTouchListener);
		panelRight.setOnTouchListener(cecontrol.panelRightTouchListener);
		panelZoomIn.setOnTouchListener(cecontrol.panelZoomInTouchListener);
		panelZoomOut.setOnTouchListener(cecontrol.panelZoomOutTouchListener);
		panelAdd.setOnTouchListener(cecontrol.panelAddTouchListener);
		panelMinus.setOnTouchListener(cecontrol.panelMinusTouchListener);
		ceContent.setOnClickListener(ceContentClickListenter);
		// This reads the same application bean that was parsed for the host and port above, now
		// for the URL and the display name.
		declare = ((KTApplication) getApplicationContext()).getDeclareBean();//获取该通道信息
		playerURL = declare.getPlayerURL();//播放地址
		playNameText.setText(declare.getPlayName());//在TextView中设置通道名称
		ceContent.setVisibility(View.GONE);
		// The popup is built once, here; its dismiss listener restores the toggle icon however the
		// popup closes.
		popWindow = new CePOPWindow(this);
		popWindow.setOnDismissListener(onDismissListener);
		setCePOPViewListener();
		// The placeholder carousel starts one second after setup; startVideoPlayback cancels it
		// once real frames can show.
		if(haspicture){
			pichandler.postDelayed(playerPicRunnable, 1000);
			haspicture = false;
		}		
	}
	
	private void setCePOPViewListener(){
		// The popup's copies of the eight buttons get the same CeControl listener objects as the
		// inline panel, so both sets drive one CeControl instance.
		View popView = popWindow.getContentView();
		popView.findViewById(R.id.popvideo_player_down).setOnTouchListener(cecontrol.panelDownTouchListener);
		popView.findViewById(R.id.popvideo_player_right).setOnTouchListener(cecontrol.panelRightTouchListener);
		popView.findViewById(R.id.popvideo_player_zoomOut).setOnTouchListener(cecontrol.panelZoomOutTouchListener);
		popView.findViewById(R.id.popvideo_player_minus).setOnTouchListener(cecontrol.panelMinusTouchListener);
		popView.findViewById(R.id.popvideo_player_up).setOnTouchListener(cecontrol.panelUpTouchListener);
		popView.findViewById(R.id.popvideo_player_left).setOnTouchListener(cecontrol.panelLeftTouchListener);
		popView.findViewById(R.id.popvideo_player_zoomIn).setOnTouchListener(cecontrol.panelZoomInTouchListener);
		popView.findViewById(R.id.popvideo_player_add).setOnTouchListener(cecontrol.panelAddTouchListener);
	}
	
	/**
	 * picIndex cycles 0..2 to pick the placeholder frame; stop counts down one per second.
	 */
	int picIndex = 0;
	int stop = 30;
	Handler pichandler = new Handler();
	private Runnable playerPicRunnable = new Runnable() {//图片轮播线程
		@Override
		public void run() {
			// stop starts at 30 and drops by one per run, so this branch is reached only on the
			// 31st run, about 31 seconds after setup. It is never reached again because stop keeps
			// going negative, and the image cycling below still continues until the callback is
			// removed.
			if(stop==0){
				new AlertDialog.Builder(MediaPlayerDemo_Video.this)
					.setTitle("\u63d0\u793a\u4fe1\u606f")//设置标题
					.setMessage("\u8be5\u8bbe\u5907\u4e0d\u5728\u7ebf")
					.setPositiveButton("\u786e\u5b9a",new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
				            // The bean is the application's shared instance, so this value
				            // outlives the activity.
				            declare.setEndNum(0);
				    		pichandler.removeCallbacks(playerPicRunnable);
							finish();
						}
					})
					.show();
			}
			// The images go pic1, pic2, pic3, pic1 and so on, one per second; the wrap below keeps
			// picIndex within 0..2.
			if(picIndex==0){
				playerImage.setImageResource(R.drawable.pic1);
			}else if(picIndex==1){
				playerImage.setImageResource(R.drawable.pic2);
			}else if(picIndex==2){
				playerImage.setImageResource(R.drawable.pic3);
			}
			picIndex++;
			if(picIndex>2)
				picIndex = 0;
			stop--;
			// Reposts itself every second; startVideoPlayback, the dialog button and onDestroy
			// remove it.
			pichandler.postDelayed(this, 1000);
		}
	};
	
	private OnClickListener goTongdaoClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	private OnClickListener playerPauseClickListener = new OnClickListener() {//播放，暂停
		@Override
		public void onClick(View v) {
			// The player is null before surfaceCreated and after onPause.
			if (mMediaPlayer == null) {
				return;
			}
			// The icon shows what the next tap will do: play while paused, pause while playing.
			if (mMediaPlayer.isPlaying()) {
				try {
					Log.e("MediaPlayerDemo", "\u6682\u505c");
					mMediaPlayer.pause();
				} catch (Exception e) {
					Log.e("MediaPlayerDemo", e.getMessage() );
					e.printStackTrace();
				}
				playerPause.setImageResource(R.drawable.play);
			} else {
				try {
					Log.e("MediaPlayerDemo", "\u64ad\u653e");
					mMediaPlayer.start();
				} catch (Exception e) {
					Log.e("MediaPlayerDemo", e.getMessage() );
					e.printStackTrace();
				}
				playerPause.setImageResource(R.drawable.pause);
			}
		}
	};
	
	private OnClickListener playerCameraClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Without an SD card a tap does nothing; any failure in getPicture, including a null
			// player, is only logged.
			if (FileUtil.hasSdcard()) {
				try {
					getPicture();
				} catch (Exception e) {
					Log.e("MediaPlayerDemo", "\u622a\u56fe\u5931\u8d25\u4e86" + e.getMessage());
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Tracks the last volume set by the sound button; the preview's touch listener mutes without
	 * changing it or the icon.
	 */
	private boolean hasVolume = true;
	private OnClickListener playerSoundClickListener = new OnClickListener() {// 声音调整
		@Override
		public void onClick(View v) {
			if (mMediaPlayer == null) {
				return;
			}
			// Toggles between volume 60 on both channels and 0; a tap while no player exists
			// changes neither the volume nor the icon.
			if (!hasVolume) {
				mMediaPlayer.setVolume(60, 60);
				playerSound.setImageResource(R.drawable.sound_on);
				hasVolume = true;
			} else {
				mMediaPlayer.setVolume(00, 00);
				playerSound.setImageResource(R.drawable.sound_off);
				hasVolume = false;
			}
		}
	};

	private OnClickListener ceContentClickListenter = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// A tap while the popup is already showing does nothing; closing it is left to the
			// popup itself.
			if(!popWindow.isShowing()){
				ceContent.setImageResource(R.drawable.bot);
				// Anchored to the player_tools view's window, centred at the bottom and offset 40
				// px up from the bottom edge.
				popWindow.showAtLocation((View) findViewById(R.id.player_tools),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 40);
			}
		}
	};

	private OnDismissListener onDismissListener = new OnDismissListener() {
		@Override
		public void onDismiss() {
			ceContent.setImageResource(R.drawable.top);
		}
	};

	private OnTouchListener mTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Any touch on the video mutes it. With no player the exception is caught and printed,
			// and returning false leaves the event unconsumed.
			try {
				mMediaPlayer.setVolume(00, 00);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	};

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d(TAG, "onCompletion called");
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {//显示区域改变
		Log.v(TAG, "onVideoSizeChanged called");
		// A zero dimension is ignored entirely, leaving the flags and layout untouched, so
		// playback keeps waiting for a real size.
		if (width == 0 || height == 0) {
			Log.e(TAG, "invalid video width(" + width + ") or height(" + height + ")");
			return;
		}
		mIsVideoSizeKnown = true;
		mVideoWidth = width;
		mVideoHeight = height;
		// The window's decor view supplies the available width and height.
		int dw = getWindow().getDecorView().getWidth();//当前屏幕宽度
		int dh = getWindow().getDecorView().getHeight();//当前屏幕高度
		boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;//判断屏幕方向
		ViewGroup.LayoutParams lp = mPreview.getLayoutParams();//设置播放区域的布局参数
		// Portrait: full width and height = width * 0.78, e.g. 720 px wide gives 561 px.
		// Landscape: the whole screen.
		if (isPortrait) {
			lp.width = dw;
			lp.height = (int)(dw * 0.78);
		} else {
			lp.width = dw;
			lp.height = dh;
		}
		mPreview.setLayoutParams(lp);//将参数应用到播放区域
		mPreview.invalidate();//重绘播放区域
		// If onPrepared already ran, this size callback is the second gate and starts playback;
		// otherwise onPrepared will start it.
		if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
			startVideoPlayback();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {//屏幕方向改变
		// Reads the current resources' orientation rather than newConfig; landscape hides the top
		// bar and shows the 云台 toggle, portrait hides the controller and the toggle and shows the
		// top bar.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			showCeContent();
		}else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			hideCeContent();
		}
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		Log.d(TAG, "onPrepared called");
		// This mirrors the check in onVideoSizeChanged: playback starts only if a nonzero size has
		// already been reported.
		mIsVideoReadyToBePlayed = true;
		if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
			startVideoPlayback();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
		Log.d(TAG, "surfaceChanged called");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		Log.d(TAG, "surfaceDestroyed called");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "surfaceCreated called");
		// Each new surface builds a fresh player, since setDisplay needs the holder's surface.
		playVideo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releasing here means that a later surfaceCreated, if the surface comes back, builds a
		// new player from scratch.
		releaseMediaPlayer();
		doCleanUp();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the placeholder loop and its offline dialog with the screen.
		pichandler.removeCallbacks(playerPicRunnable);
		// If onPause already released the player, the null check in releaseMediaPlayer makes this
		// call do nothing.
		releaseMediaPlayer();
		doCleanUp();
	}

	private void releaseMediaPlayer() {//释放媒体播放器资源
		if (mMediaPlayer != null) {
			// Nulling the field makes the click handlers' null checks return early after release.
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	private void doCleanUp() {
		mVideoWidth = 0;
		mVideoHeight = 0;
		mIsVideoReadyToBePlayed = false;
		mIsVideoSizeKnown = false;
	}

	private void startVideoPlayback() {//开始播放方法
		Log.v(TAG, "startVideoPlayback");
		// The surface buffer takes the video's own dimensions, independent of the view's layout
		// size set in onVideoSizeChanged.
		holder.setFixedSize(mVideoWidth, mVideoHeight);
		mMediaPlayer.start();
		// Removing the carousel stops it from reaching the dialog branch and hides the placeholder
		// image.
		pichandler.removeCallbacks(playerPicRunnable);
		playerImage.setVisibility(View.GONE);
	}

	private void playVideo() {//播放
		// This clears size and readiness left from any previous player, so old flags cannot start
		// the new one early.
		doCleanUp();
		try {
			// Create a new media player and set the listeners
			if(!"".equals(playerURL)){//判断播放url是否为空
				Map<String, String> options = new HashMap<String, String>();
				options.put("rtsp_transport", "tcp");
				mMediaPlayer = new MediaPlayer(this);//创建播放器
				mMediaPlayer.setDataSource(playerURL,options);//设置播放地址
				mMediaPlayer.setDisplay(holder);//显示
				// 10*1024*1024 = 10,485,760 bytes.
				mMediaPlayer.setBufferSize(10*1024*1024);//设置缓存
				// The listeners below register in this same call; onPrepared and
				// onVideoSizeChanged then decide when playback starts.
				mMediaPlayer.prepareAsync();//异步准备播放
				mMediaPlayer.setOnBufferingUpdateListener(this);//设置缓存监听
				mMediaPlayer.setOnCompletionListener(this);//设置播放完成监听
				mMediaPlayer.setOnPreparedListener(this);//设置准备监听
				mMediaPlayer.setOnVideoSizeChangedListener(this);//设置视频大小改变监听
				mMediaPlayer.setVideoQuality(16);//播放质量
				setVolumeControlStream(AudioManager.STREAM_MUSIC);//音量键控制媒体音量
			}		
		} catch (Exception e) {
			Log.e(TAG, "error: " + e.getMessage(), e);
		}
	}
	
	private void getPicture() throws Exception { 
		System.out.println("bitmapbitmapbitmapbitmap");
		// This grabs the player's current frame; with no player it throws, and the camera button's
		// handler logs the exception.
		Bitmap bitmap = mMediaPlayer.getCurrentFrame();//截图
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
		// The name is the local time to the second, so two snapshots in the same second go to one
		// file, and the second overwrites the first.
		String name = df.format(new Date());
		name = getSDPath()+"/BabyOnlines/videoImages/"+name+".png";
		File file = new File(name);//创建文件
		try {
			// If the folder were missing, createNewFile would throw an IOException, which the
			// catch below prints; pathIsExist creates the folder in onCreate.
			if(!file.exists()){
			  file.createNewFile();
			}
            try (FileOutputStream fos = new FileOutputStream(file)) {//存储至SD卡
                // PNG, as the name says; the quality is ignored for PNG.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            // The toast shows the full saved path.
            Toast.makeText(this, name, Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	
	public String getSDPath(){ 
		return BitmapUtils.getSDPath();
	}
	
	private void pathIsExist(){//判断图片路径是否存在，没有建立
		// This is the same folder that getPicture builds from getSDPath, so the two paths must
		// stay in step.
		File file = new File(BitmapUtils.getSDPath() + "/BabyOnlines/videoImages/");
		if (!file.exists()) {
			file.mkdirs();
		}
	}
	
	private void hideCeContent() {
		playerController.setVisibility(View.GONE);
		playTopLayout.setVisibility(View.VISIBLE);
		ceContent.setVisibility(View.GONE);

	}

	private void showCeContent() {
		// The popup toggle becomes visible only here, in landscape; setupView starts it gone.
		playTopLayout.setVisibility(View.GONE);
		ceContent.setVisibility(View.VISIBLE);
	}
	
}
