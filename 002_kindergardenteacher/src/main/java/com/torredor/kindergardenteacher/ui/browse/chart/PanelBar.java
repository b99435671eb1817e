/*
 * Draws a bar chart for a list of CharObj entries, each holding a count, a label and two colours.
 * onDraw works out the bar layout from the current view size, and getOffsetForEveryItem scales
 * each bar against the largest count. Each bar gets its count printed above it and its label drawn
 * below the baseline by drawVerticalText, one character per line.
 */
package com.torredor.kindergardenteacher.ui.browse.chart;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import cn.android_mobile.core.BasicActivity;

import java.util.ArrayList;

public class PanelBar extends View {

	public static final int MODE_VERTICAL = 10;
	public static final int MODE_HORIZONTAL = 20;

	private Paint PaintText = null;
	private Paint PaintBar = null;

	private BasicActivity activity;
	private ArrayList<CharObj> dataSource = new ArrayList<CharObj>();

	private int rectMaxHeight;

	private int textSize = 25;

	private int chartMarginLeft;
	private int chartMarginRight;
	private int chartMarginTop;
	private int chartMarginBottom;

	private int chartWidth;
	private int chartHeight;

	public PanelBar(BasicActivity context, ArrayList<CharObj> datas) {
		super(context);

		this.activity = context;

		this.dataSource = datas;

		// Switches the view to a software layer so that the BlurMaskFilter on PaintBar takes
		// effect.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		BlurMaskFilter PaintBGBlur = new BlurMaskFilter(1, BlurMaskFilter.Blur.INNER);

		chartMarginLeft = activity.dip2px(10);
		chartMarginRight = activity.dip2px(10);
		chartMarginTop = activity.dip2px(10);
		chartMarginBottom = activity.dip2px(10);

		textSize = activity.dip2px(16);

		PaintBar = new Paint();
		PaintBar.setStyle(Paint.Style.FILL);
		PaintBar.setStrokeWidth(4);
		PaintBar.setMaskFilter(PaintBGBlur);

		PaintText = new Paint();
		PaintText.setColor(Color.BLUE);
		PaintText.setTextSize(textSize);
		PaintText.setAntiAlias(true);
		PaintText.setTextAlign(Paint.Align.CENTER);

	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);

		chartWidth = getWidth() - chartMarginLeft - chartMarginRight;
		chartHeight = getHeight() - chartMarginTop - chartMarginBottom;

		// Each bar takes 2 units and each gap 1, with no trailing gap, giving 3n-1 units. For
		// example, chartWidth 580 and 3 bars give lnSpace 72 and bar width 144, with bars starting
		// at +0, +216 and +432.
		int lnSpace = chartWidth / (dataSource.size() * 3 - 1);

		int barWidth = lnSpace * 2;
		// The tallest bar reaches this height above the baseline. For example, chartHeight 600 and
		// textSize 48 give 204.
		rectMaxHeight = chartHeight / 2 - textSize * 2;

		int startx = chartMarginLeft;
		int starty = chartHeight * 2 / 3;

		int initX = startx;
		int initY = starty;

		for (int i = 0; i < dataSource.size(); i++) {
			startx = initX + i * lnSpace * 3;
			PaintBar.setColor(dataSource.get(i).barColor);

			canvas.drawRect(startx, initY - getOffsetForEveryItem(i), startx + barWidth, initY, PaintBar);

			PaintText.setColor(dataSource.get(i).textColor);
			// startx + lnSpace is the bar's centre, which matches the centred text alignment. The
			// count is drawn 5 px above the bar top.
			canvas.drawText(dataSource.get(i).num + "", startx + lnSpace, initY - getOffsetForEveryItem(i) - 5, PaintText);
			drawVerticalText(canvas, dataSource.get(i).text, startx + lnSpace, initY, PaintText);
		}

	}

	/**
	 * Each character is placed one textSize lower than the one before, starting one line below
	 * startY. Drawing stops at the first character whose y would pass chartHeight, so long labels
	 * are cut off.
	 */
	private void drawVerticalText(Canvas canvas, String thetext, int startx, int startY, Paint paint) {
		int mTextPosy = startY;
		int mFontHeight = textSize;
		int mTextPosx = startx;

		char ch;
		for (int i = 0; i < thetext.toCharArray().length; i++) {
			ch = thetext.charAt(i);
			// 逐字竖排，超出图表高度则停止
			mTextPosy = mTextPosy + mFontHeight;
			if (mTextPosy > chartHeight) {
				break;
			}
			canvas.drawText(String.valueOf(ch), mTextPosx, mTextPosy, paint);
		}
	}

	/**
	 * Rescans every entry for the maximum on each call. A count of 5 with maximum 10 and
	 * rectMaxHeight 204 gives 102 px. When every count is 0 or lower, each bar gets a height of 1
	 * px.
	 */
	private int getOffsetForEveryItem(int pos) {
		int maxVale = 0;
		for (int i = 0; i < dataSource.size(); i++) {
			if (dataSource.get(i).num > maxVale) {
				maxVale = dataSource.get(i).num;
			}
		}
		if (maxVale == 0) {
			return 1;
		} else {
			return dataSource.get(pos).num * rectMaxHeight / maxVale;
		}
	}

	public static class CharObj {

		public int num = 0;
		public String text = "";
		public int textColor = Color.RED;
		public int barColor = Color.BLACK;

	}

}
