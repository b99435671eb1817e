// Stand-in for Vitamio's MediaPlayer: no video is decoded; it reports prepared with a fixed video size.
package io.vov.vitamio;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.util.Map;

public class MediaPlayer {

	private static final int VIDEO_WIDTH = 640;
	private static final int VIDEO_HEIGHT = 480;

	private String mPath;
	private boolean mPlaying;
	private boolean mReleased;

	private OnBufferingUpdateListener mOnBufferingUpdateListener;
	private OnCompletionListener mOnCompletionListener;
	private OnPreparedListener mOnPreparedListener;
	private OnVideoSizeChangedListener mOnVideoSizeChangedListener;

	public MediaPlayer(Context ctx) {
	}

	public void setDataSource(String path, Map<String, String> headers) {
		mPath = path;
	}

	public void setDisplay(SurfaceHolder sh) {
	}

	public void setBufferSize(long bufSize) {
	}

	public void setVideoQuality(int quality) {
	}

	/** 在主线程依次回调 onVideoSizeChanged 和 onPrepared */
	public void prepareAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mReleased || mPath == null) {
					return;
				}
				if (mOnVideoSizeChangedListener != null) {
					mOnVideoSizeChangedListener.onVideoSizeChanged(MediaPlayer.this, VIDEO_WIDTH,
							VIDEO_HEIGHT);
				}
				if (mOnPreparedListener != null) {
					mOnPreparedListener.onPrepared(MediaPlayer.this);
				}
			}
		});
	}

	public void start() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	/** 不输出声音 */
	public void setVolume(float leftVolume, float rightVolume) {
	}

	public void release() {
		mPlaying = false;
		mReleased = true;
	}

	/** 当前帧：视频大小的黑色图 */
	public Bitmap getCurrentFrame() {
		Bitmap frame = Bitmap.createBitmap(VIDEO_WIDTH, VIDEO_HEIGHT, Bitmap.Config.ARGB_8888);
		frame.eraseColor(0xff000000);
		return frame;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
		mOnBufferingUpdateListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
		mOnVideoSizeChangedListener = l;
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(MediaPlayer mp, int width, int height);
	}
}
