/*
 * Loads the school's pending news items from the server, shows them as a checkable list, and sends
 * a review request for each checked item. getWSHList fills datalist and builds a new adapter. The
 * adapter and the select-all button both read and change selectlist, the shared set of checked
 * newkey values. The review button sends one SHnewsService request per key in selectlist and
 * counts the callbacks in releaseCount. When that count reaches the set's size, it reloads the
 * list, which also clears the selection. Tapping a row opens SMSHDetailsActivity for that item.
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
import com.torredor.kindergardenteacher.network.service.request.GetwshnewsRequest;
import com.torredor.kindergardenteacher.network.service.request.SHnewsRequest;
import com.torredor.kindergardenteacher.network.service.response.GetNewsResponse;
import com.torredor.kindergardenteacher.network.service.response.GetwshnewsResponse;
import com.torredor.kindergardenteacher.network.service.response.SHnewsResponse;
import com.torredor.kindergardenteacher.network.service.service.GetwshnewsService;
import com.torredor.kindergardenteacher.network.service.service.SHnewsService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;
import com.torredor.kindergardenteacher.ui.KTBaseFragment;

import java.util.ArrayList;
import java.util.HashSet;

public class SMNewsSHFragment extends KTBaseFragment
{
    private ListView list;
    private TextView selectAll;
    private ImageView shenheBtn;
    private SMNewsListAdapter adapter;
    protected ArrayList<GetNewsResponse.GetNewsItem> newslist;
    /**
     * Current pending items, replaced on each successful load; it is null until the first response
     * arrives, which the select-all handler checks before touching it.
     */
    protected ArrayList<GetwshnewsResponse.GetwshnewsItem> datalist;
    
    /**
     * Keys of the checked rows; being a set it holds each key once, and the adapter, the
     * select-all toggle and the review batch all work on this one instance.
     */
    protected HashSet<String> selectlist = new HashSet<String>();
    
    @Override
    protected int create()
    {
        return R.layout.fragment_dtsh;
    }
    
    @Override
    protected void initComp()
    {
        // The listeners attached in initListener use these three views, so this lookup has to have
        // run before them.
        list = (ListView)findViewById(R.id.dtsh_list);
        selectAll = (TextView)findViewById(R.id.selec_all_btn);
        shenheBtn  = (ImageView)findViewById(R.id.selec_btn);
        super.initComp();
    }
    
    @Override
    protected void initData()
    {
        // The first load starts here; the list shows nothing until its callback sets datalist and
        // the adapter.
        getWSHList();
        super.initData();
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
    }
    
    @Override
    protected void initListener()
    {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The click position indexes datalist directly, which matches the adapter because
                // the adapter is built from that same list.
                pushActivity(SMSHDetailsActivity.createIntent(getActivity(), datalist.get(position)));
            }
        });
        selectAll.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                selectAllData();
            }
            
            
        });
        shenheBtn.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // each batch counts its own responses
                releaseCount = 0;
                // One request per checked key; an empty selection sends nothing, so no callback
                // runs and no reload happens.
                for(String key:selectlist)
                {
                    relaeseSHenehnew(key);
                }
            }
        });
        super.initListener();
    }
    
    /**
     * Callbacks received in the current review batch, compared with selectlist.size() to recognise
     * the last one.
     */
    int releaseCount = 0;
    /**
     * Builds the review request for one item from the logged-in school and teacher keys plus the
     * given key, passes the model through toJson and Escape.escape into req.info, and sends it
     * asynchronously.
     */
    protected void relaeseSHenehnew(String key)
    {
        SHnewsRequest req = new SHnewsRequest();
        SHnewsRequest.Model model = req.new Model();
        model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
        model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
        model.newkey = key;
        req.info = Escape.escape(((KTBaseActivity)activity).g.toJson(model));
        // Every call shows the progress indicator and every callback cancels it, so a batch of
        // three shows and cancels it three times.
        showProgress();
        async(new IBasicAsyncTask()
        {
            
            @Override
            public void callback(Object result)
            {
                // Counted before the null check, so an empty or failed response still moves the
                // batch towards its reload.
                releaseCount++;
                cancelProgress();
                if (result != null)
                {
                    SHnewsResponse releseNewsResponse = (SHnewsResponse)result;
                    // The success or failure toast is chosen per item, so a batch of three shows
                    // three toasts.
                    if(Boolean.valueOf(releseNewsResponse.issign))
                    {
                        toast("审核成功");
                    }
                    else
                    {
                        toast("审核失败");
                    }
                    
                }
                // The last callback of the batch reloads the list, whatever its outcome.
                if(releaseCount==selectlist.size())
                {
                    // The reload ends in resetSlectLay, so the reviewed keys are dropped from the
                    // selection.
                    getWSHList();
                }
            }
        }, req, new SHnewsService(), CacheType.DEFAULT_NET);
    }
    
    /**
     * Toggles select-all. When a non-empty selection has as many keys as datalist has items, it
     * clears the selection; otherwise it checks every item. With three items and three checked
     * keys it clears; with two checked keys it adds the third.
     */
    protected void selectAllData()
    {
        if((selectlist!=null) && (datalist!=null)&& (selectlist.size()>0) && (selectlist.size() ==datalist.size()))
        {
            selectlist.clear();
            // Both notifications are fired so the visible rows rebind and redraw their markers
            // from the emptied set.
            adapter.notifyDataSetInvalidated();
            adapter.notifyDataSetChanged();
            // setCompoundDrawables uses the drawable's own bounds, so the drawable is sized to its
            // minimum width and height before being set as the left icon; wd is the drawable rows
            // show when unchecked.
            Drawable wd = getResources().getDrawable( R.drawable.callbabay_item_wd);
            wd.setBounds(0, 0, wd.getMinimumWidth(), wd.getMinimumHeight());
            selectAll.setCompoundDrawables(wd, null, null, null);
        }
        else if (datalist != null) // 列表还没载入时没有可选的
        {
            // Starting from an empty set leaves exactly the loaded keys checked; with an empty
            // datalist nothing gets checked, but the icon still switches.
            selectlist.clear();
            for(GetwshnewsResponse.GetwshnewsItem item:datalist)
            {
                selectlist.add(item.newkey);
            }
            adapter.notifyDataSetInvalidated();
            adapter.notifyDataSetChanged();
            // yd is the drawable rows show when checked, so the button mirrors the all-checked
            // state.
            Drawable yd = getResources().getDrawable( R.drawable.callbabay_item_yd);
            yd.setBounds(0, 0, yd.getMinimumWidth(), yd.getMinimumHeight());
            selectAll.setCompoundDrawables(yd, null, null, null);
        }
    }
    
    /**
     * Requests the pending list for the logged-in school; only a non-null result replaces
     * datalist, so after a failed call the old list and selection stay on screen.
     */
    private void getWSHList()
    {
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
                    GetwshnewsResponse response = (GetwshnewsResponse)result;
                    datalist = response.list;
                    // Each load builds a new adapter rather than refreshing the old one, and the
                    // adapter field is switched to it.
                    updateMainList();
                    // The selection is cleared after every load, so keys from the previous list
                    // never carry into the next review batch.
                    resetSlectLay();
                }
            }
        }, request, new GetwshnewsService(), CacheType.DEFAULT_NET);
    }
    

    protected void updateMainList()
    {
        adapter = new SMNewsListAdapter(activity, datalist);
        list.setAdapter(adapter);
    }

    /**
     * Empties the selection and puts the unchecked icon back on the select-all button; it notifies
     * no adapter, which is fine when called from getWSHList because the adapter was just rebuilt.
     */
    private void resetSlectLay()
    {
        selectlist.clear();
        Drawable wd = getResources().getDrawable( R.drawable.callbabay_item_wd);
        wd.setBounds(0, 0, wd.getMinimumWidth(), wd.getMinimumHeight());
        selectAll.setCompoundDrawables(wd, null, null, null);
    }

    /**
     * Binds each pending item to a row, draws each row's marker from selectlist, and changes that
     * set through addSeclet and removeSeclet.
     */
    public class SMNewsListAdapter extends BaseAdapter
    {
        private BasicActivity activity;
        private ArrayList<GetwshnewsResponse.GetwshnewsItem> arrayList;
        
        public SMNewsListAdapter(BasicActivity activity,ArrayList<GetwshnewsResponse.GetwshnewsItem> arrayList)
        {
            this.activity = activity;
            this.arrayList = arrayList;
        }
        /**
         * Adds a key to the fragment's shared selection and refreshes the rows so the marker
         * updates.
         */
        public void addSeclet(String itemkey)
        {
            selectlist.add(itemkey);
            notifyDataSetInvalidated();
            notifyDataSetChanged();
        }

        public void removeSeclet(String itemkey)
        {
            selectlist.remove(itemkey);
            notifyDataSetInvalidated();
            notifyDataSetChanged();
        }
        @Override
        public int getCount()
        {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Ids are just positions, so the same item can get a different id after a reload.
            return position;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent)
        {
            // Rows are recycled: a view is inflated and its children cached in a holder only when
            // none is passed in; otherwise the holder stored in the tag is reused.
            viewHoder hoder;
            if (view == null)
            {
                hoder = new viewHoder();
                view = activity.inflater.inflate(R.layout.sh_news_listitem, null);
                hoder.appraiseNum = (TextView)view.findViewById(R.id.item_appraiseNum);
                hoder.title = (TextView)view.findViewById(R.id.item_title);
                hoder.content = (TextView)view.findViewById(R.id.item_content);
                hoder.writer = (TextView)view.findViewById(R.id.item_writer);
                hoder.time = (TextView)view.findViewById(R.id.item_time);
                hoder.headimg = (ImageView)view.findViewById(R.id.head_image);
                hoder.selectImg = (ImageView)view.findViewById(R.id.select_img);
                view.setTag(hoder);
            }
            else
            {
                hoder = (viewHoder)view.getTag();
            }
            
            // Every field is set on each bind, because a recycled row still shows the previous
            // item's values.
            final GetwshnewsResponse.GetwshnewsItem newsItem = arrayList.get(pos);
            // The appraisal count is hidden on every row of this list.
            hoder.appraiseNum.setVisibility(View.GONE);
            hoder.content.setText(newsItem.newtext);
            hoder.time.setText(newsItem.newfbdate);
            hoder.title.setText(newsItem.newtitle);
            hoder.writer.setText("来自："+ newsItem.notpersonname);
            
            if (!TextUtils.isEmpty(newsItem.notpersonimage))
            {
                // The image path is appended to the server base URL; when loading completes, the
                // listener replaces the image with the activity's cropped version of the bitmap.
                ImageLoader.getInstance().displayImage(UrlMgr.Server + newsItem.notpersonimage, hoder.headimg,
                    new ImageLoadingListener()
                {
                    
                    @Override
                    public void onLoadingStarted(String imageUri, View view)
                    {
                        
                    }
                    
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                    {
                        
                    }
                    
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                    {
                        ((ImageView)view).setImageBitmap(((KTBaseActivity)activity).getCroppedBitmap(loadedImage));
                    }
                    
                    @Override
                    public void onLoadingCancelled(String imageUri, View view)
                    {
                        
                    }
                });
            }
            else
            {
                ImageLoader.getInstance().displayImage(null, hoder.headimg); // 没有头像时清掉复用行的旧图
            }
            
            // The marker is redrawn from selectlist membership on every bind, which is how the
            // refreshes in addSeclet and removeSeclet reach the screen.
            if(selectlist.contains(newsItem.newkey))
            {
                hoder.selectImg.setImageDrawable(getResources().getDrawable(R.drawable.callbabay_item_yd));
            }
            else
            {
                hoder.selectImg.setImageDrawable(getResources().getDrawable(R.drawable.callbabay_item_wd));
            }
            
            // A new listener is attached on each bind, so a recycled row toggles the item it now
            // shows, captured in the final newsItem.
            hoder.selectImg.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    String selectkey = newsItem.newkey;
                    if(selectlist.contains(selectkey))
                    {
                        // Toggling goes through the fragment's adapter field, which refers to this
                        // adapter until a newer load replaces it.
                        adapter.removeSeclet(selectkey);                        
                    }
                    else
                    {
                        adapter.addSeclet(selectkey);
                    }
                }
            });
            
            return view;
        }
        
        /**
         * Caches a row's child views so recycled rows skip the findViewById lookups.
         */
        public class viewHoder
        {
            private TextView title, content, writer, appraiseNum, time;
            private ImageView headimg;
            private ImageView selectImg;
        }
    }

}
