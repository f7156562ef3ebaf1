/*
 * Binds the activity's views from a source view hierarchy into its fields, routes clicks on four
 * views to one onViewClicked handler, and undoes all of this in unbind. Each required lookup
 * throws if the id is missing or the view has the wrong type. The quoted text in each lookup names
 * the field or method for that error message. The views that get listeners are also kept in this
 * object's own fields, so unbind can detach their listeners even where the activity holds no field
 * for the view. unbind works once per instance, and a second call throws.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.R;

public class GroupInfoByOwnerEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here marks the bindings as already cleared.
   */
  private GroupInfoByOwnerEditActivity target;

  private View backLayoutView;

  private View groupHeadView;

  private View groupMemberView;

  private View submitView;

  @UiThread
  public GroupInfoByOwnerEditActivity_ViewBinding(GroupInfoByOwnerEditActivity target) {
    // The lookups below can only succeed once the activity's layout is inside the window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInfoByOwnerEditActivity_ViewBinding(final GroupInfoByOwnerEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // One lookup serves both the field and the click listener, which is why its message names
    // both.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after an earlier one, so a quick
    // double tap runs onViewClicked only once.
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
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.group_head, "field 'groupHead' and method 'onViewClicked'");
    target.groupHead = Utils.castView(view, R.id.group_head, "field 'groupHead'", CircleImageView.class);
    groupHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // group_member and submit have no activity field, so only the handler is wired, and the view
    // is kept only in this object for unbind.
    view = Utils.findRequiredView(source, R.id.group_member, "method 'onViewClicked'");
    groupMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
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
    GroupInfoByOwnerEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are nulled, so a repeated call fails at the check above instead of
    // running again.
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
    target.groupName = null;
    target.groupHead = null;

    // Removing each listener drops the anonymous listener's reference to the activity from views
    // that may still be alive.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    groupHeadView.setOnClickListener(null);
    groupHeadView = null;
    groupMemberView.setOnClickListener(null);
    groupMemberView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
