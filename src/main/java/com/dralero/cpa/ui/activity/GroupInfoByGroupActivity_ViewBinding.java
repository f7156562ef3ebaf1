/*
 * Binds views from a layout to a GroupInfoByGroupActivity's fields and routes taps on five of them
 * to the activity's single onViewClicked method. The constructor does all the lookups at once, and
 * unbind later clears both the fields and the listeners. The binding holds the target until
 * unbind, and unbind may run only once. The constructors are UI-thread only, and they must run
 * after the activity's layout exists, because every lookup is required.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.common_base.view.custom.FlowLayout;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.widgets.CirclePercentGroupView;
import com.dralero.cpa.R;

public class GroupInfoByGroupActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private GroupInfoByGroupActivity target;

  /**
   * Each of these five fields keeps a view that was given a click listener, held only so unbind
   * can detach that listener.
   */
  private View view7f090090;

  private View view7f090555;

  private View view7f0901ed;

  private View view7f090200;

  private View view7f0901f0;

  @UiThread
  public GroupInfoByGroupActivity_ViewBinding(GroupInfoByGroupActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // window rather than one sub-view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInfoByGroupActivity_ViewBinding(final GroupInfoByGroupActivity target, View source) {
    this.target = target;

    // Reused scratch variable for views that need both a field assignment and a click listener.
    View view;
    // A required lookup throws if the id is missing; the quoted description names the field in the
    // error message.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // Found as a plain View first so the same instance can be stored in the field, kept for unbind
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    view7f090090 = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous click is
    // reset, so quick double taps don't call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so onViewClicked must tell the views apart by
        // the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.customCenterTabView = Utils.findRequiredViewAsType(source, R.id.customCenterTabView, "field 'customCenterTabView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rightWithIcon, "field 'rightWithIcon' and method 'onViewClicked'");
    target.rightWithIcon = Utils.castView(view, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
    view7f090555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottomLineView, "field 'bottomLineView'");
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.groupView = Utils.findRequiredViewAsType(source, R.id.groupView, "field 'groupView'", CirclePercentGroupView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.groupNum, "field 'groupNum' and method 'onViewClicked'");
    target.groupNum = Utils.castView(view, R.id.groupNum, "field 'groupNum'", TextView.class);
    view7f0901ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.groupCreateTime = Utils.findRequiredViewAsType(source, R.id.group_create_time, "field 'groupCreateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_user_head, "field 'groupUserHead' and method 'onViewClicked'");
    target.groupUserHead = Utils.castView(view, R.id.group_user_head, "field 'groupUserHead'", CircleImageView.class);
    view7f090200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no activity field; it is looked up only to attach the click listener, and the
    // binding's own field is its only reference.
    view = Utils.findRequiredView(source, R.id.group_administrator, "method 'onViewClicked'");
    view7f0901f0 = view;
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
    // Reads the target into a local before clearing it, so the remaining steps still reach the
    // activity after this.target is null.
    GroupInfoByGroupActivity target = this.target;
    // Calling unbind a second time fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields makes later code that touches them after unbind fail fast
    // rather than work on detached views.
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
    target.groupView = null;
    target.flowLayout = null;
    target.groupNum = null;
    target.groupName = null;
    target.groupCreateTime = null;
    target.groupUserHead = null;

    // Removing each listener drops the anonymous class that refers to the activity, and the view
    // field is nulled right after.
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
    view7f090555.setOnClickListener(null);
    view7f090555 = null;
    view7f0901ed.setOnClickListener(null);
    view7f0901ed = null;
    view7f090200.setOnClickListener(null);
    view7f090200 = null;
    view7f0901f0.setOnClickListener(null);
    view7f0901f0 = null;
  }
}
