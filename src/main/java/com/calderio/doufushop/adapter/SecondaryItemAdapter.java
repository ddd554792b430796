/*
 * Shows one check box per map in the given list, labelled with that map's gcName. A null list is
 * turned into an empty one, so the nested list can render with zero rows.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.calderio.doufushop.R;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 筛选分类里一个大类下的小类列表(SecondaryMoreAdapter每行嵌套一个), 每项是一个可勾选的分类名(gcName)
 */
public class SecondaryItemAdapter extends RecyclerView.Adapter<SecondaryItemAdapter.ViewHolder> {
    private Context context;
    private List<HashMap<String, Object>> data;

    /**
     * @param groupPosition 所在大类的位置(列表本身不需要它)
     */
    public SecondaryItemAdapter(Context context, List<HashMap<String, Object>> data, int groupPosition) {
        this.context = context;
        // Replacing null with an empty list keeps getItemCount at 0 instead of failing on
        // data.size().
        this.data = data == null ? new ArrayList<HashMap<String, Object>>() : data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.secondary_item_content, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the label is set here; no listener and no checked state are bound.
        holder.mCbContent.setText(MapUtil.getStringInObjectMap(data.get(position), "gcName"));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox mCbContent;

        ViewHolder(View itemView) {
            super(itemView);
            mCbContent = (CheckBox) itemView.findViewById(R.id.secondary_item_content);
        }
    }
}
