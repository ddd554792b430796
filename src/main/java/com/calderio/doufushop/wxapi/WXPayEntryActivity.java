/*
 * Receives WeChat payment results through the SDK and routes the user to a success or error
 * screen. A successful payment is first confirmed with the app server through
 * RequestCenter.paySuccess. doSuccess then reads the confirmed payment fields, calls
 * RequestCenter.CouponSplitOrder with the pay number and opens PaySuccessActivity. Cancelled or
 * failed payments go straight to PayErrorActivity with order details read from PayWayActivity's
 * static fields, which must already hold the current order.
 */
package com.calderio.doufushop.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.calderio.doufushop.activity.BaseActivity;
import com.calderio.doufushop.activity.PayErrorActivity;
import com.calderio.doufushop.activity.PaySuccessActivity;
import com.calderio.doufushop.activity.PayWayActivity;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.util.MapUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler,HttpStringCallBack{

	
	/**
	 * Created in onCreate with WXConstants.APP_ID and reused by onNewIntent.
	 */
	private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this,WXConstants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * Only pay-type responses are handled. isEnterPay is set before any branch, so it becomes true
	 * whether the payment succeeded, was cancelled or failed. errCode 0 waits behind a progress
	 * dialog for the server's confirmation, while -2 and -1 open PayErrorActivity at once.
	 */
	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			PayWayActivity.isEnterPay = true;
			
		    if(resp.errCode==0){
		    	DialogManager.getInstance().showProgressDialog(this);
	    		RequestCenter.paySuccess(User.getInstence().getToken(),PayWayActivity.Order_No,this);
			}else if(resp.errCode==-2){
				Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
				//跳转页面
				Intent intent = new Intent(this, PayErrorActivity.class);
	        	// CLEAR_TOP with SINGLE_TOP reuses a PayErrorActivity already in the task and
	        	// clears the activities above it, instead of stacking a new copy.
	        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        	intent.putExtra("isZero", PayWayActivity.Pay_Is_Zero);
	        	intent.putExtra("paySn", PayWayActivity.Order_No);
	        	intent.putExtra("orderAmount", PayWayActivity.Order_Amount);
	        	intent.putExtra("shippingFee", PayWayActivity.Shipping_Fee);
	        	startActivity(intent);
				finish();
			}else if(resp.errCode==-1){
				Toast.makeText(this, "支付出错", Toast.LENGTH_SHORT).show();
				//跳转页面
				Intent intent = new Intent(this, PayErrorActivity.class);
	        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        	intent.putExtra("isZero", PayWayActivity.Pay_Is_Zero);
	        	intent.putExtra("paySn", PayWayActivity.Order_No);
	        	intent.putExtra("orderAmount", PayWayActivity.Order_Amount);
	        	intent.putExtra("shippingFee", PayWayActivity.Shipping_Fee);
	        	startActivity(intent);
				finish();
			}
		}
	}

	@Override
	public boolean doSuccess(PQYResponse response, String method) {
		// Only the ucenter/paySuccess reply is acted on; any other method name skips the block and
		// still returns true.
		if("ucenter/paySuccess".equals(method)){
			DialogManager.getInstance().dissMissProgressDialog();
			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			Map<String,Object> mapDate = response.getCommonMapDate();
			String totalFee = MapUtil.getStringInObjectMap(mapDate, "totalFee");
			// The map key is the lowercase "paysn", but the value is passed on under the "paySn"
			// extra.
			String paySn = MapUtil.getStringInObjectMap(mapDate, "paysn");
			String paymentCode = MapUtil.getStringInObjectMap(mapDate, "paymentCode");
			String tradeNo = MapUtil.getStringInObjectMap(mapDate, "tradeNo");
			String gmtPayment = MapUtil.getStringInObjectMap(mapDate, "gmtPayment");
			// Sent with this activity as the callback just before it finishes.
			RequestCenter.CouponSplitOrder(paySn, this);
			Intent intent = new Intent(this, PaySuccessActivity.class);
	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	intent.putExtra("totalFee", totalFee);
	    	intent.putExtra("paySn", paySn);
	    	intent.putExtra("paymentCode", paymentCode);
	    	intent.putExtra("tradeNo", tradeNo);
	    	intent.putExtra("gmtPayment", gmtPayment);
			startActivity(intent);
			finish();
		}
		return true;
	}

	/**
	 * String-typed replies are not handled here and return false.
	 */
	@Override
	public boolean doSuccess(PQYStringResponse response, String method) {
		return false;
	}
}
