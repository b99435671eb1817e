/*
 * Shows the teacher's photo gallery: the first image of the cached profile's image list is shown
 * large at the top and the rest fill a grid through PersonalPagePhotosAdapter. A photo is added by
 * opening a picker popup from the navigation bar; either picker callback uploads the file, and on
 * success the whole profile is fetched again and both views are redrawn. A photo is deleted after
 * a confirmation dialog, and that is also followed by a refetch. The adapter reads this activity's
 * pathList and deleteItems set, so marking a grid photo for deletion means adding its key and
 * rebuilding the adapter.
 */
package com.torredor.kindergardenteacher.ui.personalpage;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.core.ui.listener.IMediaImageListener;
import cn.android_mobile.core.ui.listener.IMediaPicturesListener;
import cn.android_mobile.toolkit.Escape;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.module.MyProfileModule;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.request.DeleteteacherimageRequest;
import com.torredor.kindergardenteacher.network.service.request.GetTeacherObjectRequest;
import com.torredor.kindergardenteacher.network.service.request.SaveTeacherfcRequest;
import com.torredor.kindergardenteacher.network.service.response.DeleteteacherimageResponse;
import com.torredor.kindergardenteacher.network.service.response.GetTeacherObjectResponse;
import com.torredor.kindergardenteacher.network.service.response.SaveTeacherfcResponse;
import com.torredor.kindergardenteacher.network.service.service.DeleteteacherimageService;
import com.torredor.kindergardenteacher.network.service.service.GetTeacherObjectService;
import com.torredor.kindergardenteacher.network.service.service.SaveTeacherfcService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class PersonalPagePhotosActivity extends KTBaseActivity implements
		IMediaImageListener, IMediaPicturesListener {

	private GridView mGridView;
	private PersonalPagePhotosAdapter adapter;

	/**
	 * Holds a reference to the list inside the cached profile response; it is not a copy, so it
	 * changes only when that response is replaced and updateDataAndView runs again.
	 */
	protected ArrayList<GetTeacherObjectResponse.ImagelistItem> pathList;

	private String selectHeadImg;
	private ImageView topImage;
	private ImageView top_img_delete;
	/**
	 * Image keys of grid photos that were long-pressed; the adapter shows a delete overlay for
	 * each, and a plain click on such a photo asks for deletion instead of opening it.
	 */
	public HashSet<String> deleteItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myphotos);
		customMyTitle();
	}

	private void customMyTitle() {
		setTitle(getResources()
				.getString(R.string.persion_page_photos_title));
		// The right navigation button becomes the add-photo button; its click handler is set in
		// initListener.
		navigationBar.displayRightButton();
		navigationBar.rightBtn.setText("添加");
	}

	@Override
	protected void initComp() {
		mGridView = (GridView) findViewById(R.id.my_profile_photos);
		topImage = (ImageView) findViewById(R.id.top_imagee);
		top_img_delete = (ImageView) findViewById(R.id.top_img_delete);
		super.initComp();
	}

	@Override
	protected void initData() {
		// Created before updateDataAndView, because building the adapter leads to getView, which
		// reads this set.
		deleteItems = new HashSet<String>();
		updateDataAndView();
		super.initData();
	}

	private void updateDataAndView() {
		// Called again after every successful refetch, so the top image and the grid always show
		// the latest profile response.
		pathList = MyProfileModule.getInstanse().mProfileResponse.imagelist;
		updateImages();

		updateGridView();
	}

	private void updateImages() {
		// With an empty list, for example after the last photo is deleted, the top image and its
		// delete badge are cleared.
		if (pathList.size() > 0) {
			ImageLoader.getInstance().displayImage(
					UrlMgr.Server + pathList.get(0).timage, topImage);
		} else {
			ImageLoader.getInstance().displayImage(null, topImage);
			top_img_delete.setVisibility(View.GONE);
		}

	}

	@Override
	protected void initListener() {
		navigationBar.rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPop(R.layout.activity_my_profile_head_pic, 1);
			}
		});
		setMediaPictureListener(this);
		setMediaImageListener(this);
		// grid positions are offset by one because the first image is shown at the top
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Example: grid position 0 is pathList index 1, which opens the delete dialog if
				// its key was marked and the detail page otherwise.
				if (deleteItems.contains(pathList.get(position + 1).imagekey)) {
					deletePhoto(position + 1);
				} else {
					pushToDetailPahe(position + 1);
				}

			}
		});
		mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A HashSet ignores repeated long presses on the same photo; the adapter is
				// rebuilt so the overlay appears at once.
				deleteItems.add(pathList.get(position + 1).imagekey);
				updateGridView();
				return true;
			}
		});

		topImage.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (pathList != null && pathList.size() > 0) {
					// The top image is not tracked in deleteItems; its delete badge is simply made
					// visible, and clicking it deletes index 0.
					if (!top_img_delete.isShown()) {
						top_img_delete.setVisibility(View.VISIBLE);
					}
				}
				return true;
			}
		});

		top_img_delete.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (pathList != null && pathList.size() > 0) {
					if (top_img_delete.isShown()) {
						// Long-pressing the badge hides it again without deleting anything.
						top_img_delete.setVisibility(View.GONE);
					}
				}
				return true;
			}
		});

		top_img_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deletePhoto(0);
			}
		});
		super.initListener();
	}

	protected void updateGridView() {
		// A new adapter is built each time instead of notifying the old one, so it picks up the
		// pathList that a refetch may have replaced.
		adapter = new PersonalPagePhotosAdapter(pathList, this);
		mGridView.setAdapter(adapter);
	}

	private void deleteThisPhoto(final int position) {
		// The request carries a JSON array of objects holding one imagekey each; here only one
		// photo is sent.
		JsonArray imArray = new JsonArray();
		JsonObject imgObject = new JsonObject();
		imgObject.addProperty("imagekey", pathList.get(position).imagekey);
		imArray.add(imgObject);
		DeleteteacherimageRequest req = new DeleteteacherimageRequest();
		DeleteteacherimageRequest.Model model = req.new Model();
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
		model.imagekeylist = imArray;
		// The model is serialized to JSON with the shared Gson instance g, then escaped into the
		// request's info field.
		req.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				cancelProgress();
				// A null result only closes the progress dialog, with no toast and no refresh.
				if (result != null) {
					DeleteteacherimageResponse response = (DeleteteacherimageResponse) result;
					if (Boolean.valueOf(response.issign)) {
						toast("删除成功");
						// The photo is not removed locally; the full profile is fetched again and
						// the views are rebuilt from it.
						getAllProfileData();
					} else {
						toast("删除失败");
					}
				}
			}
		}, req, new DeleteteacherimageService(), CacheType.DEFAULT_NET);
	}

	@Override
	public void mediaPicturePath(String imagePath) {
		// Both picker callbacks store the chosen path and upload it in the same way.
		selectHeadImg = imagePath;
		subMiPic();

	}

	@Override
	public void mediaImagePath(String imagePath) {
		selectHeadImg = imagePath;
		subMiPic();
	}

	private void subMiPic() {
		SaveTeacherfcRequest req = new SaveTeacherfcRequest();
		SaveTeacherfcRequest.Model model = req.new Model();
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
		// The remark already in the cached profile is sent with the image.
		model.remark = MyProfileModule.getInstanse().mProfileResponse.teacherremark;
		model.lx = 1;
		req.info = Escape.escape(g.toJson(model));
		req.file = "file://"
				+ Uri.fromFile(new File(selectHeadImg)).getPath();
		showProgress();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					SaveTeacherfcResponse saveTeacherfcResponse = (SaveTeacherfcResponse) result;
					if (Boolean.valueOf(saveTeacherfcResponse.issign)) {
						toast("设置成功");
						// A successful upload is followed by the same refetch used after deletion,
						// so the new photo shows up only once the server lists it.
						getAllProfileData();
					} else {
						toast("设置失败");
					}
				}
			}
		}, req, new SaveTeacherfcService(), CacheType.DEFAULT_NET);

	}

	private void getAllProfileData() {
		GetTeacherObjectRequest req = new GetTeacherObjectRequest();
		GetTeacherObjectRequest.Model model = req.new Model();
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
		req.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					// Replaces the cached profile in the module singleton before redrawing,
					// because updateDataAndView reads its image list from there.
					MyProfileModule.getInstanse().mProfileResponse = (GetTeacherObjectResponse) result;
					updateDataAndView();
				}
			}
		}, req, new GetTeacherObjectService(), CacheType.DEFAULT_NET);
	}

	private void deletePhoto(final int position) {
		// The delete runs only from the positive button; the negative handler does nothing, so the
		// dialog just closes.
		showDialog("提示", "删除这张图片", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteThisPhoto(position);
			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
	}

	private void pushToDetailPahe(int position) {
		Intent i = new Intent(this, ImageDetailActivity.class);
		// The detail page gets the full URL, built from the server prefix in the same way as the
		// thumbnails.
		i.putExtra(ImageDetailActivity.IMG_URL, UrlMgr.Server + pathList.get(position).timage);
		pushActivity(i);
	}
}
