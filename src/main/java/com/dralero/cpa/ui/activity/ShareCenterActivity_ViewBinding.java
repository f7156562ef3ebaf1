/*
 * Connects ShareCenterActivity's annotated fields and its click handler to the inflated layout.
 * The constructor looks up each view by id in a source view, or in the window's decor view when
 * only the activity is given. It stores each view in the matching field and gives eight views a
 * listener that forwards to onViewClicked. unbind reverses this by nulling every field, detaching
 * each listener and dropping the target, so a binding can be unbound only once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.R;

public class ShareCenterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private ShareCenterActivity target;

  /**
   * Click views are kept here, including those with no field in the activity, so unbind can remove
   * their listeners.
   */
  private View backLayoutView;
  private View seeCodeView;
  private View taskView;
  private View myTeamView;
  private View incomeStatementsView;
  private View newCollegeView;
  private View inviteFriendView;
  private View taskCardView;

  /**
   * Looks up views in the activity's decor view, so the content view must already be set or the
   * required lookups fail.
   */
  public ShareCenterActivity_ViewBinding(ShareCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareCenterActivity_ViewBinding(ShareCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field or method in that error.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // backLayout is both a field and a click source: the view is found once, cast to its type for
    // the field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // The debouncing listener ignores further clicks until its reset has been posted back on the
    // main thread, so a quick double tap runs onViewClicked once; the clicked view is passed on
    // for the switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.customCenterTabView = Utils.findRequiredViewAsType(source, R.id.customCenterTabView, "field 'customCenterTabView'", LinearLayout.class);
    target.rightWithIcon = Utils.findRequiredViewAsType(source, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.vip1 = Utils.findRequiredViewAsType(source, R.id.vip1, "field 'vip1'", ImageView.class);
    target.jobName = Utils.findRequiredViewAsType(source, R.id.jobName, "field 'jobName'", TextView.class);
    // see_code, and task below, follow the same find, cast, keep and listen steps as backLayout.
    view = Utils.findRequiredView(source, R.id.see_code, "field 'seeCode' and method 'onViewClicked'");
    target.seeCode = Utils.castView(view, R.id.see_code, "field 'seeCode'", ImageView.class);
    seeCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.num1 = Utils.findRequiredViewAsType(source, R.id.num1, "field 'num1'", TextView.class);
    target.num2 = Utils.findRequiredViewAsType(source, R.id.num2, "field 'num2'", TextView.class);
    target.num3 = Utils.findRequiredViewAsType(source, R.id.num3, "field 'num3'", TextView.class);
    target.num4 = Utils.findRequiredViewAsType(source, R.id.num4, "field 'num4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.task, "field 'task' and method 'onViewClicked'");
    target.task = Utils.castView(view, R.id.task, "field 'task'", TextView.class);
    taskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
    // my_team has no field in the activity, so only the click view is kept and the lookup message
    // names the method alone.
    view = Utils.findRequiredView(source, R.id.my_team, "method 'onViewClicked'");
    myTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_statements, "method 'onViewClicked'");
    incomeStatementsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_college, "method 'onViewClicked'");
    newCollegeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friend, "method 'onViewClicked'");
    inviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_card, "method 'onViewClicked'");
    taskCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareCenterActivity target = this.target;
    // Fails on a second call, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released even if the activity object outlives its
    // layout.
    target.statusBar = null;
    target.backWithText = null;
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.customCenterTabView = null;
    target.rightWithIcon = null;
    target.bg = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.logo = null;
    target.name = null;
    target.vip1 = null;
    target.jobName = null;
    target.seeCode = null;
    target.num1 = null;
    target.num2 = null;
    target.num3 = null;
    target.num4 = null;
    target.task = null;
    target.smartrefresh = null;

    // Removing each listener drops its reference to the activity before the kept view itself is
    // released.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    seeCodeView.setOnClickListener(null);
    seeCodeView = null;
    taskView.setOnClickListener(null);
    taskView = null;
    myTeamView.setOnClickListener(null);
    myTeamView = null;
    incomeStatementsView.setOnClickListener(null);
    incomeStatementsView = null;
    newCollegeView.setOnClickListener(null);
    newCollegeView = null;
    inviteFriendView.setOnClickListener(null);
    inviteFriendView = null;
    taskCardView.setOnClickListener(null);
    taskCardView = null;
  }
}
