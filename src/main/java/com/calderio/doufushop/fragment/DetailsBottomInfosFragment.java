package com.calderio.doufushop.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.ProductDetailsActivity;

/**
 * gid is also kept in the arguments, so an instance the system makes again through the empty
 * constructor reads it back from there.
 */
@SuppressLint("ValidFragment")
//商品详情底部总页面
public class DetailsBottomInfosFragment extends Fragment {
    private String gid;
    private View view;
    private TextView mTxtPicInfo,mTxtComment;
    private DetailsBottomInfosCommentFragment mFragmentComment;
    //商品详情图文信息页面
    private DetailsBottomInfosPicInfoFragment mFragmentPicInfos;
    private ProductDetailsActivity mActivity;
    private FrameLayout mLayoutFragment;

    public DetailsBottomInfosFragment(String gid) {
        this.gid = gid;
        Bundle args = new Bundle();
        args.putString("gid", gid);
        setArguments(args);
    }

    public DetailsBottomInfosFragment() {

    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_details_bottom_layout,null);
        init();
        setListener();
        return view;
    }

    private void setListener() {
        mTxtPicInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTxtPicInfo.setBackgroundColor(Color.parseColor("#ffffff"));
                mTxtComment.setBackgroundColor(Color.parseColor("#ededed"));
                // White marks the selected tab and grey the other. The replace goes through this
                // fragment's child fragment manager into a container inside its layout.
                getChildFragmentManager().beginTransaction().replace(R.id.fragment_detilas_bottom_layout_layout,mFragmentPicInfos).commit();
            }
        });



        mTxtComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTxtPicInfo.setBackgroundColor(Color.parseColor("#ededed"));
                mTxtComment.setBackgroundColor(Color.parseColor("#ffffff"));
                getChildFragmentManager().beginTransaction().replace(R.id.fragment_detilas_bottom_layout_layout,mFragmentComment).commit();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ProductDetailsActivity. onAttach runs before onCreateView, so init
        // can use mActivity.
        mActivity = (ProductDetailsActivity) context;
    }

    private void init() {
        mTxtPicInfo = (TextView) view.findViewById(R.id.fragment_details_bottom_layout_1);
        mTxtComment = (TextView) view.findViewById(R.id.fragment_details_bottom_layout_2);
        if (gid == null && getArguments() != null) {
            gid = getArguments().getString("gid");
        }
        // Both child pages are created once per view creation, and the same instances are swapped
        // in on each tab click.
        mFragmentPicInfos = new DetailsBottomInfosPicInfoFragment(gid);
        mFragmentComment = new DetailsBottomInfosCommentFragment(gid,mActivity);
        // The picture-info page is shown first, in place of any page kept from an earlier view. Its
        // tab colors start from the layout until the first click.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_detilas_bottom_layout_layout,mFragmentPicInfos).commit();
    }
}
