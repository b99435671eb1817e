/*
 * Shows the message thread between the logged-in teacher and one student's family, and sends new
 * text or picture messages. The student item arrives as the extra createIntent stores, and
 * readIntent saves it into intentItemData first. That item's schoolkey and babykey drive both the
 * fetch in getMessageList and the post in submitMessage. A picked picture waits in picPath, set by
 * mediaPicturePath, until a successful send clears it and fetches the thread again. The adapter
 * picks a left or right row layout from each message's state and adds an image or audio attachment
 * from its messagetype.
 */
package com.torredor.kindergardenteacher.ui.interaction;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;
import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.core.ui.listener.IMediaPicturesListener;
import cn.android_mobile.toolkit.Escape;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.request.GetmessageforTeacherRequest;
import com.torredor.kindergardenteacher.network.service.request.releasemessagetoteacherRequest;
import com.torredor.kindergardenteacher.network.service.response.GetStudentByClassResponse.GetStudentByClassItem;
import com.torredor.kindergardenteacher.network.service.response.GetmessageforTeacherResponse;
import com.torredor.kindergardenteacher.network.service.response.GetmessageforTeacherResponse.GetmessageforTeacherItem;
import com.torredor.kindergardenteacher.network.service.response.releasemessagetoteacherResponse;
import com.torredor.kindergardenteacher.network.service.service.GetmessageforTeacherService;
import com.torredor.kindergardenteacher.network.service.service.releasemessagetoteacherService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.browse.MediaItem;

import java.io.File;
import java.util.ArrayList;

/**
 * @ClassName ParentsMessageDetailActivity
 * @Description 家长留言
 */
public class ParentsMessageDetailActivity extends KTBaseActivity implements IMediaPicturesListener {
	/**
	 * Extra key shared by createIntent and readIntent.
	 */
	public static final String ITEM_DATA_KEY = "item_data_key";
	private ListView listView;
	private TextView send_btn;
	private EditText send_context;
	private ImageView addImg;
	protected ArrayList<GetmessageforTeacherItem> messageList;
	
	private ParentsMessageDetailListAdapter adapter;
	/**
	 * Callers pass a GetStudentByClassItem. readIntent casts the extra back to that type, so any
	 * other ServiceResponse subtype would fail the cast.
	 */
	public static Intent createIntent(Context context,ServiceResponse item){
		Intent intent = new Intent(context, ParentsMessageDetailActivity.class);
		intent.putExtra(ITEM_DATA_KEY, item);
		return intent;
	}
	
	private void readIntent(Intent intent)
	{
		intentItemData = (GetStudentByClassItem)intent.getSerializableExtra(ITEM_DATA_KEY);
	}
	private GetStudentByClassItem intentItemData;
	
