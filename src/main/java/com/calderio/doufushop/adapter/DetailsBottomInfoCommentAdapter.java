/*
 * Fills a list of DetailsCommentModel comments. Each row shows the member name, the comment text,
 * an optional spec line, the formatted add time and a circular avatar. getView inflates a row only
 * when no recycled view is passed in, and caches its child views in a ViewHolder stored as the
 * row's tag, so later calls skip the lookups. Glide loads the avatar with a circle transform, and
 * a failed load starts a second load of the default head image through the same transform.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.calderio.doufushop.R;
import com.calderio.doufushop.model.DetailsCommentModel;
import com.calderio.doufushop.util.DateUtils;
import com.calderio.doufushop.util.GlideCircleTransform;

import java.util.List;

public class DetailsBottomInfoCommentAdapter extends BaseAdapter{
	private LayoutInflater mInflater; // 得到一个LayoutInfalter对象用来导入布局
	/**
	 * Held by reference, so getCount and getView always read the caller's current list.
	 */
	private List<DetailsCommentModel> list;
	private Context context;

	public DetailsBottomInfoCommentAdapter(List<DetailsCommentModel> mNews,
												   Context context) {
		this.context = context;
		this.list = mNews;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() { // 长度
		return list.size();
	}

	@Override
	public Object getItem(int position) { // 每个Item
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DetailsCommentModel commentModel = list.get(position);
		ViewHolder viewHolder = null;
		// A recycled row already carries its ViewHolder as its tag, so findViewById runs only for
		// freshly inflated rows.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_comment, parent,
					false);

			viewHolder = new ViewHolder();
			viewHolder.mTxtDes = (TextView) convertView
					.findViewById(R.id.adapter_comment_des);

			viewHolder.mTxtName = (TextView) convertView
					.findViewById(R.id.adapter_comment_name);

			viewHolder.mImgHeader=(ImageView) convertView
					.findViewById(R.id.adapter_comment_img);

			viewHolder.mTxtDate = (TextView) convertView
					.findViewById(R.id.adapter_comment_date);

			viewHolder.mTxtSp=(TextView) convertView.findViewById(R.id.adapter_comment_specifications);

			// The else branch reads this tag back; without it, recycled rows would have no holder.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mTxtName.setText(commentModel.getMemberName());
		viewHolder.mTxtDes.setText(commentModel.getGevalContent());
		// Because rows are recycled, a null spec hides the line, and the other branch must set it
		// back to VISIBLE as well as set the text.
		if(commentModel.getGevalGoodsspec()==null){
			viewHolder.mTxtSp.setVisibility(View.GONE);
		}else {
			viewHolder.mTxtSp.setVisibility(View.VISIBLE);
			viewHolder.mTxtSp.setText(commentModel.getGevalGoodsspec());
		}
		// A missing or non-numeric add time is caught and printed. In that case the date text is
		// cleared for this row.
		try{
			viewHolder.mTxtDate.setText(DateUtils.transferLongToDate(Long.valueOf(commentModel.getGevalAddtime())));
		}catch (Exception e){
			e.printStackTrace();
			viewHolder.mTxtDate.setText("");
		}

		// Copied into a final local so that the anonymous Glide target below can reach the
		// holder's avatar view.
		final ViewHolder finalViewHolder = viewHolder;
		Glide.with(context)
				.load(commentModel.getMemberAvatar())
				.transform(new GlideCircleTransform(context))
				.error(R.mipmap.member_default_head)
				.crossFade()
				.into(new GlideDrawableImageViewTarget(finalViewHolder.mImgHeader) {
					@Override
					public void onResourceReady(GlideDrawable resource, GlideAnimation anim) {
						// Hands the loaded image to the base target, which places it in the avatar
						// view.
						super.onResourceReady(resource, anim);
					}

					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						super.onLoadFailed(e, errorDrawable);
						// Runs after the base class handles the failure, and loads the default
						// head into the same view through the circle transform.
						Glide.with(context)
								.load(R.mipmap.member_default_head)
								.transform(new GlideCircleTransform(context))
								.error(R.mipmap.member_default_head)
								.into(finalViewHolder.mImgHeader);
					}
				});

		return convertView;
	}

	class ViewHolder {
		public TextView mTxtDes;
		public TextView mTxtDate;
		public TextView mTxtName;
		public ImageView mImgHeader;
		public TextView mTxtSp;
	}

}
