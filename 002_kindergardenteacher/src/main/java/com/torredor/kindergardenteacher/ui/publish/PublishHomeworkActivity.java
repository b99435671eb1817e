/*
 * Lets a teacher publish a homework item with a title, body text, a target class and at most one
 * picture, then submits it as an asynchronous request. The picture strip is backed by mDatas,
 * whose first entry is always the add-picture tile; picker results are appended and delete clicks
 * remove entries, and each change rebuilds the strip's adapter. A cached popup grid of the
 * logged-in teacher's classes sets classNameSelect, which publishWork reads together with the text
 * fields and the last picture URI. On a successful response the activity sets RESULT_OK and closes
 * itself.
 */
package com.torredor.kindergardenteacher.ui.publish;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;
import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.core.ui.listener.IMediaPicturesListener;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.RelesebabyWorkRequest;
import com.torredor.kindergardenteacher.network.service.response.LoginResponse;
import com.torredor.kindergardenteacher.network.service.response.RelesebabyWorkResponse;
import com.torredor.kindergardenteacher.network.service.service.RelesebabyWorkService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.publish.widget.RecycledHorizontalScrollView;
import com.torredor.kindergardenteacher.ui.publish.widget.RecycledHorizontalScrollViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：发布作业类
 */
public class PublishHomeworkActivity extends KTBaseActivity implements
		View.OnClickListener, IMediaPicturesListener,
		RecycledHorizontalScrollViewAdapter.OnItemViewClickListner {

	private EditText mTitleEditText;
	private EditText mContentEditText;
	private ImageView mImageClassLeft;
	private ImageView mImageClassRight;
	private Button btn;

	private String myTitle;
	private String myContent;

	private TextView mClassText;

	/**
	 * Built once on the first call to showClassesPop and reused after that; disPopWindow clears it
	 * so the next call builds it again.
	 */
	PopupWindow window;

	/**
	 * Stays null until a class is tapped in the popup, and publishWork then falls back to the
	 * first class of the login response.
	 */
	LoginResponse.ClassjsonItem classNameSelect;

	private RecycledHorizontalScrollView mHorizontalScrollView;

	/**
	 * Image URIs as strings; index 0 holds the add-tile resource URI and any later entries are
	 * file URIs of picked pictures.
	 */
	private List<String> mDatas = new ArrayList<String>();

	private RecycledHorizontalScrollViewAdapter mAdapter;
	public static final int REQESTCODE = 1211;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_news);
		setTitle("发布作业 ");
	}

	@Override
	protected void initComp() {
		mContentEditText = (EditText) findViewById(R.id.publish_notify_content); // 内容
		mTitleEditText = (EditText) findViewById(R.id.publish_notify_title); // 标题

		mImageClassRight = (ImageView) findViewById(R.id.class_text_tip_right); // 班级选择图片
		mImageClassLeft = (ImageView) findViewById(R.id.class_text_tip_left); // 班级选择图片

		mClassText = (TextView) findViewById(R.id.class_text_tip); // 班级选择文字

		/**
		 * 发送button
		 */
		btn = (Button) findViewById(R.id.btn_publish_notify);

		/**
		 * 图片选择滚动条
		 */
		mHorizontalScrollView = (RecycledHorizontalScrollView) findViewById(R.id.id_horizontalScrollView);
		super.initComp();
	}

	@Override
	protected void initListener() {
		btn.setOnClickListener(this);
		mImageClassLeft.setOnClickListener(this);
		mImageClassRight.setOnClickListener(this);

		mClassText.setOnClickListener(this);

		mHorizontalScrollView
				.setCurrentImageChangeListener(new RecycledHorizontalScrollView.CurrentImageChangeListener() {
					@Override
					public void onCurrentImgChanged(int position,
													View viewIndicator) {
					}
				});
		mHorizontalScrollView
				.setOnItemClickListener(new RecycledHorizontalScrollView.OnItemClickListener() {
					@Override
					public void onClick(View view, int position) {

						// Only the add tile at position 0 reacts: with just the tile present (size
						// 1) the picker opens, and once a picture is added (size 2) a toast blocks
						// a second one, which caps the list at one real picture.
						if (position == 0 && mDatas.size() < 2) {
							startPictures();
						} else if (position == 0 && mDatas.size() > 1) {
							toast("只能添加一张图片");
						}
					}
				});
		// Registers this activity so that picker results arrive in mediaPicturePath.
		setMediaPictureListener(PublishHomeworkActivity.this);
		super.initListener();
	}

	@Override
	protected void initData() {

		// Defaults the label to the first class, matching the classkey fallback in publishWork; an
		// empty classjson list would throw here.
		mClassText.setText(LoginModule.getInstanse().mLoginResponse.classjson
				.get(0).classname);
		Uri placeholderUri = Uri
				.parse("android.resource://com.torredor.kindergardenteacher/drawable/publish_add_pic_default");
		// Seeded before the first updateImgList so the add tile always sits at index 0, which the
		// click and publish logic rely on.
		mDatas.add(placeholderUri.toString());
		updateImgList();
		super.initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			/** 发送 */
			case R.id.btn_publish_notify:
				publishWork();
				break;
			case R.id.class_text_tip:
			case R.id.class_text_tip_right:
			case R.id.class_text_tip_left:
				showClassesPop(R.layout.activity_publish_change_classes,
						getWindow().getDecorView());
				break;
		}
	}

	private void updateImgList() {
		// A fresh adapter is built over the same mDatas list on every change and handed to the
		// scroll view to re-initialise it.
		mAdapter = new RecycledHorizontalScrollViewAdapter(
				PublishHomeworkActivity.this, mDatas);

		mHorizontalScrollView.initDatas(mAdapter);
	}

	private void publishWork() {

		myContent = mContentEditText.getText().toString();
		myTitle = mTitleEditText.getText().toString();

		if (TextUtils.isEmpty(myTitle) || TextUtils.isEmpty(myContent)) {
			toast("请输入相关信息");
		} else {
			// Both fields are non-empty here, so this check always passes; the title is capped at
			// 50 characters, e.g. a 51-character title is rejected before any request is built.
			if (!TextUtils.isEmpty(myTitle)) {
				if (myTitle.length() > 50) {
					toast("超过字数限制");
					return;
				}
			}

			RelesebabyWorkRequest req = new RelesebabyWorkRequest();
			RelesebabyWorkRequest.Model model = req.new Model();
			model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
			model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
			model.workname = myTitle;
			model.worktext = myContent;
			// Uses the tapped class if there is one, otherwise the first class shown by initData.
			model.classkey = classNameSelect == null ? LoginModule.getInstanse().mLoginResponse.classjson
					.get(0).classkey : classNameSelect.classkey;
			// The model is serialised to JSON and escaped into a single info string.
			req.info = Escape.escape(g.toJson(model));

			if (mDatas != null && mDatas.size() > 1) {
				req.imgfile = "file://"
						+ Uri.parse(mDatas.get(mDatas.size() - 1)).getPath();
			} else {
				req.imgfile = null;
			}

			showProgress();
			async(new IBasicAsyncTask() {
				@Override
				public void callback(Object object) {
					cancelProgress();
					// A null result only hides the progress dialog, with no toast; issign passes
					// through Boolean.valueOf, so only a case-insensitive "true" counts as success
					// and null or any other text shows the failure toast.
					if (object != null) {
						RelesebabyWorkResponse data = (RelesebabyWorkResponse) object;

						if (Boolean.valueOf(data.issign)) {
							toast("发布成功");
							setResult(RESULT_OK);
							popActivity();
						} else {
							toast("发布失败");
						}
					}
				}
			}, req, new RelesebabyWorkService(), CacheType.DEFAULT_NET);
		}
	}

	/**
	 * 选择班级的pop
	 */
	protected PopupWindow showClassesPop(int resource, View parentLayout) {
		// Content view, sizing and the grid adapter are set up only while no cached window exists;
		// later calls just show the same window again.
		if (window == null) {
			View contentView = inflater.inflate(resource, null);
			window = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			// Semi-transparent black fills the full-screen popup behind the centred content, and
			// with focus and outside touch enabled a tap outside dismisses it.
			window.setBackgroundDrawable(new ColorDrawable(0x55000000));
			window.setFocusable(true);
			window.setOutsideTouchable(true);

			GridView grid = (GridView) window.getContentView().findViewById(R.id.classes_gridview);
			LinearLayout contentLay = (LinearLayout) window.getContentView().findViewById(
					R.id.content_lay);

			// Centres the class panel at 80% of the screen width, e.g. 864 px on a 1080 px screen,
			// with height wrapping its rows.
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					(int) (SCREEN_WIDTH * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			contentLay.setLayoutParams(param);

			updateClassesView(
					LoginModule.getInstanse().mLoginResponse.classjson, grid);
		}

		window.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
		return window;
	}

	/**
	 * 关闭选择班级的弹出窗
	 */
	void disPopWindow() {
		if (window != null) {
			window.dismiss();
			window = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses a still-showing popup before the activity's window goes away, so Android does
		// not report a leaked window.
		disPopWindow();
		super.onDestroy();
	}

	void updateClassesView(
			final ArrayList<LoginResponse.ClassjsonItem> result, GridView grid) {

		classesListadapter adapter = new classesListadapter(
				PublishHomeworkActivity.this, result);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Keeps the tapped item for publishWork and updates the label; dismiss here leaves
				// window set, so the cached popup is shown again next time.
				classNameSelect = result.get(position);
				mClassText.setText(classNameSelect.classname);
				window.dismiss();
			}
		});
	}

	/**
	 * Grid adapter that shows each class by its name, with item ids equal to list positions.
	 */
	public class classesListadapter extends BaseAdapter {
		private ArrayList<LoginResponse.ClassjsonItem> arrayList;
		private BasicActivity activity;

		public classesListadapter(BasicActivity mActivity,ArrayList<LoginResponse.ClassjsonItem> classList) {
			this.activity = mActivity;
			this.arrayList = classList;
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View contentView, ViewGroup parent) {

			viewHoder hoder;
			// Rows are plain TextViews created on demand; the holder stored in the tag lets a
			// recycled view be re-bound without another cast.
			if (contentView == null) {
				hoder = new viewHoder();
				contentView = new TextView(activity);
				hoder.title = (TextView) contentView;
				contentView.setTag(hoder);
			} else {
				hoder = (viewHoder) contentView.getTag();
			}

			LoginResponse.ClassjsonItem classItem = arrayList.get(pos);

			// The 5 dp padding is converted to pixels on each bind and applied to all four sides.
			int pedding = dip2px(5f);
			hoder.title.setPadding(pedding, pedding, pedding, pedding);
			hoder.title.setText(classItem.classname);
			return contentView;
		}

		public class viewHoder {
			private TextView title;
		}

	}

	@Override
	public void mediaPicturePath(String imagePath) {
		Lg.print("imagePath=" + imagePath);
		// Stored as a file URI so it matches the string form of the add tile; publishWork later
		// reads the path back out with getPath.
		Uri imgUri = Uri.fromFile(new File(imagePath));
		mDatas.add(imgUri.toString());
		updateImgList();
	}

	@Override
	public void onItemViewClick(int viewType, int position) {
		switch (viewType) {
			// 删除已选图片
			case CLICK_TYPE_IMG_DEL:
				// View type 100 is delete. position is the list index to remove, so index 0 would
				// remove the add tile.
				mDatas.remove(position);
				updateImgList();
				break;
			default:
				break;
		}
	}

}
