/*
 * Lists the guests invited by the current user in a pull-to-refresh list. initView sets up the
 * list with an adapter over data and immediately requests the invite list, and pulling down sends
 * the same request again. doSuccess replaces data with the invite1 entry of the reply and hands it
 * to the adapter, or shows a no-data toast when that entry is absent; a failed request ends the
 * refresh and shows the same toast.
 */
package com.calderio.doufushop.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.MyGuestAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineGuestActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener{
    @BindView(R.id.rcy_mine_guest)
    PullLoadMoreRecyclerView rcy_mine_guest;
    private MyGuestAdapter adapter;
    /**
     * Read once when the activity object is created, so every request from this screen uses that
     * token.
     */
    String token=User.getInstence().getToken();
    private List<HashMap<String,Object>> data=new ArrayList<HashMap<String,Object>>();
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_guest);
        ButterKnife.bind(this);
       initView();
    }

    private void initView() {
        getTopbar().setTitle("我的微享客");
        getTopbar().setLeftImage(R.mipmap.icon_back);

        adapter = new MyGuestAdapter(this,data);
        rcy_mine_guest.setLinearLayout();
        rcy_mine_guest.setAdapter(adapter);
        rcy_mine_guest.setItemAnimator(new DefaultItemAnimator());
        rcy_mine_guest.setOnPullLoadMoreListener(this);
        rcy_mine_guest.setPushRefreshEnable(false);
        getMyInviteGuest();
    }

    /*管理的微下线*/
    public  void getMyInviteGuest(){
        // Called on first display and on each pull-down refresh; the progress dialog opened here
        // is closed in doSuccess or doOkHttpFailure for the ucenter/getInvitePeople method name.
        DialogManager.getInstance().showProgressDialog(this);
        RequestCenter.getMyInviteGuest(token,this);
    }

    @Override
    public boolean doSuccess(PQYResponse response, String method) {
        if ("ucenter/getInvitePeople".equals(method)){
            DialogManager.getInstance().dissMissProgressDialog();
            // The refresh indicator is stopped before the data check, so it ends whether or not
            // invite1 is present.
            rcy_mine_guest.setPullLoadMoreCompleted();
            // The field is replaced rather than filled, and the new list is what the adapter
            // receives; a missing entry leaves data null until the next successful reply.
            data = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(response.getCommonMapDate(),"invite1");
            if (data!=null){
                adapter.notifyDataChanged(data);
            }else {
                ToastUtil.getInstance().toastInCenter(this,"暂无数据！");
            }



        }
        // Unlike the failure handler, which returns true itself, the success path leaves the
        // return value to BaseActivity.
        return super.doSuccess(response, method);
    }
    @Override
    public boolean doOkHttpFailure(String msg,String method){
        if ("ucenter/getInvitePeople".equals(method)){
            DialogManager.getInstance().dissMissProgressDialog();
            rcy_mine_guest.setPullLoadMoreCompleted();
            ToastUtil.getInstance().toastInCenter(this,"暂无数据！");
        }
        return true;
    }

    @OnClick(R.id.topbar_leftimage)
    public void onClick() {
        finish();
    }

    @Override
    public void onRefresh() {
        getMyInviteGuest();
    }

    @Override
    public void onLoadMore() {

    }
}
