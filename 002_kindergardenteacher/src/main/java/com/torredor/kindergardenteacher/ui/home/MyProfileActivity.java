/*
 * Shows the signed-in teacher's profile as a grid of photos under a header with name, remark and
 * avatar, and lets the teacher replace the avatar. onStart fetches the profile through
 * getAllProfileData; its callback refills pathList and redraws both the header and the grid.
 * pathList is the same list the adapter reads, and it always ends with one add-picture item that
 * the adapter draws as a fixed drawable. A picked image path goes through subMitHeadPic, which
 * uploads it and, on success, fetches the profile again so the new avatar appears.
 */
package com.torredor.kindergardenteacher.ui.home;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.request.GetTeacherObjectRequest;
import com.torredor.kindergardenteacher.network.service.request.SetPersonImageRequest;
import com.torredor.kindergardenteacher.network.service.response.GetTeacherObjectResponse;
import com.torredor.kindergardenteacher.network.service.response.SetPersonImageResponse;
import com.torredor.kindergardenteacher.network.service.service.GetTeacherObjectService;
import com.torredor.kindergardenteacher.network.service.service.SetPersonImageService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.home.widget.HeaderGridView;
import com.torredor.kindergardenteacher.ui.home.widget.HeaderViewGridViewAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人信息
 */
