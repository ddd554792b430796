/*
 * Lists group notices from a chat-room conversation in a ListView, showing content only for text
 * messages whose "type" attribute is "goods". refreshSelectLast posts two handler messages. The
 * first refills msgs from the conversation, marks every message read and redraws the list. The
 * second, 100 ms later, scrolls to the last row. msgs is the list the caller passed in or last
 * handed to notifyDataChanged, so a refresh clears and refills that same list. getCount and
 * getView read from it. removeMessagesAndCallBack drops both kinds of pending post.
 */
package com.calderio.doufushop.live.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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

/**
 * 群公告adapter
 */

public class ChatNoticeAdapter extends BaseAdapter {
    private Context context;
    private ListView lv_notice;
    private List<EMMessage> msgs = new ArrayList<>();
    private EMConversation conversation;
    /**
     * What-codes for the handler: the first runs refreshList, the second scrolls the ListView to
     * its last row.
     */
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;

    /**
     * The list passed in is kept as is, not copied, so refreshList refills the caller's list
     * with the goods messages. Passing true to getConversation creates the chat-room conversation
     * when it does not exist yet, instead of returning null.
     */
    public ChatNoticeAdapter(Context context, String groupId,List<EMMessage>msgs, ListView lv_notice){
        this.context = context;
        this.msgs = msgs;
        this.lv_notice = lv_notice;
        conversation = EMClient.getInstance().chatManager().getConversation(groupId, EMConversation.EMConversationType.ChatRoom, true);
        LogGloble.e("msgsSize===",msgs.size()+"");
    }

    /**
     * Removing pending posts first makes a burst of calls collapse into one refresh and one
     * scroll. The scroll is queued 100 ms after the refresh, so getCount already reflects the
     * refilled list when setSelection runs.
     */
    public void refreshSelectLast() {
        handler.removeMessages(HANDLER_MESSAGE_REFRESH_LIST);
        handler.removeMessages(HANDLER_MESSAGE_SELECT_LAST);
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_REFRESH_LIST, 0);
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_SELECT_LAST, 100);
    }

    /**
     * Swaps in a new backing list. Later refreshList calls clear and refill this new list.
     */
    public void notifyDataChanged(List<EMMessage> msgs){
        this.msgs = msgs;
        notifyDataSetChanged();
    }

    public void removeMessagesAndCallBack(){
        if (handler != null){
            // A null token removes every pending message and callback on this handler, both
            // refreshes and scrolls.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that builds the adapter, and handleMessage runs on that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HANDLER_MESSAGE_REFRESH_LIST:
                    refreshList();
                    break;
                case HANDLER_MESSAGE_SELECT_LAST:
                    // The check skips an empty list, where getCount() - 1 would be -1.
                    if (msgs.size() > 0) {
                        lv_notice.setSelection(getCount() - 1);
                    }
                    break;
            }
        }
        // Clears msgs, then adds every conversation message whose "type" attribute is "goods".
        // A message with no such attribute reads as "" and is skipped.
        private void refreshList(){
            List<EMMessage> messages = conversation.getAllMessages();
            // Clears and refills the shared list in place instead of replacing it, so the list the
            // caller holds shows the same goods messages.
            msgs.clear();
            for (int i = 0; i < messages.size(); i++){
                String userType = messages.get(i).getStringAttribute("type", "");
                if ("goods".equals(userType)){
                    msgs.add(messages.get(i));
                }
            }
            LogGloble.e("msgsSize===",msgs.size()+"");
            conversation.markAllMessagesAsRead() ;//打开群聊页面为全部已读
            notifyDataSetChanged();
        }
    };

    @Override
    public int getCount() {
        return msgs.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, and not the message. Code that needs the EMMessage
        // must index msgs directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when the ListView has none to recycle. Its holder is stored in
        // the tag so that later reuse skips the view lookups.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.notice_message_item,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // A row whose message is not TXT is returned with no view changes, so it keeps whatever
        // the recycled view last showed.
        if (msgs.get(position).getType() == EMMessage.Type.TXT){
            String userType = msgs.get(position).getStringAttribute("type", "");
            // refreshList already keeps only goods messages, so the GONE branch is reached only
            // for entries in a list supplied through the constructor or notifyDataChanged.
            if ("goods".equals(userType)){
                holder.rl_notice_content.setVisibility(View.VISIBLE);
                String sendName = msgs.get(position).getStringAttribute("memberName", "");//发送公告人名
                // The cast relies on the TXT type check above.
                EMTextMessageBody body = (EMTextMessageBody) msgs.get(position).getBody();
                String messageText = body.getMessage();                  //发送内容
                String image = msgs.get(position).getStringAttribute("extImage", "");//发送图片
                String imageUrl = msgs.get(position).getStringAttribute("memberAvatar", "");//用户头像

                Glide.with(context).load(imageUrl)
                        .placeholder(R.mipmap.member_default_head)//占位图
                        .crossFade()//淡入效果
                        .centerCrop()//中心点缩放
                        .transform(new GlideCircleTransform(context))//圆形显示
                        .into(holder.iv_notice_head);

                holder.tv_notice_title.setText(sendName);//发送公告人名
                holder.tv_notice_message.setText(messageText);  //发送内容

           }
            else {
                holder.rl_notice_content.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching ViewBinding class when a row
     * view is first inflated.
     */
    static class ViewHolder {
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
