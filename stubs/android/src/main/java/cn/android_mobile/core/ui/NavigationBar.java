// Stand-in for the cn.android_mobile framework: the title bar above every activity's layout, built in code.
package cn.android_mobile.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NavigationBar extends RelativeLayout {

	public TextView titleText;

	public ViewGroup titleView;

	public Button leftBtn;

	public Button rightBtn;

	public NavigationBar(Context context) {
		super(context);
		setBackgroundColor(Color.parseColor("#252525"));
		titleView = new RelativeLayout(context);
		titleText = new TextView(context);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleText.setSingleLine(true);
		RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		center.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.addView(titleText, center);
		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(titleView, titleLp);
		leftBtn = newBarButton(context, RelativeLayout.ALIGN_PARENT_LEFT);
		rightBtn = newBarButton(context, RelativeLayout.ALIGN_PARENT_RIGHT);
	}

	private Button newBarButton(Context context, int rule) {
		Button b = new Button(context);
		b.setBackgroundColor(Color.TRANSPARENT);
		b.setTextColor(Color.WHITE);
		b.setGravity(Gravity.CENTER);
		b.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.addRule(rule);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(b, lp);
		return b;
	}

	/** 颜色资源 id */
	public void setBackground(int colorResId) {
		setBackgroundColor(getResources().getColor(colorResId));
	}

	/** 颜色值，如 "#252525" */
	public void setBackground(String colorHex) {
		setBackgroundColor(Color.parseColor(colorHex));
	}

	public void displayLeftButton() {
		leftBtn.setVisibility(View.VISIBLE);
	}

	public void setLeftIcon(Drawable l, Drawable t, Drawable r, Drawable b) {
		leftBtn.setCompoundDrawablesWithIntrinsicBounds(l, t, r, b);
	}

	public void displayRightButton() {
		rightBtn.setVisibility(View.VISIBLE);
	}

	public void hiddenRightButton() {
		rightBtn.setVisibility(View.GONE);
	}

	public void setRightIcon(Drawable l, Drawable t, Drawable r, Drawable b) {
		rightBtn.setCompoundDrawablesWithIntrinsicBounds(l, t, r, b);
	}

	public void setTextRightButton(String text) {
		rightBtn.setText(text);
	}

	public void displayTitle() {
		titleView.setVisibility(View.VISIBLE);
	}

	/** 隐藏整个导航栏 */
	public void hidden() {
		setVisibility(View.GONE);
	}
}