	@Override
	protected void onCreate(Bundle bundle) {
		// Runs before super.onCreate so intentItemData is set before customMyTitle and the later
		// fetches use it.
		readIntent(getIntent());
		super.onCreate(bundle);
		setContentView(R.layout.activity_parents_message_detail);
		customMyTitle();
	}
	private void customMyTitle(){
		setTitle(intentItemData.babyname);
	}
	@Override
	protected void initComp() {
		listView = (ListView)findViewById(R.id.parent_msg_detail_list);
		send_btn = (TextView) findViewById(R.id.send_btn);
		send_context = (EditText) findViewById(R.id.send_content);
		addImg = (ImageView) findViewById(R.id.add_img_icon);
		
		super.initComp();
	}
	@Override
	protected void initListener() {
		send_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submitMessage();
			}
		});
		addImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startPictures();
			}
		});
		// Registers this activity so the path chosen after startPictures arrives in
		// mediaPicturePath.
		setMediaPictureListener(this);
		super.initListener();
	}
	@Override
	protected void initData() {
		getMessageList();
		super.initData();
	}
	
	/**
	 * Fetches the thread for this school, this student and the logged-in teacher. A null reply
	 * only hides the progress dialog. A missing list becomes empty before the list view is
	 * rebuilt.
	 */
	private void getMessageList() {
		GetmessageforTeacherRequest request = new GetmessageforTeacherRequest();
		GetmessageforTeacherRequest.Model model = request.new Model();
		model.schoolkey = intentItemData.schoolkey;
		model.babykey = intentItemData.babykey;
		model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
		request.info = Escape.escape(g.toJson(model));
		showProgress();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object object) {
				cancelProgress();
				if (object != null) {
					GetmessageforTeacherResponse response = (GetmessageforTeacherResponse) object;
					messageList = response.list;
					if (messageList == null) {
						messageList = new ArrayList<GetmessageforTeacherResponse.GetmessageforTeacherItem>();
					}
					updateListView();
				}
			}
		}, request, new GetmessageforTeacherService(), CacheType.DEFAULT_NET);
	}
	
	/**
	 * Read fresh from the input on each submit.
	 */
	private String sendMsg;
	private void submitMessage(){
		sendMsg = send_context.getText().toString();
		// The send is refused only when the text is empty and no picture is pending. Text alone, a
		// picture alone, or both are sent.
		if (TextUtils.isEmpty(sendMsg)&&picPath==null) {
			toast("\u6ca1\u6709\u4efb\u4f55\u8f93\u5165\uff0c\u4e0d\u80fd\u63d0\u4ea4");
			return;
		}
		releasemessagetoteacherRequest request = new releasemessagetoteacherRequest();
		releasemessagetoteacherRequest.Model model = request.new Model();
		model.schoolkey = intentItemData.schoolkey;
		model.state = 1;
		model.sperson = LoginModule.getInstanse().mLoginResponse.teacherkey;
		model.pperson = intentItemData.babykey;
		model.messagetype = (picPath!=null)?1:0;
		model.messagetext = sendMsg;
		request.info = Escape.escape(g.toJson(model));
		if(1 == model.messagetype){
			request.file = "file://"+picPath.getPath();
		}else{
			request.file = null;
		}
		
		showProgress();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object object) {
				cancelProgress();
				if (object != null) {
					releasemessagetoteacherResponse response = (releasemessagetoteacherResponse) object;
					// Boolean.valueOf counts only a case-insensitive "true" as success. Null or
					// any other text shows the failure toast and keeps the text and picture for
					// another try.
					if(Boolean.valueOf(response.issign)){
						//成功 重置界面
						send_context.setText("");
						picPath = null;
						addImg.setImageDrawable(getResources().getDrawable(R.drawable.leavel_message_add_icon));
						// Fetches the thread again so the sent message appears.
						getMessageList();
					}else{
						toast("\u63d0\u4ea4\u5931\u8d25");
					}
				}
			}
		}, request, new releasemessagetoteacherService(), CacheType.DEFAULT_NET);
		
	}
	/**
	 * Builds a new adapter for each reply, then scrolls to the end of the list.
	 */
	protected void updateListView() {
		adapter = new ParentsMessageDetailListAdapter(messageList,this);
		listView.setAdapter(adapter);
		//滚动到列表的最底部
		listView.smoothScrollToPosition(messageList.size());
	}
	/**
	 * Pending picture. Non-null switches submitMessage to the picture message type, and a
	 * successful send resets it to null.
	 */
	private Uri picPath;
	@Override
	public void mediaPicturePath(String path) {
		picPath =Uri.fromFile(new File(path));
		addImg.setImageURI(picPath);
	}

	/**
	 * Thread adapter with two row layouts. The holder fields are the same for both, so binding
	 * does not depend on which layout was inflated.
	 */
	public class ParentsMessageDetailListAdapter extends BaseAdapter {

		public static final int ITEM_TYPE_LEFT = 0;
		public static final int ITEM_TYPE_RIGHT = 1;
		ArrayList<GetmessageforTeacherItem> mResourceList = new ArrayList<GetmessageforTeacherItem>();
		BasicActivity mContext;
		public ParentsMessageDetailListAdapter(ArrayList<GetmessageforTeacherItem> list,BasicActivity context) {
			mContext = context;
			mResourceList = list;
		}

		@Override
		public int getCount() {
			return mResourceList.size();
		}

		/**
		 * A state of "0" gives the left layout and any other value the right. With
		 * getViewTypeCount returning 2, the list recycles a row only into a row of the same type,
		 * so convertView's layout always matches the type.
		 */
		@Override
		public int getItemViewType(int position) {
			return "0".equals(mResourceList.get(position).state)?ITEM_TYPE_LEFT:ITEM_TYPE_RIGHT;
		}
		@Override
		public Object getItem(int position) {
			return mResourceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		@Override
		public View getView(int pos, View converView, ViewGroup parent) {
			viewHoder hoder;
			if(converView==null){
				hoder = new viewHoder();
				if(getItemViewType(pos)==ITEM_TYPE_LEFT){
					converView = mContext.inflater.inflate(R.layout.activity_parents_message_detail_list_item_left, null);
					hoder.headIcon = (ImageView) converView.findViewById(R.id.item_head_img);
					hoder.item_file_img = (ImageView) converView.findViewById(R.id.item_file_img);
					hoder.time = (TextView)converView.findViewById(R.id.item_msg_time);
					hoder.speaker = (TextView)converView.findViewById(R.id.item_msg_speaker);
					hoder.context = (TextView)converView.findViewById(R.id.item_msg_content);
				}else{
					converView = mContext.inflater.inflate(R.layout.activity_parents_message_detail_list_item_right, null);
					hoder.headIcon = (ImageView) converView.findViewById(R.id.item_head_img);
					hoder.item_file_img = (ImageView) converView.findViewById(R.id.item_file_img);
					hoder.time = (TextView)converView.findViewById(R.id.item_msg_time);
					hoder.speaker = (TextView)converView.findViewById(R.id.item_msg_speaker);
					hoder.context = (TextView)converView.findViewById(R.id.item_msg_content);
				}
				converView.setTag(hoder);
			}else{
				hoder = (viewHoder) converView.getTag();
			}
			final GetmessageforTeacherItem item = mResourceList.get(pos);
			
			hoder.time.setText(item.sdate);
			hoder.speaker.setText(item.personname+"\u8bf4\uff1a");
			hoder.context.setText(item.messagetext);
			if(!TextUtils.isEmpty(item.personimage)){
				ImageLoader.getInstance().displayImage(UrlMgr.Server+item.personimage, hoder.headIcon);
			}else{
				hoder.headIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.app_img_default));
			}

			// Any messagetype other than "1" or "2" hides the attachment and drops its listener,
			// so a recycled row does not keep an earlier attachment or its click.
			if("1".equals(item.messagetype)){
				//图片
				hoder.item_file_img.setVisibility(View.VISIBLE);
				// The image box is two thirds by one third of the screen width. The (int) cast
				// applies to SCREEN_WIDTH before the integer math, so 1080 gives 720 by 360.
				hoder.item_file_img.setLayoutParams(new LinearLayout.LayoutParams((int) SCREEN_WIDTH*2/3, (int) SCREEN_WIDTH/3));
				hoder.item_file_img.setScaleType(ScaleType.CENTER_INSIDE);
				ImageLoader.getInstance().displayImage(UrlMgr.Server+item.filepath, hoder.item_file_img);
				hoder.item_file_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the full image from the same server URL the thumbnail loads.
						playImgs(UrlMgr.Server+item.filepath);
					}
				});
			}else if("2".equals(item.messagetype)){
				//音频
				hoder.item_file_img.setVisibility(View.VISIBLE);
				// Audio rows show a fixed 65 by 20 dp voice image instead of loading filepath. A
				// tap plays the server file as a MediaItem of TYPE_AUDIO.
				hoder.item_file_img.setLayoutParams(new LinearLayout.LayoutParams( dip2px(65), dip2px(20)));
				hoder.item_file_img.setScaleType(ScaleType.MATRIX);
				hoder.item_file_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.publish_dynamincinfo_add_voice_backimg));
				hoder.item_file_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MediaItem dataitem = new MediaItem();
						dataitem.path = UrlMgr.Server + item.filepath;
						dataitem.type = MediaItem.TYPE_AUDIO;
						playAudioOrViedeFiles(mContext, dataitem);
					}
				});
			}else{
				hoder.item_file_img.setVisibility(View.GONE);
				hoder.item_file_img.setOnClickListener(null);
			}
			return converView;
		}
		public class viewHoder{
			private ImageView headIcon;
			private ImageView item_file_img;
			private TextView time;
			private TextView speaker;
			private TextView context;
		}
	}
}
