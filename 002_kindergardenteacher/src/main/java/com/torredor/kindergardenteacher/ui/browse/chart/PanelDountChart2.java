/*
 * Draws a ring chart in which each percentage becomes a pie slice in the matching colour. A white
 * disc is then painted over the centre, leaving only a band. The slices come only from the
 * percents array given to the first constructor.
 */
package com.torredor.kindergardenteacher.ui.browse.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import cn.android_mobile.toolkit.Lg;

public class PanelDountChart2 extends View {

	private int viewHeight;
	private int viewWith;

	private int ScrHeight;
	private int ScrWidth;

	private float[] arrPer = new float[] {};

	private int[] colors = new int[] { Color.RED, Color.YELLOW, Color.BLUE };

	/**
	 * The entries in percents are percentages from 0 to 100, and there can be at most three of them
	 * because colors has only three entries.
	 */
	public PanelDountChart2(Context context, float[] percents) {
		super(context);

		arrPer = percents;

		DisplayMetrics dm = this.getResources().getDisplayMetrics();//获取屏幕分辨率
		ScrHeight = dm.heightPixels;
		ScrWidth = dm.widthPixels;

	}

	/**
	 * Neither XML constructor sets arrPer, so the array stays empty and onDraw paints only the
	 * white background and the white disc.
	 */
	public PanelDountChart2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PanelDountChart2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 背景白色
		canvas.drawColor(Color.WHITE);

		viewHeight = getHeight();
		viewWith = getWidth();

		float cirX = viewWith / 2;
		float cirY = viewHeight / 2;

		// The radius depends only on width. For example, a width of 400 gives a radius of 180, and
		// the inner white disc then has a radius of 162.
		float radius = (int) (viewWith * 0.45);//圆的半径

		float arcLeft = cirX - radius;
		float arcTop = cirY - radius;
		float arcRight = cirX + radius;
		float arcBottom = cirY + radius;
		RectF arcRF0 = new RectF(arcLeft, arcTop, arcRight, arcBottom);

		Paint PaintArc = new Paint();
		PaintArc.setAntiAlias(true);//抗锯齿
		float CurrPer = 0;
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		canvas.save();
		// Rotating 90° clockwise moves angle 0 from the right-hand side to the bottom, so the
		// first slice starts there and the slices continue clockwise.
		canvas.rotate(90, cirX, cirY);

		for (int i = 0; i < arrPer.length; i++) {
			float Percentage = 360 * (arrPer[i] / 100);

			Lg.print("js-Percentage=" + Percentage);
			// Rounds the sweep to two decimals. For example, 33.3% gives 119.88°. Each slice then
			// starts where the previous one ended.
			Percentage = (float) Math.round(Percentage * 100) / 100;
			PaintArc.setColor(colors[i]);
			Lg.print("js-colors=" + colors[i]);

			canvas.drawArc(arcRF0, CurrPer, Percentage, true, PaintArc);
			CurrPer = CurrPer + Percentage;
		}

		PaintArc.setColor(Color.WHITE);

		canvas.drawCircle(cirX, cirY, (int) (radius * 0.9), PaintArc);

		// Undoes the rotation so that any later drawing on this canvas is not turned.
		canvas.restore();
	}

}
