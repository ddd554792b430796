/*
 * Holds one goods entry as an ImageView, a text description and an integer price, each behind a
 * plain getter and setter, with a toString that prints all three.
 */
package com.calderio.doufushop.model;

import android.widget.ImageView;

import java.io.Serializable;

public class GoodsModel implements Serializable{
    private   ImageView goods_img;

    private String goods_described;

    /**
     * Price is a whole-number int; the class applies no unit or scale to it.
     */
    private int goods_price;

    public ImageView getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(ImageView goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_described() {
        return goods_described;
    }

    public void setGoods_described(String goods_described) {
        this.goods_described = goods_described;
    }

    public int getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(int goods_price) {
        this.goods_price = goods_price;
    }

    /**
     * The int price is wrapped in single quotes as if it were text, e.g. a price of 25 prints as
     * goods_price='25'; the image prints through ImageView's own toString.
     */
    @Override
    public String toString() {
        return "GoodsModel{" +
                "goods_img=" + goods_img +
                ", goods_described='" + goods_described + '\'' +
                ", goods_price='" + goods_price + '\'' +
                '}';
    }


}
