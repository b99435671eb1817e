/*
 * Shows the school's contact list and filters it as the user types. initData starts an
 * asynchronous request keyed by the logged-in school's key, and its callback stores the rows in
 * contactList and redraws the list. Each text change in the search box calls searchInContants,
 * which rebuilds searchList from contactList and sets currntMode. updateListViews then attaches
 * the adapter for currntMode to the single ListView. Each adapter keeps a reference to the list it
 * was built with.
 */
package com.torredor.kindergardenteacher.ui.contacts;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.android_mobile.core.enums.CacheType;
import cn.android_mobile.core.net.IBasicAsyncTask;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;

import com.torredor.kindergardenteacher.R;
import com.torredor.kindergardenteacher.network.module.LoginModule;
import com.torredor.kindergardenteacher.network.service.request.GetMailListRequest;
import com.torredor.kindergardenteacher.network.service.request.GetMailListRequest.Model;
import com.torredor.kindergardenteacher.network.service.response.GetMailListResponse;
import com.torredor.kindergardenteacher.network.service.response.GetMailListResponse.GetMailListItem;
import com.torredor.kindergardenteacher.network.service.service.GetMailListService;
import com.torredor.kindergardenteacher.ui.KTBaseActivity;

import java.util.ArrayList;

/**
 * 通讯录
 */
public class ContactsActivity extends KTBaseActivity {


	/**
	 * Marker stored in teacherphone that flags a group header row instead of a teacher; the search
	 * skips such rows, and ContanctsListAdapter draws them as disabled headers.
	 */
	public static final String GROUP_TYPE_TIP = "-1"; //提示栏 teacherphone
    protected ListView mlistView;
    protected ImageView delImg;
    protected EditText searchEdt;
    protected ArrayList<GetMailListItem> contactList;
    protected ArrayList<GetMailListItem> searchList;
    protected ContanctsListAdapter contanctsListAdapter ;
    protected ContanctsSearchListAdapter contanctsSearchListAdapter ;

    /**
     * Chooses which adapter updateListViews attaches; holds TYPE_LIST_NORMAL or TYPE_LIST_SEARCH,
     * which are separate from the adapters' view-type constants.
     */
    protected int currntMode = TYPE_LIST_NORMAL; // normal or search
    public  static final int TYPE_LIST_NORMAL = 1;
    public  static final int TYPE_LIST_SEARCH = 2;
    protected GetMailListResponse objectResponse;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contacts);
        setTitle("通讯录");

    }



    @Override
    protected void initComp() {
        mlistView =(ListView)findViewById(R.id.search_list);

        searchEdt =(EditText)findViewById(R.id.search_content);
        delImg = (ImageView)findViewById(R.id.search_content_del);
        setEditViewClearButton(searchEdt, delImg, true);
        super.initComp();
    }

    @Override
    protected void initListener() {
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // search in cantants list
                searchInContants(s.toString());
            }
        });
        super.initListener();
    }

    /**
     * Matches keyword as a case-sensitive substring of teachername. Example: with rows header,
     * "ab" and "cd", keyword "b" gives searchList ["ab"] and search mode; keyword "z" matches
     * nothing, shows a toast and returns to normal mode; an empty keyword returns to normal mode
     * without a toast.
     */
    protected void searchInContants(String keyword) {
        Lg.print("searchInContants.string=" + keyword);
        // contacts not loaded yet
        if (contactList == null)
            return;
        if(!TextUtils.isEmpty(keyword)){
            // searchList is cleared in place rather than replaced because
            // contanctsSearchListAdapter keeps the instance it was created with; a new list would
            // leave that adapter showing old rows.
            if(searchList!= null)
                searchList.clear();
            else
                searchList = new ArrayList<>();
            for (GetMailListItem teacher : contactList){
                if(GROUP_TYPE_TIP.equals(teacher.teacherphone))
                    continue;
                if(teacher.teachername.contains(keyword)){
                    // Each match is copied with only its name and phone, so the search rows are
                    // separate objects from the contactList rows.
                    GetMailListItem item = new GetMailListItem();
                    item.teachername = teacher.teachername;
                    item.teacherphone = teacher.teacherphone;
                    searchList.add(item);
                }

            }
            if(searchList.size()>0){
                currntMode = TYPE_LIST_SEARCH;
                 updateListViews(); /* inform adapter content update !!*/
            }else {
                currntMode = TYPE_LIST_NORMAL;
                toast("没有匹配["+keyword+"]的搜索结果");
                updateListViews();
            }
        }else{
            currntMode = TYPE_LIST_NORMAL;
             updateListViews();
        }

    }

    @Override
    protected void initData() {
        getContactsData();

        super.initData();
    }

    private void getContactsData(){
        GetMailListRequest req = new GetMailListRequest();
        Model model = req.new Model();
        model.schoolkey = LoginModule.getInstanse().mLoginResponse.schoolkey;
        // The model is serialized to JSON by g and escaped, and the result becomes the request's
        // info string.
        req.info = Escape.escape(g.toJson(model));

        showProgress();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object object) {
                // The progress indicator is dismissed whether or not a response arrived.
                cancelProgress();
                // On a null result contactList stays null, so searches keep returning early and no
                // adapter is attached.
                if (object != null) {
                    objectResponse = (GetMailListResponse)object;

                    contactList = objectResponse.list;

                    updateListViews();
                }
            }
        }, req, new GetMailListService(),CacheType.DEFAULT_NET);
    }



    /**
     * Creates each adapter on first use for its mode and reuses it afterwards, reattaches the one
     * for currntMode, then notifies whichever adapter the ListView now holds so it re-reads its
     * list.
     */
    protected void updateListViews() {
        switch (currntMode) {
        	case TYPE_LIST_NORMAL:
                if (contanctsListAdapter == null) {
                	contanctsListAdapter = new ContanctsListAdapter(this, contactList);
                }
                mlistView.setAdapter(contanctsListAdapter);
                break;
            case TYPE_LIST_SEARCH:
                if (contanctsSearchListAdapter == null) {
                	contanctsSearchListAdapter = new ContanctsSearchListAdapter(this, searchList);
                }
                mlistView.setAdapter(contanctsSearchListAdapter);
                break;
            default:
                break;
        }
        ((BaseAdapter) mlistView.getAdapter()).notifyDataSetChanged();

    }







}
