/*
 * Shows one child's records in a single ListView, switching on each tap of the title image between
 * the jc list (MODE_LEFT) and the dt list (MODE_RIGHT). initData and every mode switch run
 * getDataList, whose async callback stores the list and rebuilds or updates that mode's adapter.
 * The public click methods store a row position in selectPos, which later requests and their
 * callbacks read; it goes back to -1 on a mode switch and after a like. Comments fetched per row
 * are filtered into PJListCache, and liked keys are kept in a per-teacher CacheUtil string so that
 * a key already saved is not liked again.
 */
package com.torredor.kindergardenteacher.ui.browse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.core.ui.listener.IMediaPicturesListener;
import cn.android_mobile.toolkit.CacheUtil;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.GetbabydtRequest;
import com.torredor.kindergardenteacher.network.service.request.GetbabydtpjRequest;
import com.torredor.kindergardenteacher.network.service.request.GetspacejcRequest;
import com.torredor.kindergardenteacher.network.service.request.GetspacejcpjRequest;
import com.torredor.kindergardenteacher.network.service.request.ReleasebabydtpjRequest;
import com.torredor.kindergardenteacher.network.service.request.ReleasebabyjcpjRequest;
import com.torredor.kindergardenteacher.network.service.response.GetStudentByClassResponse;
import com.torredor.kindergardenteacher.network.service.response.GetbabydtResponse;
import com.torredor.kindergardenteacher.network.service.response.GetbabydtpjResponse;
import com.torredor.kindergardenteacher.network.service.response.GetspacejcResponse;
import com.torredor.kindergardenteacher.network.service.response.GetspacejcpjResponse;
import com.torredor.kindergardenteacher.network.service.response.ReleasebabydtpjResponse;
import com.torredor.kindergardenteacher.network.service.response.ReleasebabyjcpjResponse;
import com.torredor.kindergardenteacher.network.service.service.GetbabydtService;
import com.torredor.kindergardenteacher.network.service.service.GetbabydtpjService;
import com.torredor.kindergardenteacher.network.service.service.GetspacejcService;
import com.torredor.kindergardenteacher.network.service.service.GetspacejcpjService;
import com.torredor.kindergardenteacher.network.service.service.ReleasebabydtpjService;
import com.torredor.kindergardenteacher.network.service.service.ReleasebabyjcpjService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.browse.adapter.GetBabaydtAdapter;
import com.torredor.kindergardenteacher.ui.browse.adapter.GrowingUpspacejcListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GrowingUpDetailActivity extends KTBaseActivity implements IMediaPicturesListener{
  
	/**
	 * 成长足迹列表
	 */
	protected ArrayList<GetspacejcResponse.GetspacejcItem> jcList;
	/**
	 * 成长足迹动态列表
	 */
	protected ArrayList<GetbabydtResponse.GetbabydtItem> dtList;
	/**
	 * Values for currentMode; it starts at MODE_LEFT, matching the growup_detail_left image that
	 * customMyTitle sets first.
	 */
	public static final int MODE_LEFT=1;
	public static final int MODE_RIGHT=2;
    /**
     * Extra name under which createIntent stores the item and readIntent reads it back.
     */
    public static final String ITEM_DATA_KEY = "item_data_key";
    /**
     * Child whose records are shown; its schoolkey and babykey go into every request, so it must
     * be set before initData runs.
     */
    public GetStudentByClassResponse.GetStudentByClassItem intentItemData;
    public HashSet<String> isShowList=new HashSet<String>();
    /**
     * Filtered comments per row, keyed by spacejckey in MODE_LEFT or tynamickey in MODE_RIGHT;
     * emptied on each mode switch so keys from one list are never looked up for the other.
     */
    public HashMap<String, ArrayList<PJItem>> PJListCache=new HashMap<String, ArrayList<PJItem>>();
    private ListView listView;
    private GetBabaydtAdapter adapterDt;
    private GrowingUpspacejcListAdapter adapterJc;
    /**
     * Read by every dispatching switch below; only changeCurrentMode changes it.
     */
    private int currentMode=MODE_LEFT;
	private ImageView headView;
	/**
	 * Row position of the last click in the current list, or -1 for none; it also decides whether
	 * the list views update the existing adapter or build a new one.
	 */
	private int selectPos=-1;
	/**
	 * Last value read from the like cache by idsHasedZan; the release callbacks append the liked
	 * key to it, so it must be read before a like is sent.
	 */
	private String idsString="";
	/**
	 * Name and text of one comment as held in PJListCache.
	 */
	public class PJItem{
		public String name;
		public String text;
	}
	
//  同过Intent传递数据
    public static Intent createIntent(final Context context, final ServiceResponse item) {
        final Intent intent = new Intent(context, GrowingUpDetailActivity.class);
        intent.putExtra(ITEM_DATA_KEY, item);
        return intent;
    }
    
    private void readIntent(Intent intent){
    	intentItemData=(GetStudentByClassResponse.GetStudentByClassItem)intent.getSerializableExtra(ITEM_DATA_KEY);
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The intent is read before super.onCreate so intentItemData is already set if the base
		// class's creation runs the init hooks, initData in particular.
		readIntent(getIntent());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_growingup_detail);
		customMyTitle();
	}

	/**
	 * Replaces the title contents with a 100 by 30 dp image centred in the title view, hides the
	 * right button, and makes the image the mode toggle.
	 */
	private void customMyTitle() {
		headView=new ImageView(GrowingUpDetailActivity.this);
		RelativeLayout.LayoutParams laypar=new RelativeLayout.LayoutParams(dip2px(100f), dip2px(30f));
		laypar.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		headView.setImageDrawable(getResources().getDrawable(R.drawable.growup_detail_left));
		headView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeCurrentMode();
			}
		});
		navigationBar.displayTitle();
		navigationBar.titleView.removeAllViews();
		navigationBar.titleView.addView(headView, laypar);
		navigationBar.hiddenRightButton();		
	}
	

    @Override
    protected void initComp() {
    	listView = (ListView) findViewById(R.id.parent_msg_detail_list);
        super.initComp();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

	
	/**
	 * 切换成长足迹 type事件
	 * */
	private void changeCurrentMode(){
		// Flips between the two modes and swaps the title image to match; any other mode value is
		// left unchanged.
		switch (currentMode) {
		case MODE_LEFT:
			currentMode=MODE_RIGHT;
			headView.setImageDrawable(getResources().getDrawable(R.drawable.growup_detail_right));
			break;
		case MODE_RIGHT:
			currentMode=MODE_LEFT;
			headView.setImageDrawable(getResources().getDrawable(R.drawable.growup_detail_left));
			break;

		default:
			break;
		}
		// Reset before refetching so the load callback builds a fresh adapter for the new list
		// instead of updating the other mode's adapter, and does not fetch comments for a stale
		// position.
		selectPos=-1;
		//清空展开列表状态,清空评论列表缓存
		isShowList.clear();
		PJListCache.clear();
		getDataList();
	}
	
	/**
	 * 初对应mode取相应数据
	 * */
	private void getDataList(){
		// Loads the list for the current mode; both loads show progress and handle their reply
		// asynchronously.
		switch (currentMode) {
		case MODE_LEFT:
			getspacejcList();
			break;
		case MODE_RIGHT:
			getbabyDTList();
			break;
		default:
			break;
		}
	}
	/**
	 * 点击评论小图标事件
	 */
	public void clickPinglunlay(int cilckPos){
		// The position is kept so getPJList, and the refetch after a later comment, know which row
		// to load comments for.
		selectPos=cilckPos;
		getPJList();
	}
	
	/**
	 * Sends pinglunString as a comment on row cilckPos of the current list.
	 */
	public void clickSendPinglun(int cilckPos,String pinglunString){
		selectPos=cilckPos;
		submitMessage(pinglunString);
	}
	/**
	 * 发送评论消息
	 */
	protected void submitMessage(String pinglunString) {
		// Passes 1 as the flag, which marks the entry as a comment; an empty comment is refused
		// with a toast inside the release methods.
		switch (currentMode) {
		case MODE_LEFT:
			releaseYJCPL(pinglunString,1);
			break;
		case MODE_RIGHT:
			releaseDTPL(pinglunString,1);
			break;
		default:
			break;
		}
	}

	/**
	 * pinglunString is not used; a like always sends empty text.
	 */
	public void clickZanBtn(int cilckPos,String pinglunString){
		selectPos=cilckPos;
		zan();
	}
	/**
	 * 点赞;判断已赞不再提交
	 */
	protected void zan() {
		// Example: with the stored string "a1,b2," and the selected row's key b2, idsHasedZan
		// returns true and nothing is sent.
		if (!idsHasedZan()) {
			switch (currentMode) {
			case MODE_LEFT:
				releaseYJCPL("",0);//点赞传空
				break;
			case MODE_RIGHT:
				releaseDTPL("",0);//点赞传空
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 判断已赞的ids集合是否有当前selectPos对应的ID
	 * */
	private boolean idsHasedZan(){
		// The cache key ends with the logged-in teacher's key, so each teacher keeps a separate
		// liked list; the value stays in idsString for the release callbacks.
		idsString=(String) CacheUtil.getForeverObject("key_zan_ids"+LoginModule.getInstanse().mLoginResponse.teacherkey);
		Lg.print("idsString="+idsString);
		// null means nothing was saved yet, so nothing counts as liked.
		if(idsString!=null){
			// Java's split drops trailing empty strings, so "k1,k2," gives k1 and k2; each is
			// matched whole against the selected row's key in the current mode's list, which
			// selectPos must index.
			String[] ids=idsString.split(",");
			for (String id : ids) {
				switch (currentMode) {
				case MODE_LEFT:
					if (id.equals(jcList.get(selectPos).spacejckey)) {
						return true;
					}
					break;
				case MODE_RIGHT:
					if (id.equals(dtList.get(selectPos).tynamickey)) {
						return true;
					}
					break;
				default:
					break;
				}
			}
			return false;
		}
		return false;
	}
	
	/**
	 * 成长动态评论;同时点赞
	 * */
	private void releaseDTPL(String commentText,final int isZan) {
		// Empty text is refused only for a comment (1); a like (0) goes through with empty text.
		if(TextUtils.isEmpty(commentText) && isZan==1){
			toast("请写评论");
		}else{
			ReleasebabydtpjRequest request=new ReleasebabydtpjRequest();
			ReleasebabydtpjRequest.Model model=request.new Model();
			model.schoolkey=intentItemData.schoolkey;
			model.assessperson=LoginModule.getInstanse().mLoginResponse.teacherkey;
			// selectPos must be a valid index into dtList here.
			model.dynamickey=dtList.get(selectPos).tynamickey;
			model.assesstext=commentText;
			model.iszan=isZan;//是点赞权限固定为0;
			model.plrtype=1;
			// The model is turned into JSON by g, escaped, and sent as the request's info string.
			request.info=Escape.escape(g.toJson(model));
			showProgress();
			async(new IBasicAsyncTask() {
				
				@Override
				public void callback(Object result) {
					cancelProgress();
					if (result != null) {
						if (isZan==0) {//也就是说为点赞功能
							// Appends the liked key to the string read by idsHasedZan, e.g. "k1,"
							// plus k2 gives "k1,k2,"; with nothing stored yet it is just "k2,".
							String zanIds=idsString==null?dtList.get(selectPos).tynamickey+",":idsString+dtList.get(selectPos).tynamickey+",";//加上当前点赞ID 1,2,3
							CacheUtil.saveForeverObject("key_zan_ids"+LoginModule.getInstanse().mLoginResponse.teacherkey, zanIds);
							// Clearing the selection makes the refetch below build a new adapter
							// and skip reloading comments; after a comment selectPos stays, so the
							// refetch reloads that row's comments.
							selectPos=-1;
						}
						ReleasebabydtpjResponse response=(ReleasebabydtpjResponse)result;
						// Boolean.valueOf is true only for the text "true" in any case; any other
						// issign leaves the list as it is.
						if(Boolean.valueOf(response.issign)){
							getDataList();
						}
					} 
				}
			}, request, new ReleasebabydtpjService(),CacheType.DEFAULT_NET);
		}
	}
	
	/**
	 * 成长足迹评论;同时点赞
	 * */
	private void releaseYJCPL(String commentText,final int isZan) {
		// Same flow as releaseDTPL but for the jc list, keyed by spacejckey.
		if(TextUtils.isEmpty(commentText) && isZan==1){
			toast("请写评论");
		}else{
			ReleasebabyjcpjRequest request=new ReleasebabyjcpjRequest();
			ReleasebabyjcpjRequest.Model model=request.new Model();
			model.schoolkey=intentItemData.schoolkey;
			model.assessperson=LoginModule.getInstanse().mLoginResponse.teacherkey;
			model.spacejckey=jcList.get(selectPos).spacejckey;
			model.assesstext=commentText;
			model.iszan=isZan;//是点赞权限固定为0;
			model.plrtype=1;
			request.info=Escape.escape(g.toJson(model));
			showProgress();
			async(new IBasicAsyncTask() {
				
				@Override
				public void callback(Object result) {
					cancelProgress();
					if (result != null) {
						if (isZan==0) {
							// Same append as for the dt list, using the row's spacejckey.
							String zanIds=idsString==null?jcList.get(selectPos).spacejckey+",":idsString+jcList.get(selectPos).spacejckey+",";
							CacheUtil.saveForeverObject("key_zan_ids"+LoginModule.getInstanse().mLoginResponse.teacherkey, zanIds);
							selectPos=-1;
						}
						ReleasebabyjcpjResponse response=(ReleasebabyjcpjResponse)result;
						if(Boolean.valueOf(response.issign)){
							getDataList();
						}
					} 
				}
			}, request, new ReleasebabyjcpjService(),CacheType.DEFAULT_NET);
		}
	}	
	
    @Override
    protected void initData() {
    	// Starts the first load, for MODE_LEFT, before the base class's data setup.
    	getDataList();
        super.initData();
    }
    
    /**
     * 成长足迹动态列表
     * */
    private void getbabyDTList(){
		GetbabydtRequest request = new GetbabydtRequest();
		GetbabydtRequest.Model model = request.new Model();
		model.schoolkey = intentItemData.schoolkey;
		model.babykey = intentItemData.babykey;
		request.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					GetbabydtResponse response = (GetbabydtResponse) result;
					dtList = response.list;
					// A reply without a list becomes an empty list, so the adapter never gets
					// null.
					if(dtList==null){
						dtList=new ArrayList<GetbabydtResponse.GetbabydtItem>();
					}
					updatebabydtListView();//刷新列表
					// Runs only while a row is still selected, as after sending a comment; the
					// refreshed dtList is indexed by the same position.
					if(selectPos!=-1){
						getPJList();//在刷新列表后再取当前选中的成长足迹评论内容
					}
				}
			}
		}, request, new GetbabydtService(),
				CacheType.DEFAULT_NET);
    }
    
    /**
     * 成长足迹列表
     * */
    private void getspacejcList(){
		GetspacejcRequest request = new GetspacejcRequest();
		GetspacejcRequest.Model model = request.new Model();
		model.schoolkey = intentItemData.schoolkey;
		model.babykey = intentItemData.babykey;
		request.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					GetspacejcResponse response = (GetspacejcResponse) result;
					jcList = response.list;
					// Same empty-list substitution as for the dt list; updatespacejcListView then
					// logs its size.
					if(jcList==null){
						jcList=new ArrayList<GetspacejcResponse.GetspacejcItem>();
					}
					updatespacejcListView();
					if(selectPos!=-1){
						getPJList();//在刷新列表后再取当前选中的成长足迹评论内容
					}
				}
			}
		}, request, new GetspacejcService(),
				CacheType.DEFAULT_NET);
    }
    
    protected void updatebabydtListView() {
    	// A selected row means a refresh of the list already shown, so the current adapter gets
    	// the new data; otherwise, as on first load, after a mode switch or after a like, a new
    	// adapter replaces whatever the shared ListView holds.
    	if(adapterDt!=null && selectPos!=-1){
    		adapterDt.updateListData(dtList);
    	}else{
    		adapterDt = new GetBabaydtAdapter(dtList,GrowingUpDetailActivity.this);
    		listView.setAdapter(adapterDt);
    	}
		
	}
    protected void updatespacejcListView() {
    	Lg.print("size="+jcList.size());
    	// Same rule as updatebabydtListView, for the jc adapter.
    	if(adapterJc!=null && selectPos!=-1){
    		adapterJc.updateListData(jcList);
    	}else{
    		adapterJc = new GrowingUpspacejcListAdapter(jcList,GrowingUpDetailActivity.this);
    		listView.setAdapter(adapterJc);
    	}
		
	}
    
    /**
     * 获取成长足迹评论列表
     * */
    private void getPJList(){
    	// Loads the comments of row selectPos from the current mode's list.
    	switch (currentMode) {
		case MODE_LEFT:
			getbabyJCPLList();
			break;
		case MODE_RIGHT:
			getbabyDTPLList();
			break;
		default:
			break;
		}
    }
    
	private void getbabyDTPLList() {
		final GetbabydtpjRequest request = new GetbabydtpjRequest();
		final GetbabydtpjRequest.Model model = request.new Model();
		model.schoolkey = intentItemData.schoolkey;
		// The key is read when the request is built; the callback reads dtList at selectPos again
		// to file the result.
		model.tynamickey = dtList.get(selectPos).tynamickey;
		request.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					GetbabydtpjResponse response = (GetbabydtpjResponse) result;
					ArrayList<PJItem> listPj=new ArrayList<PJItem>();
					// A reply without a list leaves the response's empty one. Only entries with iszan
					// "1" are kept as comments, and likes are dropped.
					for (GetbabydtpjResponse.GetbabydtpjItem item : response.list) {
						PJItem pjItem=new PJItem();
						if ("1".equals(item.iszan)) {
							pjItem.name=item.assesspersonname;
							pjItem.text=item.assesstext;
							listPj.add(pjItem);
						}
					}
					// Stored under the row's tynamickey, then the list view is refreshed, updating
					// the existing adapter while a row stays selected.
					PJListCache.put(dtList.get(selectPos).tynamickey, listPj);
					updatebabydtListView();
				}
			}
		}, request, new GetbabydtpjService(),
				CacheType.DEFAULT_NET);
	}
	
	private void getbabyJCPLList() {
		final GetspacejcpjRequest request = new GetspacejcpjRequest();
		final GetspacejcpjRequest.Model model = request.new Model();
		model.schoolkey = intentItemData.schoolkey;
	    model.spacejckey=	jcList.get(selectPos).spacejckey;
		request.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				cancelProgress();
				if (result != null) {
					GetspacejcpjResponse response = (GetspacejcpjResponse) result;
					ArrayList<PJItem> listPj=new ArrayList<PJItem>();
					// Filtered the same way as the dt comments: only entries whose iszan is "1"
					// are added.
					for (GetspacejcpjResponse.GetspacejcpjItem item : response.list) {
						PJItem pjItem=new PJItem();
						if ("1".equals(item.iszan)) {
							pjItem.name=item.assesspersonname;
							pjItem.text=item.assesstext;
							listPj.add(pjItem);
						}
					}
					// Stored under the row's spacejckey before the view refresh.
					PJListCache.put(jcList.get(selectPos).spacejckey,listPj);
					updatespacejcListView();
				}
			}
		}, request, new GetspacejcpjService(),
				CacheType.DEFAULT_NET);
	}
	
    /**
     * Picked image paths are ignored: the method body is empty.
     */
    @Override
    public void mediaPicturePath(String imagePath) {
        
    }
	
}
