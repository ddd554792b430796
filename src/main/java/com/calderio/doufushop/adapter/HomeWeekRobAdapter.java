/*
 * Shows the home page's weekly sale rows in a RecyclerView, each row a map read with MapUtil.
 * onBindViewHolder picks the row's look from activeState. State 1 starts a countdown to the start
 * time and, when that countdown finishes, makes the row clickable and starts a second countdown
 * over the sale's length; state 2 is clickable at once. Timers come from the SmsCodeUtils
 * singleton and are kept in countList, which the owner reaches through getCountList. The holder's
 * name view holds its current first-stage timer so that a rebind can cancel it, and clicks go to
 * the listener given to setOnItemClickListener.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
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
import com.calderio.doufushop.util.DateUtils;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.SmsCodeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页每周抢适配器
 *
 */

public class HomeWeekRobAdapter extends RecyclerView.Adapter<HomeWeekRobAdapter.ViewHolder> {

    /**
     * Replaced by the constructor and by notifyDataChanged; the adapter keeps a reference to the
     * caller's list.
     */
    private List<HashMap<String, Object>> robList = new ArrayList<>();  //数据集
    /**
     * Every countdown started during a bind is appended here, including the ones started after a
     * first countdown finishes.
     */
    private List<SmsCodeUtils.TimeCountDown> countList = new ArrayList<>();
    private Context context;
    /**
     * When the rows (and their server time activeNowTime) arrived; a later bind takes off the
     * time passed since.
     */
    private long loadTime = SystemClock.elapsedRealtime();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public HomeWeekRobAdapter(Context context, List<HashMap<String, Object>> robList) {
        this.context = context;
        this.robList = robList;
    }

    /**
     * 获取一个计时器列表
     * @return
     */
    public List<SmsCodeUtils.TimeCountDown> getCountList() {
        return countList;
    }

