/*
 * Shows the detail page for one news item, baby activity or notification together with its
 * two-level comment thread, and lets the teacher post comments and replies. readIntent picks the
 * mode from the runtime type of the item passed by createIntent. getDetailData then loads the
 * header and top-level comments for that mode, and for news and activities sends one reply request
 * per comment. Responses land in listGroupItemData and listChildItemData, which the adapter reads
 * directly, and every refresh goes through updateListView. The ispjhf flag and
 * currentClickPostion, set by onHuiFuClick and reset after each successful send, decide whether
 * the send button posts a comment or a reply.
 */
package com.torredor.kindergardenteacher.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.request.GetNotifyListRequest;
import com.torredor.kindergardenteacher.network.service.request.GetbabyActivityListRequest;
import com.torredor.kindergardenteacher.network.service.request.GetbabyActivitylisthfRequest;
import com.torredor.kindergardenteacher.network.service.request.GetnewsListRequest;
import com.torredor.kindergardenteacher.network.service.request.GetnewslistHFRequest;
import com.torredor.kindergardenteacher.network.service.request.RealsehdplRequest;
import com.torredor.kindergardenteacher.network.service.request.RealsehdplhfRequest;
import com.torredor.kindergardenteacher.network.service.request.ReleaseNewsCommentHFRequest;
import com.torredor.kindergardenteacher.network.service.request.ReleaseNewsCommentRequest;
import com.torredor.kindergardenteacher.network.service.response.GetNewsResponse;
import com.torredor.kindergardenteacher.network.service.response.GetNotifyListResponse;
import com.torredor.kindergardenteacher.network.service.response.GetNotifyResponse;
import com.torredor.kindergardenteacher.network.service.response.GetbabyActivityListResponse;
import com.torredor.kindergardenteacher.network.service.response.GetbabyActivityResponse;
import com.torredor.kindergardenteacher.network.service.response.GetbabyActivitylisthfResponse;
import com.torredor.kindergardenteacher.network.service.response.GetnewsListResponse;
import com.torredor.kindergardenteacher.network.service.response.GetnewslistHFResponse;
import com.torredor.kindergardenteacher.network.service.response.RealsehdplResponse;
import com.torredor.kindergardenteacher.network.service.response.RealsehdplhfResponse;
import com.torredor.kindergardenteacher.network.service.response.ReleaseNewsCommentHFResponse;
import com.torredor.kindergardenteacher.network.service.response.ReleaseNewsCommentResponse;
import com.torredor.kindergardenteacher.network.service.service.GetNotifyListService;
import com.torredor.kindergardenteacher.network.service.service.GetbabyActivityListService;
import com.torredor.kindergardenteacher.network.service.service.GetbabyActivitylisthfService;
import com.torredor.kindergardenteacher.network.service.service.GetnewsListService;
import com.torredor.kindergardenteacher.network.service.service.GetnewslistHFService;
import com.torredor.kindergardenteacher.network.service.service.RealsehdplService;
import com.torredor.kindergardenteacher.network.service.service.RealsehdplhfService;
import com.torredor.kindergardenteacher.network.service.service.ReleaseNewsCommentHFService;
import com.torredor.kindergardenteacher.network.service.service.ReleaseNewsCommentService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.personalpage.ImageDetailActivity;
import com.torredor.kindergardenteacher.ui.publish.adapter.DetailsNewListAdapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 新闻\通知的详情页
 * 
 */
public class DetailsActivity extends KTBaseActivity implements DetailsNewListAdapter.OnItemViewClickListner{
	/**
	 * Extra key under which createIntent stores the item and readIntent reads it back.
	 */
	public static final String ITEM_DATA_KEY = "item_data_key";
	
	/**
	 * Mode values kept in currentMode and tested in each switch on it; a value outside these three
	 * matches no case.
	 */
	public static final int TYPE_MODE_NEWS = 100;	// 新闻详情
	public static final int TYPE_MODE_ACTIVITY = 200; 	// 宝贝活动
	public static final int TYPE_MODE_NOTIFICATION = 300;   // 通知
	
	/**
	 * readIntent sets only the field that matches currentMode and leaves the other two null; code
	 * running in a mode reads only its own field.
	 */
	private GetNewsResponse.GetNewsItem itemNew;   // 新闻
	private GetbabyActivityResponse.GetbabyActivityItem getbabyActivityItem;   // 活动
	private GetNotifyResponse.GetNotifyItem notifyItem;   // 通知
	
