/*
 * Shows store search results as RecyclerView rows with a logo, a store name and a category text,
 * and reports row taps to one optional listener. The adapter itself is the click listener of every
 * row view. onCreateViewHolder registers it, onBindViewHolder stores the row's StoreListModel as
 * the view's tag, and onClick passes that tag to the listener set through setOnItemClickListener.
 * The adapter owns its list, and addAllData copies the given items into it rather than keeping the
 * caller's list.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.calderio.doufushop.R;
import com.calderio.doufushop.model.StoreListModel;
import com.calderio.doufushop.util.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.ViewHolder> implements View.OnClickListener {
    private List<StoreListModel> data = new ArrayList<>();
    private Context context;
    private boolean vertical;

    /**
     * Stays null until setOnItemClickListener is called. While it is null, taps do nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public StoreListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public StoreListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so layout params declared on the item's root are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);
        ViewHolder holder = new ViewHolder(view);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return new StoreListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry still binds: every view update is skipped and the tag is set to null, so
        // tapping that row reports a null model.
        StoreListModel goodsListModel = data.get(position);
        if (goodsListModel != null) {
            // A null logo skips loading and shows the empty shop image instead.
            if (goodsListModel.getStoreLogo() != null) {
                Glide.with(context).load(goodsListModel.getStoreLogo())
                        .error(R.mipmap.empty_shop)
                        .crossFade()
                        .into(new GlideDrawableImageViewTarget(holder.goods_bg) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                super.onResourceReady(resource, animation);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                // After the default failure handling, the empty shop image is
                                // loaded again into the same view, this time through
                                // GlideCircleTransform, so only failed logos go through that
                                // transform.
                                Glide.with(context)
                                        .load(R.mipmap.empty_shop)
                                        .error(R.mipmap.empty_shop)
                                        .transform( new GlideCircleTransform(context))
                                        .into(holder.goods_bg);
                            }
                        });
            } else {
                // Clearing first cancels any request still running for this reused view, so a late
                // image from an earlier row cannot replace the placeholder.
                Glide.clear(holder.goods_bg);
                holder.goods_bg.setImageResource(R.mipmap.empty_shop);
            }

            if (!TextUtils.isEmpty(goodsListModel.getStoreName())) {
                holder.goods_desc.setText(goodsListModel.getStoreName());
            }
            // Any exception from setting the category text is printed and binding continues, so
            // the tag below is still set.
            try {
                holder.goods_price.setText(goodsListModel.getScName());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // onClick passes this tag on, so it has to be reset on every bind to match the row the
        // reused view now shows.
        holder.itemView.setTag(goodsListModel);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView goods_bg;
        private TextView goods_desc;
        private TextView goods_price;

        public ViewHolder(View itemView) {
            super(itemView);
            goods_bg = (ImageView) itemView.findViewById(R.id.goods_imgeview);
            goods_desc = (TextView) itemView.findViewById(R.id.goods_text);
            goods_desc.setTextColor(Color.parseColor("#ededed"));
            goods_price = (TextView) itemView.findViewById(R.id.goods_price_text);
            goods_desc.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Empties the list in place. Unlike addAllData, it sends no change notification.
     */
    public void clearData() {
        this.data.clear();
    }

    /**
     * Replaces the contents with the items of data1 and redraws all rows. A null argument throws
     * at addAll after the list has already been cleared.
     */
    public void addAllData(List<StoreListModel> data1) {
        this.data.clear();
        this.data.addAll(data1);
        notifyDataSetChanged();
    }

    /**
     * 注册点击事件
     * RecyclerView添加OnItemClickListener接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view,StoreListModel data);
    }

    /**
     * One adapter instance listens on all row views, so this runs for a tap on any row.
     */
    @Override
    public void onClick(View v) {
        //getTag()获得数据data[position]
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据data
            mOnItemClickListener.onItemClick(v,(StoreListModel)v.getTag());
        }
    }

    /**
     * 设置点击监听的方法
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
