/*
 * Binds DiProjectActivity3's nine annotated view fields from a view tree and routes clicks on
 * backLayout, chat, projectMenu1 and projectMenu2 to the activity's onViewClicked. The
 * one-argument constructor uses the window's decor view as the root, so the layout must already be
 * set. unbind clears every field and listener and can run only once.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.cpa.R;

public class DiProjectActivity3_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can null the activity's fields; it is set to null on unbind to mark the
   * binding as cleared.
   */
  private DiProjectActivity3 target;

  /**
   * The four click views are kept so that unbind can detach their listeners, including the two
   * menus that have no field in the activity.
   */
  private View backLayoutClick;

  private View chatClick;

  private View projectMenu1Click;

  private View projectMenu2Click;

  @UiThread
  public DiProjectActivity3_ViewBinding(DiProjectActivity3 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiProjectActivity3_ViewBinding(final DiProjectActivity3 target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    View view;
    // A view that is both a field and a click target is looked up once, cast into the field, then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutClick = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself,
    // then calls doClick, which passes the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightWithIcon = Utils.findRequiredViewAsType(source, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.chat, "field 'chat' and method 'onViewClicked'");
    target.chat = Utils.castView(view, R.id.chat, "field 'chat'", ImageView.class);
    chatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // projectMenu1 has no field in the activity, so only the view is kept, for removing its
    // listener on unbind.
    view = Utils.findRequiredView(source, R.id.projectMenu1, "method 'onViewClicked'");
    projectMenu1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.projectMenu2, "method 'onViewClicked'");
    projectMenu2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiProjectActivity3 target = this.target;
    // A second unbind throws because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.rightWithIcon = null;
    target.bg = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.bottom = null;
    target.chat = null;

    // Listeners are detached after the fields are cleared, so the views no longer reach the
    // activity.
    backLayoutClick.setOnClickListener(null);
    backLayoutClick = null;
    chatClick.setOnClickListener(null);
    chatClick = null;
    projectMenu1Click.setOnClickListener(null);
    projectMenu1Click = null;
    projectMenu2Click.setOnClickListener(null);
    projectMenu2Click = null;
  }
}
