package com.torredor.kindergardenteacher.ui.browse;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;
import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.Escape;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.request.GetwshactivityRequest;
import com.torredor.kindergardenteacher.network.service.request.SHactivityRequest;
import com.torredor.kindergardenteacher.network.service.response.GetNewsResponse;
import com.torredor.kindergardenteacher.network.service.response.GetwshactivityResponse;
import com.torredor.kindergardenteacher.network.service.response.SHactivityResponse;
import com.torredor.kindergardenteacher.network.service.service.GetwshactivityService;
import com.torredor.kindergardenteacher.network.service.service.SHactivityService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.KTBaseFragment;

import java.util.ArrayList;
import java.util.HashSet;

public class SMActivitySHFragment extends KTBaseFragment{
    protected ArrayList<GetwshactivityResponse.GetwshactivityItem> datalist;
    private ListView list;
    protected ArrayList<GetNewsResponse.GetNewsItem> newslist;
    protected HashSet<String> selectlist = new HashSet<String>();
    protected int releaseCount = 0;
    private SMActivityListAdapter adapter;
    private TextView selectAll;
    private ImageView shenheBtn;
    @Override
    protected int create() {
        return R.layout.fragment_dtsh;
    }


    @Override
    protected void initComp() {
        list = (ListView) findViewById(R.id.dtsh_list);
        selectAll = (TextView) findViewById(R.id.selec_all_btn);
        shenheBtn = (ImageView) findViewById(R.id.selec_btn);
        super.initComp();
    }

