/*
 * Shows goods maps in square cells half the screen wide and lets the user choose up to ten of them
 * by tapping the picture. Selection is kept in two places: checkList holds the chosen
 * storeLiveGoodsId strings, and isSelected marks chosen positions in the current list. Each
 * accepted tap updates both, tells mListener the position and redraws all rows. notifyDataChanged
 * swaps the data and rebuilds isSelected from checkList, so choices survive reloads as long as the
 * ids still match.
 */
package com.calderio.doufushop.live.adapter;

import android.content.Context;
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
import com.calderio.doufushop.R;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.DecimalUtil;
import com.calderio.doufushop.util.LayoutValue;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelLiveShopAdapter extends RecyclerView.Adapter<SelLiveShopAdapter.LiveShopViewHolder>{

    private Context context;
    private List<HashMap<String, Object>> liveShopDataList = new ArrayList<>();
    public OnItemSelectedListener mListener;
    private Map<Integer, String> selectedShop = new HashMap<>();
    /**
     * Chosen ids in tap order; getCheckList returns this list itself, not a copy, so it reflects
     * later taps.
     */
    private List<String> checkList = new ArrayList<>();
    /**
     * Indexed by position in liveShopDataList, so it is sized at construction and rebuilt by
     * notifyDataChanged whenever the list changes.
     */
    private boolean[] isSelected;

    public SelLiveShopAdapter(Context mContext, List<HashMap<String, Object>> dataList) {
        this.context = mContext;
        this.liveShopDataList = dataList;
        // A null list gives a zero-length array.
        this.isSelected = new boolean[dataList == null ? 0 : dataList.size()];
    }

    public Map<Integer, String> getSelectedShop() {
        return selectedShop;
    }

    public List<String> getCheckList() {
        return checkList;
    }

    public interface OnItemSelectedListener {
        void onItemSelect(int position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void notifyDataChanged(List<HashMap<String, Object>> dataList) {
        this.liveShopDataList = dataList;

        //刷新数据后，根据checkList判断哪些选中了
        isSelected = new boolean[liveShopDataList.size()];
        for (int i = 0; i < liveShopDataList.size(); i++) {
            isSelected[i] = false;
        }
        // Each position is compared with every chosen id, so 20 goods and 3 chosen ids make 60
        // comparisons. An id missing from the new list stays in checkList and still counts toward
        // the limit of ten.
        for (int j = 0; j < liveShopDataList.size(); j++) {
            for (int i = 0; i < checkList.size(); i++) {
                if(MapUtil.getStringInObjectMap(liveShopDataList.get(j),"storeLiveGoodsId").equals(checkList.get(i))){
                    isSelected[j] = true;
                }
            }
        }
        LogGloble.e("isSelected===",checkList.size()+"");
        for (int i = 0; i < isSelected.length; i++) {
            LogGloble.e("isSelected===",i+"="+isSelected[i]);
        }

        notifyDataSetChanged();
    }

    @Override
    public LiveShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the item root's layout_width and layout_height are ignored;
        // onBindViewHolder sets the cell size itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.sel_live_shop_item, null);
        LiveShopViewHolder viewHolder = new LiveShopViewHolder(inflate);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(LiveShopViewHolder holder, final int position) {

        ViewGroup.LayoutParams rl_item_content_params = holder.rl_item_content.getLayoutParams();
        // Width and height both take half the screen width, making a square; a width of 1080 gives
        // 540 by 540.
        rl_item_content_params.width = LayoutValue.SCREEN_WIDTH/2;
        rl_item_content_params.height = LayoutValue.SCREEN_WIDTH/2;
        holder.rl_item_content.setLayoutParams(rl_item_content_params);

        ViewGroup.LayoutParams rl_cover_params = holder.rl_cover.getLayoutParams();
        rl_cover_params.width = LayoutValue.SCREEN_WIDTH/2;
        rl_cover_params.height = LayoutValue.SCREEN_WIDTH/2;
        holder.rl_cover.setLayoutParams(rl_cover_params);

        String goodsImage = MapUtil.getStringInObjectMap(liveShopDataList.get(position),"goodsImage");;
        Glide.with(context).load(goodsImage).crossFade().centerCrop().into(holder.iv_shop_pic);
        holder.tv_shop_title.setText(MapUtil.getStringInObjectMap(liveShopDataList.get(position),"goodsName"));
        holder.tv_price.setText("¥"+DecimalUtil.savePoint(MapUtil.getStringInObjectMap(liveShopDataList.get(position),"goodsPrice"),2));

        // A new listener is attached on every bind, replacing the one from the row's previous
        // item, and it captures this bind's position.
        holder.iv_shop_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    LogGloble.e("isSelected[position]===",isSelected[position]+"---");
                    LogGloble.e("checkListSize===",checkList.size()+"+++");
                    // At exactly ten chosen ids a tap may only deselect: tapping an unselected
                    // item shows a toast and returns before the listener and the redraw.
                    if(checkList.size() == 10){//已达到10个
                        if(isSelected[position] == false){//当前商品处于未选中状态，不能选择
                            ToastUtil.getInstance().toastInCenter(context,"最多只能选择十款商品哦~");
                            return;
                        }else {//当前商品处于已选中状态，则取消选中状态，并且从checkList中删除
                            isSelected[position] = !isSelected[position];
                            // Iterates backwards so that removing an index does not shift entries
                            // still to be checked; every copy of the id is removed.
                            for (int j = checkList.size()-1; j >= 0; j--) {
                                if(checkList.get(j).equals(MapUtil.getStringInObjectMap(liveShopDataList.get(position),"storeLiveGoodsId"))){
                                    checkList.remove(j);
                                }
                            }
                        }

                    }else {//未达到10个，可以继续选择，判断是否已经存在于checkList中，存在就删除，不存在就添加
                        // Below ten the tap toggles; for example, with 9 chosen, selecting one
                        // more brings checkList to 10, and from then on the branch above applies.
                        isSelected[position] = !isSelected[position];
                        if(isSelected[position] == true){
                            checkList.add(MapUtil.getStringInObjectMap(liveShopDataList.get(position),"storeLiveGoodsId"));
                        }else{
                            for (int i = checkList.size()-1; i >= 0; i--) {
                                if(checkList.get(i).equals(MapUtil.getStringInObjectMap(liveShopDataList.get(position),"storeLiveGoodsId"))){
                                    checkList.remove(i);
                                }
                            }
                        }

                    }
                // Fired for both selecting and deselecting, with the tapped position.
                if(mListener != null){
                    mListener.onItemSelect(position);
                }
                // Redraws every row, not only the tapped one, so every cell's cover and tick match
                // the new state.
                notifyDataSetChanged();
            }
        });

        // Both branches set visibility because rows are recycled; the cover and tick appear
        // together only for a selected position.
        if(liveShopDataList.size()>0){
            if(isSelected[position] == true){
                holder.iv_shop_pic_checked.setVisibility(View.VISIBLE);
                holder.rl_cover.setVisibility(View.VISIBLE);
            }else {
                holder.iv_shop_pic_checked.setVisibility(View.GONE);
                holder.rl_cover.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return liveShopDataList.size();
    }

    class LiveShopViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rl_item_content)
        RelativeLayout rl_item_content;
        @BindView(R.id.rl_cover)
        RelativeLayout rl_cover;
        @BindView(R.id.iv_shop_pic)
        ImageView iv_shop_pic;
        @BindView(R.id.iv_shop_pic_checked)
        ImageView iv_shop_pic_checked;
        @BindView(R.id.tv_shop_title)
        TextView tv_shop_title;
        @BindView(R.id.tv_price)
        TextView tv_price;

        public LiveShopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
