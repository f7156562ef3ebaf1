/*
 * Connects each view field of TabRecommandArticleFragment to the view with the matching resource
 * id in the given root view. Each lookup requires the view to exist, and most also require it to
 * have the stated type. unbind reverses this by nulling every field, and it can succeed only once
 * per binding object.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.common_base.view.widgets.NoScrollViewPager2;
import com.dralero.cpa.R;
import com.dralero.cpa.view.ExtSwipeRefreshLayout;

public class TabRecommandArticleFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private TabRecommandArticleFragment target;

  public TabRecommandArticleFragment_ViewBinding(TabRecommandArticleFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the view is missing or of the wrong
    // type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabChildLayout, "field 'tabLayout'", TabLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tabChildViewPager, "field 'viewPager'", NoScrollViewPager2.class);
    target.downLayout = Utils.findRequiredViewAsType(source, R.id.downLayout, "field 'downLayout'", LinearLayout.class);
    target.downIcon = Utils.findRequiredViewAsType(source, R.id.downIcon, "field 'downIcon'", ImageView.class);
    target.adPic = Utils.findRequiredViewAsType(source, R.id.adPic, "field 'adPic'", RoundImageView.class);
    // Kept as a plain View, so no type check is done here.
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", ExtSwipeRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'topBarLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TabRecommandArticleFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call sees the bindings as already
    // cleared.
    this.target = null;

    // After this, the fragment's view fields are null and must not be used until a new binding is
    // made.
    target.tabLayout = null;
    target.tab = null;
    target.viewPager = null;
    target.downLayout = null;
    target.downIcon = null;
    target.adPic = null;
    target.top = null;
    target.progress_bar = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.refreshLayout = null;
    target.banner = null;
    target.topBarLayout = null;
  }
}
