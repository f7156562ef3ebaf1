/*
 * Looks up views by id in a CertActivity layout, stores them in the activity's fields, and sends
 * clicks on backLayout, status1 and status2 to the activity's onViewClicked. The constructor does
 * every lookup and listener setup at once, so the layout must already hold all these ids. unbind
 * reverses this by nulling the fields and removing the three listeners, and it may run only once.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.cpa.R;

public class CertActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks that bindings are already cleared.
   */
  private CertActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View backLayoutClickView;

  private View status1ClickView;

  private View status2ClickView;

  public CertActivity_ViewBinding(CertActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CertActivity_ViewBinding(final CertActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // One lookup feeds both the typed field and the click listener, and the message names both
    // uses in case the id is missing.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view so the single shared handler can tell the three views apart.
        target.onViewClicked(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.customCenterTabView = Utils.findRequiredViewAsType(source, R.id.customCenterTabView, "field 'customCenterTabView'", LinearLayout.class);
    target.rightWithIcon = Utils.findRequiredViewAsType(source, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottomLineView, "field 'bottomLineView'");
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.cert = Utils.findRequiredViewAsType(source, R.id.cert, "field 'cert'", TextView.class);
    view = Utils.findRequiredView(source, R.id.status1, "field 'status1' and method 'onViewClicked'");
    target.status1 = Utils.castView(view, R.id.status1, "field 'status1'", TextView.class);
    status1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cert2 = Utils.findRequiredViewAsType(source, R.id.cert2, "field 'cert2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.status2, "field 'status2' and method 'onViewClicked'");
    target.status2 = Utils.castView(view, R.id.status2, "field 'status2'", TextView.class);
    status2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CertActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.cert = null;
    target.status1 = null;
    target.cert2 = null;
    target.status2 = null;

    // Removing each listener drops the anonymous class's captured reference to the activity.
    backLayoutClickView.setOnClickListener(null);
    backLayoutClickView = null;
    status1ClickView.setOnClickListener(null);
    status1ClickView = null;
    status2ClickView.setOnClickListener(null);
    status2ClickView = null;
  }
}
