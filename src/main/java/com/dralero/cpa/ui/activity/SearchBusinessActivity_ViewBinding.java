/*
 * Assigns SearchBusinessActivity's view fields from views found by id under a root view,
 * defaulting to the window's decor view. The back layout and the search button share one
 * debouncing click listener type that calls onViewClicked, which tells them apart by id. Missing
 * or mistyped views throw during construction. unbind nulls every bound field and removes both
 * listeners, and throws IllegalStateException if called a second time.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.common_base.view.widgets.MultipleFlowLayout;
import com.dralero.cpa.R;

public class SearchBusinessActivity_ViewBinding implements Unbinder {
  private SearchBusinessActivity target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View backLayoutView;

  /**
   * Kept so unbind can remove the search button's click listener.
   */
  private View searchView;

  @UiThread
  public SearchBusinessActivity_ViewBinding(SearchBusinessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchBusinessActivity_ViewBinding(final SearchBusinessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.statusBar = view;
    // Looked up as a plain View because it is both a field and a click source; castView then
    // checks it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    // Drops rapid repeat taps, so one quick double tap on search starts the result screen only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", MultipleFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBusinessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call throw above instead of touching cleared
    // fields.
    this.target = null;

    target.statusBar = null;
    target.backLayout = null;
    target.editText = null;
    target.search = null;
    target.flowLayout = null;

    // Detaching both listeners stops the views from keeping the activity reachable after unbind.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
