/*
 * Lets a teacher write a notification with a title, a body and one target class, then sends it to
 * the server. The class label starts as the first class of the login response. Tapping the label
 * or either arrow opens a lazily built popup grid, and the chosen class is kept in
 * classNameSelect. publishNoptify checks the fields, wraps the chosen class key in a one-element
 * JSON array and runs the request asynchronously. It closes the screen with RESULT_OK when the
 * server reports success.
 */
package com.torredor.kindergardenteacher.ui.publish;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.ReleaseNotifyRequest;
import com.torredor.kindergardenteacher.network.service.response.LoginResponse;
import com.torredor.kindergardenteacher.network.service.response.ReleaseNotifyResponse;
import com.torredor.kindergardenteacher.network.service.service.ReleaseNotifyService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

import java.util.ArrayList;

public class PublishNotificationActivity extends KTBaseActivity implements View.OnClickListener {
    private EditText mContentEditText;
    private EditText mTitleEditText;
    private Button btn;
    private TextView mClassText;
    private String myTitle;
    private String myContent;
    private ImageView mImageClassLeft;
    private ImageView mImageClassRight;
    /**
     * Class picker popup. It is built on first show and reused until disPopWindow clears it.
     */
    PopupWindow window;
    /**
     * Chosen class. Null means the first class of the login response, as shown by initData.
     */
    LoginResponse.ClassjsonItem classNameSelect;

