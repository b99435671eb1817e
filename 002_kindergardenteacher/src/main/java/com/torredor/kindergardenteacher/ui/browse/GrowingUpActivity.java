/*
 * Child-development screen that lists one class's students in a grid and lets the teacher switch
 * classes. Class data comes from the login response held by LoginModule: the first class in
 * classjson sets the label and the first student request. A popup grid of all classes lets another
 * be picked, which updates the label and fetches that class's students. Each result replaces
 * babyList and gets a fresh ParentsMessageListAdapter, and tapping a student opens
 * GrowingUpDetailActivity with that entry. The popup is built once and reused until disPopWindow
 * drops it in onDestroy.
 */
package com.torredor.kindergardenteacher.ui.browse;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.android_mobile.core.BasicActivity;
import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.Escape;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.UrlMgr;
import com.torredor.kindergardenteacher.network.service.request.GetStudentByClassRequest;
import com.torredor.kindergardenteacher.network.service.response.GetStudentByClassResponse;
import com.torredor.kindergardenteacher.network.service.response.LoginResponse;
import com.torredor.kindergardenteacher.network.service.service.GetStudentByClassService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

import java.util.ArrayList;

/**
 * 儿童发展
 */
public class GrowingUpActivity extends KTBaseActivity implements View.OnClickListener{

