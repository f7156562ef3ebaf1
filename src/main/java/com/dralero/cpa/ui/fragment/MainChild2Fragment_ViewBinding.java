/*
 * Binds views and clicks for MainChild2Fragment. The constructor looks up each required view,
 * assigns it to the fragment's fields, and attaches debouncing listeners on search and scanLayout
 * that forward to onViewClicked. unbind nulls the fields and detaches both listeners.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dralero.cpa.R;

public class MainChild2Fragment_ViewBinding implements Unbinder {
  private MainChild2Fragment target;

  private View searchClickView;

  private View scanLayoutClickView;

  public MainChild2Fragment_ViewBinding(final MainChild2Fragment target, View source) {
    this.target = target;

    View view;
    // bar2 is bound as a plain View with no listener, so unbind only clears the field.
    target.bar2 = Utils.findRequiredView(source, R.id.bar2, "field 'bar2'");
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanLayout, "field 'scanLayout' and method 'onViewClicked'");
    target.scanLayout = Utils.castView(view, R.id.scanLayout, "field 'scanLayout'", FrameLayout.class);
    scanLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType both finds the view and checks its type, throwing if the id is
    // missing or the view has the wrong class.
    target.menuTabLayout = Utils.findRequiredViewAsType(source, R.id.menuTabLayout, "field 'menuTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainChild2Fragment target = this.target;
    // Once the target has been cleared, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar2 = null;
    target.search = null;
    target.scanLayout = null;
    target.menuTabLayout = null;
    target.viewPager = null;

    // Only the two clicked views carry listeners, so only they need detaching.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    scanLayoutClickView.setOnClickListener(null);
    scanLayoutClickView = null;
  }
}