	/**
	 * Full image URL built in updateHeadViews from the first file image. It stays null until a
	 * news response with an image arrives, and the header image click handler passes whatever it
	 * holds at click time.
	 */
	private String newsFileImgPath; // 新闻有图片时调用
	private int currentMode = TYPE_MODE_NEWS; // 当前属于那个模式共用一套UI
	/**
	 * When true, the send button posts a reply to the comment at currentClickPostion instead of a
	 * new top-level comment.
	 */
	private boolean ispjhf = false;           // 是否是回复状态
	/**
	 * Index into listGroupItemData of the comment being replied to; -1 means none is selected, and
	 * publishPl treats -1 as comment mode even if ispjhf is true.
	 */
	private int currentClickPostion = -1;
	
	private TextView name;
	private TextView time;
	private TextView writer;
	private WebView content;
	private EditText contentEdt; // 回复\评论框
	private TextView sendBtn;    // 回复\评论按钮
	private ImageView details_image; //新闻的图片
	/**
	 * The bottom input bar; it is hidden in notification mode, so no comment or reply can be sent
	 * there.
	 */
	private RelativeLayout sendLay;  // 可通知过滤
	/**
	 * Inflated without a parent and added to the list as a header only once, when updateListView
	 * first creates the adapter.
	 */
	private View headerView;
	
	/**
	 * Holds the text last read from the input box; each send method reads it again, so nothing
	 * depends on its value between calls.
	 */
	private String commentInput;
	
	/**
	 * Builds the start intent; the runtime class of item decides the mode, so it must be one of
	 * the three item types readIntent checks for.
	 */
	public static Intent createIntent(Context context, ServiceResponse item) {
		Intent intent = new Intent(context, DetailsActivity.class);
		intent.putExtra(ITEM_DATA_KEY, item);
		return intent;
	}
	
	private ExpandableListView listview;
	private DetailsNewListAdapter adapter;
	/**
	 * Top-level comments, where index i matches group i in the adapter; each detail load clears
	 * and refills this list in place.
	 */
	private ArrayList<DetailsItemObj> listGroupItemData;  // 一级回复（评论）
	/**
	 * Replies per comment: entry i holds the replies of listGroupItemData entry i, padded with
	 * empty lists for comments whose replies have not arrived yet.
	 */
	private ArrayList<ArrayList<DetailsItemObj>> listChildItemData; // 一级回复（评论）的二级回复
	
	private void readIntent(Intent intent){
		Serializable item = intent.getSerializableExtra(ITEM_DATA_KEY);
		// Chooses the mode by instanceof; an item of any other type leaves currentMode at its
		// default news mode and all three item fields null.
		if(item instanceof GetNewsResponse.GetNewsItem){
			itemNew = (GetNewsResponse.GetNewsItem) item; 
            currentMode = TYPE_MODE_NEWS;
		} else if (item instanceof GetbabyActivityResponse.GetbabyActivityItem){
			getbabyActivityItem = (GetbabyActivityResponse.GetbabyActivityItem) item;
			currentMode = TYPE_MODE_ACTIVITY;
		} else if (item instanceof GetNotifyResponse.GetNotifyItem){
			notifyItem = (GetNotifyResponse.GetNotifyItem) item;
			currentMode = TYPE_MODE_NOTIFICATION;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so currentMode and the item field are already set when the
		// activity's own hooks, including getDetailData in initData, read them.
		readIntent(getIntent());
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_details_new);
		
		// customTitlebar uses details_image and sendLay, which only initComp assigns, so initComp
		// must have run by this point.
		customTitlebar();
	}
	
