/*
 * Holds the action string used to identify like broadcasts.
 */
package com.calderio.doufushop.live;

public class IMMConstant {
	 /**
     *  点赞广播的Action
     */
    public static final String  CLICK_ZAN_ACTION = "click_zan_action";
}
