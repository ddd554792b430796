/*
 * The RecyclerView version of ChatMessageAdapter. It uses the same room conversation, the same
 * filtering through ChatMessageAdapter.reload, and the same handler that reloads and then scrolls
 * 100 ms later. The caller owns msgs, calls refreshSelectLast on new messages, and calls
 * removeMessagesAndCallBack to drop pending work. Here the scroll to the last message is smooth
 * rather than a jump.
 */
package com.calderio.doufushop.live.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.calderio.doufushop.R;

import java.util.List;

/**
 * 主播端直播间聊天消息adapter(RecyclerView): 聊天室会话里的文字消息(商品公告除外), 发送人(memberName) + 内容
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    private Context context;
    private RecyclerView rcy_message;
    private List<EMMessage> msgs;
    private EMConversation conversation;

    public MessageListAdapter(Context context, String roomId, List<EMMessage> msgs, RecyclerView rcy_message) {
        this.context = context;
        this.msgs = msgs;
        this.rcy_message = rcy_message;
        conversation = EMClient.getInstance().chatManager().getConversation(roomId, EMConversation.EMConversationType.ChatRoom, true);
    }

    /**
     * 重新读取会话的文字消息并滚动到最后一条
     */
    public void refreshSelectLast() {
        // Pending work is removed first, so a burst of calls leaves one reload and one scroll.
        handler.removeMessages(HANDLER_MESSAGE_REFRESH_LIST);
        handler.removeMessages(HANDLER_MESSAGE_SELECT_LAST);
        handler.sendEmptyMessage(HANDLER_MESSAGE_REFRESH_LIST);
        // The scroll waits behind the queued reload, so it targets the refreshed last row.
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_SELECT_LAST, 100);
    }

    public void removeMessagesAndCallBack() {
        handler.removeCallbacksAndMessages(null);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_MESSAGE_REFRESH_LIST) {
                // Uses the chat adapter's filter, so messages tagged as goods stay out of this
                // list and the conversation is marked read.
                ChatMessageAdapter.reload(conversation, msgs);
                notifyDataSetChanged();
            } else if (msg.what == HANDLER_MESSAGE_SELECT_LAST && msgs.size() > 0) {
                // Skipped on an empty list, where the target position would be -1.
                rcy_message.smoothScrollToPosition(getItemCount() - 1);
            }
        }
    };

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.chat_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        EMMessage message = msgs.get(position);
        holder.tvName.setText(message.getStringAttribute("memberName", "") + "：");
        // The cast holds because reload keeps only text messages.
        holder.tvContent.setText(((EMTextMessageBody) message.getBody()).getMessage());
    }

    @Override
    public int getItemCount() {
        return msgs.size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvContent;

        public MessageViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_chat_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_chat_content);
        }
    }
}
