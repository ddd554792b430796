/*
 * Shows scene tags in a RecyclerView. Each row loads its "scenePicture" URL with Glide and shows
 * its "sceneName". Tapping a row opens SecondaryClassificationActivity with the row's "id" as
 * "goodsId", type "3" and the scene name as title. Only after that does it call the optional
 * OnRecyclerViewItemClickListener with the view and position. Data comes from the constructor or
 * from notifyDataChanged, which swaps the list and redraws all rows.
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
import com.calderio.doufushop.activity.SecondaryClassificationActivity;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//商城-分类-场景标签-适配器
public class ClassSceneAdapter extends RecyclerView.Adapter<ClassSceneAdapter.ViewHolder> {

  private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
  private Context context;

  public ClassSceneAdapter(List<HashMap<String, Object>> data, Context context) {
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
    // Passing parent with attachToRoot false lets the RecyclerView attach the view itself while
    // the item layout's params still apply.
    View view = LayoutInflater.from(context).inflate(R.layout.item_class_scene, parent, false);
    ViewHolder viewHolder = new ViewHolder(view);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    // Captured at bind time, so the click handler sends the id this row was drawn with.
    final String sceneId = MapUtil.getStringInObjectMap(data.get(position), "id");
    String imgUrl = MapUtil.getStringInObjectMap(data.get(position), "scenePicture");
    // The placeholder shows until the image arrives; ALL keeps both the original and the resized
    // image in the disk cache.
    Glide.with(context).load(imgUrl).placeholder(R.drawable.empty_scene)
        .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(holder.ivScenePic);
    holder.tvSceneName.setText(MapUtil.getStringInObjectMap(data.get(position), "sceneName"));
    // Each bind sets a new listener, so a recycled row never opens a previous row's scene.
    holder.rl_content.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(context, SecondaryClassificationActivity.class);
        intent.putExtra("goodsId", sceneId);//场景标签ID
        intent.putExtra("type", "3");
        // Unlike the id, the title is read from the current list at click time, using the position
        // captured at bind.
        intent.putExtra("title", MapUtil.getStringInObjectMap(data.get(position), "sceneName"));
        context.startActivity(intent);
        // The listener is optional and runs after the activity has been started.
        if (mOnItemClickListener != null) {
          mOnItemClickListener.onItemClick(view, position);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  /**
   * Stays null until setOnItemClickListener is called; passing null turns callbacks off again.
   */
  private OnRecyclerViewItemClickListener mOnItemClickListener = null;

  //define interface
  public static interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);
  }

  public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
    this.mOnItemClickListener = listener;
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_scene_pic)
    ImageView ivScenePic;
    @BindView(R.id.tv_scene_name)
    TextView tvSceneName;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
