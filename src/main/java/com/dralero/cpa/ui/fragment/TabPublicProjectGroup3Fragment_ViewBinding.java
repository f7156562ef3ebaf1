/*
 * Binds the third group fragment: it fills the content field and both buttons, and routes clicks
 * on the two buttons through debounced listeners to onViewClicked. Each button view is kept in a
 * field so unbind can detach its listener after clearing the fragment's fields. As with the other
 * bindings, unbind works only once.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.cpa.R;

public class TabPublicProjectGroup3Fragment_ViewBinding implements Unbinder {
  private TabPublicProjectGroup3Fragment target;

  /**
   * Held only so unbind can remove these listeners; the fragment's own fields are nulled
   * separately.
   */
  private View administratorEditView;
  private View administratorSaveView;

  @UiThread
  public TabPublicProjectGroup3Fragment_ViewBinding(final TabPublicProjectGroup3Fragment target,
      View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    View view;
    // The view is looked up once and then cast, because the same view serves both the field and
    // the click method, and the error text names both.
    view = Utils.findRequiredView(source, R.id.administrator_edit, "field 'administratorEdit' and method 'onViewClicked'");
    target.administratorEdit = Utils.castView(view, R.id.administrator_edit, "field 'administratorEdit'", TextView.class);
    administratorEditView = view;
    // Butter Knife's debouncing listener ignores further clicks on bound views until the current
    // click has been handled, which limits a double tap on save to one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so onViewClicked can switch on its id.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    TabPublicProjectGroup3Fragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.administratorEdit = null;
    target.administratorSave = null;

    // Removing the listeners breaks the views' hold on the fragment, which the anonymous listeners
    // capture through target.
    administratorEditView.setOnClickListener(null);
    administratorEditView = null;
    administratorSaveView.setOnClickListener(null);
    administratorSaveView = null;
  }
}
