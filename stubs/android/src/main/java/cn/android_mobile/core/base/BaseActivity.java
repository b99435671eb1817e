// Stand-in for the cn.android_mobile framework: the activity base with the navigation bar above the layout.
package cn.android_mobile.core.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.android_mobile.core.BasicActivity;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.ui.NavigationBar;

public abstract class BaseActivity extends BasicActivity {

	public NavigationBar navigationBar;

	/** 导航栏在上、布局在下，挂上后依次调用 initComp、initListener、initData。 */
	@Override
	public void setContentView(int layoutResID) {
		navigationBar = new NavigationBar(this);
		navigationBar.titleText.setText(getTitle());
		LinearLayout frame = new LinearLayout(this);
		frame.setOrientation(LinearLayout.VERTICAL);
		frame.addView(navigationBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(48)));
		View body = inflater.inflate(layoutResID, frame, false);
		frame.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		super.setContentView(frame);
		init();
	}

	protected void init() {
		initComp();
		initListener();
		initData();
	}

	protected abstract void initComp();

	protected abstract void initListener();

	protected abstract void initData();

	/** 标题显示在导航栏上 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (navigationBar != null) {
			navigationBar.titleText.setText(title);
		}
	}

	public void async(ServiceRequest req, IBasicAsyncTask callback) {
	}
}
