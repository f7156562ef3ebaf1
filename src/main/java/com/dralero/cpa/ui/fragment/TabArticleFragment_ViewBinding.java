/*
 * Binds the tab strip, pager, header view and three image buttons of TabArticleFragment and sends
 * taps on those buttons to its onViewClicked handler. The constructor fills all fields at once on
 * the UI thread, and unbind clears them and detaches the listeners exactly once.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dralero.cpa.R;

public class TabArticleFragment_ViewBinding implements Unbinder {
  private TabArticleFragment target;

  /**
   * These three views are stored only so unbind can remove their click listeners.
   */
  private View searchView;

  private View publishView;

  private View toTopView;

  @UiThread
  public TabArticleFragment_ViewBinding(final TabArticleFragment target, View source) {
    // Every required lookup throws if the layout lacks the id or the view has the wrong type.
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // top is bound as a plain View, so no cast or type check is done.
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    searchView = view;
    // All three buttons forward the tapped view to the same handler, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish, "field 'publish' and method 'onViewClicked'");
    target.publish = Utils.castView(view, R.id.publish, "field 'publish'", ImageView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toTop, "field 'toTop' and method 'onViewClicked'");
    target.toTop = Utils.castView(view, R.id.toTop, "field 'toTop'", ImageView.class);
    toTopView = view;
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
    // Nulling target first makes a second unbind call fail at the null check.
    TabArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.top = null;
    target.search = null;
    target.publish = null;
    target.toTop = null;

    // Listeners are detached so the views no longer hold the anonymous classes that reference the
    // fragment.
    searchView.setOnClickListener(null);
    searchView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    toTopView.setOnClickListener(null);
    toTopView = null;
  }
}