    public static final int REQUESTCODE = 32334;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_notify);
        setTitle("发布通知");
    }

    @Override
    protected void initComp() {
        // These lookups depend on the layout set in onCreate being in place.
        mContentEditText = (EditText) findViewById(R.id.publish_notify_content);
        mTitleEditText = (EditText) findViewById(R.id.publish_notify_title);
        mImageClassRight = (ImageView) findViewById(R.id.class_text_tip_right);
        mImageClassLeft = (ImageView) findViewById(R.id.class_text_tip_left);
        mClassText = (TextView) findViewById(R.id.class_text_tip);
        btn = (Button) findViewById(R.id.btn_publish_notify);
        super.initComp();
    }

    @Override
    protected void initListener() {
        btn.setOnClickListener(this);
        mImageClassLeft.setOnClickListener(this);
        mImageClassRight.setOnClickListener(this);
        mClassText.setOnClickListener(this);
        super.initListener();
    }

    @Override
    protected void initData() {
        // Requires at least one class in the login response, because get(0) throws on an empty
        // list.
        mClassText.setText(LoginModule.getInstanse().mLoginResponse.classjson.get(0).classname);
        super.initData();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_publish_notify:
                publishNoptify();
                break;
            case R.id.class_text_tip_right:
            case R.id.class_text_tip_left:
            case R.id.class_text_tip:
                showClassesPop(R.layout.activity_publish_change_classes, getWindow().getDecorView());
                break;
        }
    }

    private void publishNoptify() {
        myContent = mContentEditText.getText().toString();
        myTitle = mTitleEditText.getText().toString();
        // Both fields must be non-empty. A title longer than 50 characters is refused below, so a
        // 50-character title passes and a 51-character one does not.
        if (TextUtils.isEmpty(myTitle) || TextUtils.isEmpty(myContent)) {
            toast("请输入标题和内容");
        } else if (!TextUtils.isEmpty(myTitle)) {
            if (myTitle.length() > 50) {
                toast("超过字数限制");
                return;
            }
            // The server takes the target classes as an array of objects. Here it holds exactly
            // one, e.g. [{"classkey": k}], with k taken from the selection or from the first
            // class.
            JsonArray classlist = new JsonArray();
            ReleaseNotifyRequest req = new ReleaseNotifyRequest();
            ReleaseNotifyRequest.Model model = req.new Model();
            model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
            model.teacherkey = LoginModule.getInstanse().mLoginResponse.teacherkey;
            model.nottitle = myTitle;
            model.nottext = myContent;
            JsonObject js = new JsonObject();
            // Same fallback as the label: without a popup selection, the first class key is sent.
            js.addProperty("classkey", classNameSelect == null ? LoginModule.getInstanse().mLoginResponse.classjson
                    .get(0).classkey : classNameSelect.classkey);
            classlist.add(js);
            model.classlist = classlist;
            // The whole model, including the class array, is serialized and passed through
            // Escape.escape into the single info field.
            req.info = Escape.escape(g.toJson(model));
            // Progress is cancelled at the top of the callback, so it closes on a null result too.
            showProgress();
            async(new IBasicAsyncTask() {

                @Override
                public void callback(Object result) {
                    cancelProgress();
                    // A null result shows nothing. issign counts as success only when
                    // Boolean.valueOf reads it as true, so a null or any text other than true in
                    // any letter case shows the failure message.
                    if (result != null) {
                        ReleaseNotifyResponse releaseNotifyResponse = (ReleaseNotifyResponse) result;
                        // 服务器返回
                        if (Boolean.valueOf(releaseNotifyResponse.issign)) {
                            toast("发布成功");
                            // Tells the caller that a notification was sent, before popActivity
                            // leaves the screen.
                            setResult(RESULT_OK);
                            popActivity();
                        } else {
                            toast("发布失败");
                        }
                    }
                }
            }, req, new ReleaseNotifyService(), CacheType.DEFAULT_NET);
        }
    }


    protected PopupWindow showClassesPop(int layout, View parentlayout) {
        // The popup and grid are set up only while window is null; later calls just show the
        // existing one centred over the decor view.
        if (window == null) {
            View contentView = inflater.inflate(layout, null);
            window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(0x55000000));
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            GridView gridView = (GridView) window.getContentView().findViewById(R.id.classes_gridview);
            LinearLayout linearLayout = (LinearLayout) window.getContentView().findViewById(R.id.content_lay);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    (int) (SCREEN_WIDTH * 0.8), RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            linearLayout.setLayoutParams(layoutParams);
            updateClassesView(LoginModule.getInstanse().mLoginResponse.classjson, gridView);
        }
        window.showAtLocation(parentlayout, Gravity.CENTER, 0, 0);
        return window;

    }

    /**
     * Dismisses and drops the popup so none is left showing after onDestroy; a later show would
     * build a new one.
     */
    void disPopWindow() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }

    @Override
    protected void onDestroy() {
        disPopWindow();
        super.onDestroy();
    }

    void updateClassesView(ArrayList<LoginResponse.ClassjsonItem> result, GridView gridView) {
        final classesListadapter listadapter = new classesListadapter(this, result);
        gridView.setAdapter(listadapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes the same list the adapter renders, so it picks the
                // tapped class directly.
                classNameSelect = result.get(position);
                mClassText.setText(classNameSelect.classname);
                // Dismissing keeps window set, so the next open reuses this popup.
                window.dismiss();
            }
        });
    }

    /**
     * Grid adapter that renders each class name as a padded TextView; item ids are the positions.
     */
    public class classesListadapter extends BaseAdapter {

        private BasicActivity activity;
        private ArrayList<LoginResponse.ClassjsonItem> arrayList;

        public classesListadapter(BasicActivity mActivity, ArrayList<LoginResponse.ClassjsonItem> classList) {
            this.activity = mActivity;
            this.arrayList = classList;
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
            // Creates a TextView only when nothing is recycled; the holder refers to that same
            // view.
            if (view == null) {
                hoder = new viewHoder();

                view = new TextView(activity);

                hoder.title = (TextView) view;
                view.setTag(hoder);
            } else {
                hoder = (viewHoder) view.getTag();
            }

            LoginResponse.ClassjsonItem classItem = arrayList.get(pos);

            // 5 dp converted by dip2px, reapplied on each bind because recycled views also come
            // back through here.
            int pad = dip2px(5);

            hoder.title.setPadding(pad, pad, pad, pad);

            hoder.title.setText(classItem.classname);
            return view;
        }

        public class viewHoder {
            private TextView title;

        }
    }
}