	private void customTitlebar() {

		switch (currentMode) {
		case TYPE_MODE_NEWS:
			setTitle("新闻详情");
			details_image.setVisibility(View.VISIBLE);
			// Full screen width and a height of 0.6 times the width: on a screen 1080 pixels wide
			// the image area is 1080 by 648.
			details_image.setLayoutParams(new LinearLayout.LayoutParams((int)SCREEN_WIDTH, (int)(SCREEN_WIDTH * 0.6)));
			details_image.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					Intent i = new Intent(DetailsActivity.this,
							ImageDetailActivity.class);
					// newsFileImgPath is read when the image is clicked, not when the listener is
					// set, so the click picks up the URL that updateHeadViews stores later.
					i.putExtra("url", newsFileImgPath);
					pushActivity(i);
				}
			});
			sendLay.setVisibility(View.VISIBLE);
			break;
		case TYPE_MODE_ACTIVITY:
			setTitle("活动详情");
			details_image.setVisibility(View.GONE);
			sendLay.setVisibility(View.VISIBLE);
			break;
		// Notifications hide both the image and the input bar; publishPl has no notification
		// branch either.
		case TYPE_MODE_NOTIFICATION:
			setTitle("通知详情");
			details_image.setVisibility(View.GONE);
			sendLay.setVisibility(View.GONE);
			break;
		}
	}
	
	@Override
	protected void initComp() {
		listview = (ExpandableListView) findViewById(R.id.details_listview);
		sendLay = (RelativeLayout) findViewById(R.id.send_bar);
		sendBtn = (TextView) findViewById(R.id.send_btn);
		contentEdt = (EditText) findViewById(R.id.send_content);
		
		// The header views are looked up inside headerView, not in the activity layout, because
		// the header is a separate layout placed into the list.
		headerView = inflater.inflate(R.layout.activity_details_headerview, null);
		name = (TextView) headerView.findViewById(R.id.details_name);
		time = (TextView) headerView.findViewById(R.id.details_time);
		writer = (TextView) headerView.findViewById(R.id.details_writer);
		details_image = (ImageView) headerView.findViewById(R.id.details_image);
		content = (WebView) headerView.findViewById(R.id.details_content);
		
		
		super.initComp();
	}
	
	@Override
	protected void initListener() {
		// Returning true consumes group clicks, so the user cannot collapse groups; updateListView
		// expands each one after every refresh.
		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {	
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {
				return true;
			}
		});
		
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publishPl();
			}
		});
		
		super.initListener();
	}
	
	/**
	 * Posts a reply to a news comment, taking the comment key and news key from the selected group
	 * item. An empty input only shows a toast and sends nothing. On success it leaves reply mode
	 * and reloads the replies of that one comment, not the whole page; on a null result only
	 * cancelProgress runs and no message is shown.
	 */
	protected void releasenewscommenthfCallBack(final DetailsItemObj detailsItemObj) {
		commentInput = contentEdt.getText().toString();
		if (TextUtils.isEmpty(commentInput)){
			toast("内容不能为空");
		}else{
			ReleaseNewsCommentHFRequest request = new ReleaseNewsCommentHFRequest();
			ReleaseNewsCommentHFRequest.Model model = request.new Model();
			model.commentkey = detailsItemObj.getCommentkey();
			model.newkey = detailsItemObj.getItemkey();
			// The replier is the logged-in teacher, and the school comes from the login response,
			// not from the news item.
			model.personkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
			model.ydrtype = 1;
			model.commenttext = commentInput;
			model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
			request.info = Escape.escape(g.toJson(model));
			showProgress();
			async(new IBasicAsyncTask() {
				@Override
				public void callback(Object result) {
					cancelProgress();
					if (result != null) {
						final ReleaseNewsCommentHFResponse response = (ReleaseNewsCommentHFResponse) result;
						// Success requires issign to read as true; any other value is reported
						// with the failure toast.
						if(Boolean.valueOf(response.issign)){
							gotoPJState();
							getnewslisthf(detailsItemObj.getCommentkey());
						}else{
							toast("发布失败");
						}
					}
				}
			}, request, new ReleaseNewsCommentHFService(), CacheType.DEFAULT_NET);
		}
	}

	/**
	 * Loads the replies of one news comment. The key is passed on to processListChildData, which
	 * uses it to find the group slot, so responses for different comments can arrive in any order.
	 */
	protected void getnewslisthf(final String commentkey) {
		GetnewslistHFRequest request = new GetnewslistHFRequest();
		GetnewslistHFRequest.Model model = request.new Model();
		model.newcommentkey = commentkey;
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		request.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					final GetnewslistHFResponse response = (GetnewslistHFResponse) result;
					processListChildData(response, commentkey);
				}
			}
		}, request, new GetnewslistHFService(), CacheType.DEFAULT_NET);
	}

	/**
	 * Activity counterpart of releasenewscommenthfCallBack: it uses the same empty check and flow,
	 * but the model uses the activity field names and success reloads through
	 * getbabyactivitylisthf.
	 */
	protected void realsehdplhfCallBack(final DetailsItemObj detailsItemObj) {
		commentInput = contentEdt.getText().toString();
		if (TextUtils.isEmpty(commentInput)){
			toast("内容不能为空");
		}else{
			RealsehdplhfRequest request = new RealsehdplhfRequest();
			RealsehdplhfRequest.Model model = request.new Model();
			// The group item's comment key identifies the comment being replied to. Its item key,
			// copied from the response hdkey in processListGroupData, identifies the activity.
			model.hdpjkey = detailsItemObj.getCommentkey();
			model.hdkey = detailsItemObj.getItemkey();
			model.hdplperson = LoginModule.getInstanse().mLoginResponse.teacherkey;
			model.plrtype = 1;
			model.pltext = commentInput;
			model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
			request.info = Escape.escape(g.toJson(model));
			showProgress();
			async(new IBasicAsyncTask() {
				@Override
				public void callback(Object result) {
					cancelProgress();
					if (result != null) {
						final RealsehdplhfResponse response = (RealsehdplhfResponse) result;
						if(Boolean.valueOf(response.issign)){
							gotoPJState();
							getbabyactivitylisthf(detailsItemObj.getCommentkey());
						}else{
							toast("发布失败");
						}
					}
				}
			}, request, new RealsehdplhfService(), CacheType.DEFAULT_NET);
		}
	}

	/**
	 * Loads the replies of one activity comment; as in getnewslisthf, the key travels with the
	 * callback so the reply list lands in the matching group slot.
	 */
	protected void getbabyactivitylisthf(final String hdpjkey) {
		GetbabyActivitylisthfRequest request = new GetbabyActivitylisthfRequest();
		GetbabyActivitylisthfRequest.Model model = request.new Model();
		model.hdpjkey = hdpjkey;
		model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
		request.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					final GetbabyActivitylisthfResponse response = (GetbabyActivitylisthfResponse) result;
					processListChildData(response, hdpjkey);
				}
			}
		}, request, new GetbabyActivitylisthfService(), CacheType.DEFAULT_NET);
	}
	
	@Override
	protected void initData() {
		// The detail load starts before super.initData; both the header and the list are filled
		// only once the response arrives.
		getDetailData();		
		super.initData();
	}
	
	/**
	 * Dispatches by mode. It is also called again after a successful top-level comment to reload
	 * the whole page.
	 */
	private void getDetailData(){
		switch (currentMode) {
		case TYPE_MODE_NEWS:
			getDetailNew();
			break;
		case TYPE_MODE_ACTIVITY:
			getDetailActivity();
			break;
		case TYPE_MODE_NOTIFICATION:
			getDetailNotify();
			break;
		}
	}
	
	/**
	 * 获取新闻详情
	 */
	private void getDetailNew(){
		GetnewsListRequest request = new GetnewsListRequest();
		GetnewsListRequest.Model model = request.new Model();
		// The school and news keys come from the item passed in the intent; the reader is the
		// logged-in teacher.
		model.schoolkey = itemNew.schoolkey;
		model.newkey = itemNew.newkey;
		model.personkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
		model.ydrtype = 1;
		request.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					final GetnewsListResponse getnewsListResponse = (GetnewsListResponse) result;
					processListGroupData(getnewsListResponse);
					// Must follow processListGroupData, because getAllNewsHf walks
					// listGroupItemData to know which comments to fetch replies for.
					getAllNewsHf();
				}
			}
		}, request, new GetnewsListService(), CacheType.DEFAULT_NET);
	}
	
	/**
	 * Sends one reply request per top-level comment, all at once, and nothing when there are no
	 * comments. For 3 comments, 3 requests go out and each callback fills its own slot.
	 */
	protected void getAllNewsHf() {
		for(int i = 0; i < listGroupItemData.size(); i++){
			getnewslisthf(listGroupItemData.get(i).getCommentkey());
		}
	}

	/**
	 * 获取宝贝活动详情
	 */
	private void getDetailActivity(){
		GetbabyActivityListRequest request = new GetbabyActivityListRequest();
		GetbabyActivityListRequest.Model model = request.new Model();
		// Unlike the news and notification requests, this one takes the school key from the login
		// response instead of the intent item.
		model.schoolkey =  LoginModule.getInstanse().mLoginResponse.schoolkey;
		model.hdkey = getbabyActivityItem.hdkey;
		model.ylpersonkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
		model.ylrsftype = 1;
		request.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					final GetbabyActivityListResponse getbabyActivityListResponse = (GetbabyActivityListResponse) result;
					processListGroupData(getbabyActivityListResponse);
					getAllActivityHf();
				}
			}
		}, request, new GetbabyActivityListService(), CacheType.DEFAULT_NET);
	}
	
	/**
	 * Activity counterpart of getAllNewsHf: it makes one getbabyactivitylisthf call per top-level
	 * comment.
	 */
	protected void getAllActivityHf() {
		for(int i = 0; i < listGroupItemData.size(); i++){
			getbabyactivitylisthf(listGroupItemData.get(i).getCommentkey());
		}
	}

	/**
	 * 获取通知详情
	 */
	private void getDetailNotify(){
		GetNotifyListRequest request = new GetNotifyListRequest();
		GetNotifyListRequest.Model model = request.new Model();
		model.schoolkey = notifyItem.schoolkey;
		model.notkey = notifyItem.notkey;
		// This request sends ylrsftype as the text "1", while the activity detail request sends
		// its reader type as the number 1.
		model.ylrsftype = "1";
		model.personkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
		request.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					final GetNotifyListResponse notifyListResponse = (GetNotifyListResponse) result;
					// Notifications send no reply requests; only the header and an empty list are
					// shown.
					processListGroupData(notifyListResponse);
				}
			}
		}, request, new GetNotifyListService(), CacheType.DEFAULT_NET);
	}
	
	/**
	 * Turns a detail response into top-level comment items, refreshes the list and fills the
	 * header from the same response. The response must be of the type that matches currentMode,
	 * because each case casts it.
	 */
	protected void processListGroupData(ServiceResponse response) {
		// Clearing keeps the same list instance that updateListView hands to the adapter through
		// setDataList, so later refreshes show the new rows without passing the list again.
		if (listGroupItemData!=null) {
			listGroupItemData.clear();
		}else{
			listGroupItemData = new ArrayList<DetailsItemObj>();
		}
		switch (currentMode) {
		case TYPE_MODE_NEWS:
			ArrayList<GetnewsListResponse.Plrows> pllist = ((GetnewsListResponse) response).plrows;
			GetnewsListResponse.Plrows plrows;
			DetailsItemObj object;
			for(int i = 0; i < pllist.size(); i++){
				plrows = pllist.get(i);
				object = new DetailsItemObj();
				// The type "comment" marks a top-level item; replies built in processListChildData
				// use "commenthf".
				object.setType("comment");
				object.setTime(plrows.commentdate);
				object.setName(plrows.personname);
				object.setCommentkey(plrows.newcommentkey);
				object.setItemkey(plrows.newkey);
				object.setContent(plrows.commenttext);
				object.setHeadImg(plrows.personimage);
				listGroupItemData.add(object);
			}
			updateListView();
			updateHeadViews(response);
			break;
		case TYPE_MODE_ACTIVITY:
			// The object variable declared in the news case is reused here; a switch body is one
			// scope in Java, and object is assigned before each use.
			ArrayList<GetbabyActivityListResponse.Plrows> pllist2 = ((GetbabyActivityListResponse) response).plrows;
			GetbabyActivityListResponse.Plrows plrows2;
			for(int i = 0; i < pllist2.size(); i++){
				plrows2 = pllist2.get(i);
				object = new DetailsItemObj();
				object.setType("comment");
				object.setTime(plrows2.pltime);
				object.setName(plrows2.personname);
				object.setCommentkey(plrows2.hdpjkey);
				object.setContent(plrows2.pltext);
				
				// Activity comment rows carry no activity key, so each item takes the response's
				// hdkey; realsehdplhfCallBack later sends it as the activity key of a reply.
				object.setItemkey(((GetbabyActivityListResponse) response).hdkey);
				object.setHeadImg(plrows2.personimg);
				listGroupItemData.add(object);
			}
			updateListView();
			updateHeadViews(response);
			break;
		// No comments are built for notifications, so the list stays empty apart from the header.
		case TYPE_MODE_NOTIFICATION:
			updateListView();
			updateHeadViews(response);
			break;
		}
	}
	
	
	/**
	 * Stores the replies of the comment whose key is pjkey in the child list at that comment's
	 * group index, then refreshes the list. Looking the slot up by key instead of by call order
	 * lets concurrent reply requests finish in any order.
	 */
	protected void processListChildData(ServiceResponse response, String pjkey) {
		if (listChildItemData == null) {
			listChildItemData = new ArrayList<ArrayList<DetailsItemObj>>();
		}
		// Stays -1 when no group item has the key pjkey.
		int childListPos = -1;
		switch (currentMode) {
		case TYPE_MODE_NEWS:
			for(int i = 0; i < listGroupItemData.size(); i++){
				if (pjkey.equals(listGroupItemData.get(i).getCommentkey())) {
					childListPos = i;
					break;
				}
			}
			// Pads the outer list with empty lists until it has childListPos+1 entries, so
			// get(childListPos) works even while earlier slots are still unfilled. Example: a size
			// of 0 and position 2 add three empty lists, giving size 3; a size of 5 and position 2
			// add none.
			if(listChildItemData.size() <= childListPos+1){
				int preIndex = listChildItemData.size();
				for(int i = preIndex; i < childListPos+1; i++){
					ArrayList<DetailsItemObj> childList = new ArrayList<DetailsItemObj>();
					listChildItemData.add(childList);
				}
			}
			// The existing inner list is cleared and refilled instead of replaced. This keeps the
			// instance the adapter already sees and drops replies from an earlier load.
			listChildItemData.get(childListPos).clear();
			ArrayList<GetnewslistHFResponse.GetnewslistHFItem> pllist = ((GetnewslistHFResponse) response).list;
			GetnewslistHFResponse.GetnewslistHFItem plrows;
			DetailsItemObj object;
			ArrayList<DetailsItemObj> childList = new ArrayList<DetailsItemObj>();
			for(int i = 0; i < pllist.size(); i++){
				plrows = pllist.get(i);
				object = new DetailsItemObj();
				// Reply items carry only their own comment key and no item key; publishPl passes
				// only group items to the reply senders.
				object.setType("commenthf");
				object.setTime(plrows.commentdate);
				object.setName(plrows.personname);
				object.setCommentkey(plrows.newcommentkey);
				object.setContent(plrows.commenttext);
				object.setHeadImg(plrows.personimage);
				childList.add(object);
			}
			listChildItemData.get(childListPos).addAll(childList);
			updateListView();
			break;
		case TYPE_MODE_ACTIVITY:
			for(int i = 0; i < listGroupItemData.size(); i++){
				if (pjkey.equals(listGroupItemData.get(i).getCommentkey())) {
					childListPos = i;
					break;
				}
			}
			// Same padding as in the news case: the outer list grows to childListPos+1 entries.
			if(listChildItemData.size() <= childListPos+1){
				int preIndex = listChildItemData.size();
				for(int i = preIndex; i < childListPos+1; i++){
					ArrayList<DetailsItemObj> childLists = new ArrayList<DetailsItemObj>();
					listChildItemData.add(childLists);
				}
			}
			listChildItemData.get(childListPos).clear();
			ArrayList<GetbabyActivitylisthfResponse.GetbabyActivitylisthfItem> hflist = 
					((GetbabyActivitylisthfResponse) response).list;
			GetbabyActivitylisthfResponse.GetbabyActivitylisthfItem hfrows;
			ArrayList<DetailsItemObj> childLists = new ArrayList<DetailsItemObj>();
			for(int i = 0; i < hflist.size(); i++){
				hfrows = hflist.get(i);
				object = new DetailsItemObj();
				object.setType("commenthf");
				object.setTime(hfrows.pltime);
				object.setName(hfrows.personname);
				object.setCommentkey(hfrows.hdpjkey);
				object.setContent(hfrows.pltext);
				object.setHeadImg(hfrows.personimg);
				childLists.add(object);
			}
			listChildItemData.get(childListPos).addAll(childLists);
			updateListView();
			break;
		case TYPE_MODE_NOTIFICATION:
			break;
		}
	}
	
	/**
	 * Creates the adapter on the first call and afterwards only notifies it, because the adapter
	 * keeps references to both data lists.
	 */
	protected void updateListView() {
		if (adapter == null) {
			adapter = new DetailsNewListAdapter(this);
			// The header is added before setAdapter, which older ListView versions require. It is
			// added only here, so it appears once.
			listview.addHeaderView(headerView);
			listview.setAdapter(adapter);
			// A fresh child list replaces any earlier one at this point, and only this instance
			// reaches the adapter. Reply requests go out only after processListGroupData has
			// called this method, so processListChildData fills this same instance.
			listChildItemData = new ArrayList<ArrayList<DetailsItemObj>>();
			adapter.setDataList(listGroupItemData, listChildItemData);
		} else {
			// Both notifications are sent so the expandable list rebuilds its group and child
			// views from the changed lists.
			adapter.notifyDataSetInvalidated();
			adapter.notifyDataSetChanged();
		}
		// Expands every group after each refresh so all replies stay visible; the group click
		// listener stops the user from collapsing them.
		for (int i = 0; i < (listGroupItemData.size()); i++) {
			listview.expandGroup(i);
		}
	}
	
	/**
	 * Fills the header from the response when one is given, and from the item passed in the intent
	 * when object is null. A non-null object must be the response type of the current mode.
	 */
	void updateHeadViews(Object object) {
		switch (currentMode) {
		case TYPE_MODE_NEWS:
			if (object == null) {
				name.setText(itemNew.newtitle);
				time.setText(itemNew.newfbdate);
				writer.setText(itemNew.teachername);
				content.loadDataWithBaseURL("about:blank", itemNew.newtext,
						"text/html", "utf-8", null);
			} else {
				GetnewsListResponse newsResponse = (GetnewsListResponse) object;
				name.setText(newsResponse.newtitle);
				time.setText(newsResponse.newfbdate);
				writer.setText(newsResponse.teachername);
				content.loadDataWithBaseURL("about:blank", newsResponse.newtext,
						"text/html", "utf-8", null);
				//增加一张图
				if(newsResponse.fileimage.size() > 0){
					// Only the first file image is shown. A news item with no images, or with an
					// empty first path, leaves the header image and newsFileImgPath as they were.
					if(!isEmpty(newsResponse.fileimage.get(0).imagepath)){
						// The response path is joined to UrlMgr.Server to form the full URL, which
						// the header click handler later passes to ImageDetailActivity.
						newsFileImgPath=UrlMgr.Server+newsResponse.fileimage.get(0).imagepath;
						ImageLoader.getInstance().displayImage(newsFileImgPath,details_image);
					}
				}
			}
			break;
		case TYPE_MODE_ACTIVITY:
			if (object == null) {
				name.setText(getbabyActivityItem.hdtitle);
				time.setText(getbabyActivityItem.fbdate);
				writer.setText(getbabyActivityItem.teachername);
				content.loadDataWithBaseURL("about:blank", getbabyActivityItem.hdtext,
						"text/html", "utf-8", null);
			} else {
				GetbabyActivityListResponse activityResponse = (GetbabyActivityListResponse) object;
				name.setText(activityResponse.hdtitle);
				time.setText(activityResponse.fbdate);
				// The activity response adds a contact person and phone, so the writer line shows
				// them after the publisher, each with its own Chinese label.
				writer.setText("发布人："+activityResponse.teachername+",联系人："+activityResponse.linkperson+",电话："+activityResponse.linkphone);
				content.loadDataWithBaseURL("about:blank", activityResponse.hdtext,
						"text/html", "utf-8", null);
			}
			break;
		case TYPE_MODE_NOTIFICATION:
			if (object == null) {
				name.setText(notifyItem.nottitle);
				time.setText(notifyItem.notfbdate);
				writer.setText(notifyItem.teachername);
				content.loadDataWithBaseURL("about:blank", notifyItem.nottext,
						"text/html", "utf-8", null);
			} else {
				GetNotifyListResponse notifyResponse = (GetNotifyListResponse) object;
				name.setText(notifyResponse.nottitle);
				time.setText(notifyResponse.notfbdate);
				writer.setText(notifyResponse.teachername);
				content.loadDataWithBaseURL("about:blank", notifyResponse.nottext,
						"text/html", "utf-8", null);
			}
			break;
		}
	}
	
	/**
	 * Sends what is in the input box: a reply to the selected comment when reply mode is on and a
	 * position is set, and otherwise a new comment on the news item or activity. In notification
	 * mode neither switch has a case, so nothing is sent.
	 */
	private void publishPl(){
		if(ispjhf && currentClickPostion!=-1){
			switch (currentMode) {
			case DetailsActivity.TYPE_MODE_NEWS:
				releasenewscommenthfCallBack(listGroupItemData.get(currentClickPostion));
				break;
			case DetailsActivity.TYPE_MODE_ACTIVITY:
				realsehdplhfCallBack(listGroupItemData.get(currentClickPostion));
				break;
			}
		}else{
			switch (currentMode) {
			case DetailsActivity.TYPE_MODE_NEWS:
				releaseNewsPl();
				break;
			case DetailsActivity.TYPE_MODE_ACTIVITY:
				releaseActivityPl();
				break;
			}
		}
	}
	
	/**
	 * 评论新闻
	 */
	private void releaseNewsPl(){
		commentInput = contentEdt.getText().toString();
		if (TextUtils.isEmpty(commentInput)){
			toast("内容不能为空");
		}else{
			ReleaseNewsCommentRequest request = new ReleaseNewsCommentRequest();
			ReleaseNewsCommentRequest.Model model = request.new Model();
			model.schoolkey = itemNew.schoolkey;
			model.newkey = itemNew.newkey;
			model.personkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
			model.ydrtype = 1;
			model.commenttext = commentInput;
			request.info = Escape.escape(g.toJson(model));
			showProgress();
			async(new IBasicAsyncTask() {
				@Override
				public void callback(Object result) {
					cancelProgress();
					if (result != null) {
						final ReleaseNewsCommentResponse response = (ReleaseNewsCommentResponse) result;
						if(Boolean.valueOf(response.issign)){
							toast("发布成功");
							// gotoPJState clears the input before the reload, so the posted text
							// does not stay in the box.
							gotoPJState();
							// After a new top-level comment the whole page is reloaded: the
							// header, the comments and every comment's replies.
							getDetailData();
						}else{
							toast("发布失败");
						}
					}
				}
			}, request, new ReleaseNewsCommentService(), CacheType.DEFAULT_NET);
		}
	}
	
	/**
	 * 评论活动
	 */
	private void releaseActivityPl(){
		commentInput = contentEdt.getText().toString();
		if (TextUtils.isEmpty(commentInput)){
			toast("内容不能为空");
		}else{
			RealsehdplRequest request = new RealsehdplRequest();
			RealsehdplRequest.Model model = request.new Model();
			model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
			// The activity key comes from the intent item, while the school key comes from the
			// login response.
			model.hdkey = getbabyActivityItem.hdkey;
			model.hdplperson = LoginModule.getInstanse().mLoginResponse.teacherkey;
			model.plrtype = 1;
			model.pltext = commentInput;
			request.info = Escape.escape(g.toJson(model));
			showProgress();
			async(new IBasicAsyncTask() {
				@Override
				public void callback(Object result) {
					cancelProgress();
					if (result != null) {
						final RealsehdplResponse response = (RealsehdplResponse) result;
						if(Boolean.valueOf(response.issign)){
							toast("发布成功");
							gotoPJState();
							getDetailData();
						}else{
							toast("发布失败");
						}
					}
				}
			}, request, new RealsehdplService(), CacheType.DEFAULT_NET);
		}
	}

	/* (non-Javadoc)
	 * @see com.torredor.kindergardenteacher.ui.publish.adapter.DetailsNewListAdapter.OnItemViewClickListner#onHuiFuClick()
	 */
	@Override
	public void onHuiFuClick(int position) {
		// News and activity share this branch; notifications ignore reply clicks.
		switch (currentMode) {
		case DetailsActivity.TYPE_MODE_NEWS:	
		case DetailsActivity.TYPE_MODE_ACTIVITY:
			toast(getResources().getString(
					R.string.details_release_huifuclick));
			// Acts as a toggle: any reply click while already in reply mode returns to comment
			// mode, even on a different comment, and a second click is needed to pick the new one.
			if(ispjhf){
				gotoPJState();
			}else{
				gotoPJHFState(position);
			}
			break;
		case DetailsActivity.TYPE_MODE_NOTIFICATION:
			break;
		}
	}
	
	/**
	 * Enters reply mode for the comment at position, which publishPl uses as an index into
	 * listGroupItemData; the input box is then cleared and focused.
	 */
	private void gotoPJHFState(int position){
		ispjhf = true;
		currentClickPostion = position;
		contentEdt.setText("");
		contentEdt.setHint(getResources().getString(R.string.details_release_comment_hint2));
		contentEdt.requestFocus();
	}
	
	/**
	 * Returns to top-level comment mode. Every successful send calls this, so the next send is a
	 * new comment unless a reply is chosen again.
	 */
	private void gotoPJState(){
		ispjhf = false;
		currentClickPostion = -1;
		contentEdt.setText("");
		contentEdt.setHint(getResources().getString(R.string.details_release_comment_hint1));
	}
}
