package com.calderio.doufushop.adapter;

/**
 * 加入购物车弹框里规格网格的适配器. PopupWindowShopCardAdd只声明了这个字段, 没有创建也没有调用它
 * (规格选项由WrapLayout直接显示), 所以这里没有成员.
 */
public class PopupShopCartGridViewAdapter {
}
