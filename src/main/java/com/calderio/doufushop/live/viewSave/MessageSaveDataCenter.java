package com.calderio.doufushop.live.viewSave;

import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the chat messages of the live room screen, so every screen that asks gets the same list.
 */
public class MessageSaveDataCenter {
    private static MessageSaveDataCenter dataCenter = null;
    private List<EMMessage> msgs = new ArrayList<EMMessage>();

    public static MessageSaveDataCenter getInstance() {
        if (dataCenter == null) dataCenter = new MessageSaveDataCenter();
        return dataCenter;
    }

    public List<EMMessage> getMsgs() {
        return msgs;
    }
}
