/*
 * Adapts search results to the ListView with one row layout; header rows never reach it, because
 * searchInContants skips them. It reads the activity's searchList by reference. The activity
 * clears and refills that list before notifying, so a single adapter instance serves every search.
 * Each row is inflated once, and its views are cached in a viewHoder tag. Each bind sets the name,
 * hides unused parts and attaches a MyClickListner that starts a call to the row's phone.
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
 * 通讯录的 搜索列表 适配器
 */
public class ContanctsSearchListAdapter extends BaseAdapter{

    private ArrayList<GetMailListItem> searchList;

    private BasicActivity mActivity ;

    private ArrayList<String> shownNameList;

    public ContanctsSearchListAdapter(BasicActivity activity, ArrayList<GetMailListItem> searchList) {
        super();

        // Held by reference, not copied; it must not be null, because getCount calls size on it.
        this.searchList = searchList;
        this.mActivity = activity;
        shownNameList = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return searchList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it stays valid only until the next search refills the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        viewHoder viewHoder;
        if (convertView == null) {
            // initial view only, no data is bound
            convertView = mActivity.inflater.inflate(R.layout.activity_contacts_list_search_item, null);

            viewHoder = new viewHoder();
            viewHoder.hiddenLay = (LinearLayout) convertView.findViewById(R.id.hidde_lay);
            viewHoder.downIcon = (ImageView)convertView.findViewById(R.id.search_item_down);
            viewHoder.persionIcon = (ImageView)convertView.findViewById(R.id.search_item_persion);
            viewHoder.emailIcon = (ImageView)convertView.findViewById(R.id.search_item_email);
            viewHoder.phoneIcon = (ImageView)convertView.findViewById(R.id.search_item_phone);
            viewHoder.name = (TextView) convertView.findViewById(R.id.search_item_name);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (viewHoder)convertView.getTag();
        }

        // Every view is reset on each bind because a recycled row may still show another result's
        // name and listener.
        GetMailListItem selectedContants = searchList.get(position);
        viewHoder.name.setText(selectedContants.teachername);
        viewHoder.emailIcon.setVisibility(View.GONE);
        viewHoder.persionIcon.setVisibility(View.GONE);
        viewHoder.hiddenLay.setVisibility(View.GONE);
        viewHoder.downIcon.setOnClickListener(new MyClickListner(selectedContants.teacherphone));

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
     * Works like the list adapter's listener: only the down and phone icon ids start a call, with
     * the stored value cast to String.
     */
    public class MyClickListner implements android.view.View.OnClickListener {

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
