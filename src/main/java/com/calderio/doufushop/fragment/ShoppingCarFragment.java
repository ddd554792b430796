/*
 * Shows the shopping cart. On each resume it fetches the cart for the user's token, turns each
 * store map in the response into a ShoppingCartBean group with Goods children, and shows them in
 * an ExpandableListView whose groups are all expanded. ShopCartExpandableAdapter reports selection
 * changes back through a listener, which updates the total money and the settle button label. The
 * adapter's own click listener handles select-all and settle clicks, and tag_isDel tells it
 * whether settle means delete. The top bar's right text toggles edit mode through onClick. When
 * the cart request fails or the adapter reports an empty cart, the list and bottom bar are hidden
 * and a two-column grid of recommended goods is loaded instead.
 */
package com.calderio.doufushop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.adapter.ShopCartExpandableAdapter;
import com.calderio.doufushop.adapter.RecmMoreAdapter;
import com.calderio.doufushop.greendao.entity.ShoppingCartBean;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpArrayCallBack;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYArrayResponse;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.listener.OnShoppingCartChangeListener;
import com.calderio.doufushop.listener.ShoppingCartBiz;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.FullyGridLayoutManager;
import com.calderio.doufushop.myview.MyNestedScrollView;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoppingCarFragment extends Fragment implements HttpArrayCallBack, View.OnClickListener, HttpCommonCallBack {
    @BindView(R.id.ll_total_money)
    LinearLayout ll_total_money;
    /**
     * Read from the User singleton in onCreateView and sent with every cart request; it is empty
     * until the view is first created.
     */
    String token = "";
    @BindView(R.id.iv_Select_All)
    ImageView iv_Select_All;
    @BindView(R.id.rl_Bottom_Bar)
    RelativeLayout rl_Bottom_Bar;
    private MainActivity mainActivity;
    @BindView(R.id.tv_Count_Money)
    TextView tv_Count_Money;
    @BindView(R.id.tv_Settle)
    TextView tv_Settle;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    /**
     * Store groups from the latest cart response; cleared and refilled on each successful load,
     * then handed to the adapter through setList.
     */
    private List<ShoppingCartBean> mListGoods = new ArrayList<>();

    private ShopCartExpandableAdapter adapter;
    @BindView(R.id.empty_imageView)
    ImageView empty_imageView;
    @BindView(R.id.empty_textView)
    TextView empty_textView;
    @BindView(R.id. rcy_recm_more)
    RecyclerView rcy_recm_more;
    @BindView(R.id.ns_scrollview)
    MyNestedScrollView ns_scrollview;
    /**
     * Backing list given to RecmMoreAdapter; new recommendations are copied into it in place
     * rather than replacing the list object.
     */
    List<HashMap<String,Object>> recommGoodsList = new ArrayList<>();
    RecmMoreAdapter recmMoreAdapter;
    private FullyGridLayoutManager gridLayoutManager;
    /**
     * Last selected count reported by onDataChange, kept as a string so the settle label can be
     * rebuilt after leaving edit mode or reloading the cart.
     */
    private String totalCount = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be MainActivity, and the top bar's right text is routed to
        // this fragment's onClick.
        mainActivity = (MainActivity) getActivity();
        token = User.getInstence().getToken();
        LogGloble.d("token", "====" + token);
        mainActivity.getTopbar().setRightTextListener(this);
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Must run before setAdapter, which uses the bound views.
        ButterKnife.bind(this, view);
        setAdapter();
        return view;
    }

    //刷新列表、价格
    @Override
    public void onResume() {
        super.onResume();
        LogGloble.d("onResume()", "====ShoppingCarFragment");
        // The cart is reloaded on every resume, and the select-all icon is reset to unchecked each
        // time.
        requestShoppingCartList();
        iv_Select_All.setImageResource(R.mipmap.ic_uncheck);
    }

    private void setAdapter() {

        adapter = new ShopCartExpandableAdapter(mainActivity);
        expandableListView.setAdapter(adapter);
        expandableListView.setGroupIndicator(null);  //不会出现默认的组指示器

        //购物车数据信息变化，通过接口回调，更新UI
        adapter.setOnShoppingCartChangeListener(new OnShoppingCartChangeListener() {
            @Override
            public void onDataChange(String selectCount, String selectMoney) {
                // For example, selectCount "3" outside edit mode gives "去结算（3)"; in edit mode the
                // label stays "删除" whatever the count.
                tv_Count_Money.setText("¥" + selectMoney);
                totalCount = selectCount;
                if (isEditing) {  //编辑模式
                    tv_Settle.setText("删除");
                } else {
                    tv_Settle.setText("去结算（" + selectCount + ")");
                }

            }

            /**
             * 刷新“全选”按钮状态
             * @param isSelectedAll
             */
            @Override
            public void onSelectItem(boolean isSelectedAll) {
                ShoppingCartBiz.checkItem(isSelectedAll, iv_Select_All);
            }
        });


        //“全选”和结算按钮的点击交给适配器提供的监听处理
        listenerInAdapter = adapter.getAdapterListener();
        if (listenerInAdapter != null) {
            iv_Select_All.setOnClickListener(listenerInAdapter);
            tv_Settle.setTag(R.id.tag_isDel, false);
            tv_Settle.setOnClickListener(listenerInAdapter);
        }

        expandableListView.setGroupIndicator(null);

        //拦截分组点击，分组保持展开
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes the click, so groups expanded by expandAllGroup cannot
                // be collapsed.
                return true;
            }
        });

        //接口回调空购车提示标
        adapter.setOnEmptyShopCarListener(new ShopCartExpandableAdapter.OnEmptyShopCarListener() {
            @Override
            public void onEmpteyShopCar() {
                setEmptyRecom();
            }
        });

    }

    private void requestShoppingCartList() {
        // The dialog is dismissed in doSuccess or doOkHttpFailure when the method is
        // shopcart/getShopCart.
        DialogManager.getInstance().showProgressDialog(mainActivity);
        RequestCenter.getShopCartList(token, this);
    }


    /**
     * 刷新listview
     */
    private void updateListView() {
        adapter.setList(mListGoods);
        adapter.notifyDataSetChanged();
        // Expansion has to follow the data change, because the group count comes from the new
        // list.
        expandAllGroup();
    }

    private void expandAllGroup() {
        // One group per store, in the same order as mListGoods.
        for (int i = 0; i < mListGoods.size(); i++) {
            expandableListView.expandGroup(i);
        }

    }

    private List<HashMap<String,Object>> dataList=new ArrayList<>();

    @Override
    public boolean doSuccess(PQYArrayResponse response, String method) {
        // Array responses for other methods pass through untouched.
        if ("shopcart/getShopCart".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            // Code "200" puts the screen back into list mode: edit mode off, top bar "编辑", settle
            // label rebuilt from totalCount and tag_isDel false, so a reload during editing leaves
            // edit mode.
            if("200".equals(response.getCode())){
                rl_Bottom_Bar.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.VISIBLE);
                mainActivity.getTopbar().setRightTextVisibility(View.VISIBLE);
                ns_scrollview.setVisibility(View.GONE);
                mainActivity.getTopbar().setRightText("编辑");
                isEditing = false;
                ll_total_money.setVisibility(View.VISIBLE);
                tv_Settle.setText("去结算（" + totalCount + ")");
                tv_Settle.setTag(R.id.tag_isDel, false);
            dataList = response.getCommonListDate();
            mListGoods.clear();

            // Goods is an inner class, so each child is created through its parent bean with
            // bean.new Goods().
            for (int i = 0; i < dataList.size(); i++) {
                ShoppingCartBean bean = new ShoppingCartBean();

                String storeName = MapUtil.getStringInObjectMap(dataList.get(i), "storeName");
                String storeId = MapUtil.getStringInObjectMap(dataList.get(i), "storeId");
                bean.setStoreName(storeName);
                bean.setStoreId(storeId);

                List<HashMap<String, String>> goods = (List) MapUtil.getObjectInMap(dataList.get(i), "dfGoodsList");

                ArrayList<ShoppingCartBean.Goods> goodList = new ArrayList<>();
                for (int j = 0; j < goods.size(); j++) {
                    ShoppingCartBean.Goods good = bean.new Goods();

                    good.setGoodsID(MapUtil.getStringInMap(goods.get(j), "goodsId"));
                    good.setGoodsCommonid(MapUtil.getStringInMap(goods.get(j), "goodsCommonid"));
                    good.setGoodsName(MapUtil.getStringInMap(goods.get(j), "goodsName"));
                    good.setGoodsImage(MapUtil.getStringInMap(goods.get(j), "goodsImage"));
                    good.setGoodsPromotionPrice(MapUtil.getStringInMap(goods.get(j), "goodsPromotionPrice"));
                    good.setGoodsPromotionType(MapUtil.getStringInMap(goods.get(j), "goodsPromotionType"));
                    good.setGoodsSpecValue(MapUtil.getStringInMap(goods.get(j), "goodsSpecValue"));
                    // The server keys goodsMarketprice and goodsPrice become mkPrice and curPrice.
                    good.setMkPrice(MapUtil.getStringInMap(goods.get(j), "goodsMarketprice"));
                    good.setCurPrice(MapUtil.getStringInMap(goods.get(j), "goodsPrice"));
                    good.setShopCartNum(MapUtil.getStringInMap(goods.get(j), "shopCartNum"));
                    good.setGoodsStorage(MapUtil.getStringInMap(goods.get(j), "goodsStorage"));
                    goodList.add(good);
                }
                bean.setGoods(goodList);
                mListGoods.add(bean);
            }
            LogGloble.e("mListGoods.size==", mListGoods.size() + "");
            updateListView();

            }else {
                // On any other code only a toast is shown and the previous list stays.
                ToastUtil.getInstance().toastInCenter(mainActivity, "暂无数据...");
            }
        }
        return false ;
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        if("homePage/homePageController/getRecommendGoods".equals(method)) {
            List<HashMap<String,Object>> mapList = (List) MapUtil.getObjectInMap(response.getResult(),"recommendGoods");
            // A missing or empty list leaves the previous recommendations in place.
            if(mapList!=null&&mapList.size()>0){
                recommGoodsList.clear();
                recommGoodsList.addAll(mapList);
                recmMoreAdapter.notifyDataChanged(recommGoodsList);
            }
        }
        return true;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        // Only a failed cart request switches to the recommendations view; other failures just
        // return true.
        if("shopcart/getShopCart".equals(method)){
            DialogManager.getInstance().dissMissProgressDialog();
            setEmptyRecom();
        }
        return true;
    }

    /**
     * Hides the cart views and the edit toggle, then builds a new adapter and two-column grid on
     * every call. It requests recommendations with arguments 2, 0 and 4, and the results arrive in
     * doSuccess(PQYCommonResponse).
     */
    public void setEmptyRecom(){
        rl_Bottom_Bar.setVisibility(View.GONE);
        expandableListView.setVisibility(View.GONE);
        mainActivity.getTopbar().setRightTextVisibility(View.GONE);
        ns_scrollview.setVisibility(View.VISIBLE);
        recmMoreAdapter = new RecmMoreAdapter(mainActivity,recommGoodsList);
        gridLayoutManager = new FullyGridLayoutManager(mainActivity, 2);
        rcy_recm_more.setLayoutManager(gridLayoutManager);
        rcy_recm_more.setAdapter(recmMoreAdapter);
        rcy_recm_more.setItemAnimator(new DefaultItemAnimator());

        RequestCenter.getHomeRecommShop(2, 0, 4, this);
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }

    /**
     * True while the top bar shows "完成"; onDataChange reads it to keep the settle label as "删除".
     */
    private boolean isEditing;


    /**
     * Set in setAdapter; if the adapter returned null, select-all and settle get no click
     * handling.
     */
    private View.OnClickListener listenerInAdapter;

    /**
     * 处理编辑和删除事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Entering edit mode hides the total and sets tag_isDel true, so the adapter's
            // listener treats settle as delete; leaving it restores both.
            case R.id.topbar_righttext:  //编辑
                isEditing = !isEditing;
                if (isEditing) {  //编辑模式
                    ll_total_money.setVisibility(View.GONE);
                    tv_Settle.setText("删除");
                    mainActivity.getTopbar().setRightText("完成");

                    if(listenerInAdapter!=null) {
                        tv_Settle.setTag(R.id.tag_isDel, true);
                        tv_Settle.setOnClickListener(listenerInAdapter);
                    }

                } else {  //非编辑模式
                    ll_total_money.setVisibility(View.VISIBLE);
                    // Uses the last count from onDataChange, since the adapter is not asked again
                    // here.
                    tv_Settle.setText("去结算（" + totalCount + ")");
                    mainActivity.getTopbar().setRightText("编辑");


                    if(listenerInAdapter!=null) {
                        tv_Settle.setTag(R.id.tag_isDel, false);
                        tv_Settle.setOnClickListener(listenerInAdapter);
                    }

                }
                break;


            default:
                break;
        }

    }



}
