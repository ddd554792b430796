/*
 * Lists the products of a sub-category in a RecyclerView, one map per product with
 * "goodsCommonid", "goodsImage", "goodsName" and "goodsPrice". Each bound row loads the image with
 * Glide and shows the name. It shows the price after DecimalUtil.savePoint behind a ¥ sign. On tap
 * it opens ProductDetailsActivity with the row's goodsCommonid. notifyDataChanged replaces the
 * list and redraws all rows.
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

//商城-分类-子分类商品-适配器
public class ClassifySecondaryAdapter extends RecyclerView.Adapter<ClassifySecondaryAdapter.ViewHolder> {

  private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
  private Context context;

  public ClassifySecondaryAdapter(List<HashMap<String, Object>> data, Context context) {
    this.data = data;
    this.context = context;
  }

  //更新数据
  public void notifyDataChanged(List<HashMap<String, Object>> data) {
    this.data = data;
    this.notifyDataSetChanged();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // parent is passed with attachToRoot false, so the item layout's params apply and the
    // RecyclerView attaches the view itself.
    View view = LayoutInflater.from(context).inflate(R.layout.item_secondary, parent, false);
    ViewHolder viewHolder = new ViewHolder(view);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    // Read at bind time and captured, so a tap opens the product this row was drawn with.
    final String goodsCommonid = MapUtil.getStringInObjectMap(data.get(position), "goodsCommonid");
    Glide.with(context).load(MapUtil.getStringInObjectMap(data.get(position), "goodsImage"))
        .diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(holder.iv_home_goods_pic);
    holder.mTvTitle.setText(MapUtil.getStringInObjectMap(data.get(position), "goodsName"));
    String goodsPrice = MapUtil.getStringInObjectMap(data.get(position), "goodsPrice");
    // The raw price string goes through DecimalUtil.savePoint with 2 before the ¥ sign is put in
    // front.
    holder.mTvPrice.setText("¥" + DecimalUtil.savePoint(goodsPrice, 2));
    // Each bind sets a new listener, replacing any left from a recycled row.
    holder.rl_item_content.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("goodsCommonid", goodsCommonid);//商品公共ID
        context.startActivity(intent);
      }
    });
  }

  @Override
  public int getItemCount() {
    // Size of the list set last by the constructor or by notifyDataChanged.
    return data.size();
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_home_goods_pic)
    ImageView iv_home_goods_pic;//商品图片
    @BindView(R.id.tv_home_goods_name)
    TextView mTvTitle;//商品标题
    @BindView(R.id.tv_goods_price)
    TextView mTvPrice;//商品价格
    @BindView(R.id.rl_item_content)
    RelativeLayout rl_item_content;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
