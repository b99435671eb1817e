/*
 * A fragment that shows a school's news in one of two modes: pending review (MODE_DTSH_WSH) or
 * published (MODE_DTSH_YFB). Each mode switch reaches onChanged, which stores ListMode and calls
 * updatepageView. That method shows or hides the review bar and requests the matching list. Each
 * request callback stores its list and, if the mode still matches, calls updateMainList, which
 * builds a fresh adapter. In pending mode, row taps and the select-all button edit the shared
 * selectlist of news keys, which the pending adapter reads to draw its check icons. The review
 * button sends one request per selected key, and each success reloads the pending list.
 */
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
import android.widget.RelativeLayout;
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
import com.torredor.kindergardenteacher.network.service.request.GetNewsRequest;
import com.torredor.kindergardenteacher.network.service.request.GetwshnewsRequest;
import com.torredor.kindergardenteacher.network.service.request.SHnewsRequest;
import com.torredor.kindergardenteacher.network.service.response.GetNewsResponse;
import com.torredor.kindergardenteacher.network.service.response.GetwshnewsResponse;
import com.torredor.kindergardenteacher.network.service.response.SHnewsResponse;
import com.torredor.kindergardenteacher.network.service.service.GetNewsService;
import com.torredor.kindergardenteacher.network.service.service.GetwshnewsService;
import com.torredor.kindergardenteacher.network.service.service.SHnewsService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.KTBaseFragment;
import com.torredor.kindergardenteacher.ui.publish.widget.RecycledHorizontalScrollView;

import java.util.ArrayList;

public class SMDTSHFragment extends KTBaseFragment implements SchoolManagementActivity.DTSHChangeTitleListener {

    private ListView list;
    private SMDTSHListAdapter adapter;
    /**
     * Pending items from the latest successful getWSHList response. It stays null until then, and
     * it is the same list object the pending adapter wraps.
     */
    protected ArrayList<GetwshnewsResponse.GetwshnewsItem> datalist;
    /**
     * Published items from the latest successful getNewsList response. It stays null until the
     * first one arrives.
     */
    protected ArrayList<GetNewsResponse.GetNewsItem> newslist;
    /**
     * The newkey values of the selected pending rows. SMDTSHListAdapter reads this list in getView
     * and edits it through addSeclet and removeSeclet, and every pending reload clears it.
     */
    protected ArrayList<String> selectlist = new ArrayList<String>();
    // 全选按钮
    private TextView selectAll;
    // 审核按钮
    private ImageView shenheBtn;
    /**
     * The bar holding the select-all and review controls. updatepageView makes it visible only in
     * pending mode.
     */
    private RelativeLayout shlay;

    private PublishInformationListNewsAdapter newsAdapter;

    // 当前页面的展示模式 10 待审核 20 已发布
    private int ListMode=SchoolManagementActivity.MODE_DTSH_WSH;

    /**
     * Returns the mode last set by onChanged, or the pending default.
     */
    public int getListMode() {
        return ListMode;
    }

    @Override
    protected int create() {
        return R.layout.fragment_dtsh;
    }

    @Override
    protected void initComp() {
        list = (ListView) findViewById(R.id.dtsh_list);
        selectAll = (TextView) findViewById(R.id.selec_all_btn);
        shenheBtn = (ImageView) findViewById(R.id.selec_btn);
        shlay=(RelativeLayout) findViewById(R.id.selec_lay);
        super.initComp();
    }

    @Override
    public void onStart() {

        // The list for the current mode is re-requested on every start, not only the first.
        updatepageView();
        super.onStart();
    }

