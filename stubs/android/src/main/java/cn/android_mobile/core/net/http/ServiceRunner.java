// Stand-in for the cn.android_mobile framework: runs Service.execute off the UI thread and calls back on it.
package cn.android_mobile.core.net.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.CacheUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

public final class ServiceRunner {

	private ServiceRunner() {
	}

	/**
	 * 在后台线程执行 svc.execute(req)，异常时结果为 null，再在主线程回调。DEFAULT_CACHE_NET 先回调缓存的
	 * 结果(如有)，请求成功后保存新结果。
	 */
	public static void run(final IBasicAsyncTask cb, final ServiceRequest req, final Service svc,
			final CacheType type) {
		final Handler main = new Handler(Looper.getMainLooper());
		final String key = "service_cache_" + svc.getClass().getName();
		final boolean cache = type == CacheType.DEFAULT_CACHE_NET;
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				if (cache) {
					Object cached = readRunnerCache(key);
					if (cached != null) {
						postRunnerResult(main, cb, cached);
					}
				}
				ServiceResponse result = null;
				try {
					result = svc.execute(req);
				} catch (Exception e) {
					Log.w("ServiceRunner", svc.getClass().getName() + " failed", e);
				}
				if (cache && result != null) {
					writeRunnerCache(key, result);
				}
				postRunnerResult(main, cb, result);
			}
		}, "service-" + svc.getClass().getSimpleName());
		t.setDaemon(true);
		t.start();
	}

	private static void postRunnerResult(Handler main, final IBasicAsyncTask cb, final Object result) {
		main.post(new Runnable() {
			@Override
			public void run() {
				cb.callback(result);
			}
		});
	}

	private static Object readRunnerCache(String key) {
		try {
			Object s = CacheUtil.getObject(key);
			if (s == null) {
				return null;
			}
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
					Base64.getDecoder().decode((String) s)));
			Object o = in.readObject();
			in.close();
			return o;
		} catch (Exception e) {
			return null;
		}
	}

	private static void writeRunnerCache(String key, ServiceResponse result) {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(buf);
			out.writeObject(result);
			out.close();
			CacheUtil.saveObject(key, Base64.getEncoder().encodeToString(buf.toByteArray()));
		} catch (Exception e) {
			Log.w("ServiceRunner", "response not cached", e);
		}
	}
}
