/*
 * Shows one class's course schedule for one date. It fetches the entries when the page becomes
 * visible, puts morning entries before afternoon ones, and binds them to a list whose footer holds
 * a delete button. Add, edit and delete each send a request through the shared async helper. When
 * the response's issign parses as true, each re-fetches using the stored classkey and courseDate,
 * so those fields must hold the current class and date before any write. Every request model
 * carries the logged-in school key from LoginModule and is serialized with the activity's Gson,
 * then escaped.
 */
package com.torredor.kindergardenteacher.ui.curriculum;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.android_mobile.core.base.BaseActivity;
import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;

import com.google.gson.JsonArray;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.DelcourseapRequest;
import com.torredor.kindergardenteacher.network.service.request.GetcourseapRequest;
import com.torredor.kindergardenteacher.network.service.request.SaveCourseapRequest;
import com.torredor.kindergardenteacher.network.service.request.UpdatecourseapRequest;
import com.torredor.kindergardenteacher.network.service.response.DelcourseapResponse;
import com.torredor.kindergardenteacher.network.service.response.GetcourseResponse;
import com.torredor.kindergardenteacher.network.service.response.GetcourseapResponse;
import com.torredor.kindergardenteacher.network.service.response.SaveCourseapResponse;
import com.torredor.kindergardenteacher.network.service.response.UpdatecourseapResponse;
import com.torredor.kindergardenteacher.network.service.service.DelcourseapService;
import com.torredor.kindergardenteacher.network.service.service.GetcourseapService;
import com.torredor.kindergardenteacher.network.service.service.SaveCourseapService;
import com.torredor.kindergardenteacher.network.service.service.UpdatecourseapService;
import com.torredor.kindergardenteacher.ui.KTBaseFragment;

import java.util.ArrayList;

public class CurriculumScheduleFragment extends KTBaseFragment {
	private static final String TAG = CurriculumScheduleFragment.class.getName();

	private static final String CLASS_KEY = "classkey";
	private static final String DATE_KEY = "date";
	private ListView listView;
	private CurriculumScheduleListViewAdapter adapter;
	protected ArrayList<GetcourseapResponse.GetcourseapItem> dataList;
	private String courseDate;
	private String classkey;
	private View headerView;
	private ImageView delImage;
	
	/**
	 * Puts the class key and date into the arguments bundle; onCreate reads them back into fields
	 * under the same keys.
	 */
	public static CurriculumScheduleFragment instance(String classkey, String mydate){
		Lg.print("instance=");
		CurriculumScheduleFragment f = new CurriculumScheduleFragment();
		Bundle bundle = new Bundle();
		bundle.putString(CLASS_KEY, classkey);
		bundle.putString(DATE_KEY, mydate);
		f.setArguments(bundle);
		return f;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			classkey = getArguments().getString(CLASS_KEY);
			courseDate = getArguments().getString(DATE_KEY);
		}
		// The instance is retained across configuration changes, so classkey, courseDate and
		// dataList keep their values without going through onSaveInstanceState.
		setRetainInstance(true);
		Lg.print("onCreate=");
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initComp() {
		listView = (ListView)findViewById(R.id.curriculum_schedule_list);
		// The header layout is inflated without a parent and later attached as a list footer; it
		// holds the delete image wired in initListener.
		headerView = ((BaseActivity)getActivity()).inflater.inflate(R.layout.fragment_curriculum_schedule_list_header, null);
		delImage = (ImageView)headerView.findViewById(R.id.del_image);
		super.initComp();
	}
	