    @Override
    protected void initListener() {
        ((SchoolManagementActivity)activity).setListener(this);
        // Row taps matter only in pending mode. In published mode they fall through to default and
        // do nothing.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (ListMode) {
                    case SchoolManagementActivity.MODE_DTSH_WSH:
                        // datalist is read at click time, so it must still match the adapter's
                        // list. It is replaced only together with a new adapter in updateMainList.
                        // Until the pending list has loaded, the published rows may still show.
                        if (parent.getAdapter() != adapter) {
                            break;
                        }
                        // The tap position indexes datalist directly, which is valid only because
                        // the adapter check above proves the adapter wraps this same list.
                        String selectkey = datalist.get(position).newkey;
                        // Toggles the row: a key already selected is removed, otherwise it is
                        // added. The adapter call then redraws the icons.
                        if (selectlist.contains(selectkey)) {
                            adapter.removeSeclet(selectkey);
                        } else {
                            adapter.addSeclet(selectkey);
                        }
                        break;

                    default:
                        break;
                }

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
                // Sends one review request per selected key. Each success calls getWSHList, which
                // rebuilds the adapter, so N selections trigger N list reloads. Each reload empties
                // selectlist.
                for (String key : selectlist) {
                    relaeseSHenehnew(key);
                }
            }
        });
        super.initListener();
    }

    /**
     * Any mode other than the two known ones leaves both the bar and the list untouched.
     */
    protected void updatepageView() {
        switch (ListMode) {
            case SchoolManagementActivity.MODE_DTSH_WSH:
                shlay.setVisibility(View.VISIBLE);
                getWSHList();
                break;
            case SchoolManagementActivity.MODE_DTSH_YFB:
                shlay.setVisibility(View.GONE);
                getNewsList();
                break;

            default:
                break;
        }
    }

    /**
     * Sends one review request for a single news key, together with the logged-in school and
     * teacher keys. The model is serialized to JSON by the activity's g, escaped, and placed in
     * info.
     */
    protected void relaeseSHenehnew(String key) {
        SHnewsRequest req = new SHnewsRequest();
        SHnewsRequest.Model model = req.new Model();
        model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
        model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
        model.newkey = key;
        req.info = Escape.escape(((KTBaseActivity)activity).g.toJson(model));
        showProgress();
        async(new IBasicAsyncTask()
                {
                    @Override
                    public void callback(Object result)
                    {
                        cancelProgress();
                        if (result != null)
                        {
                            SHnewsResponse releseNewsResponse = (SHnewsResponse) result;
                            // Boolean.valueOf treats only the text "true", in any letter case, as
                            // success. Null or any other value shows the failure toast. A null
                            // result shows neither toast.
                            if (Boolean.valueOf(releseNewsResponse.issign)) {
                                toast("审核成功");
                                getWSHList();
                            } else {
                                toast("审核失败");
                            }
                        }
                    }
                },
                req, new SHnewsService(), CacheType.DEFAULT_NET);

    }

    // 实现全选 全不选功能
    protected void selectAllData() {
        // Selects all unless every row is already selected, judged by equal sizes. If selectlist
        // holds keys that are not in datalist, the sizes can match while the selection is not
        // really "all". Before the first load there is nothing to select.
        if (datalist == null) {
            return;
        }
        // Worked cases: 3 rows with 2 selected takes this branch and selects all 3; 3 rows with 3
        // selected goes to the else branch and clears them. An empty datalist with nothing
        // selected also lands here, adds no keys and still shows the selected icon.
        if (selectlist == null || datalist == null || selectlist.size() <= 0
                || selectlist.size() != datalist.size()) {
            // 全选
            // 先清空选择列表
            selectlist.clear();

            // Rebuilds the selection from datalist, so it ends up holding exactly one key per row,
            // in row order.
            for (GetwshnewsResponse.GetwshnewsItem item : datalist) {
                selectlist.add(item.newkey);
            }
            adapter.notifyDataSetInvalidated();
            adapter.notifyDataSetChanged();
            // setCompoundDrawables draws with whatever bounds the drawable already has, so the
            // bounds must be set first or the icon will not show properly.
            Drawable left = getResources().getDrawable(R.drawable.callbabay_item_yd);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            selectAll.setCompoundDrawables(left, null, null, null);

        } else {
            // 全不选
            selectlist.clear();
            adapter.notifyDataSetInvalidated();
            adapter.notifyDataSetChanged();

            Drawable left = getResources().getDrawable(R.drawable.callbabay_item_wd);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            selectAll.setCompoundDrawables(left, null, null, null);
        }

    }

    /**
     * Requests the pending list using only the school key. Its callback always stores the result
     * and resets the selection, but it rebuilds the visible list only when pending mode is still
     * current.
     */
    private void getWSHList() {
        GetwshnewsRequest request = new GetwshnewsRequest();
        GetwshnewsRequest.Model model = request.new Model();
        model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
        request.info = Escape.escape(((KTBaseActivity)activity).g.toJson(model));
        showProgress();
        async(new IBasicAsyncTask()
                {
                    @Override
                    public void callback(Object result)
                    {
                        cancelProgress();
                        if (result != null)
                        {
                            GetwshnewsResponse response = (GetwshnewsResponse) result;
                            // datalist is replaced even if the mode has since changed, so a later
                            // switch back to pending still finds this data.
                            datalist = response.list;
                            // The old keys may refer to items that have since been reviewed, so
                            // the selection starts empty after every reload. The select-all icon
                            // is reset to unselected to match.
                            selectlist.clear();
                            Drawable wd = getResources().getDrawable(R.drawable.callbabay_item_wd);
                            wd.setBounds(0, 0, wd.getMinimumWidth(), wd.getMinimumHeight());
                            selectAll.setCompoundDrawables(wd, null, null, null);
                            // The mode may have changed while the request was in flight.
                            if (ListMode == SchoolManagementActivity.MODE_DTSH_WSH) {
                                updateMainList();
                            }

                        }
                    }
                },
                request, new GetwshnewsService(), CacheType.DEFAULT_NET);
    }

    /**
     * Requests the published list for the school. Unlike getWSHList, it has no selection or icon
     * to reset.
     */
    private void getNewsList() {
        GetNewsRequest request = new GetNewsRequest();
        GetNewsRequest.Model model = request.new Model();
        model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
        request.info = Escape.escape(((KTBaseActivity)activity).g.toJson(model));
        showProgress();
        async(new IBasicAsyncTask()
                {
                    @Override
                    public void callback(Object result)
                    {
                        cancelProgress();
                        if (result != null)
                        {
                            GetNewsResponse newsResponse = (GetNewsResponse) result;
                            // Fills the published list, then rebuilds through updateMainList
                            // if the published mode is still current.
                            newslist=newsResponse.list;
                            if (ListMode == SchoolManagementActivity.MODE_DTSH_YFB) {
                                updateMainList();
                            }

                        }
                    }
                },
                request, new GetNewsService(), CacheType.DEFAULT_NET);
    }

    /**
     * Builds a new adapter instead of notifying the old one. This way the adapter field always
     * wraps the list most recently stored for that mode, which the row-click check relies on.
     */
    protected void updateMainList() {
        switch (ListMode) {
            case SchoolManagementActivity.MODE_DTSH_WSH:
                adapter = new SMDTSHListAdapter(activity, datalist);
                list.setAdapter(adapter);
                break;
            case SchoolManagementActivity.MODE_DTSH_YFB:
                newsAdapter = new PublishInformationListNewsAdapter(activity, newslist);
                list.setAdapter(newsAdapter);
                break;

            default:
                break;
        }


    }



    /**
     * This is an inner, non-static class, so it reads and edits the enclosing fragment's
     * selectlist directly rather than keeping its own copy.
     */
    public class SMDTSHListAdapter extends BaseAdapter {
        private BasicActivity activity;
        private ArrayList<GetwshnewsResponse.GetwshnewsItem> arrayList;

        /**
         * Appends the key with no duplicate check. The row-click handler checks contains first, so
         * taps never add a key twice.
         */
        public void addSeclet(String itemkey) {
            selectlist.add(itemkey);
            notifyDataSetInvalidated();
            notifyDataSetChanged();
        }

        /**
         * ArrayList.remove(Object) drops only the first matching entry.
         */
        public void removeSeclet(String itemkey) {
            selectlist.remove(itemkey);
            notifyDataSetInvalidated();
            notifyDataSetChanged();
        }

        public SMDTSHListAdapter(BasicActivity mActivity,
                                ArrayList<GetwshnewsResponse.GetwshnewsItem> dataList) {
            activity = mActivity;
            arrayList = dataList;
        }

        @Override
        public int getCount() {
            // Row count is the size of the list passed in. The list must not be null once the
            // adapter is set on the ListView.
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they do not identify items across reloads.
            return position;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            // View holder pattern: a new row is inflated once and its child views are cached in
            // the tag. Recycled rows reuse the holder, so every field must be set again below.
            viewHoder hoder;
            if (view == null) {
                hoder = new viewHoder();
                view = activity.inflater.inflate(R.layout.fragment_dtsh_listitem,
                        null);
                hoder.appraiseNum = (TextView) view
                        .findViewById(R.id.item_appraiseNum);
                hoder.title = (TextView) view
                        .findViewById(R.id.item_title);
                hoder.content = (TextView) view
                        .findViewById(R.id.item_content);
                hoder.writer = (TextView) view
                        .findViewById(R.id.item_writer);
                hoder.imgList = (RecycledHorizontalScrollView) view
                        .findViewById(R.id.id_horizontalScrollView);
                hoder.headimg = (ImageView) view
                        .findViewById(R.id.head_image);
                hoder.selct = (ImageView) view
                        .findViewById(R.id.select_img);
                view.setTag(hoder);
            } else {
                hoder = (viewHoder) view.getTag();
            }
            GetwshnewsResponse.GetwshnewsItem newsItem = arrayList.get(pos);
            // The label text is fixed. The other three views show the date, the person name and
            // the news text, in that field-to-view mapping.
            hoder.appraiseNum.setText("快乐评价");
            hoder.content.setText(newsItem.newfbdate);
            hoder.title.setText(newsItem.notpersonname);
            hoder.writer.setText(newsItem.newtext);
            // A selected row shows callbabay_item_yd and an unselected one shows
            // callbabay_item_wd, the same pairing as the select-all icons.
            if (selectlist.contains(newsItem.newkey)) {
                hoder.selct.setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.callbabay_item_yd));
            } else {
                hoder.selct.setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.callbabay_item_wd));
            }
            // With no image path the head image is cleared, so a recycled row does not keep the
            // previous row's.
            if (!TextUtils.isEmpty(newsItem.notpersonimage)) {
                // The image URL is UrlMgr.Server followed by the item's relative path. On success
                // the loaded bitmap is replaced by the activity's cropped version. The other
                // callbacks are empty, so a failed or cancelled load leaves whatever the loader
                // itself shows.
                ImageLoader.getInstance().displayImage(UrlMgr.Server + newsItem.notpersonimage, hoder.headimg, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        ImageView v = (ImageView) view;
                        v.setImageBitmap(((KTBaseActivity)activity).getCroppedBitmap(loadedImage));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else {
                ImageLoader.getInstance().displayImage(null, hoder.headimg); // 没有头像时清掉复用行的旧图
            }
            return view;
        }

        /**
         * Caches the child views of one pending row so getView does not look them up again on
         * recycled rows.
         */
        public class viewHoder {
            private TextView writer;
            private TextView title;
            private TextView content;
            private TextView appraiseNum;
            private RecycledHorizontalScrollView imgList;
            private ImageView headimg;
            private ImageView selct;
        }
    }


    // 公告已收发布adapter
    public class PublishInformationListNewsAdapter extends BaseAdapter {
        /**
         * activity supplies the inflater, the resources and the bitmap cropping. arrayList is the
         * newslist reference handed over by updateMainList.
         */
        private BasicActivity activity;
        private ArrayList<GetNewsResponse.GetNewsItem> arrayList;

        public PublishInformationListNewsAdapter(BasicActivity mActivity,
                                                 ArrayList<GetNewsResponse.GetNewsItem> dataList) {
            activity = mActivity;
            arrayList = dataList;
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
            // Same holder pattern as the pending adapter, but with a time field and no selection
            // icon.
            viewHoder hoder;
            if (view == null) {
                hoder = new viewHoder();
                view = activity.inflater.inflate(R.layout.publish_information_news_listitem,
                        null);
                hoder.appraiseNum = (TextView) view
                        .findViewById(R.id.item_appraiseNum);
                hoder.title = (TextView) view
                        .findViewById(R.id.item_title);
                hoder.content = (TextView) view
                        .findViewById(R.id.item_content);
                hoder.writer = (TextView) view
                        .findViewById(R.id.item_writer);
                hoder.time = (TextView) view
                        .findViewById(R.id.item_time);
                hoder.headimg = (ImageView) view
                        .findViewById(R.id.head_image);
                view.setTag(hoder);
            } else {
                hoder = (viewHoder) view.getTag();
            }
            GetNewsResponse.GetNewsItem newsItem = arrayList.get(pos);
            // The comment count plno is shown in full-width brackets, and the teacher name is
            // prefixed with a fixed label.
            hoder.appraiseNum.setText("评价（" + newsItem.plno + "）");
            hoder.content.setText(newsItem.newtext);
            hoder.time.setText(newsItem.newfbdate);
            hoder.title.setText(newsItem.newtitle);
            hoder.writer.setText("来自：" + newsItem.teachername);

            if (!TextUtils.isEmpty(newsItem.teacherimage)) {
                // Loads the teacher's head image from UrlMgr.Server plus the relative path and
                // shows it cropped, as in the pending adapter.
                ImageLoader.getInstance().displayImage(UrlMgr.Server + newsItem.teacherimage, hoder.headimg, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        ImageView v = (ImageView) view;
                        v.setImageBitmap(((KTBaseActivity) activity).getCroppedBitmap(loadedImage));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else {
                ImageLoader.getInstance().displayImage(null, hoder.headimg); // 没有头像时清掉复用行的旧图
            }
            return view;
        }

        /**
         * Caches the child views of one published row.
         */
        public class viewHoder {
            private TextView appraiseNum;
            private TextView writer;
            private ImageView headimg;
            private TextView time;
            private TextView title;
            private TextView content;
        }
    }


    /**
     * Each mode switch issues a new request, even when that mode's list was loaded before. Until
     * the response arrives, the ListView keeps showing the previous mode's adapter.
     */
    @Override
    public void onChanged(int mode) {
        ListMode=mode;
        updatepageView();
    }
}
