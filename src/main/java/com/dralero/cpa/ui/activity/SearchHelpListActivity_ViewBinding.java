/*
 * Connects SearchHelpListActivity's view fields and its one click handler to the views under a
 * given root. The one-argument constructor searches the activity window's decor view, and the
 * two-argument constructor looks up each required view by id and assigns it to the activity. The
 * back layout and search views both send debounced clicks to the activity's onViewClicked, which
 * tells them apart by view id. Those two views are also kept here so unbind can later clear the
 * fields, detach the listeners and refuse a second call.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;

public class SearchHelpListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private SearchHelpListActivity target;

  /**
   * Back layout view, kept so unbind can remove its click listener after the activity's field has
   * been cleared.
   */
  private View view2131296400;

  /**
   * Search view, kept for the same reason as the back layout view.
   */
  private View view2131297663;

  public SearchHelpListActivity_ViewBinding(SearchHelpListActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchHelpListActivity_ViewBinding(final SearchHelpListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not found under source; the quoted text names the
    // field in that error.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    view2131296400 = view;
    // Debounced, so a burst of taps reaches onViewClicked once rather than once per tap.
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchHelpListActivity target = this.target;
    // A second call throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.backLayout = null;
    target.editText = null;
    target.search = null;
    target.recyclerView = null;
    target.multipleStatusView = null;
    target.smartRefresh = null;

    // Listeners are detached through the views kept in this class, since the activity's fields are
    // already null at this point.
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131297663.setOnClickListener(null);
    view2131297663 = null;
  }
}
