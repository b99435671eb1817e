// Stand-in for the cn.android_mobile framework: receives the local file path of a picked or recorded medium.
package cn.android_mobile.core.ui.listener;

public interface IMediaVideoListener {
	void mediaVideoPath(String path);
}
