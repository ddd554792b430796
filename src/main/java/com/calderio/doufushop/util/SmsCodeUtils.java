/*
 * Runs countdowns counted in seconds through one shared SmsCodeUtils instance. A caller passes a
 * callback to either addTimeCountListener overload. One overload starts the timer at once and
 * returns it. The other stores the timer in countDownMap under a position without starting it, so
 * the caller must call start() later. Each TimeCountDown ticks once a second, reports the
 * remaining seconds to onTick and calls timeFinishCallBack when time runs out.
 */
package com.calderio.doufushop.util;

import android.os.CountDownTimer;

import com.calderio.doufushop.log.LogGloble;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：验证码计时工具类
 */

public class SmsCodeUtils {
    private static SmsCodeUtils smsCodeUtils = null;
    /**
     * Only the position-based overload writes here; put replaces any timer already stored for the
     * same position.
     */
    Map<Integer, TimeCountDown> countDownMap = new HashMap<>();

    private SmsCodeUtils() {

    }

    public static SmsCodeUtils getInstance() {
        if (smsCodeUtils == null) {
            smsCodeUtils = new SmsCodeUtils();
        }
        return smsCodeUtils;
    }

    /**
     * 获取所有计时对象
     */
    public Map<Integer, TimeCountDown> getCountDownMap() {
        return countDownMap;
    }

    /**
     * 加计时回调并开始计时
     *
     * @param waitTime                 计时秒数
     * @param investTimeFinishCallBack 回调
     */
    public TimeCountDown addTimeCountListener(long waitTime, InvestTimeFinishCallBack investTimeFinishCallBack) {
        // This timer is not put in countDownMap, so the returned reference is the only handle for
        // cancel().
        TimeCountDown time = new TimeCountDown(waitTime, investTimeFinishCallBack);
        time.start();
        return time;
    }

    /**
     * 加计时回调（不自动开始，按位置保存）
     *
     * @param waitTime                 计时秒数
     * @param position                 位置
     * @param investTimeFinishCallBack 回调
     */
    public TimeCountDown addTimeCountListener(long waitTime, int position, InvestTimeFinishCallBack investTimeFinishCallBack) {
        TimeCountDown time = new TimeCountDown(waitTime, investTimeFinishCallBack);
        countDownMap.put(position, time);
        return time;
    }

    public interface InvestTimeFinishCallBack {
        /**
         * 计时结束回调
         *
         * @param timeCountDown1 结束的计时对象
         */
        void timeFinishCallBack(TimeCountDown timeCountDown1);

        void onTick(long time);
    }

    public class TimeCountDown extends CountDownTimer {
        /**
         * The 600 default is always overwritten by the constructor; after that the field drops by
         * one on each tick.
         */
        private long waitTime = 600;
        InvestTimeFinishCallBack investTimeFinishCallBack;
        public boolean isOntick = false;  //是否在计时

        public TimeCountDown(long waitTime, InvestTimeFinishCallBack investTimeFinishCallBack) {
            // CountDownTimer works in milliseconds, so a waitTime of 60 becomes 60000 ms with a
            // 1000 ms interval.
            super(waitTime * 1000, 1000);
            this.investTimeFinishCallBack = investTimeFinishCallBack;
            this.waitTime = waitTime;
        }

        public boolean isOntick() {
            return isOntick;
        }

        @Override
        public void onFinish() { //计时结束才回调
            LogGloble.d("info", "onFinish  waitTime=== " + waitTime);
            if (investTimeFinishCallBack != null) {
                investTimeFinishCallBack.timeFinishCallBack(this);
                // isOntick is reset only when a callback exists; with a null callback it stays
                // true after finishing.
                isOntick = false;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The reported value is waitTime minus the ticks so far, not a figure derived from
            // millisUntilFinished. With waitTime 60, the first tick, which CountDownTimer fires
            // right after start(), reports 59.
            isOntick = true;
            waitTime -= 1;
            if (investTimeFinishCallBack != null) {
                investTimeFinishCallBack.onTick(waitTime);
            }
        }
    }

}
