/*
 * Shows a list of timed sale activities, each a map of string fields, and runs a live countdown in
 * every row. On bind, a row's state picks its look. State 1 counts down to the start; when that
 * timer finishes, it makes the row clickable and starts a second countdown over the sale's full
 * length. State 2 counts down to the end at once. Each timer comes from the SmsCodeUtils singleton
 * with the row's position, is kept in the countdown view's tag so a rebind can cancel it, and is
 * appended to a list the owner can read.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.calderio.doufushop.util.DateUtils;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.SmsCodeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RobListAdapter extends RecyclerView.Adapter<RobListAdapter.ViewHolder>{

    /**
     * Held by reference from the constructor or notifyDataChanged, and read by position in
     * onBindViewHolder and getItemCount.
     */
    private List<HashMap<String, Object>> robList = new ArrayList<>();
    private Context context;
    /**
     * Every timer started by onBindViewHolder, in start order; nothing in this adapter removes or
     * cancels entries from it.
     */
    private List<SmsCodeUtils.TimeCountDown> countList=new ArrayList<>();
    /**
     * When the rows (and their server time activeNowTime) arrived; a later bind takes off the
     * time passed since.
     */
    private long loadTime = SystemClock.elapsedRealtime();

    /**
     * Returns the list itself, not a copy, so a caller can walk it to cancel the timers.
     */
    public List<SmsCodeUtils.TimeCountDown> getCountList() {
        return countList;
    }

    /**
     * The caller's list is kept by reference; loadTime was set when this object was built, so the
     * first data's offsets count from here.
     */
    public RobListAdapter(Context context,List<HashMap<String , Object >> robList){
        this.context =context;
        this.robList =robList;
    }

    /**
     * Resets loadTime because the new rows' activeNowTime values describe the server clock as of
     * now, then redraws every row.
     */
    public void notifyDataChanged(List<HashMap<String, Object>> robList) {
        this.robList = robList;
        loadTime = SystemClock.elapsedRealtime();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_day_rob)
        ImageView ivDayRob;
        @BindView(R.id.tv_rob_act_name)
        TextView tv_rob_act_name;
        @BindView(R.id.tv_countdown_time)
        TextView tvCountdownTime;
        @BindView(R.id.rl_item_content)
        RelativeLayout rl_item_content;
        @BindView(R.id.iv_rob_icon)
        ImageView ivRobIcon;
        @BindView(R.id.iv_rob_status)
        ImageView iv_rob_status;



        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching it, since RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_day_rob, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder's current adapter position is used both to read the row and as the index
        // handed to each timer.
        final int index = holder.getAdapterPosition();
        final String id = MapUtil.getStringInObjectMap(robList.get(index), "id");
        final String activeName = MapUtil.getStringInObjectMap(robList.get(index), "activeName");
        final String activeState = MapUtil.getStringInObjectMap(robList.get(index), "activeState");
        final String activeStartTime = MapUtil.getStringInObjectMap(robList.get(index), "activeStartTime");
        final String activeEndTime = MapUtil.getStringInObjectMap(robList.get(index), "activeEndTime");
        final String activeNowTime = MapUtil.getStringInObjectMap(robList.get(index), "activeNowTime");
        final String activePicture = MapUtil.getStringInObjectMap(robList.get(index), "activePicture");

