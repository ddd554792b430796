package com.calderio.doufushop.listener;

import android.widget.ImageView;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.greendao.entity.ShoppingCartBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Cart selection and totals: selects goods one by one, by store or all at once, changes a goods'
 * count and sums the selected goods. The select methods return whether every goods is selected
 * afterwards.
 */
public class ShoppingCartBiz {

    /**
     * Shows the checked or unchecked mark on the image.
     */
    public static void checkItem(boolean isSelected, ImageView iv) {
        iv.setImageResource(isSelected ? R.drawable.ic_cart_checked : R.mipmap.ic_uncheck);
    }

    /**
     * Adds or takes one from the goods' count and shows the new count in tvNum. The callers
     * check the stock and the lower limit first.
     */
    public static void addOrReduceGoodsNum(boolean isAdd, ShoppingCartBean.Goods goods, TextView tvNum) {
        int num = Integer.valueOf(goods.getShopCartNum());
        num = isAdd ? num + 1 : num - 1;
        goods.setShopCartNum(String.valueOf(num));
        tvNum.setText(String.valueOf(num));
    }

    public static boolean hasSelectedGoods(List<ShoppingCartBean> list) {
        for (ShoppingCartBean bean : list) {
            for (ShoppingCartBean.Goods goods : bean.getGoods()) {
                if (goods.isChildSelected()) return true;
            }
        }
        return false;
    }

    /**
     * Toggles one goods; its store is selected when all of the store's goods are.
     */
    public static boolean selectOne(List<ShoppingCartBean> list, int groupPosition, int childPosition) {
        ShoppingCartBean bean = list.get(groupPosition);
        ShoppingCartBean.Goods goods = bean.getGoods().get(childPosition);
        goods.setChildSelected(!goods.isChildSelected());
        boolean groupSelected = true;
        for (ShoppingCartBean.Goods g : bean.getGoods()) {
            if (!g.isChildSelected()) {
                groupSelected = false;
                break;
            }
        }
        bean.setGroupSelected(groupSelected);
        return isSelectAll(list);
    }

    /**
     * Toggles a store together with all its goods.
     */
    public static boolean selectGroup(List<ShoppingCartBean> list, int groupPosition) {
        ShoppingCartBean bean = list.get(groupPosition);
        setGroup(bean, !bean.isGroupSelected());
        return isSelectAll(list);
    }

    /**
     * Turns the current select-all state over for every store and goods, shows it on iv and
     * returns it.
     */
    public static boolean selectAll(List<ShoppingCartBean> list, boolean isSelectAll, ImageView iv) {
        boolean selected = !isSelectAll;
        for (ShoppingCartBean bean : list) {
            setGroup(bean, selected);
        }
        checkItem(selected, iv);
        return selected;
    }

    /**
     * Sums the selected goods: {count of pieces, money with two decimals}. A goods costs its
     * promotion price unless its promotion type is "0", as the cart shows it.
     */
    public static String[] getShoppingCount(List<ShoppingCartBean> list) {
        int count = 0;
        BigDecimal money = BigDecimal.ZERO;
        for (ShoppingCartBean bean : list) {
            for (ShoppingCartBean.Goods goods : bean.getGoods()) {
                if (!goods.isChildSelected()) continue;
                int num = Integer.valueOf(goods.getShopCartNum());
                String price = "0".equals(goods.getGoodsPromotionType()) ? goods.getPrice() : goods.getGoodsPromotionPrice();
                count += num;
                money = money.add(new BigDecimal(price).multiply(new BigDecimal(num)));
            }
        }
        return new String[]{String.valueOf(count), money.setScale(2, RoundingMode.HALF_UP).toPlainString()};
    }

    private static void setGroup(ShoppingCartBean bean, boolean selected) {
        bean.setGroupSelected(selected);
        for (ShoppingCartBean.Goods goods : bean.getGoods()) {
            goods.setChildSelected(selected);
        }
    }

    private static boolean isSelectAll(List<ShoppingCartBean> list) {
        if (list.isEmpty()) return false;
        for (ShoppingCartBean bean : list) {
            if (!bean.isGroupSelected()) return false;
        }
        return true;
    }
}
