// Stand-in for the cn.android_mobile framework: the callback of an async request, run on the UI thread.
package cn.android_mobile.core.net;

public interface IBasicAsyncTask {
	void callback(Object result);
}
