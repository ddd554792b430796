package com.calderio.doufushop.listener;

/**
 * 用于选中和反选中传递数据间的监听器
 */
public interface OnShoppingCartChangeListener {
	/**
	 * 是否全部Item被选中
	 * 
	 * @param isChecked
	 *            是否选中
	 */
	void onSelectItem(boolean isChecked);

	/**
	 * 计算商品的总价格和数量
	 * 
	 * @param price
	 *            总价格
	 * @param amount
	 *            购物车ID——商品的个数
	 */
	void onDataChange(String price, String amount);
}
