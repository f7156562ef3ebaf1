/*
 * Wires a DataDetailActivity to the views of its layout: the constructor looks up each view by
 * resource id, stores it in the activity's fields and attaches click listeners to five of them.
 * Every listener forwards to the activity's single onViewClicked(View), so that handler must
 * branch on the clicked view's id. The binding keeps the target and the five clickable views so
 * that unbind can detach the listeners and clear the fields. unbind is meant to run once, after
 * construction; a second call throws.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.R;

public class DataDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private DataDetailActivity target;

  /**
   * The five view fields below hold only views that received a click listener, so unbind can
   * remove those listeners without another lookup.
   */
  private View backLayoutView;

  private View nextView;

  private View unqualifiedView;

  private View qualifiedView;

  private View servicesView;

  /**
   * Binds against the window's decor view, so every id must be found somewhere in the activity's
   * whole view tree once its content view is set.
   */
  public DataDetailActivity_ViewBinding(DataDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong type makes ButterKnife throw,
   * and the quoted description names the field in that error. Binding therefore fails at the first
   * bad view, leaving later fields unset.
   */
  public DataDetailActivity_ViewBinding(final DataDetailActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // Clickable views are looked up as plain View first, so the same reference can be kept for
    // unbind while castView checks and assigns the typed field.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // The debouncing listener drops rapid repeat clicks before they reach doClick, so one tap
    // cannot start the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.customCenterTabView = Utils.findRequiredViewAsType(source, R.id.customCenterTabView, "field 'customCenterTabView'", LinearLayout.class);
    target.rightWithIcon = Utils.findRequiredViewAsType(source, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottomLineView, "field 'bottomLineView'");
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.unqualified, "field 'unqualified' and method 'onViewClicked'");
    target.unqualified = Utils.castView(view, R.id.unqualified, "field 'unqualified'", TextView.class);
    unqualifiedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.qualified, "field 'qualified' and method 'onViewClicked'");
    target.qualified = Utils.castView(view, R.id.qualified, "field 'qualified'", TextView.class);
    qualifiedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.user_head = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", CircleImageView.class);
    target.project_name = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'project_name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // The field name and the layout id differ here: the banner field is bound to the view with id
    // image.
    target.banner = Utils.findRequiredViewAsType(source, R.id.image, "field 'banner'", BGABanner.class);
    target.nick_name1 = Utils.findRequiredViewAsType(source, R.id.nick_name1, "field 'nick_name1'", TextView.class);
    target.phone1 = Utils.findRequiredViewAsType(source, R.id.phone1, "field 'phone1'", TextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.orderNo, "field 'orderNo'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.services, "field 'services' and method 'onViewClicked'");
    target.services = Utils.castView(view, R.id.services, "field 'services'", ImageView.class);
    servicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    // Last binding; if any lookup above threw, this field and the listeners after the failure
    // point stay unset.
    target.dataDetailCheckedLl = Utils.findRequiredViewAsType(source, R.id.data_detail_checked_ll, "field 'dataDetailCheckedLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DataDetailActivity target = this.target;
    // Reading target into a local before clearing this.target lets the rest of the method null the
    // activity's fields even though the binding itself is already marked as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so the view tree is not
    // kept alive through the activity after unbinding.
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
    target.next = null;
    target.unqualified = null;
    target.qualified = null;
    target.user_head = null;
    target.project_name = null;
    target.status = null;
    target.nick_name = null;
    target.phone = null;
    target.banner = null;
    target.nick_name1 = null;
    target.phone1 = null;
    target.orderNo = null;
    target.time = null;
    target.services = null;
    target.rec = null;
    target.dataDetailCheckedLl = null;

    // Listeners are removed because each anonymous listener captures target; leaving them set
    // would let the views keep the activity reachable and route later clicks to it.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    unqualifiedView.setOnClickListener(null);
    unqualifiedView = null;
    qualifiedView.setOnClickListener(null);
    qualifiedView = null;
    servicesView.setOnClickListener(null);
    servicesView = null;
  }
}