public class MyProfileActivity extends KTBaseActivity implements
		IMediaImageListener, IMediaPicturesListener {
	private HeaderGridView mHeaderGridView;
	private HeaderViewGridViewAdapter adpater;
	private View mHeaderView;
	/**
	 * Shared by reference with the adapter, so it must be cleared and refilled in place, never
	 * replaced; its last entry is the add-picture footer.
	 */
	private ArrayList<GetTeacherObjectResponse.ImagelistItem> pathList = new ArrayList<GetTeacherObjectResponse.ImagelistItem>();
	private RelativeLayout downLay;
	private ImageView profileHeadPic;
	private TextView profileName, profileRemark, profileFengcai, profileEmail,
			profilePhone, profileUniversty;

	/**
	 * Null until the first successful fetch; updateHeaderViews replaces null with an empty
	 * response so the header can be drawn before any data arrives.
	 */
	private GetTeacherObjectResponse objectResponse;
	/**
	 * Local file path of the avatar image most recently chosen by either media callback.
	 */
	private String selectHeadImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_profile);
		setTitle(getResources().getString(R.string.my_profile_title));
		customMyTitle();
	}

	private void customMyTitle() {
		navigationBar.displayRightButton();
		navigationBar.setRightIcon(getResources().getDrawable(
				R.drawable.my_profile_icon_update), null, null, null);
	}

	@Override
	protected void initComp() {
		mHeaderGridView = (HeaderGridView) findViewById(R.id.profile_gridview);
		// The header is inflated on its own and later attached with addHeaderView, so its views
		// are looked up on mHeaderView, not on the activity.
		mHeaderView = inflater.inflate(
				R.layout.activity_my_profile_headview, null);

		downLay = (RelativeLayout) mHeaderView.findViewById(R.id.down_lay);

		profileHeadPic = (ImageView) mHeaderView
				.findViewById(R.id.profile_head_pic);

		profileName = (TextView) mHeaderView.findViewById(R.id.profile_my_name);
		profileRemark = (TextView) mHeaderView
				.findViewById(R.id.profile_my_beizhu);
		profileFengcai = (TextView) mHeaderView
				.findViewById(R.id.profile_yz_fengcai);
		profileFengcai.setText("园长风采");
		profileEmail = (TextView) mHeaderView.findViewById(R.id.profile_icon_email);
		profilePhone = (TextView) mHeaderView.findViewById(R.id.profile_icon_phone);
		profileUniversty = (TextView) mHeaderView.findViewById(R.id.profile_icon_universty);
		
		super.initComp();
	}

	@Override
	protected void initData() {
		// Needs the header views that initComp looks up, so initComp has to run first.
		updateHeaderViews();
		initGridViewLayout();
		super.initData();
	}

	private void initGridViewLayout() {
		// Header height comes from screen height with the fraction truncated: on a 1920 px screen
		// the header is 1152 px and downLay below the avatar is 384 px.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (SCREEN_HEIGHT * 0.6)));
		RelativeLayout.LayoutParams downLaypar = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (SCREEN_HEIGHT * 0.2));
		downLaypar.addRule(RelativeLayout.BELOW, R.id.profile_head_pic);
		downLay.setLayoutParams(downLaypar);
		// Adds the footer before the adapter exists, so even before any data arrives the grid has
		// one cell, the add-picture item.
		addImagPathFotter();
		adpater = new HeaderViewGridViewAdapter(this, pathList);
		mHeaderGridView.addHeaderView(mHeaderView);
		mHeaderGridView.setAdapter(adpater);
	}

	@Override
	protected void onStart() {
		// onStart also runs when the activity comes back into view, for example after
		// EditProfileActivity, so the profile is fetched again each time.
		getAllProfileData();
		super.onStart();
	}

	@Override
	protected void initListener() {
		navigationBar.rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pushActivity(EditProfileActivity.class);
			}
		});

		profileHeadPic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPop(R.layout.activity_my_profile_head_pic, 1);
			}
		});

		setMediaPictureListener(this);
		setMediaImageListener(this);

		super.initListener();
	}

	private void getAllProfileData() {
		GetTeacherObjectRequest req = new GetTeacherObjectRequest();
		GetTeacherObjectRequest.Model model = req.new Model();
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
		// Both keys come from the stored login response, so this needs an earlier login that set
		// mLoginResponse.
		req.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				cancelProgress();
				// A null result leaves the old data on screen; only the progress indicator is
				// cleared.
				if (result != null) {
					objectResponse = (GetTeacherObjectResponse) result;
					// Copies the fresh avatar path into the login response so other screens
					// reading it see the same image.
					LoginModule.getInstanse().mLoginResponse.teacherimage = objectResponse.teacherimage;
					// keep the list instance shared with the adapter
					pathList.clear();
					if (objectResponse.imagelist != null)
						pathList.addAll(objectResponse.imagelist);
					// Adds the footer again after the list is cleared, keeping the rule that the
					// last entry is the add-picture item.
					addImagPathFotter();
					updateGridViews();
					updateHeaderViews();
				}
			}
		}, req, new GetTeacherObjectService(), CacheType.DEFAULT_NET);
	}

	private void addImagPathFotter() {
		GetTeacherObjectResponse.ImagelistItem listItem = new GetTeacherObjectResponse.ImagelistItem();
		Resources r = getResources();
		Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
				+ r.getResourcePackageName(R.drawable.publish_add_pic_default)
				+ '/'
				+ r.getResourceTypeName(R.drawable.publish_add_pic_default)
				+ '/'
				+ r.getResourceEntryName(R.drawable.publish_add_pic_default));
		listItem.timage = uri.toString();
		pathList.add(listItem);
	}

	private void updateGridViews() {
		adpater.notifyDataSetChanged();
	}

	/**
	 * 更新HeaderView
	 * */
	private void updateHeaderViews() {
		if (objectResponse == null)
			objectResponse = new GetTeacherObjectResponse();
		profileName.setText(objectResponse.teachername);
		profileRemark.setText(objectResponse.teacherremark);
		profileFengcai.setText("园长风采");
		// Email, phone and school lines are set to fixed text here and are not read from
		// objectResponse.
		profileEmail.setText("teacher@mail.example");
		profilePhone.setText("10000000000");
		profileUniversty.setText("华中师范大学");

		// No avatar request is made while the path is empty, so the ImageView keeps whatever it
		// already shows.
		if (!isEmpty(objectResponse.teacherimage)) {
			// The full URL is the server base joined to the relative path from the response.
			ImageLoader.getInstance().displayImage(UrlMgr.Server + objectResponse.teacherimage,
					profileHeadPic, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						// Failure and cancellation do nothing, so on error the previous avatar
						// stays visible.
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							((ImageView) view).setImageBitmap(getCroppedBitmap(loadedImage));
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});
		}

	}

	@Override
	public void mediaPicturePath(String imagePath) {
		selectHeadImg = imagePath;
		subMitHeadPic();
	}

	/**
	 * Both media callbacks store the path and start the same upload, so the image source does not
	 * change how it is handled.
	 */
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
					if(result != null){
						SetPersonImageResponse setPersonImageResponse = (SetPersonImageResponse) result;
						// Boolean.valueOf is true only for the text "true" in any letter case;
						// null or any other value counts as failure.
						if(Boolean.valueOf(setPersonImageResponse.issign)){
							toast("设置成功");
							// Fetching again reloads the header, which shows the new avatar and
							// updates the stored teacherimage.
							getAllProfileData();
						}else {
							toast("设置失败");
						}
					}
				}
			}, req, new SetPersonImageService(), CacheType.DEFAULT_NET);

	}
}
