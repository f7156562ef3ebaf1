/*
 * Binds OrderDetailQualifiedActivity's view fields to the views in a source hierarchy and releases
 * them again. The one-argument constructor uses the window's decor view as the source. The
 * two-argument constructor looks up each id, failing with a message that names the field when a
 * view is missing or has the wrong type, and attaches a debounced click listener on backLayout
 * that calls onViewClicked. unbind nulls every bound field and removes that listener, and it may
 * run only once per binding.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dralero.cpa.R;

public class OrderDetailQualifiedActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind clears it; a null value marks the binding as already released.
   */
  private OrderDetailQualifiedActivity target;

  /**
   * Keeps the backLayout view so unbind can detach its click listener after the field itself has
   * been nulled.
   */
  private View view7f090090;

  @UiThread
  public OrderDetailQualifiedActivity_ViewBinding(OrderDetailQualifiedActivity target) {
    // Binds against the whole window, so every id must be present somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailQualifiedActivity_ViewBinding(final OrderDetailQualifiedActivity target,
      View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // The description names both the field and the click method because this one view serves both.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    view7f090090 = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.customCenterTabView = Utils.findRequiredViewAsType(source, R.id.customCenterTabView, "field 'customCenterTabView'", LinearLayout.class);
    target.rightWithIcon = Utils.findRequiredViewAsType(source, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottomLineView, "field 'bottomLineView'");
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.big_card = Utils.findRequiredViewAsType(source, R.id.big_card, "field 'big_card'", FrameLayout.class);
    target.pro_name = Utils.findRequiredViewAsType(source, R.id.pro_name, "field 'pro_name'", TextView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // The banner field is bound to R.id.image, not to an id named after the field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.image, "field 'banner'", BGABanner.class);
    target.pullDown = Utils.findRequiredViewAsType(source, R.id.pull_down, "field 'pullDown'", LinearLayout.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.price_tips1 = Utils.findRequiredViewAsType(source, R.id.price_tips1, "field 'price_tips1'", TextView.class);
    target.price_tips2 = Utils.findRequiredViewAsType(source, R.id.price_tips2, "field 'price_tips2'", TextView.class);
    target.price_tips3 = Utils.findRequiredViewAsType(source, R.id.price_tips3, "field 'price_tips3'", TextView.class);
    target.last_price = Utils.findRequiredViewAsType(source, R.id.last_price, "field 'last_price'", TextView.class);
    target.order_type = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'order_type'", TextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.orderNo, "field 'orderNo'", TextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", TextView.class);
    target.create_time = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'create_time'", TextView.class);
    target.report_time = Utils.findRequiredViewAsType(source, R.id.report_time, "field 'report_time'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.services = Utils.findRequiredViewAsType(source, R.id.services, "field 'services'", TextView.class);
    target.small_card = Utils.findRequiredViewAsType(source, R.id.small_card, "field 'small_card'", LinearLayout.class);
    target.pull_down_line = Utils.findRequiredViewAsType(source, R.id.pull_down_line, "field 'pull_down_line'", LinearLayout.class);
    target.delete1 = Utils.findRequiredViewAsType(source, R.id.delete1, "field 'delete1'", ImageView.class);
    target.services1 = Utils.findRequiredViewAsType(source, R.id.services1, "field 'services1'", TextView.class);
    target.total_price2 = Utils.findRequiredViewAsType(source, R.id.total_price2, "field 'total_price2'", TextView.class);
    target.price_tips1a = Utils.findRequiredViewAsType(source, R.id.price_tips1a, "field 'price_tips1a'", TextView.class);
    target.price_tips2a = Utils.findRequiredViewAsType(source, R.id.price_tips2a, "field 'price_tips2a'", TextView.class);
    target.price_tips3a = Utils.findRequiredViewAsType(source, R.id.price_tips3a, "field 'price_tips3a'", TextView.class);
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.dataDetailCheckedLl = Utils.findRequiredViewAsType(source, R.id.data_detail_checked_ll, "field 'dataDetailCheckedLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailQualifiedActivity target = this.target;
    // A second call throws here instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference first, so a binding that has been released cannot reach the activity
    // again.
    this.target = null;

    target.statusBar = null;
    target.backWithText = null;
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.customCenterTabView = null;
    target.rightWithIcon = null;
    target.bg = null;
    target.bottomLineView = null;
    target.parent = null;
    target.big_card = null;
    target.pro_name = null;
    target.nick_name = null;
    target.phone = null;
    target.banner = null;
    target.pullDown = null;
    target.status = null;
    target.total_price = null;
    target.price_tips1 = null;
    target.price_tips2 = null;
    target.price_tips3 = null;
    target.last_price = null;
    target.order_type = null;
    target.orderNo = null;
    target.copy = null;
    target.create_time = null;
    target.report_time = null;
    target.delete = null;
    target.services = null;
    target.small_card = null;
    target.pull_down_line = null;
    target.delete1 = null;
    target.services1 = null;
    target.total_price2 = null;
    target.price_tips1a = null;
    target.price_tips2a = null;
    target.price_tips3a = null;
    target.rec = null;
    target.dataDetailCheckedLl = null;

    // Removes the listener so backLayout no longer holds a callback into the activity, then drops
    // the stored view.
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
  }
}
