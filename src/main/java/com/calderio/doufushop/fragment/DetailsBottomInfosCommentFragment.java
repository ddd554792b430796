/*
 * Lists the comments for one product. After inflating, it restores comment and activity if they
 * are unset, finds the list view, and passes comment to getConmentList with itself as the
 * callback. doSuccess turns each returned row into a DetailsCommentModel and installs a fresh
 * adapter. doOkHttpFailure instead shows a text view and hides the list.
 */
package com.calderio.doufushop.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.adapter.DetailsBottomInfoCommentAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpArrayHotCallBack;
import com.calderio.doufushop.http.responsebody.PQYArrayHotResponse;
import com.calderio.doufushop.model.DetailsCommentModel;
import com.calderio.doufushop.myview.CustListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * comment is also kept in the arguments, and activity is taken from the host, so an instance the
 * system makes again through the empty constructor still has both.
 */
@SuppressLint("ValidFragment")
//商品详情底部商品评论页面
public class DetailsBottomInfosCommentFragment extends Fragment implements HttpArrayHotCallBack {
    private String comment;
    private ProductDetailsActivity activity;
    private DetailsBottomInfoCommentAdapter mAdapter;
    private CustListView mCustListView;
    private ListView mListView;
    private View mView;
    public DetailsBottomInfosCommentFragment(String comment,ProductDetailsActivity activity) {
        this.comment = comment;
        this.activity = activity;
        Bundle args = new Bundle();
        args.putString("comment", comment);
        setArguments(args);
    }

    public DetailsBottomInfosCommentFragment() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the inflated root gets no layout params from container.
        mView = inflater.inflate(R.layout.fragment_comment,null);
        // The field is null only when the empty constructor was used, so arguments serve only as a
        // fallback.
        if (comment == null && getArguments() != null) {
            comment = getArguments().getString("comment");
        }
        if (activity == null) {
            // The host must be a ProductDetailsActivity, or this cast throws ClassCastException.
            activity = (ProductDetailsActivity) getActivity();
        }
        init();
        // Sent after init, so mListView is set before any reply reaches setAdapter.
        RequestCenter.getConmentList(comment,this);
        return mView;
    }

    private void setAdapter(List<DetailsCommentModel> lists) {
        // Each reply builds a new adapter over a new list rather than updating the old one.
        mAdapter = new DetailsBottomInfoCommentAdapter(lists,activity);
        mListView.setAdapter(mAdapter);
    }

    private void init() {
        // Both fields hold the same view, found by the same id. mCustListView is used to hide it
        // on failure, and mListView takes the adapter.
        mCustListView = (CustListView) mView.findViewById(R.id.fragment2_listview);
        mListView = (ListView) mView.findViewById(R.id.fragment2_listview);
    }

    @Override
    public boolean doSuccess(PQYArrayHotResponse response, String method) {
        List<DetailsCommentModel> lists = new ArrayList<>();
        // Each row is a HashMap whose values are cast to String. gevalAddtime is a digit string
        // parsed to long, so "42" becomes 42L.
        for (int i=0;i<response.getCommonListDate().size();i++) {
            DetailsCommentModel model = new DetailsCommentModel();
            model.setGevalAddtime(Long.parseLong((String) ((HashMap) response.getCommonListDate().get(i)).get("gevalAddtime")));
            model.setGevalGoodsspec((String) ((HashMap) response.getCommonListDate().get(i)).get("gevalGoodsspec"));
            model.setGevalContent((String) ((HashMap) response.getCommonListDate().get(i)).get("gevalContent"));
            model.setMemberAvatar((String) ((HashMap) response.getCommonListDate().get(i)).get("memberAvatar"));
            model.setMemberName((String) ((HashMap) response.getCommonListDate().get(i)).get("memberName"));
            lists.add(model);
        }
        setAdapter(lists);
        return true;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        // On failure the text view is shown and the list is hidden.
        mView.findViewById(R.id.textview_fargment_commnt).setVisibility(View.VISIBLE);
        mCustListView.setVisibility(View.GONE);
        return true;
    }


    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }
}