    /**
     * Also resets loadTime, so the seconds taken off a countdown are counted from when this new
     * list arrived rather than from when the adapter was created.
     */
    public void notifyDataChanged(List<HashMap<String, Object>> robList){
        this.robList = robList;
        loadTime = SystemClock.elapsedRealtime();
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_week_rob, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 设置数据
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each field is read from the same row map; id and activeName are final because the click
        // listeners below capture them.
        final String id = MapUtil.getStringInObjectMap(robList.get(position), "id");
        String activeDescribe = MapUtil.getStringInObjectMap(robList.get(position), "activeDescribe");
        String activeStartTime = MapUtil.getStringInObjectMap(robList.get(position), "activeStartTime");
        String activeNowTime = MapUtil.getStringInObjectMap(robList.get(position), "activeNowTime");
        String activeEndTime = MapUtil.getStringInObjectMap(robList.get(position), "activeEndTime");
        final String activeName = MapUtil.getStringInObjectMap(robList.get(position), "activeName");
        String activeState = MapUtil.getStringInObjectMap(robList.get(position), "activeState");
        String activePicture = MapUtil.getStringInObjectMap(robList.get(position), "activePicture");

        // All three times go through the same formatter, and the gaps below are measured from the
        // server's now time rather than the device clock.
        String startTime = DateUtils.getFormateTimeOfDateStr(activeStartTime);
        String endTime = DateUtils.getFormateTimeOfDateStr(activeEndTime);
        String sysCurTime = DateUtils.getFormateTimeOfDateStr(activeNowTime);  //服务器当前时间

        //时间段显示
        holder.tvRobTime.setText(startTime + "-" + endTime);

        // Integer.valueOf throws NumberFormatException when activeState is empty or not a whole
        // number. States other than 1 and 2 show the layout's own status image and are not clickable.
        int robStatus = Integer.valueOf(activeState);
        // A recycled holder may still carry the first-stage timer of the row it showed before;
        // cancelling it keeps that timer's finish callback from changing this row.
        SmsCodeUtils.TimeCountDown oldCount = (SmsCodeUtils.TimeCountDown) holder.tvRobName.getTag();
        if (oldCount != null) {
            oldCount.cancel();
        }
        switch (robStatus){
            case 1: //预热中,添加提醒计时
                // The row stays unclickable until the first countdown's finish callback attaches a
                // listener.
                holder.rl_item_content.setClickable(false);
                holder.ivRobStatus.setImageResource(R.drawable.pre_rob);
                //服务器当前时间与开抢时间（时间间隔秒）
                final DateUtils.DiffTime diffTime = DateUtils.getDiffFrowTwoTime(sysCurTime, startTime);
                //开抢时间与结束时间（时间间隔秒）
                final DateUtils.DiffTime diffTime2 = DateUtils.getDiffFrowTwoTime(startTime, endTime);
                // If either gap cannot be computed, no timer starts and the row keeps the pre_rob
                // image with no click behaviour added here.
                if (diffTime != null && diffTime2 != null){
                    final long days = diffTime.getDays();
                    final long hours = diffTime.getHours();
                    final long minutes = diffTime.getMinutes();
                    final long seconds = diffTime.getSeconds();
                    // Gap in seconds. For example, 1 day 2 h 3 min 4 s gives 86400 + 7200 + 180 +
                    // 4 = 93784, less the seconds passed since the rows arrived.
                    long gapTime = days*60*60*24 + hours*60*60 + minutes*60 + seconds
                            - (SystemClock.elapsedRealtime() - loadTime) / 1000;
                    SmsCodeUtils.TimeCountDown timeCount = (SmsCodeUtils.TimeCountDown) holder.tvRobName.getTag();
                    if (timeCount != null) {
                        timeCount.cancel();
                    }
                    LogGloble.e("gapTime===" + position, gapTime+"");
                    // Starts from the gapTime computed above. With a 93784 s gap and 10,500 ms
                    // since loadTime, integer division takes off 10 s, giving 93774; the gap is
                    // negative if the start time passed after loading.
                    timeCount = SmsCodeUtils.getInstance().addTimeCountListener(gapTime, position, new SmsCodeUtils.InvestTimeFinishCallBack() {
                        @Override
                        public void timeFinishCallBack(SmsCodeUtils.TimeCountDown timeCountDown) {
                            // The finish callback makes later clicks report this row's id and
                            // name, switches the status to begin_rob, and starts a second
                            // countdown that covers start to end.
                            holder.rl_item_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mOnItemClickListener != null){
                                        mOnItemClickListener.onItemClick(v, id, activeName);
                                    }
                                }
                            });
                            long days2 = diffTime2.getDays();
                            long hours2 = diffTime2.getHours();
                            long minutes2 = diffTime2.getMinutes();
                            long seconds2 = diffTime2.getSeconds();
                            // Start-to-end span in seconds: a 10:00 to 12:30 sale gives 2 h 30 min
                            // = 7200 + 1800 = 9000. The span is not reduced by elapsed time.
                            long gapTime2 = days2*60*60*24 + hours2*60*60 + minutes2*60 + seconds2;
                            holder.ivRobStatus.setImageResource(R.drawable.begin_rob);
                            // A timer that the singleton holds under this position is cancelled
                            // before a new one is registered for the same position.
                            SmsCodeUtils.TimeCountDown countDown = SmsCodeUtils.getInstance().getCountDownMap().get(position);
                            if (countDown != null) {
                                countDown.cancel();
                            }
                            countDown = SmsCodeUtils.getInstance().addTimeCountListener(gapTime2, position, new SmsCodeUtils.InvestTimeFinishCallBack() {
                                @Override
                                public void timeFinishCallBack(SmsCodeUtils.TimeCountDown timeCountDown) {
                                }
                                @Override
                                public void onTick(long l) {
                                }
                            });
                            countDown.start();
                            // Both callbacks of this timer are empty; it is only started and
                            // recorded in countList.
                            countList.add(countDown);
                        }

                        @Override
                        public void onTick(long l) {
                        }
                    });
                    timeCount.start();
                    countList.add(timeCount);
                    // Stored on the name view so that the next bind of this holder can find and
                    // cancel it.
                    holder.tvRobName.setTag(timeCount);
                }
                break;
            case 2: //进行中:跳转
                // Setting a click listener also makes the view clickable, which undoes a false
                // left by an earlier state-1 bind.
                holder.ivRobStatus.setImageResource(R.drawable.begin_rob);
                holder.rl_item_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null){
                            mOnItemClickListener.onItemClick(v, id, activeName);
                        }
                    }
                });
                break;
            default:
                // The listener and clickability are both cleared because a recycled holder may
                // carry them from a state 1 or 2 row; the status image goes back to the one the
                // layout set.
                holder.rl_item_content.setOnClickListener(null);
                holder.rl_item_content.setClickable(false);
                holder.ivRobStatus.setImageDrawable(holder.defaultStatusImage);
                break;
        }

        holder.tvRobName.setText(activeName);
        // On a recycled holder, the placeholder covers the previous row's picture while the new
        // one loads.
        Glide.with(context)
                .load(activePicture)
                .placeholder(R.drawable.empty_home_rob)
                .crossFade()
                .centerCrop()
                .into(holder.ivWeekRob);
    }

    /**
     * 获取数量
     */
    @Override
    public int getItemCount() {
        return robList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_item_content)
        RelativeLayout rl_item_content;

        @BindView(R.id.iv_week_rob)
        ImageView ivWeekRob;

        @BindView(R.id.tv_rob_name)
        TextView tvRobName;

        @BindView(R.id.tv_rob_time)
        TextView tvRobTime;

        @BindView(R.id.iv_rob_status)
        ImageView ivRobStatus;

        /**
         * The status image as inflated, captured before any bind changes it; the default branch
         * restores it.
         */
        Drawable defaultStatusImage;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through
            // HomeWeekRobAdapter$ViewHolder_ViewBinding, so ivRobStatus is already set when the
            // next line reads it.
            ButterKnife.bind(this, itemView);
            defaultStatusImage = ivRobStatus.getDrawable();
        }
    }

    //设置点击事件
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * onItemClick receives the clicked view, the row's id, and its activeName as topicName.
     */
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, String id, String topicName);
    }
}
