/*
 * Shows store rows from ShopListDetailModel objects in a RecyclerView, each with a logo, a store
 * name and a category name. The list from the constructor is kept by reference and may be null, in
 * which case no rows show. A listener of the OnItemClickLitener type can be stored through its
 * setter.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.model.ShopListDetailModel;

import java.util.List;

public class ItemShopListAdapter extends RecyclerView.Adapter<ItemShopListAdapter.ViewHolder> {
    //DATA
    private Context context;
    private List<ShopListDetailModel> data;
    private boolean vertical;
    private OnItemClickLitener mOnItemClickLitener;

    public ItemShopListAdapter(Context context , boolean vertical , List<ShopListDetailModel> data) {
        this.context = context;
        this.vertical = vertical;
        this.data = data;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with no parent, so at this point the root gets no layout parameters
        // from the RecyclerView.
        View view = View.inflate(context, R.layout.item_shoplist, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ShopListDetailModel dataInfo = data.get(position);
        // A null entry in the list binds nothing, leaving the recycled view's old content in
        // place.
        if(dataInfo != null){
            // Only the presence of storeLogo is checked: a present logo shows the fixed huodong
            // drawable as background, and an absent one leaves the background unchanged.
            if(dataInfo.getStoreLogo() != null){
                holder.shoplog.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.huodong));
            }
            // Empty names or categories clear the text the recycled view last showed.
            if(!TextUtils.isEmpty(dataInfo.getStoreName())){
                holder.shopname.setText(dataInfo.getStoreName());
            } else {
                holder.shopname.setText("");
            }
            if(!TextUtils.isEmpty(dataInfo.getScName())){
                holder.shopdesc.setText(dataInfo.getScName());
            } else {
                holder.shopdesc.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView shoplog;
        private TextView shopname;
        private TextView shopdesc;
        public ViewHolder(View view) {
            super(view);
            shoplog = (ImageView)view.findViewById(R.id.shop_logo);
            shopname = (TextView)view.findViewById(R.id.shop_name_tv);
            shopdesc = (TextView)view.findViewById(R.id.shop_desc_tv);
        }
    }

    /**
     * Each callback receives the item view and its adapter position.
     */
    public interface OnItemClickLitener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