	@Override
	protected void initListener() {
		// Tapping the image deletes the whole schedule for the stored class and date, then reloads
		// it on success.
		delImage.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				delSchedule();
			}
		});
		super.initListener();
	}

	@Override
	protected int create() {
		return R.layout.fragment_curriculum_schedule;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);	
		// Fetches again every time the page becomes visible, so switching back to it always shows
		// fresh data.
		if (isVisibleToUser) {
			Log.i(TAG, "get pic data for show");
			getSchedulebyDate(classkey, courseDate);
		}
	}

	/**
	 * 根据班级和日期获取课程表数据
	 * 
	 * @param classkey
	 *            班级的标识
	 * @param date
	 *            日期
	 */
	public void getSchedulebyDate(String classkey, String date) {
		// Overwrites the stored key and date, so later writes and their refreshes target whatever
		// was loaded last.
		this.classkey = classkey;
		this.courseDate = date;
		GetcourseapRequest req = new GetcourseapRequest();
		GetcourseapRequest.Model model = req.new Model();
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.classkey = classkey;
		model.oncoursedate = date;
		// The model becomes JSON, is escaped, and travels as the single info field of the request.
		req.info = Escape.escape(activity.g.toJson(model));

		IBasicAsyncTask runner = new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				// Progress is dismissed even on a null result, which leaves the current list and
				// adapter untouched.
				cancelProgress();
				if (result != null) {
					GetcourseapResponse objectResponse = (GetcourseapResponse) result;
					// The response list replaces dataList; processDataList iterates it directly,
					// so a response whose list is null would throw here.
					dataList = objectResponse.list;
					processDataList();
					updateListView(objectResponse);
				}
			}
		};
		showProgress();
		async(runner, req, new GetcourseapService(), CacheType.DEFAULT_NET);
	}

	/**
	 * Partitions dataList in place, keeping the original order within each half; entries whose
	 * oncouresetime is neither "0" nor "1" are dropped. Example: [PM a, AM b, PM c, "2" d] becomes
	 * [b, a, c].
	 */
	protected void processDataList() {
		ArrayList<GetcourseapResponse.GetcourseapItem> AMlist = new ArrayList<GetcourseapResponse.GetcourseapItem>();
		ArrayList<GetcourseapResponse.GetcourseapItem> PMlist = new ArrayList<GetcourseapResponse.GetcourseapItem>();
		for (int i = 0; i < dataList.size(); i++) {
			if ("0".equals(dataList.get(i).oncouresetime)) {
				AMlist.add(dataList.get(i));
			} else if("1".equals(dataList.get(i).oncouresetime)){
				PMlist.add(dataList.get(i));
			}
		}
		// Refills the same list object instead of assigning a new one, so any holder of this
		// reference sees the sorted order.
		dataList.clear();
		dataList.addAll(AMlist);
		dataList.addAll(PMlist);
	}

	protected void updateListView(Object result) {
		// A new adapter is built on every refresh and shares the dataList reference rather than a
		// copy.
		adapter = new CurriculumScheduleListViewAdapter(dataList, this);
		// The footer survives setAdapter, so it is added only once to avoid duplicates. It is
		// added before setAdapter because older platform versions require that order.
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(headerView);
		}
		listView.setAdapter(adapter);
		// The delete footer is shown only when there is at least one entry to delete.
		if(dataList != null && dataList.size() > 0){
			headerView.setVisibility(View.VISIBLE);
		}else{
			headerView.setVisibility(View.GONE);
		}
		
	}

	/**
	 * 给班级添加课表
	 * 
	 * @param sktime
	 * @param item
	 *            课程
	 * @param oncouresetime
	 *            0为上午，1为下午
	 * @param editDate
	 *            课程日期
	 */
	public void addSchedule(String sktime, GetcourseResponse.GetcourseItem item, String oncouresetime, String editDate) {
		// Creates one entry for the stored class on editDate; placeid is sent empty and
		// oncouresetime is passed through as given ("0" morning, "1" afternoon).
		SaveCourseapRequest req = new SaveCourseapRequest();
		SaveCourseapRequest.Model model = req.new Model();
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
		model.classkey = classkey;
		model.coursekey = item.coursekey;
		model.oncouresetime = oncouresetime;
		model.oncoursedate = editDate;
		model.sktime = sktime;
		model.placeid = "";
		req.info = Escape.escape(activity.g.toJson(model));

		IBasicAsyncTask runner = new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					SaveCourseapResponse objectResponse = (SaveCourseapResponse) result;
					// Boolean.valueOf is true only for "true" in any letter case, so a null or any
					// other issign skips the reload without telling the user.
					if (Boolean
							.valueOf(objectResponse.issign)) {
						// Reloads the stored courseDate rather than editDate, so an entry added
						// for another date does not appear until that date is loaded.
						getSchedulebyDate(classkey, courseDate);
					}
				}
			}
		};
		showProgress();
		async(runner, req, new SaveCourseapService(), CacheType.DEFAULT_NET);
	}
	
	/**
	 * 编辑班级课表
	 * 
	 * @param sktime
	 * @param item
	 *            要修改的课表项
	 * @param oncouresetime
	 *            0为上午，1为下午
	 * @param editDate
	 *            课程日期
	 * @param newCourseKey
	 *            新课程的标识
	 */
	public void editSchedule(String sktime, GetcourseapResponse.GetcourseapItem item, int oncouresetime, String editDate, String newCourseKey) {
		// Unlike addSchedule, the period arrives as an int. The existing item's placeid and
		// courselistid identify the row being changed, while newCourseKey replaces its course.
		UpdatecourseapRequest req = new UpdatecourseapRequest();
		UpdatecourseapRequest.Model model = req.new Model();
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
		model.classkey = classkey;
		model.coursekey = newCourseKey;
		model.oncouresetime = oncouresetime;
		model.oncoursedate = editDate;
		model.sktime = sktime;
		model.placeid = item.placeid;
		model.courselistid = item.courselistid;
		// This request sends the model wrapped in a one-element JSON array, while the other
		// requests send a bare object.
		JsonArray jsonArray = new JsonArray();
		jsonArray.add(activity.g.toJsonTree(model));
		req.info = Escape.escape(jsonArray.toString());

		IBasicAsyncTask runner = new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					UpdatecourseapResponse objectResponse = (UpdatecourseapResponse) result;
					if (Boolean
							.valueOf(objectResponse.issign)) {
						getSchedulebyDate(classkey, courseDate);
					}
				}
			}
		};
		showProgress();
		async(runner, req, new UpdatecourseapService(), CacheType.DEFAULT_NET);
	}
	
	/**
	 * 删除当前班级当天的课程表
	 */
	public void delSchedule() {
		// Takes no parameters: it deletes every entry for the stored classkey and courseDate.
		DelcourseapRequest req = new DelcourseapRequest();
		DelcourseapRequest.Model model = req.new Model();
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.classkey = classkey;
		model.oncoursedate = courseDate;
		req.info = Escape.escape(activity.g.toJson(model));

		IBasicAsyncTask runner = new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					DelcourseapResponse objectResponse = (DelcourseapResponse) result;
					if (Boolean
							.valueOf(objectResponse.issign)) {
						getSchedulebyDate(classkey, courseDate);
					}
				}
			}
		};
		showProgress();
		async(runner, req, new DelcourseapService(), CacheType.DEFAULT_NET);
	}

}
