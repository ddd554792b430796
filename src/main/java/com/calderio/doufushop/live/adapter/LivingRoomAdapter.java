/*
 * Lists live rooms and replays in a RecyclerView, one card per map from the server. Each card's
 * type decides its label and counter: "0" is shown as live with the online count, and any other
 * value as a replay with the watch count. Tapping a card opens NEVideoPlayerActivity with the
 * room's fields as extras, played as live or on demand to match. notifyDataChanged swaps in a new
 * list and redraws every card.
 */
package com.calderio.doufushop.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.live.activity.NEVideoPlayerActivity;
import com.calderio.doufushop.util.MapUtil;

import java.util.List;
import java.util.Map;

/**
 * 直播页列表: type "0" 正在直播的直播间, type "1" 直播回放; 点击进入播放页
 */
public class LivingRoomAdapter extends RecyclerView.Adapter<LivingRoomAdapter.RoomViewHolder> {

    private Context context;
    private List<Map<String, Object>> data;

    public LivingRoomAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Takes the new list as given; later changes to it show only after another notify.
     */
    public void notifyDataChanged(List<Map<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_living_room, parent, false);
        return new RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        // These are final so the click listener below can read this card's map and state.
        final Map<String, Object> room = data.get(position);
        // Any type other than "0", a missing one included, is treated as a replay.
        final boolean isLive = "0".equals(MapUtil.getStringInObjectMap(room, "type"));
        Glide.with(context).load(MapUtil.getStringInObjectMap(room, "liveImage"))
                .placeholder(R.mipmap.live_default).crossFade().centerCrop().into(holder.iv_room_cover);
        holder.tv_room_title.setText(MapUtil.getStringInObjectMap(room, "liveTitle"));
        holder.tv_room_anchor.setText(MapUtil.getStringInObjectMap(room, "anchorName"));
        if (isLive) {
            holder.tv_room_state.setText("直播中");
            // For example, onlineNums 35 shows 35人在看; replays use watchNums with 次观看 instead.
            holder.tv_room_watch.setText(MapUtil.getStringInObjectMap(room, "onlineNums") + "人在看");
        } else {
            holder.tv_room_state.setText("回放");
            holder.tv_room_watch.setText(MapUtil.getStringInObjectMap(room, "watchNums") + "次观看");
        }
        // A new listener is set on every bind, so a recycled card always opens the room it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NEVideoPlayerActivity.class);
                // Live rooms play as a live stream and replays as video on demand. Decoding is
                // always software.
                intent.putExtra("media_type", isLive ? "livestream" : "videoondemand");
                intent.putExtra("decode_type", "software");
                intent.putExtra("liveId", MapUtil.getStringInObjectMap(room, "liveId"));
                intent.putExtra("videoPath", MapUtil.getStringInObjectMap(room, "videoPath"));
                intent.putExtra("memberAvatar", MapUtil.getStringInObjectMap(room, "memberAvatar"));
                intent.putExtra("anchorName", MapUtil.getStringInObjectMap(room, "anchorName"));
                intent.putExtra("liveTitle", MapUtil.getStringInObjectMap(room, "liveTitle"));
                intent.putExtra("imgUrl", MapUtil.getStringInObjectMap(room, "liveImage"));
                // The chat room id is passed under the lower-case key chatroomid.
                intent.putExtra("chatroomid", MapUtil.getStringInObjectMap(room, "chatroomId"));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class RoomViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_room_cover;
        TextView tv_room_title;
        TextView tv_room_anchor;
        TextView tv_room_state;
        TextView tv_room_watch;

        RoomViewHolder(View view) {
            super(view);
            iv_room_cover = (ImageView) view.findViewById(R.id.iv_room_cover);
            tv_room_title = (TextView) view.findViewById(R.id.tv_room_title);
            tv_room_anchor = (TextView) view.findViewById(R.id.tv_room_anchor);
            tv_room_state = (TextView) view.findViewById(R.id.tv_room_state);
            tv_room_watch = (TextView) view.findViewById(R.id.tv_room_watch);
        }
    }
}
