package com.torredor.kindergardenteacher.ui.browse;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import cn.android_mobile.toolkit.Lg;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

public class VideoPlayActivity extends KTBaseActivity
{
	public static final String INTENT_DATA_KEY = "item";

	private VideoView videoView;

	MediaItem mediaItem;

	private int savedPos = -1;

	public static final String PLAY_POS = "pos";

	public static Intent createIntent(Context context, MediaItem item)
	{
		Intent intent = new Intent(context, VideoPlayActivity.class);
		intent.putExtra(INTENT_DATA_KEY, item);
		return intent;
	}

	private void readIntent(Intent intent)
	{
		mediaItem = (MediaItem) intent.getSerializableExtra(INTENT_DATA_KEY);
	}

	/**
	 * called when the activity is first created.
	 * 
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The item is read first because customeTitle and playVideo both dereference mediaItem;
		// a launch without the extra fails here.
		readIntent(getIntent());
		// onRestoreInstanceState comes only after onStart, which already needs the position.
		if (savedInstanceState != null)
			savedPos = savedInstanceState.getInt(PLAY_POS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Window features must be requested before content is set, so the title, fullscreen and
		// orientation requests come ahead of the base onCreate and setContentView.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_video_play);
		customeTitle();
	}

	private void customeTitle()
	{
		// Type 1 is audio and type 2 is video, matching the values the adapter sets; any other
		// type leaves the default title.
		if (mediaItem.type == MediaItem.TYPE_AUDIO)
		{
			setTitle("音频播放");
		}
		else if (mediaItem.type == MediaItem.TYPE_VIDEO)
		{
			setTitle("视频播放");
		}
	}

	@Override
	protected void initComp()
	{
		videoView = (VideoView) findViewById(R.id.videoView);

		// Pinning all four edges at MATCH_PARENT makes the VideoView fill the landscape window.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		videoView.setLayoutParams(params);

		super.initComp();
	}

	@Override
	protected void onStart()
	{
		// Every start loads and plays; -1 means no position was saved, otherwise playback resumes
		// from the saved position.
		playVideo();
		if (savedPos != -1)
			videoView.seekTo(savedPos);

		super.onStart();
	}

	void playVideo()
	{
		Lg.print("videopath=" + Uri.parse(mediaItem.path));
		Lg.print("videopath=" + Uri.parse(UrlMgr.Server + mediaItem.path));
		// VideoView播放指定的视频
		videoView.setVideoURI(Uri.parse(mediaItem.path));
		// 使用MediaController控制视频的播放
		MediaController mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
		// The path is used as a full URI here; the adapter already prefixes UrlMgr.Server before
		// passing it.
		videoView.start(); // 开始播放

	}

	@Override
	protected void onPause()
	{
		if (videoView.isPlaying())
			videoView.pause();

		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Saves the playback position in milliseconds, so the next onStart, of this activity or a
		// recreated one, seeks back to it.
		savedPos = videoView.getCurrentPosition();
		outState.putInt(PLAY_POS, savedPos);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		savedPos = savedInstanceState.getInt(PLAY_POS);
		super.onRestoreInstanceState(savedInstanceState);
	}
}
