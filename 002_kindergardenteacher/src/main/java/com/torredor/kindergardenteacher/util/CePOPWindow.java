/*
 * A focusable popup, 480 by 180 px, that shows the ce_popup_menu layout and closes itself when a
 * finger is lifted above the top of its ce_pop_controller view. On that close it also clears the
 * hasPop flag, which callers can read and set through the accessors.
 */
package com.torredor.kindergardenteacher.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.torredor.kindergardenteacher.R;

public class CePOPWindow extends PopupWindow{
	private View mMenuView;
	private boolean hasPop = false;
	public CePOPWindow(final Activity paren){
		super(paren);
		LayoutInflater inflater = (LayoutInflater) paren
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.ce_popup_menu, null);
		setContentView(mMenuView);
		setWidth(480);
		setHeight(180);
		setFocusable(true);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// 点击控制区域上方时关闭弹窗
				int controllerTop = mMenuView.findViewById(R.id.ce_pop_controller)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < controllerTop) {
						System.out.println(".....................");
						hasPop = false;
						dismiss();
					}
				}
				// Returning true consumes ACTION_DOWN as well, which is what lets the matching
				// ACTION_UP reach this handler.
				return true;
			}
		});
	}

	public boolean isHasPop() {
		return hasPop;
	}

	public void setHasPop(boolean hasPop) {
		this.hasPop = hasPop;
	}
	
}
