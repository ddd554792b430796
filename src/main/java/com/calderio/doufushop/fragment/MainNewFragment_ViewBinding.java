/*
 * Fills a MainNewFragment's view fields from an inflated root view and clears them again on
 * unbind. The constructor looks up each id in source, checks its type and assigns it; several
 * groups of images and labels are collected into ordered lists. unbind nulls every field it set
 * and then its own target reference, so the bindings can be released only once.
 */
package com.calderio.doufushop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.calderio.doufushop.R;
import com.calderio.doufushop.myview.MyNestedScrollView;
import com.calderio.doufushop.myview.MyRecyclerView;
import com.calderio.doufushop.refresh.refreshlib.MaterialRefreshLayout;

/**
 * The type parameter lets a subclass of MainNewFragment be bound with the same field assignments.
 */
public class MainNewFragment_ViewBinding<T extends MainNewFragment> implements Unbinder {
  /**
   * Kept until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread, since it reads from a live view tree.
   */
  @UiThread
  public MainNewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given type;
    // the quoted text names the field in that error.
    target.rl_search_box = Utils.findRequiredViewAsType(source, R.id.rl_search_box, "field 'rl_search_box'", RelativeLayout.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", MaterialRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyNestedScrollView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    // The field name and the id differ here, so renaming either one means updating this line.
    target.rcy_home_shop_guide = Utils.findRequiredViewAsType(source, R.id.shop_guide_rcy, "field 'rcy_home_shop_guide'", MyRecyclerView.class);
    target.rcy_home_recomm_goods = Utils.findRequiredViewAsType(source, R.id.rcy_home_recomm_goods, "field 'rcy_home_recomm_goods'", RecyclerView.class);
    // List order follows the ids, one to eight. Index i in menuList and index i in menuTextList
    // are the icon and label of the same menu slot.
    target.menuList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_top_menu_one, "field 'menuList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_top_menu_two, "field 'menuList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_top_menu_three, "field 'menuList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_top_menu_four, "field 'menuList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_top_menu_five, "field 'menuList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_top_menu_six, "field 'menuList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_top_menu_seven, "field 'menuList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_top_menu_eight, "field 'menuList'", ImageView.class));
    target.menuTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_top_menu_one, "field 'menuTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_top_menu_two, "field 'menuTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_top_menu_three, "field 'menuTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_top_menu_four, "field 'menuTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_top_menu_five, "field 'menuTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_top_menu_six, "field 'menuTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_top_menu_seven, "field 'menuTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_top_menu_eight, "field 'menuTextList'", TextView.class));
    // Two images, in the order one and then two.
    target.zhuanChangList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_zhuanchang_one, "field 'zhuanChangList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_zhuanchang_two, "field 'zhuanChangList'", ImageView.class));
    // In this and the next three groups, index 0 is the section title image and the tiles come
    // after it, here left, right top and right bottom.
    target.classOneList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_nice_shop_title_one, "field 'classOneList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_nice_left_one, "field 'classOneList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_nice_right_top_two, "field 'classOneList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_nice_right_bottom_three, "field 'classOneList'", ImageView.class));
    // Nine images: the title, then four top/bottom pairs in order.
    target.classTwoList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_nice_shop_title_two, "field 'classTwoList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_top_one, "field 'classTwoList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_bottom_one, "field 'classTwoList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_top_two, "field 'classTwoList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_bottom_two, "field 'classTwoList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_top_three, "field 'classTwoList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_bottom_three, "field 'classTwoList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_top_four, "field 'classTwoList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_bottom_four, "field 'classTwoList'", ImageView.class));
    // Five images: the title, the left tile, then three tiles on the right side.
    target.classThreeList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_nice_shop_title_three, "field 'classThreeList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_nice_shop_three_left, "field 'classThreeList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_nice_three_right_top, "field 'classThreeList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_nice_three_right_bottomLef, "field 'classThreeList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_nice_three_right_bottomRig, "field 'classThreeList'", ImageView.class));
    // Seven images: the title, then three top/bottom pairs.
    target.classFourList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_nice_shop_title_four, "field 'classFourList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_top_one_inFour, "field 'classFourList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_bottom_one_inFour, "field 'classFourList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_top_two_inFour, "field 'classFourList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_bottom_two_inFour, "field 'classFourList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_top_three_inFour, "field 'classFourList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_bottom_three_inFour, "field 'classFourList'", ImageView.class));
  }

  /**
   * Subclasses that override unbind must call this version so that these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of writing to a target that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the fragment's references to views from this layout.
    target.rl_search_box = null;
    target.edt_search = null;
    target.swipe_container = null;
    target.scrollView = null;
    target.convenientBanner = null;
    target.rcy_home_shop_guide = null;
    target.rcy_home_recomm_goods = null;
    target.menuList = null;
    target.menuTextList = null;
    target.zhuanChangList = null;
    target.classOneList = null;
    target.classTwoList = null;
    target.classThreeList = null;
    target.classFourList = null;

    // Cleared last, so that any later call trips the check above.
    this.target = null;
  }
}
