/*
 * Shows recommended goods as rows with an image, a name and a price, and opens the product detail
 * screen for a tapped row. Row data comes from maps read by key with MapUtil. At most four rows
 * are ever shown, however long the list is.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.util.DecimalUtil;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 更多推荐
 */
public class RecmMoreAdapter extends RecyclerView.Adapter<RecmMoreAdapter.HomeRecViewHolder> {

    private Context context;
    /**
     * Replaced by the constructor's list; the reference is kept, not copied.
     */
    private List<HashMap<String, Object>> data = new ArrayList<>();

    public RecmMoreAdapter(Context context, List<HashMap<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Swaps the list and redraws all rows.
     */
    public void notifyDataChanged(List<HashMap<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public HomeRecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopcar_recm_more, parent, false);
        HomeRecViewHolder HomeRecViewHolder = new HomeRecViewHolder(view);
        return HomeRecViewHolder;
    }

    @Override
    public void onBindViewHolder(HomeRecViewHolder holder, int position) {
        final String imagePath = MapUtil.getStringInObjectMap(data.get(position), "goodsImage");
        // Kept final so the click listener opens the goods of the row bound here.
        final String goodsCommonid = MapUtil.getStringInObjectMap(data.get(position), "goodsCommonid");
        // Glide shows empty_home_two until the image loads. It caches the source data on disk,
        // fades the image in and fits it inside the ImageView.
        Glide.with(context).load(imagePath).placeholder(R.drawable.empty_home_two).diskCacheStrategy(
                DiskCacheStrategy.SOURCE).crossFade().fitCenter().into(holder.iv_recom_shop);
        holder.tv_recomm_shop_name.setText(MapUtil.getStringInObjectMap(data.get(position), "goodsName"));
        // The price string goes through DecimalUtil.savePoint with 2, and "¥" is put before the
        // result.
        holder.tv_recomm_shop_price.setText("¥" + DecimalUtil.savePoint(MapUtil.getStringInObjectMap(
                data.get(position), "goodsPrice"), 2));

        // The listener is reset on every bind, so a recycled row opens its current goods.
        holder.rl_shopcar_recomm_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("goodsCommonid", goodsCommonid);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the row count at four: a list of 7 gives 4 rows, and a list of 2 gives 2, so
        // entries after index 3 are never bound.
        return data.size() < 4 ? data.size() : 4;
    }

    /**
     * Fields are filled by ButterKnife.bind from the annotated ids.
     */
    class HomeRecViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_shopcar_recomm_item)
        RelativeLayout rl_shopcar_recomm_item;
        @BindView(R.id.iv_home_recom_shop)
        ImageView iv_recom_shop;
        @BindView(R.id.tv_recomm_shop_name)
        TextView tv_recomm_shop_name;
        @BindView(R.id.tv_recomm_shop_price)
        TextView tv_recomm_shop_price;


        public HomeRecViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
