/*
 * Declares an empty model class with no fields or behaviour.
 */
package com.calderio.doufushop.adapter;

public class ShopDetailListModel {
}
