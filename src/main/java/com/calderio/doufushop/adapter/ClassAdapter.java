/*
 * Feeds the left-hand category list of a ListView from a list of maps, showing each map's
 * "gcName1" value as the row text. The caller passes the selected index to setCurPostion and then
 * has to trigger a redraw, because getView reads curPositon only when a row is drawn. The matching
 * row gets orange text, the bg_gap background and a visible indicator. Every other row is grey,
 * uses bg_full and hides the indicator.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//商城-分类左边 适配器
public class ClassAdapter extends BaseAdapter {

  /**
   * Replaced wholesale by the constructor and by notifyDataChanged; the caller's list is held, not
   * copied.
   */
  private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
  private Context context;
  /**
   * Starts at 0, so the first row is highlighted until setCurPostion is called.
   */
  private int curPositon;//当前条目的位置

  public ClassAdapter(List<HashMap<String, Object>> data, Context context) {
    this.data = data;
    this.context = context;
  }

  //更新数据
  public void notifyDataChanged(List<HashMap<String, Object>> data) {
    this.data = data;
    this.notifyDataSetChanged();
  }

  //设置当前位置
  public void setCurPostion(int postion) {
    // Only stores the index; rows show the new highlight the next time getView runs, such as after
    // notifyDataSetChanged.
    this.curPositon = postion;
  }

  @Override
  public int getCount() {
    return data.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the position itself rather than the map at that position.
    return position;
  }

  @Override
  public long getItemId(int i) {
    // Every row reports id 0.
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final ViewHolder holder;
    // A recycled convertView already carries its ViewHolder in its tag, so inflation and view
    // lookup happen only for new rows.
    if (convertView == null) {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.class_left_item, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    holder.tv_class_name.setText(MapUtil.getStringInObjectMap(data.get(position), "gcName1"));
    // Both branches set color, background and indicator, so a recycled row never keeps the
    // previous row's highlight. Example: with curPositon 2, row 2 gets #ff5900 and the indicator,
    // while rows 0, 1 and 3 get #7d7777 with it gone.
    if (curPositon == position) {
      holder.tv_class_name.setTextColor(Color.parseColor("#ff5900"));
      holder.tv_class_name.setBackgroundResource(R.mipmap.bg_gap);
      holder.verticalIndicator.setVisibility(View.VISIBLE);
    } else {
      holder.tv_class_name.setTextColor(Color.parseColor("#7d7777"));
      holder.tv_class_name.setBackgroundResource(R.mipmap.bg_full);
      holder.verticalIndicator.setVisibility(View.GONE);
    }
    return convertView;
  }

  static class ViewHolder {

    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    @BindView(R.id.vertical_indicator)
    View verticalIndicator;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
