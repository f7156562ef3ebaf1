/*
 * Connects ProjectAgreeActivity's @BindView fields and its @OnClick handler to the views in the
 * inflated layout, and clears them again on unbind. The constructor looks up each id under a root
 * view, casting where a type is required, and stores it on the activity. Only backLayout gets a
 * click listener, and that view is kept so unbind can detach the listener.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dralero.cpa.R;

/**
 * Holds the bound activity until unbind. A null target means the bindings are already cleared.
 */
public class ProjectAgreeActivity_ViewBinding implements Unbinder {
  private ProjectAgreeActivity target;

  private View backLayoutClickView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  public ProjectAgreeActivity_ViewBinding(ProjectAgreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an exception that names the field if its id is missing from
   * the layout. The string argument only feeds that error message.
   */
  public ProjectAgreeActivity_ViewBinding(final ProjectAgreeActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    View view;
    // Cast separately from the lookup because the same view also becomes the click source for
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutClickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.customCenterTabView = Utils.findRequiredViewAsType(source, R.id.customCenterTabView, "field 'customCenterTabView'", LinearLayout.class);
    target.rightWithIcon = Utils.findRequiredViewAsType(source, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
    target.rightWithIcon1 = Utils.findRequiredViewAsType(source, R.id.rightWithIcon1, "field 'rightWithIcon1'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottomLineView, "field 'bottomLineView'");
    target.menuTabLayout = Utils.findRequiredViewAsType(source, R.id.menuTabLayout, "field 'menuTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  /**
   * A second call throws IllegalStateException because target has already been set to null.
   * Otherwise it nulls every bound field and detaches the click listener.
   */
  @Override
  public void unbind() {
    ProjectAgreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.backWithText = null;
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.customCenterTabView = null;
    target.rightWithIcon = null;
    target.rightWithIcon1 = null;
    target.bg = null;
    target.bottomLineView = null;
    target.menuTabLayout = null;
    target.viewPager = null;

    backLayoutClickView.setOnClickListener(null);
    backLayoutClickView = null;
  }
}
