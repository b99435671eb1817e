/*
 * Adapts the contact list to a ListView with two row layouts: ordinary contact rows, and group
 * header rows whose teacherphone equals ContactsActivity.GROUP_TYPE_TIP. getItemViewType sets the
 * type for each position, and getView inflates the matching layout once and caches its views in a
 * viewHoder tag. isEnabled makes header rows unselectable. On each contact row, the down icon gets
 * a MyClickListner holding that row's phone, and the listener asks the activity to start a call.
 */
package com.torredor.kindergardenteacher.ui.contacts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.service.response.GetMailListResponse.GetMailListItem;

import java.util.ArrayList;

/**
 * 通讯录 适配器
 */
public class ContanctsListAdapter extends BaseAdapter {
    /**
     * View type ids; ListView needs them in the range 0 to getViewTypeCount() - 1, so with a count
     * of 2 they must stay 0 and 1.
     */
    public static final int TYPE_LIST_NORMAL = 0;
    public static final int TYPE_LIST_GROUP = 1;

    private ArrayList<GetMailListItem> mailList;

    private BasicActivity mActivity ;


    private ArrayList<String> shownNameList;

    public ContanctsListAdapter(BasicActivity activity, ArrayList<GetMailListItem> mailList) {
        super();

        // The list is kept by reference, so changes the caller makes appear after
        // notifyDataSetChanged; it must not be null, because getCount calls size on it.
        this.mailList = mailList;
        this.mActivity = activity;
        shownNameList = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return mailList.size();
    }
    @Override
    public int getViewTypeCount() {
    	return 2;
    }
    @Override
    public int getItemViewType(int position) {
    	// ListView hands back a recycled convertView only for the same type, so the holder read
    	// from its tag always matches the inflated layout.
    	return ContactsActivity.GROUP_TYPE_TIP.equals(mailList.get(position).teacherphone)? TYPE_LIST_GROUP : TYPE_LIST_NORMAL ;
    }

    @Override
    public Object getItem(int position) {
        return mailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
    
        // Header rows report false, so they cannot be clicked or selected.
        return !ContactsActivity.GROUP_TYPE_TIP.equals(mailList.get(position).teacherphone);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	viewHoder hoder;
    	int type = getItemViewType(position);
        if (convertView == null) {
        	hoder = new viewHoder();
            switch (type) {
            	case TYPE_LIST_NORMAL:
                    convertView = mActivity.inflater.inflate(R.layout.activity_contacts_list_search_item, null);

                    hoder.hiddenLay = (LinearLayout) convertView.findViewById(R.id.hidde_lay);
                    hoder.downIcon = (ImageView)convertView.findViewById(R.id.search_item_down);
                    hoder.persionIcon = (ImageView)convertView.findViewById(R.id.search_item_persion);
                    hoder.emailIcon = (ImageView)convertView.findViewById(R.id.search_item_email);
                    hoder.phoneIcon = (ImageView)convertView.findViewById(R.id.search_item_phone);
                    hoder.name = (TextView) convertView.findViewById(R.id.search_item_name);
                    break;
                case TYPE_LIST_GROUP:
                    convertView = mActivity.inflater.inflate(R.layout.activity_contacts_list_group_item, null);
                    hoder.name = (TextView) convertView.findViewById(R.id.contacts_group_name);
                    break;
            }
            
            convertView.setTag(hoder);
        } else {
        	hoder = (viewHoder)convertView.getTag();
        }

        GetMailListItem selectedContants = mailList.get(position);
        switch (type) {
	        case TYPE_LIST_NORMAL:
	            // Unused parts of the contact layout are hidden on every bind, because a recycled
	            // row keeps the state it last had.
	            hoder.emailIcon.setVisibility(View.GONE);
	            hoder.persionIcon.setVisibility(View.GONE);
	            hoder.name.setText(selectedContants.teachername);
	            hoder.hiddenLay.setVisibility(View.GONE);
	            // A new listener is set on each bind because recycled rows move to other
	            // positions; binding the phone here keeps the call target in step with the shown
	            // name.
	            hoder.downIcon.setOnClickListener(new MyClickListner(selectedContants.teacherphone));
	            break;
	        case TYPE_LIST_GROUP:
	            hoder.name.setText(selectedContants.teachername);
	            break;
		}

        return convertView;
    }

    public class viewHoder {
        private TextView name;
        private ImageView persionIcon;
        private ImageView emailIcon;
        private ImageView phoneIcon;
        private ImageView downIcon;
        private LinearLayout hiddenLay;
    }


    /**
     * Calls only for the down and phone icon ids; other ids do nothing. The stored value is cast
     * to String before the call.
     */
    public class MyClickListner implements View.OnClickListener {

        private Object phoneNumber;
        public MyClickListner(Object clickData) {
            phoneNumber = clickData;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.search_item_down:
                case R.id.search_item_phone:

                    mActivity.startPhoneCall((String)phoneNumber);
                    break;
                default:
                    break;
            }

        }
    }

}
