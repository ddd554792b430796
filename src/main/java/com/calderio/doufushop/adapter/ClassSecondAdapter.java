/*
 * Fills the sub-category cells of a RecyclerView from maps holding "gcId", "gcName" and "gcImage".
 * Each bound cell shows the name and loads the image with Glide. When tapped, it opens
 * SecondaryClassificationActivity with the category id as "goodsId", type "0" and the name as
 * title. notifyDataChanged swaps in a new list and redraws every cell.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.SecondaryClassificationActivity;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//商城-分类-二级分类适配器
public class ClassSecondAdapter extends RecyclerView.Adapter<ClassSecondAdapter.SecondClassViewHolder> {

  /**
   * The constructor and notifyDataChanged replace this, so the empty list is only a default; the
   * caller's list is kept as passed.
   */
  private List<HashMap<String, Object>> secondDataList = new ArrayList<>();
  private Context context;

  public ClassSecondAdapter(Context context, List<HashMap<String, Object>> data) {
    this.context = context;
    this.secondDataList = data;
  }

  public void notifyDataChanged(List<HashMap<String, Object>> data) {
    this.secondDataList = data;
    notifyDataSetChanged();
  }

  @Override
  public SecondClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated with no parent, so the view starts detached and the RecyclerView attaches it later.
    View view = LayoutInflater.from(context).inflate(R.layout.class_second_item, null);
    SecondClassViewHolder holder = new SecondClassViewHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(SecondClassViewHolder holder, int position) {
    // Id and name are captured as finals at bind time, so the click handler uses the values this
    // cell was drawn with even if the list is replaced.
    final String gcId = MapUtil.getStringInObjectMap(secondDataList.get(position), "gcId");
    final String goodsName = MapUtil.getStringInObjectMap(secondDataList.get(position), "gcName");
    String imagePath = MapUtil.getStringInObjectMap(secondDataList.get(position), "gcImage");
    holder.tv_second_goods_name.setText(goodsName);
    // empty_home_two shows while loading; SOURCE keeps only the downloaded original in the disk
    // cache, and centerCrop fills the image view.
    Glide.with(context).load(imagePath).placeholder(R.drawable.empty_home_two).crossFade()
        .diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(holder.iv_second_class_shop);
    // Each bind sets a fresh listener, replacing whatever a recycled cell carried.
    holder.ll_class_goods.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, SecondaryClassificationActivity.class);
        intent.putExtra("goodsId", gcId);
        intent.putExtra("type", "0");
        intent.putExtra("title", goodsName);
        context.startActivity(intent);
      }
    });
  }

  @Override
  public int getItemCount() {
    // Size of whichever list was set last.
    return secondDataList.size();
  }

  class SecondClassViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_class_goods)
    LinearLayout ll_class_goods;
    @BindView(R.id.iv_second_class_shop)
    ImageView iv_second_class_shop;
    @BindView(R.id.tv_second_goods_name)
    TextView tv_second_goods_name;

    public SecondClassViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
