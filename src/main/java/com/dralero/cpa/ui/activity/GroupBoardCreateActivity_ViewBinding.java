/*
 * Connects GroupBoardCreateActivity's seven view fields to views found by id, and sends clicks on
 * backLayout, leftMenu and rightMenu to its onViewClicked. It keeps those three clickable views so
 * unbind can remove their listeners as well as null the fields.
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

import com.dralero.cpa.R;

public class GroupBoardCreateActivity_ViewBinding implements Unbinder {
  private GroupBoardCreateActivity target;

  private View backLayoutClickable;
  private View leftMenuClickable;
  private View rightMenuClickable;

  public GroupBoardCreateActivity_ViewBinding(GroupBoardCreateActivity target) {
    // With only the activity given, views are looked up from its window's decor view, so any id in
    // the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public GroupBoardCreateActivity_ViewBinding(final GroupBoardCreateActivity target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    View view;
    // This view is both a field and a click target, so it is found once, cast to LinearLayout, and
    // kept in backLayoutClickable for unbind.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutClickable = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has moved past the
    // previous click, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.leftMenu, "field 'leftMenu' and method 'onViewClicked'");
    target.leftMenu = Utils.castView(view, R.id.leftMenu, "field 'leftMenu'", TextView.class);
    leftMenuClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightMenu, "field 'rightMenu' and method 'onViewClicked'");
    target.rightMenu = Utils.castView(view, R.id.rightMenu, "field 'rightMenu'", TextView.class);
    rightMenuClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupBoardCreateActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.bg = null;
    target.backLayout = null;
    target.back = null;
    target.viewPager = null;
    target.leftMenu = null;
    target.rightMenu = null;

    // Listeners are removed so the released views no longer hold a reference back to the activity
    // through target.
    backLayoutClickable.setOnClickListener(null);
    backLayoutClickable = null;
    leftMenuClickable.setOnClickListener(null);
    leftMenuClickable = null;
    rightMenuClickable.setOnClickListener(null);
    rightMenuClickable = null;
  }
}
