/*
 * Lists followed goods in a RecyclerView, each row reading its image, name, price and common id
 * from a string-keyed map. Tapping the follow icon, or confirming the long-press dialog, sends a
 * follow-toggle request of kind "goods". It then removes the matching rows from the list at once,
 * without waiting for the reply, and tells the listener when the list becomes empty. Replies come
 * back to this adapter, and only a joinFavorites reply with code 200 shows a toast. Tapping a row
 * opens product details for that goods id.
 */
package com.calderio.doufushop.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseActivity;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.DecimalUtil;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttentionGoodsAdapter extends RecyclerView.Adapter<AttentionGoodsAdapter.GoodsViewHolder> implements HttpStringCallBack {
    /**
     * May stay null, and then emptying the list notifies no one.
     */
    OnEmptyShopCarListener onEmptyShopCarListener;
    private List<HashMap<String, Object>> data = new ArrayList<>();
    private BaseActivity context;

    public AttentionGoodsAdapter(BaseActivity context, List<HashMap<String, Object>> data) {
        this.context = context;
        this.data = data;

    }

    /**
     * Keeps the given list itself, so removals made by the click handlers change the caller's
     * list.
     */
    public void notifyDataChanged(List<HashMap<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.attention_goods_item, parent, false);
        GoodsViewHolder holder = new GoodsViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {

        // Every value for the row is read by key through MapUtil.getStringInObjectMap.
        String imagePath = MapUtil.getStringInObjectMap(data.get(position), "goodsImage");

        // The placeholder shows until the image loads, and centerCrop fills the view, cropping
        // what overflows.
        Glide.with(context).load(imagePath).
                placeholder(R.mipmap.empty_shop).
                crossFade().
                centerCrop().
                into(holder.iv_goods_pic);

        holder.tv_goods_name.setText(MapUtil.getStringInObjectMap(data.get(position), "goodsName"));
        // The price text goes through DecimalUtil.savePoint with 2 and is shown after the yuan
        // sign.
        holder.tv_goods_price.setText("￥" + DecimalUtil.savePoint(MapUtil.getStringInObjectMap(data.get(position), "goodsPrice"), 2));
        // Held as a final value so the listeners below act on this row's goods id and not on a
        // position that can shift after removals.
        final String goodsCommonid = MapUtil.getStringInObjectMap(data.get(position), "goodsCommonid");
        holder.iv_attention.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request is sent first, and the row is then removed locally whatever the
                // server later answers.
                RequestCenter.addOrCancleAttention(User.getInstence().getToken(), goodsCommonid,"goods",AttentionGoodsAdapter.this);
                // Rows are matched by goodsCommonid, not by position.
                for (int i = 0; i < data.size(); i++) {
                    if (goodsCommonid.equals(MapUtil.getStringInObjectMap(data.get(i), "goodsCommonid"))) {
                        data.remove(i);
                        notifyDataSetChanged();
                    }
                }
                // The empty callback carries the kind "goods".
                if(data.size() == 0){
                    if(onEmptyShopCarListener != null){
                        onEmptyShopCarListener.onEmpteyShopCar("goods");
                    }
                }
            }
        });
        holder.rl_item_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                DialogManager.getInstance().showMessageDialogWithSingleButton(context, "删除该商品", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.btn_cancle_on_dialog:
                                DialogManager.getInstance().dissMissCustomDialog();
                                break;
                            case R.id.btn_confirm_on_dialog:
                                RequestCenter.addOrCancleAttention(User.getInstence().getToken(), goodsCommonid,
                                        "goods", AttentionGoodsAdapter.this);
                                for (int i = 0; i < data.size(); i++) {
                                    if (goodsCommonid.equals(MapUtil.getStringInObjectMap(data.get(i), "goodsCommonid"))) {
                                        data.remove(i);
                                        notifyDataSetChanged();
                                    }
                                }
                                if(data.size() == 0){
                                    if(onEmptyShopCarListener != null){
                                        onEmptyShopCarListener.onEmpteyShopCar("goods");
                                    }
                                }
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
        holder.rl_item_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("goodsCommonid", goodsCommonid);
                context.startActivity(intent);
            }
        });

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
    @Override
    public boolean doSuccess(PQYStringResponse response, String method) {
        // Only a joinFavorites reply with code 200 gives feedback; every other reply returns true
        // with no action.
        if ("commodity/joinFavorites".equals(method)) {
            if ("200".equals(response.getCode())) {
                ToastUtil.getInstance().toastInCenter(context, "取消关注");

            }
        }
        return true;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        return false;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }


    /**
     * Its fields are filled by ButterKnife.bind through the generated binding class, which looks
     * each one up by the id in its annotation.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_item_content)
        RelativeLayout rl_item_content;
        @BindView(R.id.iv_goods_pic)
        ImageView iv_goods_pic;
        @BindView(R.id.iv_attention)
        ImageView iv_attention;
        @BindView(R.id.tv_goods_name)
        TextView tv_goods_name;
        @BindView(R.id.tv_goods_price)
        TextView tv_goods_price;
        @BindView(R.id.tv_goToPay)
        TextView tv_goToPay;

        public GoodsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnEmptyShopCarListener {
        public void onEmpteyShopCar(String type);
    }
}
