/*
 * Shows the user's shipping addresses in a RecyclerView and lets each row be deleted, made the
 * default, edited or, when the page was opened from an order, picked as the order's address.
 * Deletes and default changes are sent through RequestCenter with this adapter as the callback,
 * and doSuccess or doOkHttpFailure then applies or undoes the change. Two fields carry state
 * across that round trip. tag holds the index of the row being deleted, and it must be set before
 * the request because doSuccess removes data at tag. lastDefaults holds each row's old default
 * flag so a failed default change can be undone.
 */
package com.calderio.doufushop.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.AddAddressActivity;
import com.calderio.doufushop.activity.AddressActivity;
import com.calderio.doufushop.activity.OrderConfirmActivity;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.model.AddressModle;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the HTTP callback for its own requests and as the click listener for the
 * delete dialog's two buttons, so server replies and dialog taps both land here.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> implements HttpStringCallBack, View.OnClickListener {
    private List<AddressModle> data = new ArrayList<>();
    private AddressActivity context;
    /**
     * Told only when a successful delete leaves the list empty; it may be null, in which case
     * nothing is notified.
     */
    OnEmptyShopCarListener onEmptyShopCarListener;
    /**
     * Index of the row whose delete is pending; both delete paths set it before the request, and
     * onClick and doSuccess read it to pick the address id and the row to remove.
     */
    private int tag;
    /**
     * Copy of every row's isDefault flag taken just before a default change is applied locally; it
     * stays null until the first such change.
     */
    private int[] lastDefaults;
    private User user;
    //dialog
    private View dialogview;
    /**
     * These two views belong to a dialog view that setDialog inflates anew on each delete tap;
     * their clicks are routed to this adapter's onClick.
     */
    private TextView dia_cancel;
    private TextView dia_sure;

    public AddressAdapter(AddressActivity context, List<AddressModle> data) {
        this.context = context;
        this.data = data;
        user = User.getInstence();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The shown address is the province, city and area texts followed by the street detail,
        // joined with no separator.
        String address = data.get(position).getProviceIdText() + data.get(position).getCityIdText() + data.get(position).getAreaIdText() + data.get(position).getAreaInfo();
        holder.addressName.setText(data.get(position).getReceiverName());
        holder.addressPhone.setText(data.get(position).getMobPhone());
        holder.addressAreainfo.setText(address);

        // Only an isDefault of exactly 1 checks the box; 0 or any other value leaves it unchecked.
        boolean z = data.get(position).getIsDefault() == 1 ? true : false;
        // The old listener is removed before setChecked so that restoring a recycled row's state
        // does not fire it and send a default request for the wrong row.
        holder.addDefult.setOnCheckedChangeListener(null);
        holder.addDefult.setChecked(z);
        holder.addressDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording the position lets the dialog's confirm button, handled in onClick,
                // delete this row.
                tag = position;
                setDialog();
                DialogManager.getInstance().showDialog();

            }
        });
        //设置默认地址
        holder.addDefult.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking does nothing, so a default is changed only by checking another row.
                if (isChecked) {
                    // The flags are copied before any change so doOkHttpFailure can restore them
                    // exactly, one entry per row.
                    lastDefaults = new int[data.size()];
                    for (int i = 0; i < data.size(); i++) {
                        lastDefaults[i] = data.get(i).getIsDefault();
                    }
                    // Local state changes before the server replies: every other row is set to 0
                    // and this one to 1, and the list is redrawn only when a reply arrives.
                    setDefult(position);
                    data.get(position).setIsDefault(1);
                    //请求网络
                    String token = user.getToken();
                    int addressId = data.get(position).getAddressId();
                    RequestCenter.requestDefultAddress(token, addressId, AddressAdapter.this);
                    // The progress dialog shown here is dismissed by doSuccess or doOkHttpFailure.
                    DialogManager.getInstance().showProgressDialog(context);
                }
            }
        });
        //长按删除条目
        holder.ll_address_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The long-press route shows a second, message-style confirm dialog whose buttons
                // are told apart by id; cancel only closes it.
                DialogManager.getInstance().showMessageDialogWithSingleButton(context, "删除该地址", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.btn_cancle_on_dialog:
                                DialogManager.getInstance().dissMissCustomDialog();
                                break;
                            case R.id.btn_confirm_on_dialog:
                                tag = position;
                                String token = user.getToken();
                                int addressId = data.get(tag).getAddressId();
                                RequestCenter.requestDelAddress(token, addressId, AddressAdapter.this);
                                DialogManager.getInstance().dissMissCustomDialog();
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Returning true consumes the long press, so the row's click listener is not also
                // triggered.
                return true;
            }
        });


        //点击item，如果我是从订单页进来的，点击条目后要把地址id作为结果返回
        if (context.isFromOrder()) {
            // When isFromOrder is false this adapter sets no row click listener.
            holder.ll_address_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toShopCarIntent = new Intent(context, OrderConfirmActivity.class);
                    int addressId = data.get(position).getAddressId();
                    String address = data.get(position).getProviceIdText() + data.get(position).getCityIdText() + data.get(position).getAreaIdText() + data.get(position).getAreaInfo();
                    // Both extras are sent as strings; the id becomes text by concatenation with
                    // an empty string.
                    toShopCarIntent.putExtra("addressId", "" + addressId);
                    toShopCarIntent.putExtra("detailAddress", "" + address);
                    // The intent is not started; it only carries the chosen address back as this
                    // page's result before the page closes.
                    context.setResult(OrderConfirmActivity.ADD_ADDRESS_RESULT, toShopCarIntent);
                    context.finish();
                }
            });
        }
        //编辑地址
        holder.addressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddAddressActivity.class);
                // The whole model is passed as a Serializable extra, next to a key extra set to
                // "edit".
                intent.putExtra("edit", (Serializable) data.get(position));
                intent.putExtra("key", "edit");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later removals in doSuccess change
     * that same list.
     */
    public void notifyDataSetChanged(List<AddressModle> addresslist) {
        this.data = addresslist;
        notifyDataSetChanged();
    }

    /**
     * 创建弹出窗口
     */
    private void setDialog() {
        // Inflated with no parent, so each call builds a new dialog view and rebinds its buttons
        // to this adapter.
        dialogview = LayoutInflater.from(context).inflate(R.layout.dialog_deladdress, null, false);
        DialogManager.getInstance().showCustomDialog(context, dialogview, true);
        dia_cancel = (TextView) dialogview.findViewById(R.id.dia_cancel);
        dia_sure = (TextView) dialogview.findViewById(R.id.dia_sure);
        dia_cancel.setOnClickListener(AddressAdapter.this);
        dia_sure.setOnClickListener(AddressAdapter.this);
    }

    /**
     * 点击设置更改默认地址
     *
     * @param item
     */
    private void setDefult(int item) {
        // Clears every row except item, and the caller sets item to 1. Example: with three rows
        // and item 1, rows 0 and 2 become 0.
        for (int i = 0; i < data.size(); i++) {
            if (i != item) {
                data.get(i).setIsDefault(0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 设置回调接口
     *
     * @param onEmptyShopCarListener
     */
    public void setOnEmptyShopCarListener(OnEmptyShopCarListener onEmptyShopCarListener) {
        this.onEmptyShopCarListener = onEmptyShopCarListener;
    }

    /**
     * The method name that comes back with the reply decides which change is confirmed.
     */
    @Override
    public boolean doSuccess(PQYStringResponse response, String method) {
        // Anything but "1" is a refusal: the rows are put back as doOkHttpFailure does.
        if (!"1".equals(response.getCommonStringDate())) {
            ToastUtil.getInstance().toastInCenter(context, method.equals("deleteAddress ") ? "删除失败" : "设置失败");
            return doOkHttpFailure(response.getMessage(), method);
        }
        if (method.equals("deleteAddress ")) {
            ToastUtil.getInstance().toastInCenter(context, "删除成功");
            // Removes the row at the index stored in tag when the delete was confirmed.
            data.remove(tag);
            // The list is redrawn either way. When it becomes empty, the listener also shows the
            // page's empty layout.
            if (data.size() == 0) {
                //如果全部删除为了页面更新加一个回调接口
                if (onEmptyShopCarListener != null) {
                    onEmptyShopCarListener.onEmpteyShopCar();
                }
            }
            notifyDataSetChanged();

        } else if (method.equals("setDefaultAddress ")) {
            // The new flags are already in data, so a success needs only a redraw.
            notifyDataSetChanged();
        }
        // A refused reply returns earlier and has its progress dialog closed inside
        // doOkHttpFailure.
        DialogManager.getInstance().dissMissProgressDialog();
        return true;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        // Only a default change is undone, and a failed delete leaves data as it was. Example:
        // flags [1,0,0] with row 2 checked become [0,0,1]; on failure lastDefaults puts back
        // [1,0,0].
        if (method.equals("setDefaultAddress ") && lastDefaults != null) {
            for (int i = 0; i < lastDefaults.length; i++) {
                data.get(i).setIsDefault(lastDefaults[i]);
            }
            notifyDataSetChanged();
        }
        DialogManager.getInstance().dissMissProgressDialog();
        return false;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }
    /**
     *  弹出窗口的点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the tap-to-delete dialog's buttons arrive here; dia_sure deletes the row at tag,
        // which the row's delete button set just before showing the dialog.
        switch (v.getId()) {
            case R.id.dia_sure:
                String token = user.getToken();
                int addressId = data.get(tag).getAddressId();
                RequestCenter.requestDelAddress(token, addressId, AddressAdapter.this);
                DialogManager.getInstance().dissMissCustomDialog();
                break;
            case R.id.dia_cancel:
                DialogManager.getInstance().dissMissCustomDialog();
                break;
            default:
                break;
        }

    }

    /**
     * 删除所有地址的回调接口
     */
    public interface OnEmptyShopCarListener {
        public void onEmpteyShopCar();
    }

    //条目的ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView addressName;
        private TextView addressPhone;
        private TextView addressAreainfo;
        private CheckBox addDefult;
        private ImageView addressEdit;
        private LinearLayout addressDel;
        private LinearLayout ll_address_item;

        public ViewHolder(View itemView) {
            super(itemView);
            addressName = (TextView) itemView.findViewById(R.id.address_name);
            addressPhone = (TextView) itemView.findViewById(R.id.address_phone);
            addressAreainfo = (TextView) itemView.findViewById(R.id.address_areainfo);
            addDefult = (CheckBox) itemView.findViewById(R.id.address_defulet);
            addressEdit = (ImageView) itemView.findViewById(R.id.address_edit);
            addressDel = (LinearLayout) itemView.findViewById(R.id.address_del);
            ll_address_item = (LinearLayout) itemView.findViewById(R.id.ll_address_item);
        }
    }
}
