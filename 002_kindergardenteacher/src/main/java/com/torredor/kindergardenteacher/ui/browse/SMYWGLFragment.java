/*
 * Loads and shows the business notices for the logged-in user's school. Each onStart builds a
 * request holding the school key, turns it into JSON with the activity's g, escapes it into
 * request.info and runs it asynchronously behind a progress indicator. A non-null result replaces
 * datalist and binds a fresh SMYWGLListAdapter. A row tap opens SMYWGLDetailsActivity with the
 * datalist item at that position, which lines up with the rows only because the adapter is built
 * from that same list.
 */
package com.torredor.kindergardenteacher.ui.browse;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.Escape;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.GetSchoolMessageRequest;
import com.torredor.kindergardenteacher.network.service.response.GetSchoolMessageResponse;
import com.torredor.kindergardenteacher.network.service.service.GetSchoolMessageService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.KTBaseFragment;

import java.util.ArrayList;

/**
 * 业务通知
 */
public class SMYWGLFragment extends KTBaseFragment {

	private SMYWGLListAdapter adapter;
	protected ArrayList<GetSchoolMessageResponse.GetSchoolMessageItem> datalist;

	@Override
	protected int create() {
		return R.layout.fragment_ywgl;
	}

	ListView list;

	@Override
	protected void initComp() {
		list = (ListView) findViewById(R.id.schoole_message_list);
		super.initComp();
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initListener() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				pushActivity(SMYWGLDetailsActivity.createIntent(activity,
						datalist.get(position)));
			}
		});
		super.initListener();
	}

	@Override
	public void onStart() {
		// Fetching in onStart means the list reloads every time the fragment starts again,
		// including after coming back from the details screen.
		getSchooleMessageList();
		super.onStart();
	}

	private void getSchooleMessageList() {
		GetSchoolMessageRequest request = new GetSchoolMessageRequest();
		GetSchoolMessageRequest.Model model = request.new Model();
		// Needs a completed login, because mLoginResponse is read without a null check.
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		request.info = Escape.escape(((KTBaseActivity) activity).g
				.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				cancelProgress();
				// On a null result the progress is still cancelled, but the list already shown
				// stays as it was.
				if (result != null) {
					GetSchoolMessageResponse response = (GetSchoolMessageResponse) result;
					SMYWGLFragment.this.datalist = response.list;
					updateMainList();
				}
			}
		}, request, new GetSchoolMessageService(), CacheType.DEFAULT_NET);
	}

	protected void updateMainList() {
		adapter = new SMYWGLListAdapter(activity, datalist);
		list.setAdapter(adapter);
	}
}
