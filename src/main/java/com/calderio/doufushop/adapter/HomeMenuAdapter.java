/*
 * Binds home navigation entries, each a map with pictureUrl and linkDesignation, into an icon and
 * a label. Taps go to one listener that decides where to go. The adapter does no navigation
 * itself: it reads associationType, id and pictureLink from the tapped map and passes them with
 * the label to the callback given to setOnItemClickListener. Taps do nothing until that listener
 * is set.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.util.MapUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 首页导航菜单: 图标和名称, 点击把跳转类型、id、链接和名称交给监听
 */
public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.ViewHolder> {

    private Context context;
    private List<HashMap<String, Object>> data;
    /**
     * Null until setOnItemClickListener is called. Bound rows read this field when tapped, so a
     * listener set after binding still receives taps.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public HomeMenuAdapter(Context context, List<HashMap<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HashMap<String, Object> item = data.get(position);
        // The label is read once and used both for the text and for the callback's title argument.
        final String title = MapUtil.getStringInObjectMap(item, "linkDesignation");
        // crossFade blends the loaded picture over the empty_home_two placeholder, and centerCrop
        // fills the view by cropping the picture.
        Glide.with(context).load(MapUtil.getStringInObjectMap(item, "pictureUrl"))
                .placeholder(R.drawable.empty_home_two).crossFade().centerCrop().into(holder.iv_menu_pic);
        holder.tv_menu_name.setText(title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // associationType, id and pictureLink are read from the row's map when the tap
                    // happens, not when the row is bound.
                    mOnItemClickListener.onItemClick(view,
                            MapUtil.getStringInObjectMap(item, "associationType"),
                            MapUtil.getStringInObjectMap(item, "id"),
                            MapUtil.getStringInObjectMap(item, "pictureLink"),
                            title);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String associationType, String id, String pictureLink, String title);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_menu_pic;
        TextView tv_menu_name;

        ViewHolder(View view) {
            super(view);
            iv_menu_pic = (ImageView) view.findViewById(R.id.iv_menu_pic);
            tv_menu_name = (TextView) view.findViewById(R.id.tv_menu_name);
        }
    }
}
