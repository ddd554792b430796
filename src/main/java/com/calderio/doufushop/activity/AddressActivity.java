/*
 * Shows the signed-in user's addresses in a list and opens AddAddressActivity to add one. Each
 * onResume shows a progress dialog and calls RequestCenter.requestAddress with the user's token,
 * passing this activity as the callback. For a "queryAddress" response, doSuccess hides the
 * dialog, rebuilds addresslist from the response maps, toggles the empty layout and refreshes the
 * adapter. The adapter holds that same list and can also reveal the empty layout through its
 * listener. isFromOrder is read once from the launching intent and exposed through its getter.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.AddressAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.responsebody.PQYArrayResponse;
import com.calderio.doufushop.model.AddressModle;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressActivity extends BaseActivityImpArrayCallBack implements View.OnClickListener{
    @BindView(R.id.listView_address)
    RecyclerView listViewAddress;
    @BindView(R.id.btn_add_address)
    Button btn_add_address;
    @BindView(R.id.rl_empty_layout)
    RelativeLayout rl_empty_layout;

    private AddressAdapter addressAdapter;
    /**
     * This one list is handed to the adapter in init. doSuccess clears and refills it in place
     * rather than replacing it, so the adapter keeps working on the same object.
     */
    private List<AddressModle> addresslist = new ArrayList<>();
    private User user;

    /**
     * Returns false when the launching intent was null or did not carry the extra.
     */
    public boolean isFromOrder() {
        return isFromOrder;
    }


    private boolean isFromOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        // The user is fetched once here, and its token is reused on every resume.
        user = User.getInstence();
        init();
    }

    private void init() {
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);
        getTopbar().setTitle("地址管理");

        listViewAddress.setLayoutManager(new LinearLayoutManager(this));
        Intent intent = getIntent();
        if(intent != null){
            isFromOrder = intent.getBooleanExtra("isFromOrder",false);

        }

        btn_add_address.setOnClickListener(this);

        addressAdapter = new AddressAdapter(this,addresslist);

        listViewAddress.setAdapter(addressAdapter);
        // This listener only shows the empty layout. It is hidden again only in doSuccess, when a
        // reload returns at least one address.
        addressAdapter.setOnEmptyShopCarListener(new AddressAdapter.OnEmptyShopCarListener() {
            @Override
            public void onEmpteyShopCar() {
                rl_empty_layout.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refetches the list each time the screen returns
        // to the foreground, such as after AddAddressActivity closes. The dialog is dismissed only
        // on a "queryAddress" success.
        DialogManager.getInstance().showProgressDialog(this);
        RequestCenter.requestAddress(user.getToken(),this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_address:
                Intent intent = new Intent(AddressActivity.this,AddAddressActivity.class);
                // The extra "key" set to "add" is the only data passed to AddAddressActivity from
                // here.
                intent.putExtra("key","add");
                startActivity(intent);
                break;
            // init registered this activity as the top bar's left-image listener, so that click
            // arrives here and closes the screen.
            case R.id.topbar_leftimage:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public boolean doSuccess(PQYArrayResponse response, String method) {
        // Responses with any other method tag are ignored but still return true.
        if("queryAddress".equals(method)){
            DialogManager.getInstance().dissMissProgressDialog();
            // Clearing first keeps repeated resumes from appending duplicate entries.
            addresslist.clear();
            ArrayList<HashMap<String,Object>> list = response.getCommonListDate();
            for (int i=0;i<list.size();i++){
                AddressModle addressModle = new AddressModle();
                // Each field is read with toString, and the ids are then parsed. A value such as
                // "12" becomes 12. A missing key throws NullPointerException, and text such as
                // "12.0" throws NumberFormatException.
                addressModle.setAddressId(Integer.parseInt(list.get(i).get("addressId").toString()));
                addressModle.setAreaId(Integer.parseInt(list.get(i).get("areaId").toString()));
                addressModle.setCityId(Integer.parseInt(list.get(i).get("cityId").toString()));
                addressModle.setProviceId(Integer.parseInt(list.get(i).get("proviceId").toString()));
                addressModle.setMemberId(Integer.parseInt(list.get(i).get("memberId").toString()));
                addressModle.setIsDefault(Integer.parseInt(list.get(i).get("isDefault").toString()));
                addressModle.setReceiverName(list.get(i).get("receiverName").toString());
                addressModle.setAreaIdText(list.get(i).get("areaIdText").toString());
                addressModle.setCityIdText(list.get(i).get("cityIdText").toString());
                addressModle.setAreaInfo(list.get(i).get("areaInfo").toString());
                addressModle.setProviceIdText(list.get(i).get("proviceIdText").toString());
                addressModle.setMobPhone(list.get(i).get("mobPhone").toString());
                addresslist.add(addressModle);
            }
            // With no addresses, the empty layout is shown; the adapter is notified either way.
            if (addresslist.size() == 0) {
                rl_empty_layout.setVisibility(View.VISIBLE);
            } else {
                rl_empty_layout.setVisibility(View.GONE);
            }
            addressAdapter.notifyDataSetChanged(addresslist);
        }
        return true;
    }
}
