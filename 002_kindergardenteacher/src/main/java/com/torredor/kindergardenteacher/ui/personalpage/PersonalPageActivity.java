/*
 * Shows the signed-in teacher's profile page: name, class, contact details, intro, a cropped head
 * picture, and up to six photo thumbnails, with links to the photos, kejian and wenji pages.
 * initData fetches the profile using the login's school and teacher keys. The callback stores the
 * result in objectResponse and in MyProfileModule, then calls updateViews. An image path from the
 * media listeners goes to subMitHeadPic, which uploads it and fetches the profile again on
 * success. Coming back from the edit screen with RESULT_OK also fetches the profile again.
 */
package com.torredor.kindergardenteacher.ui.personalpage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.core.ui.listener.IMediaImageListener;
import cn.android_mobile.core.ui.listener.IMediaPicturesListener;
import cn.android_mobile.toolkit.Escape;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.module.MyProfileModule;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.request.GetTeacherObjectRequest;
import com.torredor.kindergardenteacher.network.service.request.SetPersonImageRequest;
import com.torredor.kindergardenteacher.network.service.response.GetTeacherObjectResponse;
import com.torredor.kindergardenteacher.network.service.response.SetPersonImageResponse;
import com.torredor.kindergardenteacher.network.service.service.GetTeacherObjectService;
import com.torredor.kindergardenteacher.network.service.service.SetPersonImageService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.home.EditProfileActivity;

import java.io.File;
import java.util.ArrayList;

