/*
 * Shows search results as rows of product image, name and price, backed by a list the adapter
 * owns. addAllData appends results and redraws; clearData empties the list without notifying, so
 * replacing results takes both calls. Each row's root view carries its model in the tag, and the
 * adapter itself handles every row click, passing that model to one optional listener.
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
import com.calderio.doufushop.model.SearchResult_ALLModel;
import com.calderio.doufushop.util.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class SearchResultItemAdapter extends RecyclerView.Adapter<SearchResultItemAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Owned here; addAllData copies callers' elements in rather than sharing their list.
     */
    private List<SearchResult_ALLModel> data = new ArrayList<SearchResult_ALLModel>();
    private Context context;

    public SearchResultItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter is the root view's click listener, so every row click goes through onClick
        // below.
        View view = View.inflate(context, R.layout.item_search_result, null);
        ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

            final SearchResult_ALLModel model = data.get(position);

            if (model != null) {
                // A null image address skips loading and shows the placeholder straight away.
                if (model.getGoodsImage() != null){
                    Glide.with(context).load(model.getGoodsImage())
                            .error(R.mipmap.empty_shop)
                            .crossFade()
                            .into(new GlideDrawableImageViewTarget(holder.goods_bg) {
                                @Override
                                public void onResourceReady(GlideDrawable drawable, GlideAnimation anim) {
                                    super.onResourceReady(drawable, anim);
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    Glide.with(context).load(R.mipmap.empty_shop)
                                            .error(R.mipmap.empty_shop)
                                            .transform(new GlideCircleTransform(context))
                                            .into(holder.goods_bg);
                                }
                            });
                } else {
                    // Clearing first stops a load still pending for this recycled view from
                    // replacing the placeholder later.
                    Glide.clear(holder.goods_bg);
                    holder.goods_bg.setImageResource(R.mipmap.empty_shop);
                }

                // An empty name clears whatever text the recycled view already had.
                if(!TextUtils.isEmpty(model.getGoodsName())){
                    holder.goods_desc.setText(model.getGoodsName());
                } else {
                    holder.goods_desc.setText("");
                }

                // A failure while setting the price is only printed, and the view keeps its
                // previous text.
                try{
                    holder.goods_price.setText(model.getGoodsPrice());
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        // Runs even for a null model, so a click on that row then passes null to the listener.
        holder.itemView.setTag(model);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The RecyclerView is not notified here; the next addAllData call redraws.
     */
    public void clearData() {
        data.clear();
    }

    /**
     * Appends after the existing rows, so results build up until clearData, then redraws every
     * row.
     */
    public void addAllData(List<SearchResult_ALLModel> dataList) {
        data.addAll(dataList);
        notifyDataSetChanged();
    }



    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The model comes from the tag set in onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (SearchResult_ALLModel) v.getTag());
        }

    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView goods_bg;
        private TextView goods_desc;
        private TextView goods_price;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            goods_bg = (ImageView) itemView.findViewById(R.id.goods_imgeview);
            goods_desc = (TextView) itemView.findViewById(R.id.goods_text);
            goods_desc.setTextColor(Color.parseColor("#ededed"));
            goods_price = (TextView) itemView.findViewById(R.id.goods_price_text);
            goods_desc.setTextColor(Color.parseColor("#000000"));
        }

    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, SearchResult_ALLModel searchResult_allModel);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
