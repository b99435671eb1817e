/*
 * Shows one image full screen in a gesture image view, with the navigation bar hidden; the image's
 * URL comes in through the intent. onCreate reads the URL, initComp sizes the view to the screen,
 * and every onResume starts the load. An empty URL closes the screen instead.
 */
package com.torredor.kindergardenteacher.ui.personalpage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.android_mobile.toolkit.Lg;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.polites.android.GestureImageView;

public class ImageDetailActivity extends KTBaseActivity {

	GestureImageView mGestureImageView;
	private TextView bottomLeftBtn, bottomRighttBtn, bottomCenterBtn;
	private String ImgUrl;
	public static final String IMG_URL = "url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read from the IMG_URL extra before the base onCreate. A missing extra leaves ImgUrl
		// null, and onResume checks the value with isEmpty before loading.
		ImgUrl = this.getIntent().getStringExtra(IMG_URL);
		Lg.print("url=" + ImgUrl);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_image);
		customMyTitle();
	}

	private void customMyTitle() {
		navigationBar.hidden();
	}

	@Override
	protected void initComp() {
		mGestureImageView = (GestureImageView) this.findViewById(R.id.image);
		// The width and height are the screen size, so the view fills the whole screen whatever
		// size the layout file gives it.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) SCREEN_WIDTH,
				(int) SCREEN_HEIGHT);
		mGestureImageView.setLayoutParams(lp);
		bottomLeftBtn = (TextView) this.findViewById(R.id.bottom_left);
		bottomRighttBtn = (TextView) this.findViewById(R.id.bottom_right);
		bottomCenterBtn = (TextView) this.findViewById(R.id.bottom_center);
		super.initComp();
	}

	@Override
	protected void onResume() {
		// This runs on every resume, so coming back to the screen starts the image load again.
		if (!isEmpty(ImgUrl)) {
			ImageLoader.getInstance().displayImage(ImgUrl, mGestureImageView,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// The decoded bitmap is also set directly on the gesture view once
							// loading ends.
							mGestureImageView.setImageBitmap(loadedImage);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		} else {
			// With no URL there is nothing to show, so the activity is popped before
			// super.onResume runs.
			popActivity();
		}
		super.onResume();
	}

	@Override
	protected void initListener() {
		bottomLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		bottomRighttBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		bottomCenterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		mGestureImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		super.initListener();
	}

}
