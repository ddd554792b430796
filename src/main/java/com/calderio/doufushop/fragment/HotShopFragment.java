/*
 * Lists shops page by page in a pull-to-refresh recycler view. onCreateView binds the view with
 * ButterKnife, sets up the adapter and requests page 0; each page request goes through
 * RequestCenter.getShopList and answers in doSuccess, which appends the mapped shops to the
 * adapter. Pull-to-refresh clears the adapter and starts again from page 0, while load-more asks
 * for the next page until a response reports that there is none.
 */
package com.calderio.doufushop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.adapter.ShopListAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpArrayCallBack;
import com.calderio.doufushop.http.responsebody.PQYArrayResponse;
import com.calderio.doufushop.model.ShopListModel;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 热卖店铺
 */

public class HotShopFragment extends Fragment implements PullLoadMoreRecyclerView.PullLoadMoreListener ,HttpArrayCallBack{
    @BindView(R.id.hot_seller_recycleView)
    PullLoadMoreRecyclerView hotSellerRecycleView;
    private ShopListAdapter adapter;
    private int currentPage = 1;
    /**
     * Zero-based page index of the latest request; onRefresh resets it and onLoadMore increments
     * it.
     */
    private int mPage = 0;
    private PQYArrayResponse mResponse;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.hotseller_layout,null);
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initView, which uses hotSellerRecycleView as filled in by the
        // binding.
        ButterKnife.bind(this, view);
        initView();
        questListData(mPage);
        return view;
    }

    private void initView() {
        adapter=new ShopListAdapter(getActivity());
        hotSellerRecycleView.setAdapter(adapter);
        hotSellerRecycleView.setOnPullLoadMoreListener(this);
    }

    /**
     * 通过请求接口获取数据
     */
    private void questListData(int mPage) {
        RequestCenter.getShopList(String.valueOf(mPage),"","2",this);
    }


    @Override
    public boolean doSuccess(PQYArrayResponse response, String method) {
        // Ends the refresh or load indicator first, as doOkHttpFailure also does on failure.
        hotSellerRecycleView.setPullLoadMoreCompleted();
        mResponse = response;
        // A nextPage of "false" turns off push loading so no page past the last is requested;
        // onRefresh turns it back on.
        if (response != null && "false".equals(mResponse.getNextPage())){
            hotSellerRecycleView.setPushRefreshEnable(false);
        }
        if (response!=null){
            ArrayList<HashMap<String,Object>> listData=mResponse.getCommonListDate();
            List<ShopListModel> listDataModel=new ArrayList<>();
            // Each of the three fields is cast to String, so a value of another type throws
            // ClassCastException; the mapped shops are appended, so pages pile up until a refresh
            // clears them.
            for (int i = 0; i < listData.size(); i++) {
                ShopListModel model=new ShopListModel();
                model.setStoreLogo((String) listData.get(i).get("storeLogo"));
                model.setScName((String) listData.get(i).get("scName"));
                model.setStoreName((String) listData.get(i).get("storeName"));
                listDataModel.add(model);
            }
            adapter.addAllData(listDataModel);
        }
        if (adapter != null) {
            // The listener is set again on every response; tapping any shop opens
            // ProductDetailsActivity.
            adapter.setOnItemClickListener(new ShopListAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view , ShopListModel data) {
                    Intent intent= new Intent(getActivity(), ProductDetailsActivity.class);
                    getActivity().startActivity(intent);
                }
            });

        }
        return false;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        hotSellerRecycleView.setPullLoadMoreCompleted();
        return false;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }

    @Override
    public void onRefresh() {
        // Clearing before the request lets the fresh first page replace the old list instead of
        // adding to it.
        adapter.clearData();
        mPage = 0;
        hotSellerRecycleView.setPushRefreshEnable(true);
        questListData(mPage);
    }

    @Override
    public void onLoadMore() {
        mPage++;
        questListData(mPage);
    }
}
