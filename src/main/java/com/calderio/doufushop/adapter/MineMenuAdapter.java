/*
 * Shows the fixed eight-entry menu at the top of the personal centre, each entry an icon, a label
 * and an optional bottom divider. onBindViewHolder picks the entry from the holder's adapter
 * position, sizes the cell from the screen width, tags the cell with the entry constant and wires
 * its click to the listener set through setOnItemClickListener. The constants double as positions,
 * so their order is the menu order, and getItemCount must match their count.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.util.LayoutValue;

/**
 * <p/>
 * 豆腐商城-个人中心顶部菜单列表适配器
 * 功能：显示个人信息、我的关注、我的直播、我的积分、地址管理、优惠券、推广管理、找应用菜单列表
 */

public class MineMenuAdapter extends RecyclerView.Adapter<MineMenuAdapter.ViewHolder> {
    /**
     * 个人中心顶部菜单列表
     */
    public static final int PERSONAL_INFO = 0;
    public static final int ATTENTION_COLL = 1;
    public static final int MINE_LIVE = 2;
    public static final int MY_POINTS = 3;
    public static final int ADDRESS_MANAGER = 4;
    public static final int COUPON = 5;
    public static final int GENERALIZE_MANAGER = 6;
    public static final int FIND_APP = 7;

    private Context context;
    /**
     * Null until setOnItemClickListener is called; clicks before that do nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public MineMenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_menu, parent,
                false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The position comes from the holder rather than from the i argument. The click listener
        // below captures this value, so it reports the position as it was at bind time.
        final int position = holder.getAdapterPosition();
        ViewGroup.LayoutParams params = holder.rl_content.getLayoutParams();
        // Integer division of the screen width: 1080 gives 270, and 1082 also gives 270.
        params.height = LayoutValue.SCREEN_WIDTH / 4;
        holder.rl_content.setLayoutParams(params);
        // Reset to visible on every bind because entries 4 to 7 hide it and holders are recycled;
        // entries 0 to 3 keep the divider.
        holder.v_bottom_line.setVisibility(View.VISIBLE);
        // A position outside 0 to 7 matches no case, so only the height and the divider are set,
        // and the icon, text and tag stay as they were.
        switch (position) {
            case PERSONAL_INFO:
                //个人信息管理
                holder.rl_content.setTag(PERSONAL_INFO);
                holder.iv_menu_pic.setImageResource(R.drawable.mine_personal_info);
                holder.tv_menu_name.setText(R.string.personal_info);
                break;
            case ATTENTION_COLL:
                //我的关注
                holder.rl_content.setTag(ATTENTION_COLL);
                holder.iv_menu_pic.setImageResource(R.drawable.mine_attention);
                holder.tv_menu_name.setText(R.string.attention);
                break;
            case MINE_LIVE:
                //我发起的直播
                holder.rl_content.setTag(MINE_LIVE);
                holder.iv_menu_pic.setImageResource(R.drawable.mine_live);
                holder.tv_menu_name.setText(R.string.mine_live);
                break;
            case MY_POINTS:
                //我的积分
                holder.rl_content.setTag(MY_POINTS);
                // This entry loads its icon from mipmap rather than drawable, as FIND_APP also
                // does.
                holder.iv_menu_pic.setImageResource(R.mipmap.mine_integral_icon);
                holder.tv_menu_name.setText(R.string.mine_certificate_manage);
                break;
            case ADDRESS_MANAGER:
                //地址管理
                holder.rl_content.setTag(ADDRESS_MANAGER);
                holder.iv_menu_pic.setImageResource(R.drawable.mine_address_manage);
                holder.tv_menu_name.setText(R.string.mine_address_manage);
                holder.v_bottom_line.setVisibility(View.GONE);
                break;
            case COUPON:
                //优惠券列表
                holder.rl_content.setTag(COUPON);
                holder.iv_menu_pic.setImageResource(R.drawable.mine_coupon);
                holder.tv_menu_name.setText(R.string.mine_coupon);
                holder.v_bottom_line.setVisibility(View.GONE);
                break;
            case GENERALIZE_MANAGER:
                //推广管理
                holder.rl_content.setTag(GENERALIZE_MANAGER);
                holder.iv_menu_pic.setImageResource(R.drawable.mine_generalize_manage);
                holder.tv_menu_name.setText(R.string.mine_generalize_manage);
                holder.v_bottom_line.setVisibility(View.GONE);
                break;
            case FIND_APP:
                //找应用
                holder.rl_content.setTag(FIND_APP);
                holder.iv_menu_pic.setImageResource(R.mipmap.mine_find);
                holder.tv_menu_name.setText(R.string.mine_find_app);
                holder.v_bottom_line.setVisibility(View.GONE);
                break;

        }
        // A new listener is attached on every bind, replacing the previous one on the recycled
        // cell.
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after binding still receives clicks.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed to the eight constants 0 through 7. Adding an entry means adding a constant and a
        // case, and raising this count.
        return 8;
    }

    /**
     * Replaces any earlier listener; passing null turns clicks off.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 列表项点击事件
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * view is the clicked cell, whose tag holds the entry constant; position is the bound
         * position.
         */
        void onItemClick(View view, int position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_content)
        RelativeLayout rl_content;
        @BindView(R.id.iv_menu_pic)
        ImageView iv_menu_pic;
        @BindView(R.id.tv_menu_name)
        TextView tv_menu_name;

        @BindView(R.id.v_bottom_line)
        View v_bottom_line;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
