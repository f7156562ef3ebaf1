/*
 * Binds DiProjectActivity's sixteen view fields from a view tree and routes clicks on backLayout,
 * projectMenu1 and projectMenu2 to the activity's onViewClicked. Construction looks up every id
 * and fails on any absent one. unbind reverses the work: it nulls each field and detaches each of
 * the three listeners, and it can run only once.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;

public class DiProjectActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; a null here means the bindings were already
   * cleared.
   */
  private DiProjectActivity target;

  /**
   * The three click views are kept here only so unbind can remove their listeners.
   */
  private View backLayoutClick;

  private View projectMenu1Click;

  private View projectMenu2Click;

  @UiThread
  public DiProjectActivity_ViewBinding(DiProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiProjectActivity_ViewBinding(final DiProjectActivity target, View source) {
    this.target = target;

    // statusBar and bottomLineView are looked up as plain View, so no cast check is done for them.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    View view;
    // backLayout is both a field and a click target, so one lookup feeds the cast, the saved click
    // view and the listener.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutClick = view;
    // The debouncing listener ignores quick repeat taps and hands the tapped view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.customCenterTabView = Utils.findRequiredViewAsType(source, R.id.customCenterTabView, "field 'customCenterTabView'", LinearLayout.class);
    target.rightWithIcon = Utils.findRequiredViewAsType(source, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottomLineView, "field 'bottomLineView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    // Unlike in DiProjectActivity3, projectMenu1 and projectMenu2 are fields here as well as click
    // targets, so each is cast into TextView and also kept as a click view.
    view = Utils.findRequiredView(source, R.id.projectMenu1, "field 'projectMenu1' and method 'onViewClicked'");
    target.projectMenu1 = Utils.castView(view, R.id.projectMenu1, "field 'projectMenu1'", TextView.class);
    projectMenu1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.projectMenu2, "field 'projectMenu2' and method 'onViewClicked'");
    target.projectMenu2 = Utils.castView(view, R.id.projectMenu2, "field 'projectMenu2'", TextView.class);
    projectMenu2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bottom and parent are bound last; they have no click handler.
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiProjectActivity target = this.target;
    // A second unbind throws IllegalStateException because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null so the activity holds no views after unbinding.
    target.statusBar = null;
    target.backWithText = null;
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.customCenterTabView = null;
    target.rightWithIcon = null;
    target.bg = null;
    target.bottomLineView = null;
    target.recyclerView = null;
    target.multipleStatusView = null;
    target.smartRefresh = null;
    target.projectMenu1 = null;
    target.projectMenu2 = null;
    target.bottom = null;
    target.parent = null;

    // Listeners are removed and the saved click views are released, so a later tap cannot reach
    // the activity.
    backLayoutClick.setOnClickListener(null);
    backLayoutClick = null;
    projectMenu1Click.setOnClickListener(null);
    projectMenu1Click = null;
    projectMenu2Click.setOnClickListener(null);
    projectMenu2Click = null;
  }
}
