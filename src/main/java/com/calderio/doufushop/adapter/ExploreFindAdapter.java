/*
 * Shows explore-find articles, one row per map, each with a title and a full-width picture sized
 * from the screen width. Tapping a row opens a web view on the article address, built by putting
 * SystemConfig.FIND_URL in front of the item's "contentUrl", and passes the title along.
 * notifyDataChanged replaces the whole list and redraws every row.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.calderio.doufushop.activity.WebViewActivity;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.util.LayoutValue;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExploreFindAdapter extends RecyclerView.Adapter<ExploreFindAdapter.ViewHolder> {
    private List<HashMap<String,Object>> data=new ArrayList<>();

    private Context context;

    public ExploreFindAdapter(Context context, List<HashMap<String,Object>> data){
        this.context=context;
        this.data=data;
    }

    public void notifyDataChanged(List<HashMap<String,Object>> data){
        this.data=data;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.explore_find_item,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int index) {
        // Uses the holder's current adapter position rather than the index argument; the shown
        // fields and the click handler both depend on it.
        final int position=holder.getAdapterPosition();
        final String title=MapUtil.getStringInObjectMap(data.get(position),"title");
        final String contentUrl=MapUtil.getStringInObjectMap(data.get(position),"contentUrl");
        String imageUrl=MapUtil.getStringInObjectMap(data.get(position),"titlePic");

        ViewGroup.LayoutParams layoutParams=holder.iv_explore_pic.getLayoutParams();
        layoutParams.width= LayoutValue.SCREEN_WIDTH;
        // Multiplying before dividing keeps integer precision: a 375 px width gives 242 px, and a
        // 360 px width gives 360*242/375 = 232 after truncation.
        layoutParams.height=LayoutValue.SCREEN_WIDTH*242/375;//按375:242的宽高比设置图片高度
        holder.iv_explore_pic.setLayoutParams(layoutParams);

        // The placeholder shows until the image loads, and centerCrop then fills the fixed box set
        // above.
        Glide.with(context).load(imageUrl).placeholder(R.drawable.empty_home_banner).crossFade().centerCrop().into(holder.iv_explore_pic);

        holder.tv_explore_name.setText(title);

        // contentUrl is appended directly with no separator added; for example, "a/1.html" becomes
        // FIND_URL followed by "a/1.html".
        final String url= SystemConfig.FIND_URL+contentUrl;

        holder.rl_item_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,WebViewActivity.class);
                // Logs the full address before the web view screen is started.
                LogGloble.e("url===",url);
                intent.putExtra("url",url);
                intent.putExtra("title",title);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View v,int position);
    }
    private ExploreFindAdapter.OnRecyclerViewItemClickListener mOnItemClickListener=null;
    public void setOnItemClickListener(ExploreFindAdapter.OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener=listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rl_item_content)
        RelativeLayout rl_item_content;
        @BindView(R.id.iv_explore_pic)
        ImageView iv_explore_pic;
        @BindView(R.id.tv_explore_name)
        TextView tv_explore_name;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
