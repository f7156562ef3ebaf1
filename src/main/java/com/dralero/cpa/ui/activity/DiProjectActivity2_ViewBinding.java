/*
 * Connects DiProjectActivity2's view fields and click handling to its layout, and clears them
 * again afterwards. The constructor looks up each id in the given root view, checks it against the
 * field's type and stores it in the activity. For the seven clickable ids it also keeps the view
 * and sets a listener that forwards to target.onViewClicked. unbind reverses all of this: it nulls
 * every field, removes those listeners and drops the kept views. A second call to unbind throws
 * IllegalStateException, because target is already null by then.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;

/**
 * Holds the activity and the seven click views only so that unbind can clear them later.
 */
public class DiProjectActivity2_ViewBinding implements Unbinder {
  private DiProjectActivity2 target;

  private View backLayoutClickView;

  private View rightWithIconClickView;

  private View projectMenu1ClickView;

  private View projectMenu2ClickView;

  private View followClickView;

  private View followCancelClickView;

  private View officeInfoClickView;

  public DiProjectActivity2_ViewBinding(DiProjectActivity2 target) {
    // This form searches the window's decor view, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public DiProjectActivity2_ViewBinding(final DiProjectActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source does not contain the id. The quoted text names the field
    // or method in that error message.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // For clickable fields the plain view is fetched first and then cast with a type check, so one
    // view object serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow right after one it has
    // just accepted. A fast double tap on follow therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.customCenterTabView = Utils.findRequiredViewAsType(source, R.id.customCenterTabView, "field 'customCenterTabView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rightWithIcon, "field 'rightWithIcon' and method 'onViewClicked'");
    target.rightWithIcon = Utils.castView(view, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
    rightWithIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottomLineView, "field 'bottomLineView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.projectMenu1, "field 'projectMenu1' and method 'onViewClicked'");
    target.projectMenu1 = Utils.castView(view, R.id.projectMenu1, "field 'projectMenu1'", TextView.class);
    projectMenu1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.projectMenu2, "field 'projectMenu2' and method 'onViewClicked'");
    target.projectMenu2 = Utils.castView(view, R.id.projectMenu2, "field 'projectMenu2'", TextView.class);
    projectMenu2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", CircleImageView.class);
    // The R.id.name view goes into nameT, because the activity's name field is the intent string.
    target.nameT = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameT'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow, "field 'follow' and method 'onViewClicked'");
    target.follow = Utils.castView(view, R.id.follow, "field 'follow'", RoundTextView.class);
    followClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_cancel, "field 'follow_cancel' and method 'onViewClicked'");
    target.follow_cancel = Utils.castView(view, R.id.follow_cancel, "field 'follow_cancel'", RoundTextView.class);
    followCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The activity has no field for office_info. Only its click is wired, and the view is kept so
    // that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.office_info, "method 'onViewClicked'");
    officeInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiProjectActivity2 target = this.target;
    // This check makes unbind one-shot: the first call clears target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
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
    target.logo = null;
    target.nameT = null;
    target.desc = null;
    target.follow = null;
    target.follow_cancel = null;

    // Each listener captured target, so removing it from its kept view stops the view from
    // reaching the activity.
    backLayoutClickView.setOnClickListener(null);
    backLayoutClickView = null;
    rightWithIconClickView.setOnClickListener(null);
    rightWithIconClickView = null;
    projectMenu1ClickView.setOnClickListener(null);
    projectMenu1ClickView = null;
    projectMenu2ClickView.setOnClickListener(null);
    projectMenu2ClickView = null;
    followClickView.setOnClickListener(null);
    followClickView = null;
    followCancelClickView.setOnClickListener(null);
    followCancelClickView = null;
    officeInfoClickView.setOnClickListener(null);
    officeInfoClickView = null;
  }
}
