/*
 * Lists stores in a RecyclerView, each row showing a logo, the store name and getScName text. The
 * adapter is itself the click listener of every row. onBindViewHolder stores the row's
 * ShopListModel as the view's tag, and onClick hands that model to the registered
 * OnRecyclerViewItemClickListener. If the logo fails to load, the empty_shop image is loaded
 * instead with a circle transform.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.calderio.doufushop.R;
import com.calderio.doufushop.model.ShopListModel;
import com.calderio.doufushop.util.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * *店铺列表
 */
public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<ShopListModel> data = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public ShopListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated without a parent, so its root layout params are not resolved
        // against the RecyclerView.
        View v = View.inflate(context, R.layout.item_search_result, null);
        new ViewHolder(v);
        // One shared listener serves every row; the row's identity comes from its tag, not from
        // the listener.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    public void setList(List<ShopListModel> data) {
        // The list is replaced without notifying, so a redraw waits for the caller or a later
        // addAllData.
        this.data = data;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ShopListModel model = data.get(position);
        if (model != null) {
            if (model.getStoreLogo() != null) {
                Glide.with(context).load(model.getStoreLogo()).
                        error(R.mipmap.empty_shop)
                        .crossFade()
                        .into(new GlideDrawableImageViewTarget(holder.goods_bg) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation anim) {
                                super.onResourceReady(resource, anim);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                Glide.with(context)
                                        .load(R.mipmap.empty_shop) .error(R.mipmap.empty_shop)  .transform(new GlideCircleTransform(context))
                                        .into(holder.goods_bg);
                            }
                        });
            }
            // An empty or null name leaves the name text as it was.
            if (!TextUtils.isEmpty(model.getStoreName()))
                holder.goods_desc.setText(model.getStoreName());
            // Any exception from getScName or setText is printed, and the row still gets its tag
            // below.
            try {
                holder.goods_price.setText(model.getScName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The tag is set even for a null model, and onClick then passes null to the callback.
        holder.itemView.setTag(model);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void clearData() {
        data.clear();
    }

    public void addAllData(List<ShopListModel> dataList) {
        data.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Without a registered callback, row clicks are ignored.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (ShopListModel) v.getTag());
        }
    }

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ShopListModel data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView goods_bg;
        private TextView goods_desc;
        private TextView goods_price;

        public ViewHolder(View itemView) {
            super(itemView);
            goods_bg = (ImageView) itemView.findViewById(R.id.goods_imgeview);
            goods_desc = (TextView) itemView.findViewById(R.id.goods_text);
            // This colour is overwritten a few lines down, so the name text ends up black.
            goods_desc.setTextColor(Color.parseColor("#ededed"));

            goods_price = (TextView) itemView.findViewById(R.id.goods_price_text);
            goods_desc.setTextColor(Color.parseColor("#000000"));
        }
    }
}
