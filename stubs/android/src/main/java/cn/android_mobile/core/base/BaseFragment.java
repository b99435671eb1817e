// Stand-in for the cn.android_mobile framework: the fragment base (layout from create(), hooks, requests).
package cn.android_mobile.core.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.android_mobile.core.BasicActivity;
import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceRunner;

public abstract class BaseFragment extends Fragment {

	public BasicActivity activity;

	/** 屏幕高度(px) */
	public int height;

	private View mBaseFragmentRoot;

	private boolean mBaseFragmentHintPending;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (BasicActivity) activity;
		height = activity.getResources().getDisplayMetrics().heightPixels;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mBaseFragmentRoot = inflater.inflate(create(), container, false);
		initComp();
		initListener();
		initData();
		return mBaseFragmentRoot;
	}

	/**
	 * support-v4 r7 的 FragmentStatePagerAdapter 只调用 setMenuVisibility，不调用 setUserVisibleHint，
	 * 所以成为当前页时转发为 setUserVisibleHint(true)；视图未创建时推迟到 onActivityCreated。
	 */
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		mBaseFragmentHintPending = false;
		if (menuVisible) {
			if (mBaseFragmentRoot != null && activity != null) {
				setUserVisibleHint(true);
			} else {
				mBaseFragmentHintPending = true;
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mBaseFragmentHintPending) {
			mBaseFragmentHintPending = false;
			setUserVisibleHint(true);
		}
	}

	protected abstract int create();

	protected abstract void initComp();

	protected abstract void initListener();

	protected abstract void initData();

	/** 在本 fragment 的根视图中查找 */
	public View findViewById(int id) {
		return mBaseFragmentRoot == null ? null : mBaseFragmentRoot.findViewById(id);
	}

	public void showProgress() {
		if (activity != null) {
			activity.showProgress();
		}
	}

	public void cancelProgress() {
		if (activity != null) {
			activity.cancelProgress();
		}
	}

	public void toast(String msg) {
		if (activity != null) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void async(IBasicAsyncTask callback, ServiceRequest request, Service service,
			CacheType type) {
		ServiceRunner.run(callback, request, service, type);
	}

	public void pushActivity(Intent intent) {
		startActivity(intent);
	}

	public void pushActivity(Class<?> cls, boolean finishHost) {
		activity.pushActivity(cls, finishHost);
	}
}
