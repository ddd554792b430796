/*
 * Backs an expandable filter list, likely in a drawer, where each group row shows a
 * SecondaryMoreBean title and each child row shows one Goods name as a CheckBox. Tapping a child
 * writes its isChecked flag into the bean and adds it to or removes it from goodsList, the pending
 * selection. The listener from getListener handles two buttons. Confirm pushes goodsList into
 * SecondaryDataCenter's check list, snapshots it into confirmedList and closes the drawers. Cancel
 * rolls the flags and goodsList back to that snapshot. Until setList is called, mListGoods is
 * empty and no groups show.
 */
package com.calderio.doufushop.adapter;

import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.SecondaryClassificationActivity;
import com.calderio.doufushop.data.SecondaryDataCenter;
import com.calderio.doufushop.greendao.entity.SecondaryMoreBean;
import com.calderio.doufushop.log.LogGloble;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondaryExpandableAdapter extends BaseExpandableListAdapter{
    private SecondaryClassificationActivity secondaryClassificationActivity;
    private List<SecondaryMoreBean> mListGoods = new ArrayList<>();
    List<SecondaryMoreBean.Goods> childList = new ArrayList<>();
    Map<Integer, List<SecondaryMoreBean.Goods>> childMapList = new HashMap<>();
    private DrawerLayout mSecondaryLayout;
    /**
     * Goods checked since the drawer opened. It is filled and emptied only by child clicks and by
     * the cancel branch.
     */
    private List<SecondaryMoreBean.Goods> goodsList = new ArrayList<>();
    /**
     * Counts confirm clicks over the adapter's lifetime and is read through getClickConfirmCount;
     * cancel never resets it.
     */
    private int clickConfirmCount;
    /**
     * Selection as of the last confirm. It starts empty, so cancelling before any confirm unchecks
     * everything.
     */
    private List<SecondaryMoreBean.Goods> confirmedList = new ArrayList<>();

    public SecondaryExpandableAdapter(SecondaryClassificationActivity secondaryClassificationActivity,DrawerLayout mSecondaryLayout) {
        this.secondaryClassificationActivity = secondaryClassificationActivity;
        this.mSecondaryLayout = mSecondaryLayout;
        // A transparent scrim keeps the content behind an open drawer from being dimmed.
        mSecondaryLayout.setScrimColor(Color.TRANSPARENT);
    }

    public int getClickConfirmCount() {
        return clickConfirmCount;
    }

    public void setList(List<SecondaryMoreBean> listData) {
        // Keeps the caller's list itself, so the isChecked flags written by clicks land in the
        // caller's beans.
        mListGoods = listData;
        for (int i = 0; i < mListGoods.size(); i++) {
            ArrayList<SecondaryMoreBean.Goods> goods = mListGoods.get(i).getGoods();
            childList = (List<SecondaryMoreBean.Goods>) goods;
            childMapList.put(i, childList);
        }
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    /**
     * 取group总个数-重写
     */
    @Override
    public int getGroupCount() {
        return mListGoods.size();
    }

    /**
     * 取item个数
     *
     * @param groupPosition 组下标
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Child counts come straight from each bean's goods list, so getChildView's childPosition
        // always indexes that list.
        return mListGoods.get(groupPosition).getGoods().size();
    }

    /**
     * 取得指定组的数据对象
     *
     * @param groupPosition 组下标
     */
    @Override
    public Object getGroup(int groupPosition) {
        return mListGoods.get(groupPosition);
    }

    /**
     * 取得指定组指定项的数据对象
     *
     * @param groupPosition 组下标
     * @param childPosition 项下标
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * 取得指定组的id
     *
     * @param groupPosition 组下标
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 取得指定组的指定项的id
     *
     * @param groupPosition 组下标
     * @param childPosition 项下标
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 组和子元素是否持有稳定的ID,
     * 也就是底层数据的改变不会影响到它们
     */
    @Override
    public boolean hasStableIds() {
        // False tells the list that ids are just positions and may not be reused to track rows
        // across data changes.
        return false;
    }

    /**
     * 取得显示给定分组的视图. 这个方法仅返回分组的视图对象
     *
     * @param groupPosition 组下标
     * @param isExpanded 该组是展开状态还是伸缩状态
     * @param convertView 重用已有的视图对象
     * @param parent 返回的视图对象始终依附于的视图组父对象
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupViewHolder();
            // Inflating with parent but attach=false lets the row take layout params from the list
            // without being added to it twice.
            convertView = LayoutInflater.from(secondaryClassificationActivity).inflate(R.layout.secondary_item_title, parent, false);
            holder.mTvGroup = (TextView) convertView.findViewById(R.id.secondary_item_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        childList = mListGoods.get(groupPosition).getGoods();
        // Group rows show only the title; expansion state is not reflected in the view.
        holder.mTvGroup.setText(mListGoods.get(groupPosition).getTitle());
        return convertView;
    }

    /**
     * 取得显示给定分组给定子位置的数据用的视图
     *
     * @param groupPosition 组下标
     * @param childPosition 项下标数据显示在组下方的位置
     * @param isLastChild 返回的视图对象是否为列表中的最后一项
     * @param convertView 重用已有的视图(View)对象
     * @param parent 返回的视图对象始终依附于的视图组
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(secondaryClassificationActivity).inflate(R.layout.secondary_item_content, parent, false);
            holder.mCbContent = (CheckBox) convertView.findViewById(R.id.secondary_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Recycled rows are relabelled here before their check state is restored below.
        holder.mCbContent.setText(mListGoods.get(groupPosition).getGoods().get(childPosition).getName());
        final ChildViewHolder finalHolder = holder;
        // The listener is set again on every bind so a recycled CheckBox captures this row's
        // groupPosition and childPosition, not those of the row it last showed.
        holder.mCbContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before onClick runs, so isChecked is already the new
                // state the user chose.
                boolean isChecked = finalHolder.mCbContent.isChecked();
                if (isChecked) {
                    mListGoods.get(groupPosition).getGoods().get(childPosition).isChecked = true;
                    finalHolder.mCbContent.setTextColor(secondaryClassificationActivity.getResources().getColor(R.color.secondary_cancel));
                    // Checking appends without a duplicate check, so the same Goods can appear in
                    // goodsList more than once.
                    goodsList.add(mListGoods.get(groupPosition).getGoods().get(childPosition));
                    LogGloble.e("screen", "-------goodslist+:" + goodsList.size());
                } else {
                    mListGoods.get(groupPosition).getGoods().get(childPosition).isChecked = false;
                    finalHolder.mCbContent.setTextColor(secondaryClassificationActivity.getResources().getColor(R.color.secondary_more_black));
                    // Walking backwards lets remove(i) run without skipping entries, and every
                    // entry with a matching id goes. With goodsList [A, B, A] and A unchecked, i=2
                    // removes A, i=1 keeps B and i=0 removes A, leaving [B].
                    for (int i = goodsList.size() - 1; i >= 0; i--) {
                        if (mListGoods.get(groupPosition).getGoods().get(childPosition).getId().equals(goodsList.get(i).getId())) {
                            goodsList.remove(i);
                        }
                    }
                    LogGloble.e("screen", "-------goodslist-:" + goodsList.size());
                }
            }
        });
        // The model flag drives the box and colour because a recycled view still carries the check
        // state of its previous row.
        boolean isChecked = mListGoods.get(groupPosition).getGoods().get(childPosition).isChecked;
        if (isChecked) {
            holder.mCbContent.setChecked(true);
            holder.mCbContent.setTextColor(secondaryClassificationActivity.getResources().getColor(R.color.secondary_cancel));
        } else {
            holder.mCbContent.setChecked(false);
            holder.mCbContent.setTextColor(secondaryClassificationActivity.getResources().getColor(R.color.secondary_more_black));
        }
        return convertView;
    }

    /**
     * 是否选中指定位置上的子元素
     *
     * @param groupPosition 组下标
     * @param childPosition 项下标
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false leaves child taps to the CheckBox's own click listener.
        return false;
    }

    class GroupViewHolder {
        TextView mTvGroup;
    }

    class ChildViewHolder {
        CheckBox mCbContent;
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.secondary_more_cancel:
                    // Restores the checked goods and goodsList to the state of the last confirm.
                    for (SecondaryMoreBean.Goods goods : goodsList) {
                        goods.isChecked = false;
                    }
                    goodsList.clear();
                    goodsList.addAll(confirmedList);
                    for (SecondaryMoreBean.Goods goods : goodsList) {
                        goods.isChecked = true;
                    }
                    // Visible CheckBoxes only pick up the restored flags once the list rebinds.
                    notifyDataSetChanged();
                    mSecondaryLayout.closeDrawers();
                    break;
                case R.id.secondary_more_confirm:
                    clickConfirmCount++;
                    LogGloble.e("screen", "------screenChildConfirm:" + "confirm");
                    LogGloble.e("screen", "------goodsList:" + goodsList.size());
                    // goodsList itself is added, while confirmedList below gets its own copy.
                    SecondaryDataCenter.getInstance().getCheckList().add(goodsList);
                    // A separate copy keeps the snapshot fixed while later clicks edit goodsList,
                    // which is what cancel restores from.
                    confirmedList = new ArrayList<>(goodsList);
                    mSecondaryLayout.closeDrawers();
                    break;
            }
        }
    };
}