    @Override
    protected void initData() {
        getWSHList();
        super.initData();
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                SMActivitySHFragment.this.pushActivity
                        (SMSHDetailsActivity.createIntent
                                (getActivity(), datalist.get(position)));


            }
        });
        selectAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectAllData();
            }
        });

        shenheBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // count the replies of this batch only
                releaseCount = 0;
                for (String key : selectlist) {
                    relaeseSHenehnew(key);
                }
            }
        });
        super.initListener();
    }

    protected void relaeseSHenehnew(String key) {

        SHactivityRequest req = new SHactivityRequest();
        SHactivityRequest.Model model = req.new Model();
        model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
        model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
        model.hdkey = key;
        req.info = Escape.escape(((KTBaseActivity) activity).g.toJson(model));
        showProgress();
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                releaseCount++;
                cancelProgress();
                if (result != null) {
                    SHactivityResponse releseNewsResponse = (SHactivityResponse) result;
                    if (Boolean.valueOf(releseNewsResponse.issign)) {
                        toast("审核成功");
                    } else
                        toast("审核失败");

                }
                if (releaseCount == selectlist.size())
                    getWSHList();

            }
        }, req, new SHactivityService(), CacheType.DEFAULT_NET);

    }

    /**
     * 全选或取消全选
     */
    protected void selectAllData() {
        if (selectlist != null && datalist != null && selectlist.size() > 0
                && selectlist.size() == datalist.size()) {
            selectlist.clear();
            adapter.notifyDataSetInvalidated();
            adapter.notifyDataSetChanged();
            Drawable left = getResources().getDrawable(
                    R.drawable.callbabay_item_wd);
            left.setBounds(0, 0, left.getMinimumWidth(),
                    left.getMinimumHeight());
            selectAll.setCompoundDrawables(left, null, null, null);
        } else if (datalist != null) { // 列表还没载入时没有可选的
            selectlist.clear();
            for (GetwshactivityResponse.GetwshactivityItem item : datalist) {
                selectlist.add(item.hdkey);
            }
            adapter.notifyDataSetInvalidated();
            adapter.notifyDataSetChanged();
            Drawable left = getResources().getDrawable(
                    R.drawable.callbabay_item_yd);
            left.setBounds(0, 0, left.getMinimumWidth(),
                    left.getMinimumHeight());
            selectAll.setCompoundDrawables(left, null, null, null);
        }
    }

    /**
     * 获取未审核的活动
     */
    private void getWSHList() {
        GetwshactivityRequest request = new GetwshactivityRequest();
        GetwshactivityRequest.Model model = request.new Model();
        model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
        request.info = Escape.escape(((KTBaseActivity) activity).g.toJson(model));
        showProgress();
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                cancelProgress();
                if (result != null) {
                    GetwshactivityResponse response = (GetwshactivityResponse) result;
                    datalist = response.list;
                    updateMainList();
                    resetSlectLay();
                }
            }
        }, request, new GetwshactivityService(), CacheType.DEFAULT_NET);
    }

    /**
     * 更新主列表
     */
    protected void updateMainList() {
        adapter = new SMActivityListAdapter(activity, datalist);
        list.setAdapter(adapter);
    }

    private void resetSlectLay() {
        selectlist.clear();
        Drawable left = getResources().getDrawable(
                R.drawable.callbabay_item_wd);
        left.setBounds(0, 0, left.getMinimumWidth(),
                left.getMinimumHeight());
        selectAll.setCompoundDrawables(left, null, null, null);
    }

    public class SMActivityListAdapter extends BaseAdapter {
        private ArrayList<GetwshactivityResponse.GetwshactivityItem> arrayList;
        private BasicActivity activity;

        public SMActivityListAdapter(BasicActivity mActivity, ArrayList<GetwshactivityResponse.GetwshactivityItem> dataList) {
            this.activity = mActivity;
            this.arrayList = dataList;
        }

        public void addSeclet(String itemkey) {
            selectlist.add(itemkey);
            notifyDataSetInvalidated();
            notifyDataSetChanged();
        }

        public void removeSeclet(String itemkey) {
            selectlist.remove(itemkey);
            notifyDataSetInvalidated();
            notifyDataSetChanged();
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
        public View getView(int pos, View view, ViewGroup parent) {
            viewHoder hoder;
            if (view == null) {
                hoder = new viewHoder();
                view = activity.inflater.inflate(R.layout.sh_news_listitem,
                        null);
                hoder.appraiseNum = ((TextView) view
                        .findViewById(R.id.item_appraiseNum));
                hoder.title = ((TextView) view.findViewById(R.id.item_title));
                hoder.content = ((TextView) view
                        .findViewById(R.id.item_content));
                hoder.writer = ((TextView) view.findViewById(R.id.item_writer));
                hoder.time = ((TextView) view.findViewById(R.id.item_time));
                hoder.headimg = ((ImageView) view.findViewById(R.id.head_image));
                hoder.selectImg = ((ImageView) view
                        .findViewById(R.id.select_img));
                view.setTag(hoder);
            } else {
                hoder = (viewHoder) view.getTag();
            }
            final GetwshactivityResponse.GetwshactivityItem newsItem = arrayList.get(pos);
            hoder.appraiseNum.setVisibility(View.GONE);
            hoder.content.setText(newsItem.hdtext);
            hoder.time.setText(newsItem.fbdate);
            hoder.title.setText(newsItem.hdtitle);
            hoder.writer.setText("来自：" + newsItem.notpersonname);
            hoder.headimg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(newsItem.notpersonimage)) {
                ImageLoader.getInstance().displayImage(
                        UrlMgr.Server + newsItem.notpersonimage,
                        hoder.headimg, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri,
                                                         View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri,
                                                        View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri,
                                                          View view, Bitmap loadedImage) {
                                ((ImageView) view).setImageBitmap(((KTBaseActivity) activity)
                                        .getCroppedBitmap(loadedImage));
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri,
                                                           View view) {
                            }
                        });
            } else {
                ImageLoader.getInstance().displayImage(null, hoder.headimg); // 没有头像时清掉复用行的旧图
            }
            if (selectlist.contains(newsItem.hdkey)) {
                hoder.selectImg.setImageDrawable(getResources().getDrawable(
                        R.drawable.callbabay_item_yd));
            } else {
                hoder.selectImg.setImageDrawable(getResources().getDrawable(
                        R.drawable.callbabay_item_wd));
            }
            hoder.selectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String selectkey = newsItem.hdkey;
                    if (selectlist.contains(selectkey))
                        adapter.removeSeclet(selectkey);
                    else
                        adapter.addSeclet(selectkey);

                }
            });
            return view;
        }

        public class viewHoder {
            private TextView appraiseNum;
            private TextView content;
            private ImageView headimg;
            private ImageView selectImg;
            private TextView time;
            private TextView title;
            private TextView writer;
        }
    }
}
