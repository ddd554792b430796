/*
 * Shows label groups in a RecyclerView. Each group map supplies a Chinese title, an English title
 * and an "array" list of tag maps. On every bind, each tag gets a new TextView that is styled in
 * code and added to the row's WrapLayout, rather than an inflated view. Tapping a tag opens
 * SecondaryClassificationActivity with its "tagId" as "goodsId", type "4" and its "tagName" as
 * title.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.SecondaryClassificationActivity;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.wraplayout.WrapLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//商城-分类-标签-适配器
public class ClassifyLabelAdapter extends RecyclerView.Adapter<ClassifyLabelAdapter.ContentViewHolder> {

  private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
  private Context context;

  public ClassifyLabelAdapter(List<HashMap<String, Object>> data, Context context) {
    this.data = data;
    this.context = context;
  }

  //更新数据
  public void notifyDataChanged(List<HashMap<String, Object>> data) {
    this.data = data;
    this.notifyDataSetChanged();
  }

  @Override
  public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.classify_label_item,
        parent, false));
  }

  @Override
  public void onBindViewHolder(ContentViewHolder holder, int position) {
    holder.mTvFirst.setText(MapUtil.getStringInObjectMap(data.get(position), "typeNameCn"));
    holder.mTvSecond.setText(MapUtil.getStringInObjectMap(data.get(position), "typeNameEn"));
    // The group's "array" entry is expected to be a list of tag maps; a value that is not a List
    // throws at this cast.
    List<HashMap<String, Object>> labelArray =
        ((List<HashMap<String, Object>>) MapUtil.getObjectInMap(data.get(position), "array"));
    // 复用的条目先清掉旧标签
    holder.mWrapLayout.removeAllViews();
    // Example: a group with three tags gets three TextViews added in list order; an empty array
    // leaves the WrapLayout empty.
    for (int i = 0; i < labelArray.size(); i++) {
      // Text and id are final per iteration, so each tag's listener keeps its own pair.
      final String text = MapUtil.getStringInObjectMap(labelArray.get(i), "tagName");
      final String id = MapUtil.getStringInObjectMap(labelArray.get(i), "tagId");
      TextView mTextView = new TextView(context);
      mTextView.setText(text);
      mTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(context, SecondaryClassificationActivity.class);
          intent.putExtra("goodsId", id);
          intent.putExtra("type", "4");
          intent.putExtra("title", text);
          context.startActivity(intent);
        }
      });
      // Background, a text size of 13 (sp, since no unit is given) and centering are applied the
      // same way to every tag.
      mTextView.setBackgroundResource(R.drawable.shape_label_bg);
      mTextView.setTextSize(13);
      mTextView.setGravity(Gravity.CENTER);
      holder.mWrapLayout.addView(mTextView);
    }
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  class ContentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.classify_label_title_cn)
    TextView mTvFirst;//分类标签中文名
    @BindView(R.id.classify_label_title_en)
    TextView mTvSecond;//分类标签英文名
    @BindView(R.id.label_object_layout)
    WrapLayout mWrapLayout;//标签选项排版

    public ContentViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
