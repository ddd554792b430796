/*
 * Binds LiveGoodsDetailActivity's views through ButterKnife. The constructor puts the goods list
 * into the activity's field and wires the top bar's left image to the activity's no-argument
 * onClick. unbind undoes both. A lookup throws at once when its id is missing from the source
 * view.
 */
package com.calderio.doufushop.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;

public class LiveGoodsDetailActivity_ViewBinding<T extends LiveGoodsDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener, since the activity holds no field for this
   * view.
   */
  private View topbarLeftimageView;

  @UiThread
  public LiveGoodsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rcy_goods_detail = Utils.findRequiredViewAsType(source, R.id.rcy_goods_detail, "field 'rcy_goods_detail'", PullLoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.topbar_leftimage, "method 'onClick'");
    topbarLeftimageView = view;
    // The debouncing listener drops repeat taps that arrive before the first one is handled, so a
    // fast double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcy_goods_detail = null;

    topbarLeftimageView.setOnClickListener(null);
    topbarLeftimageView = null;

    this.target = null;
  }
}
