/*
 * Shows a list of shops in a pull-to-refresh list that also loads more on pull-up. Array responses
 * arrive through doSuccess, which turns each row map into a ShopListModel and appends it to the
 * adapter. onRefresh clears the adapter and re-enables pull-up loading, and onLoadMore advances
 * the page number before calling questListData.
 */
package com.calderio.doufushop.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.ShopListAdapter;
import com.calderio.doufushop.http.callback.HttpArrayCallBack;
import com.calderio.doufushop.http.responsebody.PQYArrayResponse;
import com.calderio.doufushop.model.ShopListModel;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewShopFragment extends Fragment implements PullLoadMoreRecyclerView.PullLoadMoreListener, HttpArrayCallBack {
    @BindView(R.id.hot_seller_recycleView)
    PullLoadMoreRecyclerView hotSellerRecycleView;
    private ShopListAdapter adapter;
    private PQYArrayResponse mResponse;
    private int currentPage =1;
    private int mPage =0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the root of hotseller_layout are not
        // resolved against container.
        View view = inflater.inflate(R.layout.hotseller_layout, null);
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initView, which dereferences hotSellerRecycleView.
        ButterKnife.bind(this, view);
        initView();
        questListData(mPage);
        return view;
    }

    private void initView() {
        adapter = new ShopListAdapter(getActivity());
        hotSellerRecycleView.setAdapter(adapter);
        hotSellerRecycleView.setOnPullLoadMoreListener(this);
    }

    private void questListData(int mPage) {
    }

    @Override
    public boolean doSuccess(PQYArrayResponse response, String method) {
            mResponse = response;
            // Paging comes back as a string. Once it is "false", pull-up loading is turned off,
            // until onRefresh turns it back on.
            if(mResponse != null && "false".equals(mResponse.getNextPage())){
                hotSellerRecycleView.setPushRefreshEnable(false);
            }
            // Rows are built only for a non-null response. Each row map must hold String values
            // under storeLogo, scName and storeName, or the cast throws ClassCastException; a
            // missing key leaves that model field null.
            if(response != null){
                ArrayList<HashMap<String,Object>> listData = mResponse.getCommonListDate();
                List<ShopListModel> listDataModel = new ArrayList<>();
                for(int i=0;i<listData.size();i++){
                    ShopListModel model = new ShopListModel();
                    model.setStoreLogo((String) listData.get(i).get("storeLogo"));
                    model.setScName((String) listData.get(i).get("scName"));
                    model.setStoreName((String) listData.get(i).get("storeName"));
                    listDataModel.add(model);
                }
                    // Appends rather than replaces: clearing happens only in onRefresh, so
                    // successive pages accumulate.
                    adapter.addAllData(listDataModel);
            }
        return false;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        return false;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        adapter.clearData();
        // Page restarts at 1 here, although onCreateView starts at 0.
        mPage = 1;
        hotSellerRecycleView.setPushRefreshEnable(true);
        questListData(mPage);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Increments before the call, so the first load-more after a refresh asks for page 2.
        mPage++;
        questListData(mPage);
    }
}