public class PersonalPageActivity extends KTBaseActivity implements
		View.OnClickListener, IMediaImageListener, IMediaPicturesListener {

	private TextView persion_page_my_name;
	private ImageView headImg;
	private TextView persion_page_my_prase;
	private TextView persion_page_zhiwu;
	private TextView persion_page_browser_num;
	private TextView persion_page_email;
	private TextView persion_page_phone;
	private TextView persion_page_school;
	private TextView persion_page_intro;
	private TextView persion_page_photos;
	private TextView persion_page_kejian;
	private TextView persion_page_wenji;
	private ImageView photo1, photo2, photo3, photo4, photo21, photo31;
	/**
	 * Thumbnail slots in fill order: photo1, photo2, photo21, photo3, photo31, photo4. updateViews
	 * fills them by this index, not by their place in the layout.
	 */
	private ArrayList<ImageView> photos = new ArrayList<ImageView>();
	/**
	 * The last profile received from the server. It stays null until the first fetch returns, and
	 * updateViews reads it without a null check, so updateViews is only called after this is set.
	 */
	protected GetTeacherObjectResponse objectResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_persion_page);
		customMyTitle();
	}

	private void customMyTitle() {
		this.setTitle(getResources().getString(R.string.persion_page_title));
		navigationBar.displayRightButton();
		navigationBar.setRightIcon(
				getResources()
						.getDrawable(R.drawable.persion_page_right_title_btn),
				null, null, null);
	}

	@Override
	protected void initComp() {
		headImg = (ImageView) this.findViewById(R.id.persion_page_head_pic);
		persion_page_my_name = (TextView) this
				.findViewById(R.id.persion_page_my_name);
		persion_page_my_prase = (TextView) this
				.findViewById(R.id.persion_page_my_prase);
		// persion_page_my_prase and persion_page_browser_num are hidden here, so the text
		// updateViews puts in them is not shown.
		persion_page_my_prase.setVisibility(View.GONE);
		persion_page_zhiwu = (TextView) this
				.findViewById(R.id.persion_page_zhiwu);
		persion_page_browser_num = (TextView) this
				.findViewById(R.id.persion_page_browser_num);
		persion_page_browser_num.setVisibility(View.GONE);
		persion_page_email = (TextView) this
				.findViewById(R.id.persion_page_email);
		persion_page_phone = (TextView) this
				.findViewById(R.id.persion_page_phone);
		persion_page_school = (TextView) this
				.findViewById(R.id.persion_page_school);
		persion_page_intro = (TextView) this
				.findViewById(R.id.persion_page_intro);
		persion_page_photos = (TextView) this
				.findViewById(R.id.persion_page_photos);
		persion_page_kejian = (TextView) this
				.findViewById(R.id.persion_page_kejian);
		persion_page_wenji = (TextView) this
				.findViewById(R.id.persion_page_wenji);

		photo1 = (ImageView) this.findViewById(R.id.photo1);
		photo2 = (ImageView) this.findViewById(R.id.photo2);
		photo21 = (ImageView) this.findViewById(R.id.photo21);
		photo3 = (ImageView) this.findViewById(R.id.photo3);
		photo31 = (ImageView) this.findViewById(R.id.photo31);
		photo4 = (ImageView) this.findViewById(R.id.photo4);
		photos.add(photo1);
		photos.add(photo2);
		photos.add(photo21);

		photos.add(photo3);
		photos.add(photo31);
		photos.add(photo4);
		super.initComp();
	}

	@Override
	protected void initListener() {
		persion_page_wenji.setOnClickListener(this);
		persion_page_kejian.setOnClickListener(this);
		persion_page_photos.setOnClickListener(this);
		// The edit screen is started for a result, so that onActivityResult can fetch the profile
		// again when it returns with RESULT_OK.
		navigationBar.rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PersonalPageActivity.this.pushActivityForResult(
						EditProfileActivity.class, EditProfileActivity.REQUESTCODE);
			}
		});
		headImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the activity_my_profile_head_pic popup. Paths picked afterwards arrive
				// through the two media listeners registered below.
				PersonalPageActivity.this.showPop(
						R.layout.activity_my_profile_head_pic, 1);
			}
		});
		// Both media callbacks send a picked image path to subMitHeadPic.
		setMediaPictureListener(this);
		setMediaImageListener(this);
		super.initListener();
	}

	@Override
	protected void initData() {
		getAllProfileData();
		super.initData();
	}

	private void updateViews() {
		// Every text field is overwritten on each call, so fetching again after an edit or a head
		// picture upload refreshes the whole page.
		persion_page_intro.setText(objectResponse.teacherremark);
		persion_page_school.setText(objectResponse.byschool);
		persion_page_phone.setText(objectResponse.teacherphone);
		persion_page_email.setText(objectResponse.teacheremail);
		persion_page_browser_num.setText("10");
		persion_page_zhiwu.setText(objectResponse.classname);
		persion_page_my_prase.setText("10");
		persion_page_my_name.setText(objectResponse.teachername);

		// teacherimage is a path relative to UrlMgr.Server. The downloaded bitmap goes through
		// getCroppedBitmap before it is shown. A failed or cancelled load falls back to
		// app_img_default, cropped the same way, and so does an empty path.
		if (!isEmpty(objectResponse.teacherimage)) {
			ImageLoader.getInstance().displayImage(
					UrlMgr.Server + objectResponse.teacherimage, headImg,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							((ImageView) view)
									.setImageBitmap(getCroppedBitmap(((BitmapDrawable) getResources()
											.getDrawable(
													R.drawable.app_img_default))
											.getBitmap()));
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							((ImageView) view)
									.setImageBitmap(getCroppedBitmap(loadedImage));
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							((ImageView) view)
									.setImageBitmap(getCroppedBitmap(((BitmapDrawable) getResources()
											.getDrawable(
													R.drawable.app_img_default))
											.getBitmap()));
						}
					});
		} else {
			headImg.setImageBitmap(getCroppedBitmap(((BitmapDrawable) getResources()
					.getDrawable(R.drawable.app_img_default)).getBitmap()));
		}

		// Only as many thumbnails are loaded as both lists allow. With 3 server images, photo1,
		// photo2 and photo21 get them and the other three slots are left untouched. With 10
		// images, only the first six are used. imagelist must not be null here.
		int size = Math.min(photos.size(), objectResponse.imagelist.size());

		for (int i = 0; i < size; i++) {
			ImageLoader.getInstance().displayImage(
					UrlMgr.Server + objectResponse.imagelist.get(i).timage,
					photos.get(i));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.persion_page_photos:
			pushActivity(PersonalPagePhotosActivity.class);
			break;
		case R.id.persion_page_kejian:
			pushActivity(PersonalPageKeJianActivity.class);
			break;
		case R.id.persion_page_wenji:
			pushActivity(PersonalPageWenjiActivity.class);
			break;

		default:
			break;
		}
	}

	private void getAllProfileData() {
		GetTeacherObjectRequest req = new GetTeacherObjectRequest();

		// Model is an inner class, so it has to be created through the request instance.
		GetTeacherObjectRequest.Model model = req.new Model();

		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;

		// The two keys travel together as one escaped string in req.info, not as separate request
		// fields.
		req.info = Escape.escape(g.toJson(model));

		showProgress();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				// The progress indicator is closed before the null check, so it also goes away
				// when the call returns no result. In that case the page keeps its old contents.
				cancelProgress();
				if (result != null) {
					objectResponse = (GetTeacherObjectResponse) result;
					// The same response is also stored in the MyProfileModule singleton, so it
					// outlives this screen.
					MyProfileModule.getInstanse().mProfileResponse = (GetTeacherObjectResponse) result;
					updateViews();
				}
			}
		}, req, new GetTeacherObjectService(), CacheType.DEFAULT_NET);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case EditProfileActivity.REQUESTCODE:
			// Only a confirmed edit triggers a new fetch. A cancelled edit leaves the page as it
			// is.
			if (resultCode == RESULT_OK) {
				getAllProfileData();
			}
			break;

		default:
			break;
		}
	}

	private String selectHeadImg;

	/**
	 * Both picker callbacks behave the same way: the path is kept in selectHeadImg and uploaded at
	 * once.
	 */
	@Override
	public void mediaPicturePath(String imagePath) {
		selectHeadImg = imagePath;
		subMitHeadPic();
	}

	@Override
	public void mediaImagePath(String imagePath) {
		selectHeadImg = imagePath;
		subMitHeadPic();
	}

	private void subMitHeadPic() {
		SetPersonImageRequest req = new SetPersonImageRequest();

		SetPersonImageRequest.Model model = req.new Model();

		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;

		req.info = Escape.escape(g.toJson(model));
		req.img = Uri.fromFile(new File(selectHeadImg)).toString();
		showProgress();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					SetPersonImageResponse setPersonImageResponse = (SetPersonImageResponse) result;
					// issign decides success. On success the profile is fetched again so the new
					// head picture shows. A null result gives no toast at all.
					if (Boolean.valueOf(setPersonImageResponse.issign)) {
						toast("设置成功");
						getAllProfileData();
					} else {
						toast("设置失败");
					}
				}
			}
		}, req, new SetPersonImageService(), CacheType.DEFAULT_NET);
	}
}
