/*
 * Shows each app row from a list of string-keyed maps. appLogo is loaded with Glide into the logo
 * view, and appName, appDescribe and appSize fill the three text views. A tap hands appUrl to the
 * system as a view intent. The list is held by reference and swapped whole through
 * notifyDataChanged; RecyclerView then asks getItemCount and onBindViewHolder for each visible
 * row.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发现APP列表 (app/findAppManager 的 voucheList 行): 图标, 名称, 简介, 大小; 点击打开下载地址
 */
public class FindAppAdapter extends RecyclerView.Adapter<FindAppAdapter.ViewHolder> {

    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list itself, not
     * a copy, so getItemCount needs that list to be non-null.
     */
    private List<HashMap<String, Object>> data = new ArrayList<>();
    private Context context;

    public FindAppAdapter(Context context, List<HashMap<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Swaps in the new list reference and redraws every row instead of reporting which items
     * changed.
     */
    public void notifyDataChanged(List<HashMap<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.find_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HashMap<String, Object> item = data.get(position);
        // Read once per bind and captured final, so the click handler opens the URL of the row as
        // it was bound.
        final String appUrl = MapUtil.getStringInObjectMap(item, "appUrl");
        // The empty_shop image shows in the logo view while Glide loads appLogo.
        Glide.with(context).load(MapUtil.getStringInObjectMap(item, "appLogo")).placeholder(R.mipmap.empty_shop).into(holder.logo);
        holder.name.setText(MapUtil.getStringInObjectMap(item, "appName"));
        holder.desc.setText(MapUtil.getStringInObjectMap(item, "appDescribe"));
        holder.size.setText(MapUtil.getStringInObjectMap(item, "appSize"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row whose URL StringUtil.isNull rejects ignores the tap; otherwise ACTION_VIEW
                // lets the system pick an app that handles the URI.
                if (!StringUtil.isNull(appUrl)) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name, desc, size;

        public ViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.find_app_logo);
            name = (TextView) itemView.findViewById(R.id.find_app_name);
            desc = (TextView) itemView.findViewById(R.id.find_app_desc);
            size = (TextView) itemView.findViewById(R.id.find_app_size);
        }
    }
}
