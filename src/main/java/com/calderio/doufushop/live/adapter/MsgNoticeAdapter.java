/*
 * Shows the messages of one Hyphenate chat-room conversation as a RecyclerView list. Only text
 * messages whose "type" attribute is "goods" show a card with the sender's avatar, name, text and
 * goods image; every other row hides its card. The list starts as the one passed in and can be
 * swapped by notifyDataChanged or reloaded from the conversation. refreshSelectLast posts two
 * handler messages: the first reloads all messages, marks them read and redraws, and the second
 * scrolls to the last row 100 ms later. removeMessagesAndCallBack drops any pending messages so
 * neither step runs afterwards.
 */
package com.calderio.doufushop.live.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.calderio.doufushop.R;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.util.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class MsgNoticeAdapter extends RecyclerView.Adapter<MsgNoticeAdapter.MessageViewHolder> {

    private Context context;
    private List<EMMessage> msgs = new ArrayList<>();
    private RecyclerView rcy_message;
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    private EMConversation conversation;

    public MsgNoticeAdapter(Context context, String toChatRoomID, List<EMMessage> msgs, RecyclerView rcy_message){
        this.context = context;
        this.msgs = msgs;
        this.rcy_message = rcy_message;

        // The final argument true asks the chat manager to create the conversation if none exists
        // for toChatRoomID, so the handler's later reloads have a conversation to read.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatRoomID, EMConversation.EMConversationType.ChatRoom, true);

        LogGloble.e("msgsSize===",msgs.size()+"");

    }

    public void refreshSelectLast(){
        // Removing both pending messages first makes rapid calls collapse into one reload and one
        // scroll instead of queuing several.
        handler.removeMessages(HANDLER_MESSAGE_REFRESH_LIST);
        handler.removeMessages(HANDLER_MESSAGE_SELECT_LAST);
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_REFRESH_LIST, 0);
        // The scroll runs after the reload on the same handler, so getItemCount already counts the
        // reloaded messages.
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_SELECT_LAST, 100);
    }

    /**
     * Replaces the list without reading the conversation, so nothing is marked read here; the
     * adapter keeps the caller's list reference.
     */
    public void notifyDataChanged(List<EMMessage> msgs) {
        this.msgs = msgs;
        notifyDataSetChanged();
    }

    public void removeMessagesAndCallBack(){
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * A Handler built with no arguments is bound to the looper of the thread that creates the
     * adapter, so both messages run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MESSAGE_REFRESH_LIST:
                    refreshList();
                    break;
                case HANDLER_MESSAGE_SELECT_LAST:
                    // An empty list is skipped because getItemCount() - 1 would be -1.
                    if(msgs.size()>0){
                        rcy_message.smoothScrollToPosition(getItemCount() - 1);
                    }
                    break;

                default:
                    break;
            }
        }

        private void refreshList(){
            //消息
            msgs = conversation.getAllMessages();
            LogGloble.e("msgsSize===",msgs.size()+"");
            conversation.markAllMessagesAsRead();// 阅读过的消息设置为已读
            notifyDataSetChanged();
        }
    };

    @Override
    public MsgNoticeAdapter.MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View inflate = LayoutInflater.from(context).inflate(R.layout.notice_message_item,parent,false);
        MessageViewHolder holder = new MessageViewHolder(inflate);

        return holder;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {

            // Rows are recycled, so each branch sets the card's visibility explicitly; otherwise a
            // card shown for an earlier item could stay visible.
            if(msgs.get(position).getType() == EMMessage.Type.TXT){
                // A missing attribute yields the default, which never equals "goods", so such
                // messages fall into the hidden branch.
                String type = msgs.get(position).getStringAttribute("type","");

               if("goods".equals(type)){

                   holder.rl_notice_content.setVisibility(View.VISIBLE);

                   String sendName = msgs.get(position).getStringAttribute("memberName","");
                   // The cast relies on the TXT type check above.
                   EMTextMessageBody txtBody = (EMTextMessageBody)msgs.get(position).getBody();
                   String message = txtBody.getMessage();
                   String goodsImage = msgs.get(position).getStringAttribute("extImage","");
                   String memberAvatar = msgs.get(position).getStringAttribute("memberAvatar","");

                   // The avatar is cropped to a circle by GlideCircleTransform and shows the
                   // default head image until loaded; the goods image below uses the same
                   // placeholder without the circle.
                   Glide.with(context).load(memberAvatar).placeholder(R.mipmap.member_default_head).crossFade().centerCrop().transform(new GlideCircleTransform(context)).into(holder.iv_notice_head);
                   holder.tv_notice_title.setText(sendName);
                   holder.tv_notice_message.setText(message);
                   Glide.with(context).load(goodsImage).placeholder(R.mipmap.member_default_head).crossFade().centerCrop().into(holder.iv_notice_shop_img);
               }else {
                       holder.rl_notice_content.setVisibility(View.GONE);

               }
            }else {
                holder.rl_notice_content.setVisibility(View.GONE);
            }

    }

    @Override
    public int getItemCount() {
        return msgs.size();
    }


    class MessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_notice_content)
        RelativeLayout rl_notice_content;
        @BindView(R.id.tv_notice_title)
        TextView tv_notice_title;
        @BindView(R.id.tv_notice_message)
        TextView tv_notice_message;
        @BindView(R.id.iv_notice_shop_img)
        ImageView iv_notice_shop_img;
        @BindView(R.id.iv_notice_head)
        ImageView iv_notice_head;

        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
