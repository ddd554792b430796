/*
 * Feeds a ListView with one chat room's text messages, read from the Hyphenate chat client. The
 * caller owns msgs and calls refreshSelectLast when messages change. The handler then refills msgs
 * from the conversation, redraws, and scrolls to the last row 100 ms later.
 * removeMessagesAndCallBack drops anything still pending. reload is shared with MessageListAdapter
 * so both lists filter alike.
 */
package com.calderio.doufushop.live.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.calderio.doufushop.R;

import java.util.List;

/**
 * 直播间聊天消息adapter: 聊天室会话里的文字消息(商品公告除外), 发送人(memberName) + 内容
 */
public class ChatMessageAdapter extends BaseAdapter {
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    private Context context;
    private ListView listView;
    private List<EMMessage> msgs;
    private EMConversation conversation;

    public ChatMessageAdapter(Context context, String roomId, List<EMMessage> msgs, ListView listView) {
        this.context = context;
        this.msgs = msgs;
        this.listView = listView;
        // The true flag asks the client to create the conversation if it is absent, so it exists
        // before any message arrives.
        conversation = EMClient.getInstance().chatManager().getConversation(roomId, EMConversation.EMConversationType.ChatRoom, true);
    }

    /**
     * 重新读取会话的文字消息并滚动到最后一条
     */
    public void refreshSelectLast() {
        // Removing pending messages first folds a burst of calls into one reload and one scroll.
        handler.removeMessages(HANDLER_MESSAGE_REFRESH_LIST);
        handler.removeMessages(HANDLER_MESSAGE_SELECT_LAST);
        handler.sendEmptyMessage(HANDLER_MESSAGE_REFRESH_LIST);
        // The scroll is delayed so it runs after the queued reload and redraw and targets the new
        // last row.
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_SELECT_LAST, 100);
    }

    public void removeMessagesAndCallBack() {
        // Removes every pending reload and scroll, so none runs against this adapter afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 用会话里的文字消息(商品公告除外)重新填充msgs, 并全部标为已读
     */
    static void reload(EMConversation conversation, List<EMMessage> msgs) {
        // msgs is emptied even when conversation is null, which leaves an empty list.
        msgs.clear();
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                // 商品公告由ChatNoticeAdapter显示
                if (message.getType() == EMMessage.Type.TXT && !"goods".equals(message.getStringAttribute("type", ""))) {
                    msgs.add(message);
                }
            }
            // Marks the whole conversation read, including the messages filtered out above.
            conversation.markAllMessagesAsRead();
        }
    }

    /**
     * Created with the thread of the adapter's constructor, so reloads and scrolls run on that
     * thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_MESSAGE_REFRESH_LIST) {
                reload(conversation, msgs);
                notifyDataSetChanged();
            } else if (msg.what == HANDLER_MESSAGE_SELECT_LAST && msgs.size() > 0) {
                listView.setSelection(getCount() - 1);
            }
        }
    };

    @Override
    public int getCount() {
        return msgs.size();
    }

    @Override
    public Object getItem(int position) {
        return msgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused when possible. Both texts are set on every bind, so nothing from an
        // earlier message remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_message_item, parent, false);
        }
        EMMessage message = msgs.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_chat_name);
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_chat_content);
        // A message without memberName shows only the colon.
        tvName.setText(message.getStringAttribute("memberName", "") + "：");
        // The cast holds because reload keeps only TXT messages.
        tvContent.setText(((EMTextMessageBody) message.getBody()).getMessage());
        return convertView;
    }
}
