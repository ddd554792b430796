/*
 * Shows search results for the typed words as either goods or shops, in a paged list with four
 * sort tabs. The spinner sets chooseItem (1 goods, 2 shops) and installs the matching adapter, and
 * a text watcher keeps edit in step with the search box. Enter or the edit button starts a search,
 * which also wires up the tab listeners. Every request goes through RequestCenter.getGoodsSearch
 * with the page, chooseItem, a sort key and edit, and every reply comes back to doSuccess or
 * doOkHttpFailure. mPage is shared by all paths: searches, tabs and refresh reset it to 1,
 * load-more raises it, and a failed load-more gives the page back.
 */
package com.calderio.doufushop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.SearchResultItemAdapter;
import com.calderio.doufushop.adapter.ShopListAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpArrayCallBack;
import com.calderio.doufushop.http.responsebody.PQYArrayResponse;
import com.calderio.doufushop.model.SearchResult_ALLModel;
import com.calderio.doufushop.model.ShopListModel;
import com.calderio.doufushop.myview.CustomProgressDialog;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click, load-more and HTTP callback, so each request passes this and each
 * reply lands in doSuccess or doOkHttpFailure below.
 */
public class SearchResultActivity extends BaseActivityImpArrayCallBack
        implements View.OnClickListener, PullLoadMoreRecyclerView.PullLoadMoreListener, HttpArrayCallBack {

    /**
     * Bound by ButterKnife in onCreate, which must happen before initView reads the hint into it
     * and adds its listeners.
     */
    @BindView(R.id.search_tv)
    EditText mEdSearch;
    private TextView edit_btn;
    /**
     * Trimmed text of mEdSearch, kept up to date by the text watcher; when it is empty, no search
     * is started.
     */
    private String edit;
    private PullLoadMoreRecyclerView searchListView;
    /**
     * 1-based page sent with each request; doSuccess replaces the list when it is 1 and appends
     * when it is higher.
     */
    private int mPage = 1;
    private Spinner search_sp;

    /**
     * 1 for goods and 2 for shops, set by the spinner and passed to every request; the All tab
     * only requests when it is 1.
     */
    private int chooseItem;
    private ImageView mTabLineIv;
    private TextView mTabAllTv,mTabSalesTv,mTabPriceTv,mTabNewTv;
    private ImageView ivSearchClear;
    /**
     * Holds the last response given to doSuccess, which reads its rows from here.
     */
    private PQYArrayResponse mResponse;
    /**
     * Goods adapter, created anew each time the spinner picks position 0.
     */
    private SearchResultItemAdapter searchResultAdapter;
    /**
     * Shop adapter, created anew each time the spinner picks position 1; doSuccess fills it for
     * any method other than the goods one.
     */
    private ShopListAdapter shopListAdapter;
    private int type=0;//0：默认，1：全部，2：销量，3：价格，4：最新
    /**
     * Counts clicks on the sales tab; countNum turns the count into "0" or "1" by parity.
     */
    private int sellCount=0;
    private int priceCount=0;
    private LinearLayout searchresult_top_tab_all_linear,searchresult_top_tab_sales_linear,searchresult_top_price_tab_linear,searchresult_top_tab_new_linear;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        initView();

        // Runs after initView because the tab text views are only found there; it highlights All,
        // the tab that matches the default empty sort key.
        initColor();

    }
    private void initColor(){
        mTabAllTv.setTextColor(Color.parseColor("#ff8700"));
        mTabSalesTv.setTextColor(Color.parseColor("#666666"));
        mTabPriceTv.setTextColor(Color.parseColor("#666666"));
        mTabNewTv.setTextColor(Color.parseColor("#666666"));
    }
    private void initView() {
        //接收传递过来的搜索栏提示值
        Intent intent = getIntent();
        String searchPrompt = intent.getStringExtra("searchPrompt");
        mEdSearch.setHint(searchPrompt);
        edit_btn = findViewById(R.id.edit_btn);
        edit_btn.setOnClickListener(this);
        searchListView = findViewById(R.id.search_listView);
        // Pull-to-refresh stays off until checkEdit turns it on, so a refresh cannot run before a
        // first search; load-more still reports to this activity.
        searchListView.setRefreshing(false);
        searchListView.setPullRefreshEnable(false);
        searchListView.setLinearLayout();

        searchListView.setOnPullLoadMoreListener(this);

        mTabLineIv = (ImageView)findViewById(R.id.id_tab_line_iv);
        // The tab underline image is hidden and is not shown again anywhere in this class.
        mTabLineIv.setVisibility(View.GONE);
        searchresult_top_tab_all_linear=findViewById(R.id.searchresult_top_tab_all_linear);
        searchresult_top_tab_sales_linear=findViewById(R.id.searchresult_top_tab_sales_linear);
        searchresult_top_price_tab_linear=findViewById(R.id.searchresult_top_price_tab_linear);
        searchresult_top_tab_new_linear=findViewById(R.id.searchresult_top_tab_new_linear);
        mTabAllTv = (TextView) findViewById(R.id.top_tab_all);
        mTabSalesTv = (TextView) findViewById(R.id.top_tab_sales);
        mTabPriceTv = (TextView) findViewById(R.id.top_tab_price);
        mTabNewTv=(TextView)findViewById(R.id.top_tab_new);
        mTabLineIv = (ImageView)findViewById(R.id.id_tab_line_iv);
        ivSearchClear = (ImageView)findViewById(R.id.iv_search_clear);

        //实时监听文字的变化情况
        mEdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // edit follows the trimmed text. Clearing the field hides the clear icon and
                // empties edit, so a search on the emptied field asks for new words.
                if(mEdSearch.getText().toString().trim()!=null && !"".equals(mEdSearch.getText().toString().trim())){
                    ivSearchClear.setVisibility(View.VISIBLE);

                    // Stored trimmed, so leading or trailing spaces never reach the request.
                    edit=  mEdSearch.getText().toString().trim();
                }else{
                    ivSearchClear.setVisibility(View.GONE);
                    edit="";
                }
            }
        });
        //清除输入框的文字信息
        ivSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this icon and empties
                // edit.
                mEdSearch.setText("");
            }
        });
        //监听输入框回车键
        mEdSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter searches. Returning false lets the EditText
                // still handle the key itself.
                if(keyCode==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_DOWN){
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    //关闭软键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    // Resets to the first page before go2Search so the reply replaces the list;
                    // unlike checkEdit, this path leaves the pull-refresh settings as they were.
                    mPage=1;
                    if(TextUtils.isEmpty(edit)){
                        ToastUtil.getInstance().toastInCenter(SearchResultActivity.this,"请输入数据重新开始搜索！");
                    }else {
                        go2Search();
                    }

                }
                return false;
            }
        });
        search_sp=findViewById(R.id.choose_spinner);

        // The spinner's entries come from R.array.chose_array; only positions 0 and 1 are handled
        // below.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.chose_array,R.layout.spinner_layout);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        search_sp.setAdapter(adapter);

        search_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each switch swaps in a new, empty adapter, so earlier results disappear. type is
                // not touched, so the next search keeps the last chosen sort. Any position other
                // than 0 or 1 changes nothing.
                switch (position){
                    case 0:
                        // Goods mode shows all four tabs and highlights All.
                        chooseItem=1;
                        searchresult_top_tab_all_linear.setVisibility(View.VISIBLE);
                        mTabAllTv.setText("全部");
                        mTabAllTv.setTextColor(Color.parseColor("#ff8700"));
                        mTabSalesTv.setText("销量");
                        mTabSalesTv.setTextColor(Color.parseColor("#666666"));
                        mTabPriceTv.setText("价格");
                        mTabNewTv.setText("最新");
                        searchResultAdapter = new SearchResultItemAdapter(SearchResultActivity.this);
                        searchListView.setAdapter(searchResultAdapter);
                        break;
                    case 1:
                        chooseItem=2;
                        // Shop mode hides the All tab and relabels the others. The views keep
                        // their ids, so clicks still map to type 2, 3 and 4 and to the keys
                        // sellCount, priceSort and isNew.
                        searchresult_top_tab_all_linear.setVisibility(View.GONE);
                        mTabAllTv.setText("全部");
                        mTabSalesTv.setText("热门");
                        mTabSalesTv.setTextColor(Color.parseColor("#ff8700"));
                        mTabPriceTv.setText("销量");
                        mTabNewTv.setText("最新");
                        shopListAdapter=new ShopListAdapter(SearchResultActivity.this);
                        searchListView.setAdapter(shopListAdapter);
                        break;


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Every click first resets to page 1. The edit button goes through checkEdit. Each tab sets
     * type, highlights itself, empties the goods list through setRefresh, shows a loading dialog
     * and requests with its own sort key. Tabs only get this listener once go2Search has run.
     */
    @Override public void onClick(View v) {
      mPage=1;
        switch(v.getId()) {
            case R.id.edit_btn:
             checkEdit();
                break;
            case R.id.searchresult_top_tab_all_linear:
                type=1;
                mTabAllTv.setTextColor(Color.parseColor("#ff8700"));
                mTabSalesTv.setTextColor(Color.parseColor("#666666"));
                mTabPriceTv.setTextColor(Color.parseColor("#666666"));
                mTabNewTv.setTextColor(Color.parseColor("#666666"));
                setRefresh(1);
                CustomProgressDialog.show(SearchResultActivity.this, "正在加载...").show();
                // Requests only in goods mode; in shop mode the spinner hides this tab.
                if(chooseItem==1){
                    RequestCenter.getGoodsSearch(mPage,"",chooseItem,"",edit,this);

                }
                break;

            case R.id.searchresult_top_tab_sales_linear:
                type=2;
                mTabAllTv.setTextColor(Color.parseColor("#666666"));
                mTabSalesTv.setTextColor(Color.parseColor("#ff8700"));
                mTabPriceTv.setTextColor(Color.parseColor("#666666"));
                mTabNewTv.setTextColor(Color.parseColor("#666666"));
                setRefresh(2);
                CustomProgressDialog.show(SearchResultActivity.this, "正在加载...").show();
                // The count rises by one per click; for example, the first click gives 1, which
                // countNum maps to "0", and the second gives 2, which maps to "1".
                sellCount++;
                countNum(sellCount);

                // The request reads mPage, which this method set to 1 at the start and setRefresh
                // set to 1 again.
                RequestCenter.getGoodsSearch(mPage,"",chooseItem,"sellCount",edit,this);
                break;
            case R.id.searchresult_top_price_tab_linear:
                type=3;
                mTabAllTv.setTextColor(Color.parseColor("#666666"));
                mTabSalesTv.setTextColor(Color.parseColor("#666666"));
                mTabPriceTv.setTextColor(Color.parseColor("#ff8700"));
                mTabNewTv.setTextColor(Color.parseColor("#666666"));
                setRefresh(3);
                CustomProgressDialog.show(SearchResultActivity.this, "正在加载...").show();
                RequestCenter.getGoodsSearch(mPage,"",chooseItem,"priceSort",edit,this);
                break;
            case R.id.searchresult_top_tab_new_linear:

                type=4;

                mTabAllTv.setTextColor(Color.parseColor("#666666"));
                mTabSalesTv.setTextColor(Color.parseColor("#666666"));
                mTabPriceTv.setTextColor(Color.parseColor("#666666"));
                mTabNewTv.setTextColor(Color.parseColor("#ff8700"));
                setRefresh(4);
                CustomProgressDialog.show(SearchResultActivity.this, "正在加载...").show();
                RequestCenter.getGoodsSearch(mPage,"",chooseItem,"isNew",edit,this);
                break;
            default:
                break;
        }
    }

    /**
     * Refuses an empty edit with a toast and does nothing else. Otherwise it enables
     * pull-to-refresh, shows the refresh indicator, hides the keyboard and searches; onClick has
     * already reset mPage to 1.
     */
    private void checkEdit() {
        if(TextUtils.isEmpty(edit)){
            ToastUtil.getInstance().toastInCenter(SearchResultActivity.this,"请输入数据重新开始搜索！");
            return;
        }else {
            //搜索加载数据
            searchListView.setPullRefreshEnable(true);
            searchListView.setRefreshing(true);
            searchListView.setPullRefreshEnable(true);
            hintKb();
            go2Search();

        }
    }

    /**
     * Hides the soft keyboard from the search box's window, but only while the input method
     * reports itself active.
     */
    private void hintKb() {
        InputMethodManager imm = (InputMethodManager)SearchResultActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(mEdSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Makes the four tabs clickable and routes their clicks to onClick. It then empties the goods
     * list and requests page mPage with the sort key for type: 0 and 1 send an empty key, 2 sends
     * sellCount, 3 sends priceSort and 4 sends isNew. Callers set mPage to 1 before calling.
     */
    private void go2Search(){
        searchresult_top_tab_all_linear.setClickable(true);
        searchresult_top_tab_sales_linear.setClickable(true);
        searchresult_top_price_tab_linear.setClickable(true);
        searchresult_top_tab_new_linear.setClickable(true);
        searchresult_top_tab_all_linear.setOnClickListener(this);
        searchresult_top_tab_sales_linear.setOnClickListener(this);
        searchresult_top_price_tab_linear.setOnClickListener(this);
        searchresult_top_tab_new_linear.setOnClickListener(this);


        switch (type){
            case 0:
                searchResultAdapter.clearData();
                RequestCenter.getGoodsSearch(mPage,"",chooseItem,"",edit,this);
                break;
            case 1:
                searchResultAdapter.clearData();
                RequestCenter.getGoodsSearch(mPage,"",chooseItem,"",edit,this);
                break;
            case 2:
                searchResultAdapter.clearData();
                RequestCenter.getGoodsSearch(mPage,"",chooseItem,"sellCount",edit,this);
                break;
            case 3:
                searchResultAdapter.clearData();
                RequestCenter.getGoodsSearch(mPage,"",chooseItem,"priceSort",edit,this);
                break;
            case 4:
                searchResultAdapter.clearData();
                RequestCenter.getGoodsSearch(mPage,"",chooseItem,"isNew",edit,this);
                break;

        }
        // Runs after the request has already read mPage, so the page stays at 1 for the next
        // load-more to raise.
        mPage=1;
    }

    /**
     * Pull-to-refresh reloads page 1 with the current type's sort key after emptying the goods
     * list; because mPage is 1, doSuccess then replaces the rows.
     */
    @Override
    public void onRefresh() {
        mPage=1;
        searchResultAdapter.clearData();
        switch (type){
            case 0:
                searchResultAdapter.clearData();
                RequestCenter.getGoodsSearch(mPage,"",chooseItem,"",edit,this);
                break;
            case 1:
                searchResultAdapter.clearData();
                RequestCenter.getGoodsSearch(mPage,"",chooseItem,"",edit,this);
                break;
            case 2:
                searchResultAdapter.clearData();
                RequestCenter.getGoodsSearch(mPage,"",chooseItem,"sellCount",edit,this);
                break;
            case 3:
                searchResultAdapter.clearData();
                RequestCenter.getGoodsSearch(mPage,"",chooseItem,"priceSort",edit,this);
                break;
            case 4:
                searchResultAdapter.clearData();
                RequestCenter.getGoodsSearch(mPage,"",chooseItem,"isNew",edit,this);
                break;

        }
        mPage=1;

    }

    /**
     * Raises the page before requesting so the same sort continues. For example, from page 1 it
     * asks for page 2, and doSuccess appends because mPage is no longer 1. It does not clear any
     * list.
     */
    @Override
    public void onLoadMore() {
        mPage++;
        switch (type){
            case 0:
                RequestCenter.getGoodsSearch(mPage,"",chooseItem,"",edit,this);
                break;
            case 1:
                RequestCenter.getGoodsSearch(mPage,"",chooseItem,"",edit,this);
                break;
            case 2:
                RequestCenter.getGoodsSearch(mPage,"",chooseItem,"sellCount",edit,this);
                break;
            case 3:
                RequestCenter.getGoodsSearch(mPage,"",chooseItem,"priceSort",edit,this);
                break;
            case 4:
                RequestCenter.getGoodsSearch(mPage,"",chooseItem,"isNew",edit,this);
                break;

        }


    }
    /**
     * Empties the goods list for tab numbers 1 to 4 and always resets mPage to 1; any other value
     * only resets the page.
     */
    private void setRefresh(int i){
        switch (i){
            case 1:
                searchResultAdapter.clearData();
                break;

            case 2:
                searchResultAdapter.clearData();
                break;
            case 3:
                searchResultAdapter.clearData();
                break;
            case 4:
                searchResultAdapter.clearData();
                break;
        }
        mPage=1;
    }
    /**
     * Closes the loading dialog and ends the pull and load indicators for every reply, then builds
     * rows from the response's list of maps. The method name picks the row type:
     * commodity/commodityListBySolr gives goods rows for searchResultAdapter, and any other method
     * gives shop rows for shopListAdapter. It returns false in every case.
     */
    @Override
    public boolean doSuccess(PQYArrayResponse response, String method) {
        CustomProgressDialog.closeDialog();
        searchListView.setPullLoadMoreCompleted();
        mResponse = response;
        if("commodity/commodityListBySolr".equals(method)) {
            if (response != null) {
                // Each value is cast to String, so a key holding a non-string value throws
                // ClassCastException. A missing key gives null for that field.
                ArrayList<HashMap<String, Object>> listData = mResponse.getCommonListDate();
                List<SearchResult_ALLModel> listDataModel = new ArrayList<SearchResult_ALLModel>();
                for (int i = 0; i < listData.size(); i++) {
                    SearchResult_ALLModel model = new SearchResult_ALLModel();
                    model.setGoodsImage((String) listData.get(i).get("goodsImage"));
                    model.setGoodsPrice((String) listData.get(i).get("goodsPrice"));
                    model.setGoodsName((String) listData.get(i).get("goodsName"));
                    model.setGoodsMarketprice((String) listData.get(i).get("goodsMarketprice"));
                    model.setStoreId((String) listData.get(i).get("storeId"));
                    model.setSpecValue((String) listData.get(i).get("specValue"));
                    model.setId((String) listData.get(i).get("id"));
                    listDataModel.add(model);
                }
                // Page 1 replaces the rows; later pages append, so page 2 adds its rows under
                // those of page 1.
                if (mPage == 1) {
                    searchResultAdapter.clearData();
                    searchResultAdapter.addAllData(listDataModel);
                } else {
                    searchResultAdapter.addAllData(listDataModel);
                }
            }
            //条目点击事件
            if (searchResultAdapter != null) {
                // The listener is set again on each goods reply. A tapped row opens
                // ProductDetailsActivity with its id as goodsCommonid and its specValue as
                // goodsSpecValue.
                searchResultAdapter.setOnItemClickListener(new SearchResultItemAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, SearchResult_ALLModel data) {
                        Intent intent = new Intent(SearchResultActivity.this, ProductDetailsActivity.class);
                        intent.putExtra("goodsCommonid",data.getId());
                        intent.putExtra("goodsSpecValue",data.getSpecValue());
                        startActivity(intent);
                    }
                });
            }
        }else {

            if (response != null) {
                ArrayList<HashMap<String, Object>> listData = mResponse.getCommonListDate();
                List<ShopListModel> listDataModel = new ArrayList<ShopListModel>();
                for (int i = 0; i < listData.size(); i++) {
                    ShopListModel model = new ShopListModel();
                    model.setStoreLogo((String) listData.get(i).get("storeLogo"));
                    model.setScName((String) listData.get(i).get("scName"));
                    // The shop name is read from the DfstoreName key, and the store id from id.
                    model.setStoreName((String) listData.get(i).get("DfstoreName"));
                    model.setStoreId((String) listData.get(i).get("id"));
                    listDataModel.add(model);
                }
                if (mPage == 1) {
                    shopListAdapter.clearData();
                    shopListAdapter.addAllData(listDataModel);
                } else {
                    shopListAdapter.addAllData(listDataModel);

                }
                //条目点击事件
                if (shopListAdapter != null) {
                    // A tapped shop opens ShopDetailActivity with its storeId.
                    shopListAdapter.setOnItemClickListener(new ShopListAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, ShopListModel data) {
                            Intent intent = new Intent(SearchResultActivity.this, ShopDetailActivity.class);
                            intent.putExtra("storeId", data.getStoreId());
                            startActivity(intent);
                        }
                    });
                }
            }
        }
        return false;

    }

    /**
     * Runs for any failure. It closes the dialog, ends the indicators and shows one fixed toast
     * whose text does not depend on msg, then returns true, unlike doSuccess.
     */
    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        CustomProgressDialog.closeDialog();
        searchListView.setPullLoadMoreCompleted();
        // A failed load-more gives back its page, so the next load-more asks for it again.
        if(mPage>1){
            mPage--;
        }
        ToastUtil.getInstance().toastInCenter(SearchResultActivity.this,"没有数据了");
        return true;
    }
    /**
     * Maps an odd count to "0" and an even count to "1". For example, i=1 gives (0)%2==0 and so
     * "0", while i=2 gives 1 and so "1". For i=0, Java's remainder is -1, which also gives "1".
     */
    private String countNum(int i){
        String str="";
        if((i-1)%2==0){
            str="0";
        }else {

            str="1";
        }
        return str;

    }
}
