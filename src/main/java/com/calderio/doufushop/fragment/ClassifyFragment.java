/*
 * Shows a two-level category browser: a list of first-level categories, a banner image and a
 * three-column grid of second-level categories. Once the view is built it requests the first-level
 * list. When that list arrives, the entry at curPosition supplies the banner and the id used to
 * fetch its second-level list, and tapping a row does the same for that row. Both replies come
 * back through doSuccess, told apart by the method string, and one progress dialog covers both
 * requests.
 */
package com.calderio.doufushop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.adapter.ClassAdapter;
import com.calderio.doufushop.adapter.ClassSecondAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpArrayCallBack;
import com.calderio.doufushop.http.responsebody.PQYArrayResponse;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类
 */
public class ClassifyFragment extends Fragment implements HttpArrayCallBack {

    @BindView(R.id.lv_class)
    ListView lv_class;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.second_class_rcy)
    RecyclerView second_class_rcy;
    private ClassSecondAdapter secondAdapter;

    /**
     * First-level rows, each a map read for "gcImage" and "gcId". Each first-level reply replaces
     * the whole list, and the adapter is handed the new one, so click handling always indexes the
     * latest list.
     */
    private List<HashMap<String,Object>> data = new ArrayList<>();
    private List<HashMap<String,Object>> secondDataList = new ArrayList<>();
    private ClassAdapter adapter;
    private MainActivity mainActivity;
    /**
     * Selected first-level row. It starts at 0, so the first reply loads the banner and
     * second-level list of the first entry.
     */
    private int curPosition = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_investment, container, false);
        // Binding has to come before initView, which reads the bound views.
        ButterKnife.bind(this,view);
        initView();
        return view;
    }


    private void initView() {

        adapter = new ClassAdapter(data,mainActivity);
        lv_class.setAdapter(adapter);

        lv_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter is told the new position and refreshed below, so the highlight moves
                // to the tapped row.
                curPosition = position;
                adapter.setCurPostion(curPosition);
                String bannerUrl = MapUtil.getStringInObjectMap((Map)data.get(position),"gcImage");

                Glide.with(mainActivity).load(bannerUrl).crossFade().centerCrop().into(ivBanner);
                adapter.notifyDataSetChanged();

                //通过一级分类list获取当前点击一级分类的ID
                String gcId = MapUtil.getStringInObjectMap((Map)data.get(curPosition),"gcId");
                //请求二级分类列表
                requestSecondClassList(gcId);
            }
        });

        secondAdapter = new ClassSecondAdapter(mainActivity,secondDataList);

        //初始化分类rcy
        GridLayoutManager layoutManager = new GridLayoutManager(mainActivity, 3);
        second_class_rcy.setLayoutManager(layoutManager);
        second_class_rcy.setAdapter(secondAdapter);
        second_class_rcy.setItemAnimator(new DefaultItemAnimator());

        // Sent last, so both adapters exist by the time the reply needs to notify them.
        requestFirstClassList();

    }





    private void requestFirstClassList() {
        DialogManager.getInstance().showProgressDialog(mainActivity);
        RequestCenter.requestProdFirstList(this);
    }

    private void requestSecondClassList(String gcId) {
        DialogManager.getInstance().showProgressDialog(mainActivity);
        RequestCenter.requestProdSecondList(gcId,this);
    }

    @Override
    public boolean doSuccess(PQYArrayResponse response, String method) {

        // The method string names which request this reply answers, and each branch handles one of
        // the two endpoints.
        if ("commodity/firstClassification".equals(method)){
            data = response.getCommonListDate();
            if(data!=null && data.size()>0){
                adapter.notifyDataChanged(data);

                String bannerUrl = MapUtil.getStringInObjectMap(data.get(curPosition),"gcImage");
                Glide.with(mainActivity).load(bannerUrl).crossFade().centerCrop().into(ivBanner);

                //通过一级分类list获取当前一级分类的ID
                String gcId = MapUtil.getStringInObjectMap(data.get(curPosition),"gcId");
                // This bypasses requestSecondClassList, so the dialog shown for the first request
                // stays up without being shown again; the second-level branch dismisses it.
                RequestCenter.requestProdSecondList(gcId,this);
            }else{
                // With a null or empty first-level list, no second request follows, so the dialog
                // is dismissed here instead.
                DialogManager.getInstance().dissMissProgressDialog();
            }
        }else if ("commodity/secondClassification".equals(method)){
            DialogManager.getInstance().dissMissProgressDialog();
            secondDataList = response.getCommonListDate();
            // A null or empty second-level list clears the grid.
            if(secondDataList==null) {
                secondDataList = new ArrayList<>();
            }
            // The adapter gets the new list object, because the field was just replaced rather
            // than filled in place.
            secondAdapter.notifyDataChanged(secondDataList);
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
}