//   活动图片
        Glide.with(context).
                load(activePicture).
                placeholder(R.drawable.empty_roblist_pic)
                .crossFade()
                .centerCrop()
                .into(holder.ivDayRob);

        holder.tv_rob_act_name.setText(activeName);
        // A state that is not an integer string throws NumberFormatException here. Values other
        // than 1 or 2 match no case and leave the status, icon, countdown text and timer as the
        // recycled view had them.
        int actState = Integer.valueOf(activeState);

        String activeStartTime2 = DateUtils.getFormateTimeOfDateStr(activeStartTime);
        String activeNowTime2 = DateUtils.getFormateTimeOfDateStr(activeNowTime);
        String activeEndTime2 = DateUtils.getFormateTimeOfDateStr(activeEndTime);

        switch (actState) {
            case 1:
                // Not clickable yet; the click listener is attached only when the start countdown
                // finishes.
                holder.rl_item_content.setClickable(false);
                //将要开抢
                holder.iv_rob_status.setImageResource(R.drawable.upcoming_rob_big);
                holder.ivRobIcon.setImageResource(R.drawable.upcoming_rob_time);
                holder.tvCountdownTime.setTextColor(Color.parseColor("#71C760"));

                //活动开始时间与当前时间时间差
                DateUtils.DiffTime diffTime = DateUtils.getDiffFrowTwoTime(activeNowTime2, activeStartTime2);
                //活动开始时间与结束时间时间差
                final DateUtils.DiffTime diffTime2 = DateUtils.getDiffFrowTwoTime(activeStartTime2, activeEndTime2);
                // Both gaps are needed: one counts down to the start, the other seeds the sale
                // countdown later. If either is null, the else branch stops any old timer and
                // blanks the text.
                if (diffTime != null && diffTime2 != null) {
                    long days1 = diffTime.getDays();
                    long hours1 = diffTime.getHours();
                    long minutes1 = diffTime.getMinutes();
                    long seconds1 = diffTime.getSeconds();
                    //总秒数
                    long diffProgressTime = 60L * days1 * 60L * 24L + 60L * hours1 * 60L + 60L * minutes1 + seconds1
                            - (SystemClock.elapsedRealtime() - loadTime) / 1000;
                    holder.tvCountdownTime.setText("距离开抢时间：" + days1 + "天" + hours1 + "小时" + minutes1 + "分" + seconds1 + "秒");
                    // A recycled holder may still carry its previous row's timer in the tag;
                    // cancelling it keeps two timers from writing into the same TextView.
                    final SmsCodeUtils.TimeCountDown timeCount1 = (SmsCodeUtils.TimeCountDown) holder.tvCountdownTime.getTag();
                    if (timeCount1 != null) {
                        timeCount1.cancel();
                    }
                    // The callback captures holder, id, activeName and diffTime2, so when the
                    // start countdown ends it can switch this same view to the sale countdown
                    // without a rebind.
                    final SmsCodeUtils.TimeCountDown timeCountDown = SmsCodeUtils.getInstance().addTimeCountListener(diffProgressTime, index, new SmsCodeUtils.InvestTimeFinishCallBack() {
                        @Override
                        public void timeFinishCallBack(SmsCodeUtils.TimeCountDown timeCountDown) {
                            //开抢倒计时结束，切换为抢购倒计时
                            holder.rl_item_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mOnItemClickListener != null) {
                                        mOnItemClickListener.onItemClick(v, id, activeName);
                                    }
                                }
                            });

                            //活动开始时间至结束时间时长
                            long days = diffTime2.getDays();
                            long hours = diffTime2.getHours();
                            long minutes = diffTime2.getMinutes();
                            long seconds = diffTime2.getSeconds();
                            // Full sale length in seconds, e.g. 0 d 2 h 0 min 0 s gives 7200, with
                            // no loadTime offset since this timer begins at the start moment.
                            long totalTime = 60L * days * 60L * 24L + 60L * hours * 60L + 60L * minutes + seconds;

                            holder.ivRobIcon.setImageResource(R.drawable.residue_rob_time);
                            holder.tvCountdownTime.setTextColor(Color.parseColor("#FB542D"));
                            holder.iv_rob_status.setImageResource(R.drawable.begin_rob_big);
                            holder.tvCountdownTime.setText("抢购倒计时：" + days + "天" + hours + "小时" + minutes + "分" + seconds + "秒");
                            // Cancels whatever timer SmsCodeUtils holds under this index before a
                            // new one is added for the same index.
                            final SmsCodeUtils.TimeCountDown timeCount2 = SmsCodeUtils.getInstance().getCountDownMap().get(index);
                            if (timeCount2 != null) {
                                timeCount2.cancel();
                            }
                            // This second timer is added to countList and stored in the view's
                            // tag in place of the first.
                            final SmsCodeUtils.TimeCountDown timeCountDownTotal = SmsCodeUtils.getInstance().addTimeCountListener(totalTime, index,  new SmsCodeUtils.InvestTimeFinishCallBack() {
                                @Override
                                public void timeFinishCallBack(SmsCodeUtils.TimeCountDown timeCountDown) {
                                    holder.tvCountdownTime.setText("抢购倒计时：" + "0秒");
                                }

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    holder.tvCountdownTime.setText("抢购倒计时：" + DateUtils.formatSecond(millisUntilFinished));
                                }

                            });
                            timeCountDownTotal.start();
                            countList.add(timeCountDownTotal);
                            holder.tvCountdownTime.setTag(timeCountDownTotal);
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            holder.tvCountdownTime.setText("距离开抢时间：" + DateUtils.formatSecond(millisUntilFinished));
                        }
                    });
                        // Starts the start countdown and records it; the tag lets the next bind of
                        // this holder cancel it.
                        timeCountDown.start();
                        countList.add(timeCountDown);
                        holder.tvCountdownTime.setTag(timeCountDown);
                    } else {
                        // Stops any leftover timer and clears the tag, so the recycled view shows
                        // no stale countdown.
                        cancelTagTimer(holder);
                        holder.tvCountdownTime.setText("");
                    }
                    break;
                case 2:
                //开始抢购
                holder.rl_item_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, id, activeName);
                        }
                    }
                });

                holder.iv_rob_status.setImageResource(R.drawable.begin_rob_big);
                holder.ivRobIcon.setImageResource(R.drawable.residue_rob_time);
                holder.tvCountdownTime.setTextColor(Color.parseColor("#FB542D"));

                // Remaining sale time from the server's now to the end; null leaves the row with
                // no countdown.
                DateUtils.DiffTime diffTime1 = DateUtils.getDiffFrowTwoTime(activeNowTime2, activeEndTime2);
                if (diffTime1 == null) {
                    cancelTagTimer(holder);
                    holder.tvCountdownTime.setText("");
                    break;
                }
                long days1 = diffTime1.getDays();
                long hours1 = diffTime1.getHours();
                long minutes1 = diffTime1.getMinutes();
                long seconds1 = diffTime1.getSeconds();
                // Same seconds sum as in state 1, e.g. 0 d 1 h 0 min 30 s gives 3630, less the
                // seconds since loadTime. A row bound long after loading can therefore get zero or
                // a negative value.
                long diffProgressTime = 60L * days1 * 60L * 24L + 60L * hours1 * 60L + 60L * minutes1 + seconds1
                        - (SystemClock.elapsedRealtime() - loadTime) / 1000;
                holder.tvCountdownTime.setText("抢购倒计时：" + days1 + "天" + hours1 + "小时" + minutes1 + "分" + seconds1 + "秒");

                // Cancels the timer a recycled holder may still carry before the new one replaces
                // it in the tag.
                final SmsCodeUtils.TimeCountDown timeCount = (SmsCodeUtils.TimeCountDown) holder.tvCountdownTime.getTag();
                if (timeCount != null) {
                    timeCount.cancel();
                }

                final SmsCodeUtils.TimeCountDown timeCountDown1 = SmsCodeUtils.getInstance().addTimeCountListener(diffProgressTime, index, new SmsCodeUtils.InvestTimeFinishCallBack() {
                    @Override
                    public void timeFinishCallBack(SmsCodeUtils.TimeCountDown timeCountDown) {
                        holder.tvCountdownTime.setText("抢购倒计时：" + "0秒");
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        holder.tvCountdownTime.setText("抢购倒计时：" + DateUtils.formatSecond(millisUntilFinished));
                    }
                });
                timeCountDown1.start();
                countList.add(timeCountDown1);
                holder.tvCountdownTime.setTag(timeCountDown1);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return robList.size();
    }

    /**
     * Cancels the timer held in the countdown view's tag, if there is one, and clears the tag so a
     * later bind finds nothing to cancel.
     */
    private void cancelTagTimer(ViewHolder holder) {
        SmsCodeUtils.TimeCountDown timer = (SmsCodeUtils.TimeCountDown) holder.tvCountdownTime.getTag();
        if (timer != null) {
            timer.cancel();
        }
        holder.tvCountdownTime.setTag(null);
    }

    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String id, String activeName);
    }

    /**
     * Can be set before or after binding, because click handlers read the field when clicked.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


}
