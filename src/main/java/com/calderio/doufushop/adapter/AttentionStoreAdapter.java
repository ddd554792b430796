/*
 * Shows the user's followed stores as rows backed by maps, and lets the user open a store or
 * unfollow it. Each row map is read through MapUtil using the keys storeLogo, storeName, scName
 * and storeId. There are two ways to unfollow: tapping the follow icon, or long-pressing the row
 * and confirming in a dialog. Both send the request with this adapter as its callback, remove the
 * matching rows from the list, and tell the empty-list listener once no rows are left. Tapping the
 * row opens the store detail screen with the store's id.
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
import com.calderio.doufushop.activity.ShopDetailActivity;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttentionStoreAdapter extends RecyclerView.Adapter<AttentionStoreAdapter.GoodsViewHolder> implements HttpStringCallBack {


    /**
     * This listener is optional, and when it is null the empty-list notice is skipped. When set,
     * it is called with "store" after a removal leaves the list empty.
     */
    OnEmptyShopCarListener onEmptyShopCarListener;
    /**
     * The constructor and notifyDataChanged store the caller's list object itself, not a copy.
     * Removals made in the click handlers therefore change that same list.
     */
    private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
    private BaseActivity context;

    public AttentionStoreAdapter(BaseActivity context, List<HashMap<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Replaces the list reference and redraws every row. There is no diffing, so positions are
     * recomputed from the new list.
     */
    public void notifyDataChanged(List<HashMap<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.attention_store_item, parent, false);
        GoodsViewHolder holder = new GoodsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        // The logo URL comes from the row map. Glide shows the placeholder image until the logo
        // loads, then cross-fades and center-crops it into the row's image view.
        String imagePath = MapUtil.getStringInObjectMap(data.get(position), "storeLogo");
        Glide.with(context)
                .load(imagePath)
                .placeholder(R.mipmap.empty_store)
                .crossFade()
                .centerCrop()
                .into(holder.iv_goods_pic);
        holder.tv_store_name.setText(MapUtil.getStringInObjectMap(data.get(position), "storeName"));
        holder.tv_store_type.setText(MapUtil.getStringInObjectMap(data.get(position), "scName"));
        // The listeners capture the store id as a final value, so they remove or open rows by id
        // rather than by position. Positions shift once earlier rows are removed.
        final String storeId = MapUtil.getStringInObjectMap(data.get(position), "storeId");
        holder.iv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unfollow request is sent and the row is dropped at once, without waiting for
                // the reply. Removing the last row reports the empty list.
                RequestCenter.addOrCancleAttention(User.getInstence().getToken(), storeId, "store", AttentionStoreAdapter.this);
                // Each remaining row whose storeId equals the captured id is removed, and the
                // whole list is redrawn after each removal.
                for (int i = 0; i < data.size(); i++) {
                    if (storeId.equals((MapUtil.getStringInObjectMap(data.get(i), "storeId")))) {
                        data.remove(i);
                        notifyDataSetChanged();
                    }
                }
                if (data.size() == 0 && null != onEmptyShopCarListener) {
                    onEmptyShopCarListener.onEmpteyShopCar("store");
                }
            }
        });
        holder.rl_item_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ShopDetailActivity and passes the id under the extra key "storeId".
                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("storeId", storeId);
                context.startActivity(intent);
            }
        });
        holder.rl_item_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // One listener receives clicks from both dialog buttons and tells them apart by
                // the clicked view's id. Cancel only closes the dialog.
                DialogManager.getInstance().showMessageDialogWithSingleButton(context, "删除该店铺", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        switch (view.getId()) {
                            case R.id.btn_cancle_on_dialog:
                                DialogManager.getInstance().dissMissCustomDialog();

                                break;
                            case R.id.btn_confirm_on_dialog:

                                // Runs the same steps as the follow icon's handler: send the
                                // unfollow request, drop the rows with this id, and report an
                                // empty list. Only after that does it close the dialog.
                                RequestCenter.addOrCancleAttention(User.getInstence().getToken(), storeId, "store", AttentionStoreAdapter.this);

                                for (int i = 0; i < data.size(); i++) {
                                    if (storeId.equals((MapUtil.getStringInObjectMap(data.get(i), "storeId")))) {
                                        data.remove(i);

                                        notifyDataSetChanged();
                                    }
                                }

                                if (data.size() == 0 && null != onEmptyShopCarListener) {
                                    onEmptyShopCarListener.onEmpteyShopCar("store");
                                }
                                DialogManager.getInstance().dissMissCustomDialog();


                                break;
                            default:
                                break;
                        }
                    }
                });
                // Returning true consumes the long press, so the row's normal click handler does
                // not also fire.
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {

        // There is no header, so the row count is the list size.
        return data.size();
    }

    public void setOnEmptyShopCarListener(OnEmptyShopCarListener onEmptyShopCarListener) {
        this.onEmptyShopCarListener = onEmptyShopCarListener;
    }

    /**
     * Called by the host when the list becomes empty. The type argument tells which list it was,
     * and this adapter always passes "store".
     */
    public interface OnEmptyShopCarListener {
        public void onEmpteyShopCar(String type);
    }


    /**
     * Its fields are filled by ButterKnife.bind in the constructor, using the matching generated
     * binding class.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_item_content)
        RelativeLayout rl_item_content;
        @BindView(R.id.iv_goods_pic)
        ImageView iv_goods_pic;
        @BindView(R.id.tv_store_name)
        TextView tv_store_name;
        @BindView(R.id.iv_attention)
        ImageView iv_attention;
        @BindView(R.id.tv_store_type)
        TextView tv_store_type;


        public GoodsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }


    /**
     * Handles only the "commodity/joinFavorites" reply, showing a centered unfollow toast when the
     * code is "200". It returns true for every method.
     */
    @Override
    public boolean doSuccess(PQYStringResponse response, String method) {
        if ("commodity/joinFavorites".equals(method)) {
            if ("200".equals(response.getCode())) {
                ToastUtil.getInstance().toastInCenter(context, "取消关注");
            }
        }
        return true;
    }

    /**
     * Failures get no handling here and the method returns false. The pre-filter below likewise
     * returns false without doing anything.
     */
    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        return false;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }

}
