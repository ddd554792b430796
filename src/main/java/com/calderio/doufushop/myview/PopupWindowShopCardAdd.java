/*
 * Shows a bottom popup where the user picks one option in each product spec group and a quantity,
 * then passes the choice to a listener to add to the cart or buy now. The constructor inflates the
 * layout and splits specName into group ids and labels. It splits specValue into rows of option
 * views, one WrapLayout per group, and wires the click handlers. Each tap stores a choice in
 * mMapOver, keyed by group id; once every group has one, setSort joins the choices in ascending id
 * order and sends them through onClickSinge. setSingInfos overrides the price, name, stock and
 * limit text from the hosting ProductDetailsActivity, and showAsDropDown and onDismiss dim and
 * restore that activity's window.
 */
package com.calderio.doufushop.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.adapter.PopupShopCartGridViewAdapter;
import com.calderio.doufushop.util.GlideCircleTransform;
import com.calderio.doufushop.util.StringUtil;
import com.calderio.doufushop.wraplayout.WrapLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 购物车三个选项按钮
 */
@SuppressLint("CommitPrefEdits")
public class PopupWindowShopCardAdd implements OnDismissListener,
		OnClickListener {

	private PopupShopCartGridViewAdapter adapter;
	private LinearLayout mLayoutVisibleBtn;
	private LinearLayout popWindow_details_buy_now_layout2;
	private TextView mTextTitle;
	private ImageView mImgHead;
	private TextView mTextDex;
	View mViewNum;
	TextView mTxtIdInfos;
	private TextView pop_add;
	private TextView pop_reduce;
	private TextView pop_num;
	private TextView mTextKuCun;
	private LinearLayout mLayoutAddView;
	private TextView mTextPut_in;
	private TextView buy_now;
	private PopupWindow popupWindow;
	/**
	 * Amount the plus and minus buttons change the quantity by.
	 */
	private final int Add_Or_Reduce = 1;
	/**
	 * Spec group ids from specName, sorted ascending; sortInit rebuilds it on every setSort call.
	 */
	int[] arrayInt;
	/**
	 * Group ids parsed from specName, in their original order. Its size is the number of groups
	 * that must all be chosen before buying or adding to the cart.
	 */
	List<String> strArrayKeyNumber = new ArrayList<String>();
	/**
	 * Group labels, parallel by index to strArrayKeyNumber.
	 */
	List<String> strArrayValueText = new ArrayList<String>();
	/**
	 * One option row per specValue group, in specValue order. Index i here matches key i in
	 * modelList.
	 */
	List<WrapLayout> wlList = new ArrayList<WrapLayout>();
	/**
	 * Option views of each group, keyed by the group's position in specValue.
	 */
	Map<Integer, List<TextView>> modelList = new HashMap<Integer, List<TextView>>();
	/**
	 * Current choice per group, keyed by the Integer group id with the option text as value. A new
	 * tap overwrites the entry, so there is at most one entry per group.
	 */
	Map mMapOver = new HashMap();
	ProductDetailsActivity activity;

	String cacheStr = "库存量：";

	private Context context;
	private String type;
	private String mStrKey;
	private String mStrValue;

	String specName;
	String specValue;// 规格数据

	public String mPrice;
	public String mDes;
	public String mImgUrl;
	public String mNumber;
	public String mPriceMax;

	/**
	 * Chosen options joined with "/" in ascending group id order, rebuilt by setSort.
	 */
	String goodsSpecValue;

	// 构造方法初始化数据
	public PopupWindowShopCardAdd(Context context, String type, String strKey,
			String strvalue, String specName, String specValue, String price,
			String des, String bitmap, String number, String priceMax) {

		this.context = context;
		this.type = type;
		this.mStrKey = strKey;
		this.mStrValue = strvalue;
		this.specName = specName;
		this.specValue = specValue;
		this.mPrice = price;
		this.mDes = des;
		this.mImgUrl = bitmap;
		this.mNumber = number;
		this.mPriceMax = priceMax;

		View view = LayoutInflater.from(context).inflate(
				R.layout.popwindow_details, null);

		// Buy now first checks the activity's purchase limit, then the stock; each failure shows a
		// toast and returns. For example, a limit of "2" with quantity "3" is refused. A parse
		// error is only logged and skips the remaining checks.
		view.findViewById(R.id.buy_now).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (listener != null) {
							try {
								if (activity.mSingleModel != null
										&& !StringUtil
												.isNull(activity.mSingleModel.goodsPurchasnum)
										&& Integer
												.parseInt(activity.mSingleModel.goodsPurchasnum) > 0
										&& Integer
												.parseInt(activity.mSingleModel.goodsPurchasnum) < Integer
												.parseInt(pop_num.getText()
														.toString())) {
									ToastUtil
											.getInstance()
											.toastInCenter(context, "不能超过限购数量");
									return;
								}
								if (Integer.parseInt(pop_num.getText()
										.toString()) > Integer
										.parseInt(mNumber)) {
									// 购买数量不能超过库存
									ToastUtil
											.getInstance()
											.toastInCenter(context, "不能超过库存数量");
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// With specs present, buying needs a choice in every group.
							if (!StringUtil.isNull(specName)) {
								if (mMapOver.size() == strArrayKeyNumber.size()) {

									listener.goBuy(pop_num.getText()
											.toString());
								} else {
									ToastUtil.getInstance().toastInCenter(
											context, "请选择分类");
								}
							} else {
								listener.goBuy(pop_num.getText().toString());
							}

						}
					}
				});
		view.findViewById(R.id.popwindow_detilas_close).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						disMiss();
					}
				});
		mLayoutVisibleBtn = (LinearLayout) view
				.findViewById(R.id.popwindow_details_buy_now_layout);
		popWindow_details_buy_now_layout2 = (LinearLayout) view
				.findViewById(R.id.popwindow_details_buy_now_layout2);
		mTextTitle = (TextView) view.findViewById(R.id.popwindow_details_price);
		mImgHead = (ImageView) view.findViewById(R.id.popwindowsdf2);
		mTextDex = (TextView) view.findViewById(R.id.popwindow_details_name);

		// The quantity block is inflated on its own and appended to mLayoutAddView later, after
		// the last spec row, or alone if there are no specs.
		mViewNum = LayoutInflater.from(context).inflate(
				R.layout.popup_include_num, null);
		mTxtIdInfos = (TextView) mViewNum
				.findViewById(R.id.popup_inclucj_kucunNumber);
		pop_add = (TextView) mViewNum.findViewById(R.id.pop_add);
		pop_reduce = (TextView) mViewNum.findViewById(R.id.pop_reduce);
		pop_num = (TextView) mViewNum.findViewById(R.id.pop_num);

		// Zero stock swaps in the alternate button layout and sets the quantity to 0; any other
		// stock turns on plus and minus. A null stock changes neither.
		if (mNumber != null) {// 判断库存不能为空
			if (mNumber.equals("0")) {// 判断库存是否为0
				popWindow_details_buy_now_layout2.setVisibility(View.VISIBLE);
				mLayoutVisibleBtn.setVisibility(View.GONE);
				pop_num.setText("0");
			} else {// 大于0状态
				popWindow_details_buy_now_layout2.setVisibility(View.GONE);
				mLayoutVisibleBtn.setVisibility(View.VISIBLE);
				pop_add.setOnClickListener(this);
				pop_reduce.setOnClickListener(this);

			}
		}
		mTextKuCun = (TextView) mViewNum.findViewById(R.id.popup_inclucj_kucun);
		mLayoutAddView = (LinearLayout) view
				.findViewById(R.id.popwindow_details_addview);

		// Runs here because it writes to mTextKuCun, mTextTitle and the button layouts, which are
		// looked up above.
		setSingInfos();

		mTextPut_in = (TextView) view.findViewById(R.id.put_in);
		buy_now = (TextView) view.findViewById(R.id.buy_now);

		mTextPut_in.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 点击加入购物车按钮
				if (StringUtil.isNull(specName)) {
					listener.onClickOkPop(pop_num.getText().toString());
				} else {
					judgmentStandard();
				}
			}
		});

		// 解析规格名称
		if (!StringUtil.isNull(specName)) {
			// Strips braces, backslashes and quotes, then splits on commas into "id:label" pieces.
			// For example {"1":"Color","2":"Size"} gives ids 1 and 2 with labels Color and Size. A
			// piece without ':' throws.
			String[] strArrayKey = specName.replace("{", "").replace("}", "")
					.replace("\\", "").replace("\"", "").replace("\"", "")
					.split(",");
			for (int i = 0; i < strArrayKey.length; i++) {

				strArrayKeyNumber.add(strArrayKey[i].split(":")[0]);
				strArrayValueText.add(strArrayKey[i].split(":")[1]);
			}
		}
		if (!StringUtil.isNull(specValue)) {
			// 切分多个类Key
			String[] strArrayKey = specValue.replace("{", "").replace("}", "")
					.replace("\\", "").replace("\"", "").replace("\"", "")
					.split("],");
			List<String> listparams = new ArrayList<String>();
			for (int i = 0; i < strArrayKey.length; i++) {
				TextView textView = new TextView(context);
				// 切分Key类型整数
				for (int j = 0; j < strArrayKey.length; j++) {
					if (strArrayKeyNumber.get(j)
							.replace(" ", "")
							.equals(strArrayKey[i].split(":")[0].replace(" ",
									""))) {
						textView.setText(strArrayValueText
								.get(strArrayKeyNumber.indexOf(strArrayKeyNumber
										.get(j))));
					}

				}

				// 对右边类型进行重新切割
				listparams = new ArrayList<String>();
				// Brackets are removed from the part after ':' and the rest is split on commas, so
				// "[Red,Blue" gives Red and Blue.
				String[] strinfos3 = strArrayKey[i].split(":")[1]
						.replace("]", "").replace("[", "").split(",");
				for (int i1 = 0; i1 < strinfos3.length; i1++) {
					listparams.add(strinfos3[i1]);
				}
				textView.setPadding(10, 10, 10, 10);
				mLayoutAddView.addView(textView);
				List<TextView> tvModelList = new ArrayList<>();
				WrapLayout wrapLayout = new WrapLayout(context);
				wrapLayout.setHorizontalSpacing(20);
				wrapLayout.setVerticalSpacing(15);
				wrapLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				wlList.add(wrapLayout);
				for (int v = 0; v < listparams.size(); v++) {

					TextView tvModel = new TextView(context);
					tvModel.setText(listparams.get(v));
					tvModel.setBackgroundResource(R.drawable.shape_popshopcaradd);
					wrapLayout.addView(tvModel);
					tvModelList.add(tvModel);
					modelList.put(i, tvModelList);
				}
				mLayoutAddView.addView(wrapLayout);

				// Read after addView, because the view gets LinearLayout.LayoutParams only once it
				// is added to the LinearLayout.
				LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) wrapLayout
						.getLayoutParams();
				labelParams.gravity = Gravity.CENTER_HORIZONTAL;
				labelParams.leftMargin = 10;
				wrapLayout.setLayoutParams(labelParams);
				// The quantity block follows the last group's row.
				if (i == strArrayKey.length - 1) {
					mLayoutAddView.addView(mViewNum);
				}
			}
			// Given the same pieces, so index i ties wlList, modelList and piece i together.
			setItemListener(strArrayKey);
		} else {
			mLayoutAddView.addView(mViewNum);
		}
		// 设置整个popupWindow的取点和大小
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setOnDismissListener(this);
	}

	// 为各规格的选项设置点击监听
	private void setItemListener(String[] strArrayKey) {

		// Each row is tagged with its numeric group id from the piece, which becomes the key in
		// mMapOver. Each option is tagged with the row index.
		for (int i = 0; i < wlList.size(); i++) {

			final WrapLayout wrapLayout = wlList.get(i);
			final int modelCode = Integer.parseInt(strArrayKey[i].split(":")[0]
					.replace(" ", ""));

			wrapLayout.setTag(modelCode);
			final List<TextView> textViews = modelList.get(i);
			for (int t = 0; t < textViews.size(); t++) {
				textViews.get(t).setTag(i);
			}
			wrapLayout
					.setOnItemClickListener(new WrapLayout.OnItemClickListener() {
						@SuppressWarnings("deprecation")
						@Override
						public void onItemClick(View child, int position) {
							// Highlights the tapped option and resets the others, so each group
							// shows only one choice.
							for (int j = 0; j < textViews.size(); j++) {
								if (j == position) {
									// 当前点击
									textViews
											.get(position)
											.setBackgroundResource(
													R.drawable.shape_popshopcaradd_selector);
									textViews.get(position).setTextColor(
											context.getResources().getColor(
													R.color.white));

									int wlTag = (Integer) wrapLayout.getTag(); // 型号
									String curTvStr = textViews.get(position)
											.getText().toString().trim();
									mMapOver.put(wlTag, curTvStr);
									//判断是否选择所有属性在判断是否请求商品详情
									setSort();
												
									// Once every specName group has a choice, the joined spec
									// string is reported.
									if (mMapOver.size()==strArrayKeyNumber.size()) {
										listener.onClickSinge(goodsSpecValue);
									}
									


								} else {
									textViews
											.get(j)
											.setBackgroundResource(
													R.drawable.shape_popshopcaradd);
									textViews.get(j)
											.setTextColor(
													context.getResources()
															.getColor(
																	R.color.black));

								}

							}

						}
					});
		}
	}
	
	private void judgmentStandard() {
		// Adding to the cart needs a choice in every group; otherwise a toast asks the user to
		// choose.
		if (mMapOver.size()==strArrayKeyNumber.size()) {
			listener.onClickOkPop(pop_num.getText().toString());
		}else{
			ToastUtil.getInstance().toastInCenter(context, "请选择分类");
				}
	}

	/**
	 * Example: mMapOver {2:"S", 1:"Red"} with arrayInt [1,2] builds "Red/S/", which is trimmed to
	 * "Red/S". At least one chosen id must appear among specName's ids, or the empty string makes
	 * substring throw.
	 */
	public void setSort() {
		// 遍历规格键值对
		goodsSpecValue = "";
		sortInit();
		for (int i = 0; i < arrayInt.length; i++) {

			Iterator h = mMapOver.entrySet().iterator();// 获得map的Iterator
			while (h.hasNext()) {
				Entry entry = (Entry) h.next();// 把h.next()返回的对象放入entry中
				// The cast unboxes the Integer key that setItemListener stored.
				int key = (int) entry.getKey();// 从entry获得键
				if (arrayInt[i] == key) {
					goodsSpecValue += mMapOver.get(key) + "/";
				}
			}
		}

		goodsSpecValue = goodsSpecValue.substring(0,
				goodsSpecValue.length() - 1);

	}

	// 初始化数组
	public void sortInit() {
		// Group ids with spaces removed; an id that is not a number throws NumberFormatException.
		arrayInt = new int[strArrayKeyNumber.size()];
		for (int i = 0; i < strArrayKeyNumber.size(); i++) {
			arrayInt[i] = Integer.parseInt(strArrayKeyNumber.get(i).replace(
					" ", ""));
		}
		arrayInt = ascSort(arrayInt);
	}

	/**
	 * {8,2,4,3,1,5}
	 * 
	 * @param param
	 * @return {1,2,3,4,5,8}
	 */
	public static int[] ascSort(int[] param) {

		// Bubble sort in place: each pass moves the largest value in the unsorted prefix to index
		// out-1. It returns the same array it was given.
		int temp = 0;

		for (int out = param.length; out > 0; out--) {

			for (int in = 0; in < out - 1; in++) {
				if (param[in] > param[in + 1]) {
					temp = param[in];
					param[in] = param[in + 1];
					param[in + 1] = temp;
				}
			}
		}
		return param;
	}

	// 设置商品展示点击事件
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDismiss() {
		// Tells the listener the popup closed, then restores the dimmed window to full opacity.
		if (listener != null) {
			listener.Gone();
		}

		if (activity != null) {
			LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = 1.0f;
			activity.getWindow().setAttributes(lp);
		}
	}

	// 商品属性点击事件
	public interface OnItemClickListener {
		void onClickOkPop(String number);

		void goBuy(String number); // 立即购买

		void Gone();

		void onClickSinge(String goodsSpec);

	}

	private OnItemClickListener listener;

	public void showAsDropDown(View parent, boolean flag, String type) {

		// Despite the method's name, the popup opens at the bottom of the parent's window.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();

		// The flag and type pair picks the buttons: true with "1" shows only add, false with "2"
		// or "1" shows only buy, and true with "3" shows both. Any other pair keeps the current
		// visibility.
		if (flag && type.equals("1")) {
			mTextPut_in.setVisibility(View.VISIBLE);
			buy_now.setVisibility(View.GONE);
		} else if (!flag && type.equals("2")) {
			mTextPut_in.setVisibility(View.GONE);
			buy_now.setVisibility(View.VISIBLE);
		}

		else if (flag && type.equals("3")) {
			mTextPut_in.setVisibility(View.VISIBLE);
			buy_now.setVisibility(View.VISIBLE);
		} else if (!flag && type.equals("1")) {
			mTextPut_in.setVisibility(View.GONE);
			buy_now.setVisibility(View.VISIBLE);
		}
		// 调暗背景窗口
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 0.8f;
		activity.getWindow().setAttributes(lp);

	}

	public void disMiss() {
		// Closing also fires onDismiss. Re-running setSingInfos refreshes the text from the
		// activity's current model before the next show.
		popupWindow.dismiss();
		setSingInfos();
	}

	public void setSingInfos() {
		mTextDex.setText(mDes);
		mTextKuCun.setText(cacheStr + mNumber);

		// First fills the name, stock and price from the constructor values, showing a price range
		// when mPriceMax is not empty.
		if ("".equals(mPriceMax)) {
			mTextTitle.setText("¥" + mPrice);
		} else {
			mTextTitle.setText("¥" + mPrice + "~¥" + mPriceMax);

		}
		loadImg(mImgUrl, mImgHead);

		try {
			// If the cast or any later model read throws, the rest of this block is skipped and
			// the values set above stay.
			activity = (ProductDetailsActivity) context;
			// Promotion type 0 shows the regular price; any other type shows the promotion price.
			if (activity.mSingleModel.getGoodsPromotionType() == 3) {
				mTextTitle.setText("¥"
						+ activity.mSingleModel.getGoodsPromotionPrice());
			} else if (activity.mSingleModel.getGoodsPromotionType() == 0) {
				mTextTitle.setText("¥"
						+ activity.mSingleModel.getGoodsPrice());
			} else {
				mTextTitle.setText("¥"
						+activity.mSingleModel.getGoodsPromotionPrice());
			}

		 try {
			// An empty or "¥null" title falls back to the raw mPrice, without the ¥ sign, or to a
			// bare ¥.
			if (StringUtil.isNull(mTextTitle.getText().toString())||mTextTitle.getText().toString().equals("¥null")) {
				if (!StringUtil.isNull(mPrice)) {
					mTextTitle.setText(mPrice);
				} else {
					mTextTitle.setText("¥");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

			mTextDex.setText(activity.mSingleModel.getGoodsName());
			mTextKuCun.setText(cacheStr
					+ activity.mSingleModel.getGoodsStorage());
			// Stock from the model: zero shows the alternate layout. Otherwise plus and minus are
			// turned on, and a quantity of 0 left from zero stock is raised to 1.
			if (activity.mSingleModel.getGoodsStorage() == 0) {
				mLayoutVisibleBtn.setVisibility(View.GONE);
				popWindow_details_buy_now_layout2.setVisibility(View.VISIBLE);
			} else {
				mLayoutVisibleBtn.setVisibility(View.VISIBLE);
				popWindow_details_buy_now_layout2.setVisibility(View.GONE);
				pop_add.setOnClickListener(this);
				pop_reduce.setOnClickListener(this);
				if (pop_num.getText().toString().equals("0")) {
					pop_num.setText("1");
				}
			}
			// The per-ID limit note shows only for promoted goods with a positive limit. A limit
			// that is not a number throws and is caught below.
			if (activity.mSingleModel.getGoodsPromotionType() != 0) {
				if (Integer.parseInt(activity.mSingleModel.goodsPurchasnum) > 0) {
					mTxtIdInfos.setText("(活动商品每个ID限购"
							+ activity.mSingleModel.goodsPurchasnum + "件)");
				} else {
					mTxtIdInfos.setText("");
				}

			} else {
				mTxtIdInfos.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_reduce:

			// The comparison is on the text, so the quantity stops at "1". For example, "3"
			// becomes "2".
			if (!pop_num.getText().toString().equals("1")) {
				String num_reduce = (Integer.valueOf(pop_num.getText()
						.toString()).intValue() - Add_Or_Reduce)
						+ "";
				pop_num.setText(num_reduce);
			} else {
				ToastUtil.getInstance().toastInCenter(context, "购买数量不能低于1件");
			}
			break;
		case R.id.pop_add:
			// Refuses to go past a positive purchase limit, comparing the current text with the
			// limit text.
			if (activity.mSingleModel != null
					&& !StringUtil
							.isNull(activity.mSingleModel.goodsPurchasnum)
					&& Integer.parseInt(activity.mSingleModel.goodsPurchasnum) > 0
					&& pop_num.getText().toString()
							.equals(activity.mSingleModel.goodsPurchasnum)) {
				// 提示活动商品每个ID限购N件
				ToastUtil.getInstance().toastInCenter(context, "不能超过限购数量");
				return;
			}

			// Stops when the quantity text equals the stock. For example, with stock "5", a
			// quantity of "5" shows the maximum-stock toast.
			if (!pop_num.getText().toString().equals(mNumber)) {
				String num_add = (Integer.valueOf(pop_num.getText().toString())
						.intValue() + Add_Or_Reduce)
						+ "";
				pop_num.setText(num_add);
			} else {
				ToastUtil.getInstance().toastInCenter(context, "不能超过最大库存量");
			}
			break;

		default:
			break;
		}
	}

	public void loadImg(String mHeadPic, final ImageView mImageViewKuCun) {
		// Loads the image with a cross-fade and a placeholder on error. On failure, the
		// placeholder is loaded again with a circle transform.
		Glide.with(context).load(mHeadPic).error(R.mipmap.empty_shop) // 占位符
				.crossFade()
				.into(new GlideDrawableImageViewTarget(mImageViewKuCun) {
					@Override
					public void onResourceReady(GlideDrawable resource,
							GlideAnimation<? super GlideDrawable> animation) {
						super.onResourceReady(resource, animation);
					}

					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						super.onLoadFailed(e, errorDrawable);
						Glide.with(context)
								.load(R.mipmap.empty_shop)
								.error(R.mipmap.empty_shop)
								.transform(new GlideCircleTransform(context))
								.into(mImageViewKuCun);

					}

				});
	}

	// 设置库存数量
	public void setNumber(String number) {
		try {
			// Repeats the constructor's stock handling for a new stock value and also turns a
			// quantity of 0 into 1. A null value throws and is only logged.
			mNumber = number;
			mTextKuCun.setText(cacheStr + mNumber);
			if (mNumber.equals("0")) {
				popWindow_details_buy_now_layout2.setVisibility(View.VISIBLE);
				mLayoutVisibleBtn.setVisibility(View.GONE);
				pop_num.setText("0");
			} else {
				popWindow_details_buy_now_layout2.setVisibility(View.GONE);
				mLayoutVisibleBtn.setVisibility(View.VISIBLE);
				pop_add.setOnClickListener(this);
				pop_reduce.setOnClickListener(this);
				if (pop_num.getText().toString().equals("0")) {
					pop_num.setText("1");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
