/*
 * Renders the coupon center from a list of string-keyed maps, one row per map. onBindViewHolder
 * reads the coupon kind ("discountType"), name, amount and threshold. It then picks one of three
 * button states from "isReceive" and the claimed ratio "per": claim now with a progress ring, all
 * claimed with a full ring, or use with a received stamp. Button taps either open another screen
 * directly or, for claiming, pass the coupon id to the listener set through
 * setOnItemClickListener, which does the actual claim and can later pass a fresh list to
 * notifyDataChanged.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.CouponCenterActivity;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.activity.SecondaryClassificationActivity;
import com.calderio.doufushop.myview.CircleProgressBar;
import com.calderio.doufushop.util.DecimalUtil;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description  优惠券中心
 */
public class CouponCenterAdapter extends RecyclerView.Adapter<CouponCenterAdapter.CouponCenterViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list, which is held by reference
     * rather than copied.
     */
    private List<HashMap<String,Object>> data=new ArrayList<>();
    private Context context;
    /**
     * Sent as the "PAGE_JUMP_TAG" extra when an all-store coupon's button opens the main screen.
     */
    private String flag_login_out="GO_TO_LOGIN_OUT";
    public CouponCenterAdapter(Context context, List<HashMap<String,Object>> data){
        this.context=context;
        this.data=data;
    }

    /**
     * 刷新数据
     * @param data
     */
    public void notifyDataChanged(List<HashMap<String,Object>> data){
        // Swaps in the new list by reference and redraws every row; no per-item change tracking is
        // done.
        this.data=data;
        notifyDataSetChanged();
    }
    @Override
    public CouponCenterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.coupon_center_item,parent,false);
        CouponCenterViewHolder viewHolder=new CouponCenterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CouponCenterViewHolder holder, int position) {
        // Captured for the click handlers below: limited-goods coupons pass it as "goodsId", and
        // the claim button hands it to the item listener.
        String couponId = MapUtil.getStringInObjectMap(data.get(position), "id");
        //设置类别背景
        holder.couponTypeBg.setImageResource(R.mipmap.coupon_center_type);
        //判断优惠券状态
        if("1".equals(MapUtil.getStringInObjectMap(data.get(position),"discountType"))){
            //全场
            holder.couponTypeContent.setText("全场通用");
            // For discountType "1" (all-store), the button opens the main screen and then finishes
            // the current screen.
            holder.couponImg.setImageResource(R.mipmap.coupon_all);
            holder.couponConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,MainActivity.class);
                    intent.putExtra("PAGE_JUMP_TAG",flag_login_out);
                    context.startActivity(intent);
                    // The context given to the constructor is cast to the coupon-center activity
                    // so that it can be finished after the main screen starts, so this adapter
                    // expects that activity as its context.
                    CouponCenterActivity activity= (CouponCenterActivity) context;
                    activity.finish();
                }
            });
        }else if("2".equals(MapUtil.getStringInObjectMap(data.get(position),"discountType"))){
            //限定商品
            holder.couponTypeContent.setText("限定商品");
            holder.couponImg.setImageResource(R.mipmap.coupon_good);
            holder.couponConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,SecondaryClassificationActivity.class);
                    // The listing opens with the coupon id as "goodsId", "type" set to "5" and the
                    // coupon name as the title; the name is read from data at tap time, using the
                    // position captured at bind time.
                    intent.putExtra("goodsId",couponId);
                    intent.putExtra("type","5");
                    intent.putExtra("title",MapUtil.getStringInObjectMap(data.get(position),"discountName"));
                    context.startActivity(intent);
                }
            });
        }else if("3".equals(MapUtil.getStringInObjectMap(data.get(position),"discountType"))){
            //限定店铺
            holder.couponTypeContent.setText("限定店铺");
            holder.couponImg.setImageResource(R.mipmap.coupon_shop);
            // Store-limited coupons clear the listener, so the button does nothing for this row
            // even when the view was recycled from a clickable coupon.
            holder.couponConfirm.setOnClickListener(null);
        }
        //优惠券名称
        holder.couponTitle.setText(MapUtil.getStringInObjectMap(data.get(position), "discountName"));
        //优惠券金额
        holder.couponPrice.setText(DecimalUtil.savePoint(MapUtil.getStringInObjectMap(data.get(position), "discountAmount"),0));
        // Both amounts go through DecimalUtil.savePoint with 0 as the second argument before
        // display; the threshold is wrapped in the "满…可用" text.
        holder.couponLimit.setText("满"+DecimalUtil.savePoint(MapUtil.getStringInObjectMap(data.get(position), "discountAmountLimit"),0)+"可用");
        // The received stamp image is set on every bind; the branches below decide only its
        // visibility.
        holder.couponReceiveImg.setImageResource(R.mipmap.coupon_center_already);
        // Only the value "0" leads to the claim or all-claimed states; any other value, including
        // a missing one, falls to the "去使用" branch with the received stamp.
        if("0".equals(MapUtil.getStringInObjectMap(data.get(position), "isReceive"))){
            //若比例为1，则显示进场看看,此时优惠券全部领取完毕
            if(1==Float.parseFloat(MapUtil.getStringInObjectMap(data.get(position), "per"))){
                //当前优惠券已经被领光
                holder.couponConfirm.setText("进场看看");
                // Reached when per parses to exactly 1: the button turns yellow, and only the full
                // "over" ring is shown, while the progress ring and stamp are hidden.
                holder.couponConfirm.setBackgroundResource(R.drawable.coupon_center_yellow);
                holder.couponProgress.setVisibility(View.GONE);
                holder.couponReceiveImg.setVisibility(View.GONE);
                holder.couponProgressOver.setVisibility(View.VISIBLE);
            }else {//否则显示立即领取,留有余量
                holder.couponConfirm.setText("立即领取");
                holder.couponConfirm.setBackgroundResource(R.drawable.coupon_center_blue);
                // per is the claimed fraction, so it is scaled to a percentage for the ring; for
                // example, "0.35" gives findPer 0.35 and a ring value of 35.
                String per = MapUtil.getStringInObjectMap(data.get(position), "per");
                float findPer = Float.parseFloat(per);
                holder.couponProgress.setVisibility(View.VISIBLE);
                holder.couponReceiveImg.setVisibility(View.GONE);
                holder.couponProgressOver.setVisibility(View.GONE);
                holder.couponProgress.setCurrentValues(findPer * 100);
                // The claim button only reports the coupon id; the claim itself is left to the
                // listener, and with no listener set the tap is ignored.
                holder.couponConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onItemClickListener!=null){
                            onItemClickListener.onItemClick(view,couponId);
                        }
                    }
                });
            }
        }else {
            // Any isReceive value other than "0" shows the red use button with the received stamp
            // and hides both rings.
            holder.couponConfirm.setText("去使用");
            holder.couponConfirm.setBackgroundResource(R.drawable.coupon_center_red);
            holder.couponProgress.setVisibility(View.GONE);
            holder.couponProgressOver.setVisibility(View.GONE);
            holder.couponReceiveImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class CouponCenterViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.coupon_center_img)
        ImageView couponImg;//优惠券类别图片
        @BindView(R.id.coupon_center_type_bg)
        ImageView couponTypeBg;//优惠券类别背景
        @BindView(R.id.coupon_center_type_content)
        TextView couponTypeContent;//优惠券类别内容
        @BindView(R.id.coupon_center_title)
        TextView couponTitle;//优惠券名称
        @BindView(R.id.coupon_center_price)
        TextView couponPrice;//优惠券金额
        @BindView(R.id.coupon_center_limit)
        TextView couponLimit;//优惠券使用条件
        @BindView(R.id.coupon_center_progress)
        CircleProgressBar couponProgress;//优惠券进度条
        @BindView(R.id.coupon_center_progress_over)
        CircleProgressBar couponProgressOver;//优惠券领取完毕进度条
        @BindView(R.id.coupon_center_receive)
        ImageView couponReceiveImg;//已领取状态
        @BindView(R.id.coupon_center_button)
        TextView couponConfirm;//确定按钮

        public CouponCenterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Called with the tapped view and the coupon id when an unclaimed coupon that still has stock
     * is tapped.
     */
    public interface OnItemClickListener{
        void onItemClick(View v,String couponId);
    }
    /**
     * Null until it is set; the claim handler checks it at tap time, so a listener set after the
     * rows are bound still takes effect.
     */
    private OnItemClickListener onItemClickListener=null;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener=listener;
    }

}
