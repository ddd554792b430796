/*
 * Builds a list with two kinds of rows. Position 0 is a header that shows either the title text
 * or, once setTitleImage gives an image, that image. Every later position is one shop from data,
 * shifted by one. Each shop row loads a round logo, a name and a category, and opens the shop page
 * with storeId when its title area is tapped. Up to three goods thumbnails come from the
 * storeGoods list, and each opens the product page with its goodsCommonid.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.activity.ShopDetailActivity;
import com.calderio.doufushop.util.GlideCircleTransform;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 首页店铺导购: 第一行是标题(文字或标题图), 其后每行一个店铺(logo, 名称, 分类, 最多三个商品图);
 * 点击店铺进入店铺页, 点击商品图进入商品详情
 */
public class HomeShopGuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_SHOP = 1;

    private Context context;
    private List<HashMap<String, Object>> data;
    private String title;
    /**
     * Checked with StringUtil.isNull in onBindViewHolder to choose between the image header and
     * the text header.
     */
    private String titleImage = "";

    public HomeShopGuideAdapter(Context context, List<HashMap<String, Object>> data, String title) {
        this.context = context;
        this.data = data;
        this.title = title;
    }

    public void notifyDataChanged(List<HashMap<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 标题图, 有标题图时代替文字标题显示
     */
    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
        // Only the header row is rebound, so the shop rows keep their loaded images.
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; with three shops, positions 1 to 3 are shop rows.
        return position == 0 ? TYPE_TITLE : TYPE_SHOP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            // There is one layout per view type, but onBindViewHolder tells the rows apart by
            // holder class, not by viewType.
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_guide_title, parent, false));
        }
        return new ShopViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_guide_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TitleViewHolder) {
            TitleViewHolder holder = (TitleViewHolder) viewHolder;
            // Each branch sets both views' visibility, so switching between text and image through
            // setTitleImage hides the view that was shown before.
            if (StringUtil.isNull(titleImage)) {
                holder.iv_title.setVisibility(View.GONE);
                holder.tv_title.setVisibility(View.VISIBLE);
                holder.tv_title.setText(title);
            } else {
                holder.tv_title.setVisibility(View.GONE);
                holder.iv_title.setVisibility(View.VISIBLE);
                Glide.with(context).load(titleImage).crossFade().centerCrop().into(holder.iv_title);
            }
            return;
        }
        ShopViewHolder holder = (ShopViewHolder) viewHolder;
        // Subtracting one skips the header: position 1 maps to data index 0, and position 3 to
        // index 2.
        final HashMap<String, Object> shop = data.get(position - 1);
        // The logo goes through centerCrop and then GlideCircleTransform, with member_default_head
        // as the placeholder.
        Glide.with(context).load(MapUtil.getStringInObjectMap(shop, "storeLogo"))
                .placeholder(R.mipmap.member_default_head).crossFade().centerCrop()
                .transform(new GlideCircleTransform(context)).into(holder.store_logo);
        holder.store_name.setText(MapUtil.getStringInObjectMap(shop, "storeName"));
        holder.store_type.setText(MapUtil.getStringInObjectMap(shop, "scName"));
        // Only the title area opens the shop page; the goods images below carry their own
        // listeners to the product page.
        holder.store_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("storeId", MapUtil.getStringInObjectMap(shop, "storeId"));
                context.startActivity(intent);
            }
        });
        Object goods = MapUtil.getObjectInMap(shop, "storeGoods");
        // storeGoods is used only when it is a List; any other value, including null, leaves
        // goodsData null and hides all three images.
        final List<HashMap<String, Object>> goodsData = goods instanceof List ? (List<HashMap<String, Object>>) goods : null;
        ImageView[] imageViews = {holder.store_img1, holder.store_img2, holder.store_img3};
        // Walks the three fixed image slots. With two goods, slots 0 and 1 show images and slot 2
        // is hidden; goods after the third are not shown.
        for (int i = 0; i < imageViews.length; i++) {
            if (goodsData == null || i >= goodsData.size()) {
                // INVISIBLE keeps the slot's space, so the visible images stay in place. Removing
                // the listener stops a recycled row from opening the goods it showed before.
                imageViews[i].setVisibility(View.INVISIBLE);
                imageViews[i].setOnClickListener(null);
                continue;
            }
            // Read per slot and captured final, so each image's listener opens its own product.
            final String goodsCommonid = MapUtil.getStringInObjectMap(goodsData.get(i), "goodsCommonid");
            imageViews[i].setVisibility(View.VISIBLE);
            Glide.with(context).load(MapUtil.getStringInObjectMap(goodsData.get(i), "goodsImage"))
                    .placeholder(R.mipmap.empty_shop).crossFade().centerCrop().into(imageViews[i]);
            imageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ProductDetailsActivity.class);
                    intent.putExtra("goodsCommonid", goodsCommonid);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more than the shop count for the header, so an empty list still shows the title.
        return data.size() + 1;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_title;

        TitleViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_shop_guide_title);
            iv_title = (ImageView) view.findViewById(R.id.iv_shop_guide_title);
        }
    }

    class ShopViewHolder extends RecyclerView.ViewHolder {
        LinearLayout store_title_layout;
        ImageView store_logo;
        TextView store_name;
        TextView store_type;
        ImageView store_img1;
        ImageView store_img2;
        ImageView store_img3;

        ShopViewHolder(View view) {
            super(view);
            store_title_layout = (LinearLayout) view.findViewById(R.id.shop_guide_item_title_layout);
            store_logo = (ImageView) view.findViewById(R.id.shop_guide_item_storeLogo);
            store_name = (TextView) view.findViewById(R.id.shop_guide_item_title);
            store_type = (TextView) view.findViewById(R.id.shop_guide_item_type);
            store_img1 = (ImageView) view.findViewById(R.id.shop_guide_item_img1);
            store_img2 = (ImageView) view.findViewById(R.id.shop_guide_item_img2);
            store_img3 = (ImageView) view.findViewById(R.id.shop_guide_item_img3);
        }
    }
}
