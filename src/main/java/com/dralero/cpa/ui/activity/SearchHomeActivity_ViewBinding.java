/*
 * Connects SearchHomeActivity's view fields and its onViewClicked handler to the views found under
 * a root. The one-argument constructor searches the activity's decor view, and the two-argument
 * constructor assigns each required view by id. The back and search views both send debounced
 * clicks to onViewClicked, which picks its action by view id. Those two views are also kept here
 * so unbind can remove their listeners after clearing the fields; unbind nulls target first, so a
 * second call throws.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.cpa.R;

public class SearchHomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled; set to null by unbind, which marks the binding as cleared.
   */
  private SearchHomeActivity target;

  /**
   * Back layout view, kept so its click listener can be removed in unbind.
   */
  private View view2131296400;

  /**
   * Search view, kept so its click listener can be removed in unbind.
   */
  private View view2131297663;

  public SearchHomeActivity_ViewBinding(SearchHomeActivity target) {
    // Searches the whole window, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchHomeActivity_ViewBinding(final SearchHomeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source, and the quoted text names the
    // field in that error.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    view2131296400 = view;
    // Debounced, so a burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    view2131297663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    // The view with id data is bound to the field named dataLayout, while friend and group are the
    // sections whose visibility the search responses toggle.
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.data, "field 'dataLayout'", LinearLayout.class);
    target.friend = Utils.findRequiredViewAsType(source, R.id.friend, "field 'friend'", LinearLayout.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.backLayout = null;
    target.editText = null;
    target.search = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.dataLayout = null;
    target.friend = null;
    target.group = null;
    target.contentLayout = null;

    // Listeners are removed through the views kept here, because the activity's fields were nulled
    // above.
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131297663.setOnClickListener(null);
    view2131297663 = null;
  }
}
