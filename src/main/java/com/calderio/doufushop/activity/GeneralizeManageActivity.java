/*
 * Runs the promotion-management screen: it binds its views, sets up the top bar and the
 * bind-referrer row from the current user's parent id, then asks the server for promotion totals.
 * The reply arrives through doSuccess, which fills in the accumulated profit share and
 * promoted-user count when the method string matches the findPromoInfo endpoint. Tapping the bind
 * row opens RelateGeneralizerActivity for a result. When that screen returns BIND_NUM_RESULT,
 * onActivityResult shows the returned id and locks the row so it cannot be bound again. The
 * progress dialog opened in getExpand is dismissed in doSuccess for that same method.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.doufushop.R;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.util.MapUtil;

import java.util.HashMap;

/**
 * 推广-我的推广
 */
public class GeneralizeManageActivity extends BaseActivity implements HttpCommonCallBack {
	/**
	 * Request code used in onClick and checked in onActivityResult, so only results of the bind
	 * screen are handled there.
	 */
	public static final int BIND_NUM_REQUEST = 0;
	/**
	 * Result code the bind screen must set for onActivityResult to accept the returned id.
	 */
	public static final int BIND_NUM_RESULT = 1;
    @BindView(R.id.rl_bind_generalizer)
    RelativeLayout rl_bind_generalizer;
	@BindView(R.id.iv_arrow_right)
	ImageView iv_arrow_right;
    @BindView(R.id.expand_user)
    TextView tvExpandUser;
    @BindView(R.id.expand_user_num)
    TextView tvExpandNum;
    @BindView(R.id.expand_user_num_pre)
    TextView tvExpandNumPre;
    @BindView(R.id.expand_balance)
    TextView tvExpandBalance;
    @BindView(R.id.expand_balance_num)
    TextView tvExpandBalanceNum;
    @BindView(R.id.expand_balance_num_pre)
    TextView tvExpandBalancePre;
    @BindView(R.id.tv_parentMemberName)
    TextView tv_parentMemberName;
	/**
	 * Id returned by the bind screen under the "ralateID" extra; it is shown as the referrer's
	 * name once binding succeeds.
	 */
	private String ralateID;
	String parentMemberNm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generalize_manage);
        // Must run before initView, because initView reads the bound fields tv_parentMemberName
        // and rl_bind_generalizer.
        ButterKnife.bind(this);
		initView();
        getExpand();
	}

	private void initView() {

		getTopbar().setLeftImage(R.mipmap.icon_back);
		getTopbar().setTitle("推广管理");
		Intent intent = getIntent();
		if (intent!=null){
			// Display name of the existing referrer passed by the launching screen; it is used
			// only when the user already has a parent.
			parentMemberNm = intent.getStringExtra("parentMemberNm");
            LogGloble.e("parentMemberNm===",parentMemberNm);
            // A parent id of "-1" means no referrer is bound yet, so the name is hidden and the
            // row stays tappable for binding.
            if (User.getInstence().getMemberParentId().equals("-1")){
                tv_parentMemberName.setVisibility(View.GONE);
                rl_bind_generalizer.setClickable(true);
                rl_bind_generalizer.setEnabled(true);
            }else {
                tv_parentMemberName.setVisibility(View.VISIBLE);
                tv_parentMemberName.setText(parentMemberNm);
                rl_bind_generalizer.setClickable(false);
                rl_bind_generalizer.setEnabled(false);
            }
		}
		
	}

    /**
     * 获取返利
     */
    private void getExpand() {
        // Dialog stays up until doSuccess receives the findPromoInfo reply.
        DialogManager.getInstance().showProgressDialog(this);
        // This activity is the callback, so the result comes back through doSuccess along with the
        // method string that identifies the request.
        RequestCenter.getExpand(User.getInstence().getToken(), this);
    }

    /**
     * ButterKnife routes clicks on these three ids here through the generated binding class.
     */
    @OnClick({R.id.topbar_leftimage,R.id.rl_mine_v_guest,R.id.rl_bind_generalizer})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.topbar_leftimage:
                finish();
                break;
            case R.id.rl_bind_generalizer:
                Intent intent = new Intent(this, RelateGeneralizerActivity.class);
                // Started for a result with BIND_NUM_REQUEST so the returned id can update this
                // screen.
                startActivityForResult(intent, BIND_NUM_REQUEST);
                break;
            case R.id.rl_mine_v_guest:
                startActivity(new Intent(GeneralizeManageActivity.this,MineGuestActivity.class));
                break;

        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match, which means the bind screen finished successfully; any other
		// return leaves the row unchanged.
		if (requestCode == BIND_NUM_REQUEST && resultCode == BIND_NUM_RESULT) {
			tv_parentMemberName.setVisibility(View.VISIBLE);
			// Hiding the arrow, together with disabling the row below, shows that the referrer is
			// now fixed.
			iv_arrow_right.setVisibility(View.GONE);
			ralateID = data.getStringExtra("ralateID");
			tv_parentMemberName.setText(ralateID);
			rl_bind_generalizer.setClickable(false);
			rl_bind_generalizer.setEnabled(false);
		}
	}

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        // doSuccess may be called for other requests, so only the findPromoInfo reply updates the
        // views and closes the dialog.
        if("promoInfo/promoInfoController/findPromoInfo".equals(method)){
            DialogManager.getInstance().dissMissProgressDialog();
            HashMap<String, Object> result = response.getResult();
            // Both totals are read as strings from the result map and shown without formatting,
            // for example balance "12.50" appears as ¥ 12.50.
            String balance = MapUtil.getStringInObjectMap(result, "balance");
            String userNum = MapUtil.getStringInObjectMap(result, "numberOfUser");
            tvExpandBalance.setText("累计获得分润");
            tvExpandUser.setText("累计已推广用户");
            tvExpandBalanceNum.setText(balance);
            tvExpandNum.setText(userNum);
            tvExpandBalancePre.setText("¥");
            tvExpandNumPre.setText("人");
        }
        // Returns true for every method, matched or not.
        return true;
    }
}
