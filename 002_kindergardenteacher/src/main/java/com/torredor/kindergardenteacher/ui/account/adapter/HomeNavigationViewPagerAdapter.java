/*
 * Pages a fixed list of ready-made views. Each view is added to the container when its page is
 * created and removed again when that page is destroyed.
 */
package com.torredor.kindergardenteacher.ui.account.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 每页一个现成的 View
 */
public class HomeNavigationViewPagerAdapter extends PagerAdapter {
	private List<View> mViews;

	public HomeNavigationViewPagerAdapter(List<View> views) {
		// The caller's list is stored, not copied, and getCount reads its size on each call.
		this.mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity check is enough
		// here.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same view object is added to the container and returned as the key that
		// isViewFromObject and destroyItem later receive.
		container.addView(mViews.get(position));
		return mViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
