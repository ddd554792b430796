/*
 * Lists the user's available vouchers below one header row where the user can type a voucher code.
 * Adapter position 0 is the header, and every later position p shows data item p - mHeaderCount.
 * Submitting a code sends an activate request. A reply with code "200" and result "0" shows a
 * progress dialog and requests the voucher list again. A getUserVoucher reply then replaces the
 * list contents and redraws. The adapter acts as its own callback on both the string-response and
 * common-response paths.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.DateUtils;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AvailableVoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HttpStringCallBack,HttpCommonCallBack {
    private static final int TYPE_HEADER = 0;  //说明是带有Header的
    private static final int TYPE_CONTENT = 1;
    /**
     * Every conversion between adapter position and data index subtracts this value. With a value
     * of 0, getItemViewType reports every position as content.
     */
    private int mHeaderCount = 1;//头部View个数
    /**
     * The constructor and notifyDataChanged store the caller's list. A getUserVoucher reply clears
     * and refills that same object in place.
     */
    private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
    private Context context;

    public AvailableVoucherAdapter(Context context, List<HashMap<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    public void notifyDataChanged(List<HashMap<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType returns only TYPE_HEADER or TYPE_CONTENT. The header uses
        // voucher_add_layout, and content rows use voucher_item_layout.
        if (viewType == TYPE_HEADER) {
            return new VoucherHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.voucher_add_layout, parent, false));
        } else if (viewType == TYPE_CONTENT) {
            return new AVoucherViewHolder(LayoutInflater.from(context).inflate(R.layout.voucher_item_layout, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // Header and content rows are told apart by the holder's class, not by position. For
        // content, position 1 reads data item 0.
        if (holder1 instanceof AvailableVoucherAdapter.VoucherHeaderViewHolder) {
            ((VoucherHeaderViewHolder) holder1).ed_voucher.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Consumes only key events whose key is Enter. IME actions that arrive without
                    // a key event return false, so their default handling still applies.
                    return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                }
            });
            ((VoucherHeaderViewHolder) holder1).btn_voucher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The code is read and trimmed at click time. An empty code shows a toast and
                    // sends nothing.
                    String voucherCode = ((VoucherHeaderViewHolder) holder1).ed_voucher.getText().toString().trim();
                    if ("".equals(voucherCode)) {
                        ToastUtil.getInstance().toastInCenter(context, "请输入代金券号");
                    } else {
                        DialogManager.getInstance().showProgressDialog(context);
                        // The input is cleared as soon as the request is sent, without waiting for
                        // the reply.
                        RequestCenter.getVoucher(User.getInstence().getToken(), voucherCode, AvailableVoucherAdapter.this);
                        ((VoucherHeaderViewHolder) holder1).ed_voucher.setText("");
                    }
                }
            });
        } else if (holder1 instanceof AvailableVoucherAdapter.AVoucherViewHolder) {
            ((AVoucherViewHolder) holder1).ivTitle.setImageResource(R.mipmap.voucher_available);
            ((AVoucherViewHolder) holder1).ivLine.setImageResource(R.mipmap.voucher_red_line);
            ((AVoucherViewHolder) holder1).tvTitle.setText(MapUtil.getStringInObjectMap(data.get(position - mHeaderCount), "voucherName"));
            ((AVoucherViewHolder) holder1).tvType.setText("限线上支付使用");
            ((AVoucherViewHolder) holder1).tvTime.setText("有效期：" + DateUtils.getTimeToC(MapUtil.getStringInObjectMap(data.get(position - mHeaderCount), "voucherStartTime"))
                    + "~" + DateUtils.getTimeToC(MapUtil.getStringInObjectMap(data.get(position - mHeaderCount), "voucherEndTime")));
            // voucherType "0" is shown as valid store-wide and "1" as limited to certain goods.
            // Any other value clears the text.
            if ("0".equals(MapUtil.getStringInObjectMap(data.get(position - mHeaderCount), "voucherType"))) {
                ((AVoucherViewHolder) holder1).tvContent.setText("全场通用");
            } else if ("1".equals(MapUtil.getStringInObjectMap(data.get(position - mHeaderCount), "voucherType"))) {
                ((AVoucherViewHolder) holder1).tvContent.setText("限定商品");
            } else {
                ((AVoucherViewHolder) holder1).tvContent.setText("");
            }
            ((AVoucherViewHolder) holder1).tvPrice.setText(MapUtil.getStringInObjectMap(data.get(position - mHeaderCount), "amount"));
            ((AVoucherViewHolder) holder1).tvPriceIcon.setText("¥");
            ((AVoucherViewHolder) holder1).tvTitle.setTextColor(context.getResources().getColor(R.color.voucher_title));
            ((AVoucherViewHolder) holder1).tvType.setTextColor(context.getResources().getColor(R.color.voucher_type));
            ((AVoucherViewHolder) holder1).tvTime.setTextColor(context.getResources().getColor(R.color.voucher_time));
            ((AVoucherViewHolder) holder1).tvContent.setTextColor(context.getResources().getColor(R.color.voucher_price));
            ((AVoucherViewHolder) holder1).tvPrice.setTextColor(context.getResources().getColor(R.color.voucher_price));
            ((AVoucherViewHolder) holder1).tvPriceIcon.setTextColor(context.getResources().getColor(R.color.voucher_price));
        }
    }

    /**
     * With mHeaderCount at 1, position 0 gives TYPE_HEADER and positions 1, 2 and onward give
     * TYPE_CONTENT.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderCount != 0 && position < mHeaderCount) {//第一个位置
            return TYPE_HEADER;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public int getItemCount() {

        // The count is the data size plus the header count. For example, three vouchers give four
        // rows, and an empty list still shows the header.
        return data.size() + mHeaderCount;
    }

    /**
     * Acts only on the activateVoucher reply. The progress dialog always closes first. With code
     * "200", the server message is toasted, and a result of "0" reopens the progress dialog and
     * requests the voucher list using these fixed arguments.
     */
    @Override
    public boolean doSuccess(PQYStringResponse response, String method) {
        if (method.equals("dfVoucher/dfVoucherController/activateVoucher")) {
            DialogManager.getInstance().dissMissProgressDialog();
            if ("200".equals(response.getCode())) {
                ToastUtil.getInstance().toastInCenter(context, response.getMessage());
                String result = response.getResult();

                if ("0".equals(result)) {
                    DialogManager.getInstance().showProgressDialog(context);
                    RequestCenter.getVoucherList(User.getInstence().getToken(), "", "1", "0", "6",this);
                }
            }
        }
        return true;
    }

    /**
     * Acts only on the getUserVoucher reply: it closes the progress dialog, empties the list,
     * refills it, and redraws everything.
     */
    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        if ( "dfVoucher/dfVoucherController/getUserVoucher".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            data.clear();
            HashMap<String, Object> result = response.getResult();
            // An entry that reads as an empty string means no vouchers, which leaves only the
            // header showing. Any other value is cast to a list of maps and added as-is.
            if (!"".equals(MapUtil.getObjectInMap(result, "voucheList"))) {
                List<HashMap<String, Object>> newData = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(result, "voucheList");
                data.addAll(newData);
            }
            notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Failures get no handling here and the method returns false. The pre-filter below does the
     * same.
     */
    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        return false;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }

    /**
     * One voucher row. Its fields are filled by ButterKnife.bind through the generated binding
     * class.
     */
    class AVoucherViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.voucher_item_img)
        ImageView ivTitle;
        @BindView(R.id.voucher_item_line)
        ImageView ivLine;
        @BindView(R.id.voucher_item_title)
        TextView tvTitle;
        @BindView(R.id.voucher_item_type)
        TextView tvType;
        @BindView(R.id.voucher_item_time)
        TextView tvTime;
        @BindView(R.id.voucher_item_content)
        TextView tvContent;
        @BindView(R.id.voucher_item_price)
        TextView tvPrice;
        @BindView(R.id.voucher_item_price_icon)
        TextView tvPriceIcon;
        @BindView(R.id.voucher_item_layout)
        View viVoucherLayout;

        public AVoucherViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The single header row, holding the code input and the add button. It is bound the same way
     * as the voucher row.
     */
    class VoucherHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ed_voucher)
        EditText ed_voucher;

        @BindView(R.id.btn_add_voucher)
        Button btn_voucher;


        public VoucherHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
