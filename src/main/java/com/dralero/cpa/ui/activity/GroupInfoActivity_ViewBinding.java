/*
 * Binds GroupInfoActivity's views by resource id from a root view and routes clicks on the two
 * administrator views to the activity's onViewClicked. unbind reverses all of it, and works only
 * once after construction.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.cpa.R;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  private GroupInfoActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view7f090073;

  private View view7f090074;

  public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
    // Uses the window's decor view as root, so the activity's layout must already be set when
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public GroupInfoActivity_ViewBinding(final GroupInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is not found or the view has another type.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.administrator_edit, "field 'administratorEdit' and method 'onViewClicked'");
    target.administratorEdit = Utils.castView(view, R.id.administrator_edit, "field 'administratorEdit'", TextView.class);
    view7f090073 = view;
    // Debouncing drops a further click arriving right after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.administrator_save, "field 'administratorSave' and method 'onViewClicked'");
    target.administratorSave = Utils.castView(view, R.id.administrator_save, "field 'administratorSave'", TextView.class);
    view7f090074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupInfoActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.administratorEdit = null;
    target.administratorSave = null;
    target.tips = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    view7f090073.setOnClickListener(null);
    view7f090073 = null;
    view7f090074.setOnClickListener(null);
    view7f090074 = null;
  }
}
