/*
 * Feeds a grid with one ImageView per HomeResObj, each showing the drawable whose id getResourceId
 * returns, with 5 dp of padding on every side. Views are recycled through a ViewHolder kept in
 * each view's tag, and positions double as item ids. The context must be a BasicActivity, because
 * dip2px is reached through a cast of it.
 */
package com.torredor.kindergardenteacher.ui.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.android_mobile.core.BasicActivity;

import com.torredor.kindergardenteacher.ui.account.module.HomeResObj;

import java.util.ArrayList;

public class HomeNavigationGridViewAdapter extends BaseAdapter {
    ArrayList<HomeResObj> mResourceList = new ArrayList<HomeResObj>();
    Context mContext;
    public HomeNavigationGridViewAdapter(ArrayList<HomeResObj> resourceList, Context context) {
        mContext = context;
        // The caller's list replaces the empty default, so a null argument makes getCount throw.
        this.mResourceList = resourceList;
    }

    @Override
    public int getCount() {
        return mResourceList.size();
    }

    @Override
    public Object getItem(int i) {
        return mResourceList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = new ImageView(mContext);
            holder.icon = (ImageView) contentView;
            contentView.setTag(holder);
        }else{
            holder = (ViewHolder)contentView.getTag();
        }

        int padding = ((BasicActivity)mContext).dip2px(5f);
        holder.icon.setPadding(padding,padding,padding,padding);
        holder.icon.setImageDrawable(mContext.getResources().getDrawable(mResourceList.get(position).getResourceId()));

        return contentView;
    }
    public class ViewHolder {
        public ImageView icon;
    }
}
