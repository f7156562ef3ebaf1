/*
 * Connects TabGroupChat3Fragment's text box, edit and save buttons and label to its fields. Taps
 * on both buttons are routed to the fragment's onViewClicked, which switches on the tapped view's
 * ID. The class keeps its own references to the two clickable views so unbind can detach their
 * listeners after clearing the fragment's fields.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.cpa.R;

public class TabGroupChat3Fragment_ViewBinding implements Unbinder {
  private TabGroupChat3Fragment target;

  /**
   * Held only so unbind can remove the click listener after the fragment's field has been nulled.
   */
  private View administratorEditView;

  private View administratorSaveView;

  public TabGroupChat3Fragment_ViewBinding(final TabGroupChat3Fragment target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.administrator_edit, "field 'administratorEdit' and method 'onViewClicked'");
    target.administratorEdit = Utils.castView(view, R.id.administrator_edit, "field 'administratorEdit'", TextView.class);
    administratorEditView = view;
    // The debouncing listener filters rapid repeated taps before forwarding the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.administrator_save, "field 'administratorSave' and method 'onViewClicked'");
    target.administratorSave = Utils.castView(view, R.id.administrator_save, "field 'administratorSave'", TextView.class);
    administratorSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  public void unbind() {
    TabGroupChat3Fragment target = this.target;
    // A repeated unbind throws here before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.administratorEdit = null;
    target.administratorSave = null;
    target.tips = null;

    // Removing the listeners drops their captured reference to the fragment, so the old views
    // cannot keep it alive.
    administratorEditView.setOnClickListener(null);
    administratorEditView = null;
    administratorSaveView.setOnClickListener(null);
    administratorSaveView = null;
  }
}
