/*
 * Lets the user enter a referrer ID and submit it together with the current user's token, showing
 * a progress dialog while waiting. On success it shows a toast. Then it either just closes, when
 * launched with mine_recom true, or returns the ID to the caller through setResult before closing.
 * A failure shows a toast and dismisses the dialog.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.doufushop.R;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.StringUtil;

public class RelateGeneralizerActivity extends BaseActivity {
    @BindView(R.id.edt_generalizer_id)
    EditText edt_generalizer_id;

    /**
     * Saved at submit time so that doSuccess returns the same ID the request used, even if the
     * text changes while waiting.
     */
    private String ralateID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relate_generalizer);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getTopbar().setTitle("我的推荐人");
        getTopbar().setLeftImage(R.mipmap.icon_back);

    }

    /**
     * ButterKnife wires this method to the confirm button and to the top bar's left image; both
     * ids must be present in the bound view.
     */
    @OnClick({R.id.btn_confirm, R.id.topbar_leftimage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                ralateID = edt_generalizer_id.getText().toString();
                // A blank entry stops here, before the dialog is shown, so no request is sent.
                if (StringUtil.isNull(ralateID)) {
                    ToastUtil.getInstance().toastInCenter(RelateGeneralizerActivity.this, "请输入推荐人的ID号！");
                    return;
                }
                DialogManager.getInstance().showProgressDialog(this);
                RequestCenter.relatePerson(User.getInstence().getToken(),ralateID, this);
                break;
            case R.id.topbar_leftimage:
                finish();
                break;
        }
    }

    @Override
    public boolean doSuccess(PQYResponse response, String method) {
        if ("ucenter/setMemberParent".equals(method)) {
            ToastUtil.getInstance().toastInCenter(RelateGeneralizerActivity.this, "保存成功！");
            DialogManager.getInstance().dissMissProgressDialog();
            Intent fromIntent = getIntent();
            if (fromIntent != null) {
                // mine_recom defaults to false, so callers that leave out the extra get the ID
                // back as a result.
                boolean mine_recom = fromIntent.getBooleanExtra("mine_recom", false);
                if (mine_recom) {
                    finish();
                } else {
                    Intent goIntent = new Intent(RelateGeneralizerActivity.this, GeneralizeManageActivity.class);
                    goIntent.putExtra("ralateID", ""+ralateID);
                    // The submitted ID goes back in the ralateID extra with the result code
                    // GeneralizeManageActivity.BIND_NUM_RESULT.
                    setResult(GeneralizeManageActivity.BIND_NUM_RESULT, goIntent);
                    finish();
                }
            }
        }
        return true;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        // Every failure is reported the same way and the submit dialog is dismissed; the activity
        // stays open so the user can try again.
        ToastUtil.getInstance().toastInCenter(RelateGeneralizerActivity.this, "保存失败！");
        DialogManager.getInstance().dissMissProgressDialog();
        return true;
    }
}