    private GridView mGridView;
    private TextView mClassText;
    private ImageView mImageClassLeft;
    private ImageView mImageClassRight;
    private ParentsMessageListAdapter adapter;
    /**
     * Students of the current class, shared by the grid adapter and the item click handler so that
     * a grid position points to the same entry in both; null until the first response arrives.
     */
    protected ArrayList<GetStudentByClassResponse.GetStudentByClassItem> babyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parents_message);
        customMyTitle();
    }

    /**
     * Sets the title and shows the first class name, so mClassText must already be bound by
     * initComp when this runs from onCreate. With an empty classjson the label keeps its layout
     * text.
     */
    private void customMyTitle(){
        setTitle(getResources().getString(R.string.home_nav_title_browser_item1));
        if(LoginModule.getInstanse().mLoginResponse.classjson.size() > 0){
            mClassText.setText(LoginModule.getInstanse().mLoginResponse.classjson.get(0).classname);
        }
    }

    @Override
    protected void initComp() {
        mImageClassRight = (ImageView) findViewById(R.id.class_text_tip_right);
        mImageClassLeft = (ImageView) findViewById(R.id.class_text_tip_left);
        mClassText = (TextView) findViewById(R.id.class_text_tip);
        mGridView = (GridView) findViewById(R.id.parent_msg_list);
        super.initComp();
    }

    @Override
    protected void initListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the student by grid position in babyList, which is the list the current
                // adapter was built from.
                pushActivity(GrowingUpDetailActivity.createIntent(GrowingUpActivity.this, babyList.get(position)));
            }
        });
        mImageClassLeft.setOnClickListener(this);
        mImageClassRight.setOnClickListener(this);
        mClassText.setOnClickListener(this);
        super.initListener();
    }

    @Override
    protected void initData() {
        // With no classes in the login response, no request is made and the grid stays empty.
        if(LoginModule.getInstanse().mLoginResponse.classjson.size() > 0){
            getBabyByClass(LoginModule.getInstanse().mLoginResponse.classjson.get(0).classkey);
        }
        super.initData();
    }

    /**
     * Builds the request from the school key in the login response and the given class key,
     * passing the model through g.toJson and Escape.escape into req.info. Progress shows until the
     * callback, which cancels it first on any result; a non-null response replaces babyList and
     * rebuilds the grid.
     */
    void getBabyByClass(String classkey){
        GetStudentByClassRequest req = new GetStudentByClassRequest();
        GetStudentByClassRequest.Model model = req.new Model();
        model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
        model.classkey = classkey;
        req.info = Escape.escape(g.toJson(model));
        showProgress();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                cancelProgress();
                if (null != result) {
                    GetStudentByClassResponse objectResponse = (GetStudentByClassResponse)result;
                    babyList = objectResponse.list;
                    // A response without a list becomes an empty list, so getCount never meets
                    // null and the grid clears instead of keeping the previous class's students.
                    if(babyList == null)
                        babyList = new ArrayList<GetStudentByClassResponse.GetStudentByClassItem>();
                    updateGridView();
                }
            }
        }, req, new GetStudentByClassService(), CacheType.DEFAULT_NET);
    }

    /**
     * Builds a new adapter on every call instead of notifying the old one, so the grid always
     * reflects the current babyList object.
     */
    protected void updateGridView(){
        adapter = new ParentsMessageListAdapter(babyList,this);
        mGridView.setAdapter(adapter);
    }


    /**
     * Inflates and sets up the popup only while window is null, so the class grid is filled once
     * from classjson and later calls just show it again, centred on parentlayout. The window
     * covers the screen with a translucent black background, and the inner panel is 80 percent of
     * the screen width and centred; on a 1080-pixel-wide screen that is 864 pixels.
     */
    protected PopupWindow showClassesPop(int layout, View parentlayout){

        if (window == null) {
            // 加载popupWindow的布局文件
            View contentView = inflater.inflate(layout, null);
            window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(0x55000000));
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            GridView gridView = (GridView) window.getContentView().findViewById(R.id.classes_gridview);
            LinearLayout linearLayout = (LinearLayout) window.getContentView().findViewById(R.id.content_lay);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (SCREEN_WIDTH * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            linearLayout.setLayoutParams(layoutParams);

            updateClassesView(LoginModule.getInstanse().mLoginResponse.classjson, gridView);
        }
        window.showAtLocation(parentlayout, Gravity.CENTER, 0, 0);
        return window;
    }
    /**
     * Class most recently picked in the popup; its name and key are used right after selection.
     */
    LoginResponse.ClassjsonItem classNameSelect;
    PopupWindow window;

    /**
     * Dismisses the popup and forgets it, so the next showClassesPop rebuilds it from scratch.
     */
    void disPopWindow(){
        if(window != null){
            window.dismiss();
            window = null;
        }

    }
    @Override
    protected void onDestroy() {
        disPopWindow();
        super.onDestroy();
    }

    /**
     * Binds the class list to the popup grid; the list is final because the click handler looks up
     * the picked class in it by position.
     */
    void updateClassesView(final ArrayList<LoginResponse.ClassjsonItem> result, GridView gridView){
        classesListadapter listadapter = new classesListadapter(GrowingUpActivity.this, result);
        gridView.setAdapter(listadapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                classNameSelect = result.get(position);
                mClassText.setText(classNameSelect.classname);
                // Only dismisses it: window stays set, so the same popup comes back on the next
                // tap.
                window.dismiss();
                getBabyByClass(classNameSelect.classkey);

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.class_text_tip_right:
            case R.id.class_text_tip_left:
            case R.id.class_text_tip:
                // The left arrow, the right arrow and the class label all open the same class
                // picker, anchored on the decor view.
                showClassesPop(R.layout.activity_publish_change_classes, getWindow().getDecorView());
                break;
        }
    }

    /**
     * Adapter for the popup's class grid: each cell is a plain TextView holding the class name
     * with 5 dp of padding, recycled through the holder kept in its tag.
     */
    public class classesListadapter extends BaseAdapter {

        private BasicActivity activity;
        private ArrayList<LoginResponse.ClassjsonItem> arrayList;

        public classesListadapter(BasicActivity mActivity,
                                  ArrayList<LoginResponse.ClassjsonItem> classList) {
            activity = mActivity;
            arrayList = classList;
        }

        public int getCount() {
            return arrayList.size();
        }

        public Object getItem(int index) {
            return arrayList.get(index);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int pos, View view, ViewGroup parent) {
            classesListadapter.viewHoder hoder;
            if (view == null) {
                hoder = new classesListadapter.viewHoder();
                view = new TextView(activity);
                hoder.title = (TextView) view;
                view.setTag(hoder);
            } else {
                hoder = (classesListadapter.viewHoder) view.getTag();
            }
            LoginResponse.ClassjsonItem classItem = arrayList.get(pos);
            // dip2px here resolves through the enclosing activity instance, not through the
            // activity field.
            int padding = dip2px(5f);
            hoder.title.setPadding(padding, padding, padding, padding);
            hoder.title.setText(classItem.classname);
            return view;
        }

        public class viewHoder {
            private TextView title;
        }
    }

    /**
     * Adapter
     */
    public class ParentsMessageListAdapter extends BaseAdapter {
        /**
         * The constructor replaces this empty default with the given list, so the adapter shows
         * exactly the list it was handed.
         */
        ArrayList<GetStudentByClassResponse.GetStudentByClassItem> mResourceList = new ArrayList<GetStudentByClassResponse.GetStudentByClassItem>();
        BasicActivity mContext;

        public ParentsMessageListAdapter(ArrayList<GetStudentByClassResponse.GetStudentByClassItem> resourceList, BasicActivity context) {
            mContext = context;
            mResourceList = resourceList;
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
        public View getView(int pos, View contentView, ViewGroup parent) {
            viewHoder hoder;
            if (contentView == null) {
                // Inflated with a null parent, so the root layout params from the item XML are not
                // applied.
                contentView = mContext.inflater.inflate(R.layout.activity_parents_message_list_item,null);
                hoder = new viewHoder();
                hoder.headIcon = (ImageView) contentView.findViewById(R.id.item_head_img);
                hoder.name = (TextView) contentView.findViewById(R.id.item_name_txt);
                contentView.setTag(hoder);
            } else {
                hoder = (viewHoder) contentView.getTag();
            }
            GetStudentByClassResponse.GetStudentByClassItem item = mResourceList.get(pos);
            hoder.name.setText(item.babyname);
            // The default picture is set explicitly when babyimage is empty; otherwise a recycled
            // cell would keep the previous child's photo. Non-empty paths are loaded from
            // UrlMgr.Server plus the path.
            if (!TextUtils.isEmpty(item.babyimage))
                ImageLoader.getInstance().displayImage(UrlMgr.Server +item.babyimage, hoder.headIcon);
            else
                hoder.headIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.callbabay_item_img));
            return contentView;
        }

        public class viewHoder {
            private ImageView headIcon;
            private TextView name;
        }
    }
}
