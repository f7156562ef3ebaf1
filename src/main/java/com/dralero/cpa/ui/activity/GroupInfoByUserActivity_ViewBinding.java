/*
 * Binds the activity's view fields to views found under one root view, and sends clicks on nine of
 * them to the activity's single onViewClicked handler. The constructor looks up each id, casts the
 * result to the field's type and stores it on the activity. It also keeps its own reference to
 * every view that got a click listener. unbind later nulls the activity's fields and detaches
 * those listeners. It must run once, after construction; a second call throws.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.view.custom.FlowLayout;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.widgets.CirclePercentGroupView;
import com.dralero.cpa.R;

public class GroupInfoByUserActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind, which sets it to null and treats a
   * null value as the sign that bindings are already cleared.
   */
  private GroupInfoByUserActivity target;

  /**
   * This field and the eight like it keep each view that received a click listener, so unbind can
   * still reach it after the activity's fields are nulled.
   */
  private View msgClickView;

  private View topCClickView;

  private View backLayoutClickView;

  private View groupNumClickView;

  private View joinClickView;

  private View groupNoClickView;

  private View delMsgClickView;

  private View dissolveClickView;

  private View groupUserNumClickView;

  @UiThread
  public GroupInfoByUserActivity_ViewBinding(GroupInfoByUserActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be inflated or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInfoByUserActivity_ViewBinding(final GroupInfoByUserActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent from the tree; the quoted text names the field
    // in that error message.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // The local view is reused for each clickable view: found as a plain View, then cast for the
    // field, so the same instance holds both the field value and the listener.
    View view = Utils.findRequiredView(source, R.id.msg, "field 'msg' and method 'onViewClicked'");
    target.msg = Utils.castView(view, R.id.msg, "field 'msg'", CheckBox.class);
    msgClickView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before the previous click's
    // posted reset, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same method with itself as the argument, so the activity
        // must tell the views apart, for example by their ids.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_c, "field 'top_c' and method 'onViewClicked'");
    target.top_c = Utils.castView(view, R.id.top_c, "field 'top_c'", CheckBox.class);
    topCClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutClickView = view;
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
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottomLineView, "field 'bottomLineView'");
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.groupView = Utils.findRequiredViewAsType(source, R.id.groupView, "field 'groupView'", CirclePercentGroupView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.groupNum, "field 'groupNum' and method 'onViewClicked'");
    target.groupNum = Utils.castView(view, R.id.groupNum, "field 'groupNum'", TextView.class);
    groupNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.join, "field 'join' and method 'onViewClicked'");
    target.join = Utils.castView(view, R.id.join, "field 'join'", Button.class);
    joinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.group_no, "field 'group_no' and method 'onViewClicked'");
    target.group_no = Utils.castView(view, R.id.group_no, "field 'group_no'", LinearLayout.class);
    groupNoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.group_num = Utils.findRequiredViewAsType(source, R.id.group_num, "field 'group_num'", TextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    // The layout id is del_msg_user while the field is del_msg, so renaming either one means
    // changing this lookup too.
    view = Utils.findRequiredView(source, R.id.del_msg_user, "field 'del_msg' and method 'onViewClicked'");
    target.del_msg = Utils.castView(view, R.id.del_msg_user, "field 'del_msg'", TextView.class);
    delMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dissolve, "field 'dissolve' and method 'onViewClicked'");
    target.dissolve = Utils.castView(view, R.id.dissolve, "field 'dissolve'", TextView.class);
    dissolveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.user_logo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'user_logo'", CircleImageView.class);
    // The id group_name maps to the camel-case field groupName, unlike the underscore-named fields
    // nearby.
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.groupCreateTime = Utils.findRequiredViewAsType(source, R.id.group_create_time, "field 'groupCreateTime'", TextView.class);
    target.group_report = Utils.findRequiredViewAsType(source, R.id.group_report, "field 'group_report'", TextView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.group_no_ll = Utils.findRequiredViewAsType(source, R.id.group_no_ll, "field 'group_no_ll'", LinearLayout.class);
    target.articleLayout = Utils.findRequiredViewAsType(source, R.id.articleLayout, "field 'articleLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The five member slots are all required lookups, so the layout must contain every one of
    // member_head_1 to member_head_5 and their names, whatever the group's size.
    target.memberHead1 = Utils.findRequiredViewAsType(source, R.id.member_head_1, "field 'memberHead1'", CircleImageView.class);
    target.memberName1 = Utils.findRequiredViewAsType(source, R.id.member_name_1, "field 'memberName1'", TextView.class);
    target.memberHead2 = Utils.findRequiredViewAsType(source, R.id.member_head_2, "field 'memberHead2'", CircleImageView.class);
    target.memberName2 = Utils.findRequiredViewAsType(source, R.id.member_name_2, "field 'memberName2'", TextView.class);
    target.memberHead3 = Utils.findRequiredViewAsType(source, R.id.member_head_3, "field 'memberHead3'", CircleImageView.class);
    target.memberName3 = Utils.findRequiredViewAsType(source, R.id.member_name_3, "field 'memberName3'", TextView.class);
    target.memberHead4 = Utils.findRequiredViewAsType(source, R.id.member_head_4, "field 'memberHead4'", CircleImageView.class);
    target.memberName4 = Utils.findRequiredViewAsType(source, R.id.member_name_4, "field 'memberName4'", TextView.class);
    target.memberHead5 = Utils.findRequiredViewAsType(source, R.id.member_head_5, "field 'memberHead5'", CircleImageView.class);
    target.memberName5 = Utils.findRequiredViewAsType(source, R.id.member_name_5, "field 'memberName5'", TextView.class);
    // The five member row containers are bound separately from their heads and names, so the
    // activity can show or hide a whole row at once.
    target.memberLl1 = Utils.findRequiredViewAsType(source, R.id.member_ll_1, "field 'memberLl1'", LinearLayout.class);
    target.memberLl2 = Utils.findRequiredViewAsType(source, R.id.member_ll_2, "field 'memberLl2'", LinearLayout.class);
    target.memberLl3 = Utils.findRequiredViewAsType(source, R.id.member_ll_3, "field 'memberLl3'", LinearLayout.class);
    target.memberLl4 = Utils.findRequiredViewAsType(source, R.id.member_ll_4, "field 'memberLl4'", LinearLayout.class);
    target.memberLl5 = Utils.findRequiredViewAsType(source, R.id.member_ll_5, "field 'memberLl5'", LinearLayout.class);
    // This is the ninth and last clickable view; all nine share the onViewClicked handler, and all
    // nine are detached again in unbind.
    view = Utils.findRequiredView(source, R.id.group_user_num, "field 'group_user_num' and method 'onViewClicked'");
    target.group_user_num = Utils.castView(view, R.id.group_user_num, "field 'group_user_num'", TextView.class);
    groupUserNumClickView = view;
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
    // Copies the field to a local first, so the field can be cleared while the local is still used
    // to null the activity's views.
    GroupInfoByUserActivity target = this.target;
    // Calling unbind a second time reaches this check and throws, because the first call left
    // target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the view fields marks this binding as spent, even if a later step
    // were to throw.
    this.target = null;

    // After this point every bound view field on the activity is null, so activity code that runs
    // after unbind must not touch them.
    target.statusBar = null;
    target.backWithText = null;
    target.back = null;
    target.msg = null;
    target.top_c = null;
    target.backLayout = null;
    target.title = null;
    target.customCenterTabView = null;
    target.rightWithIcon = null;
    target.bg = null;
    target.bottomLineView = null;
    target.parent = null;
    target.groupView = null;
    target.flowLayout = null;
    target.groupNum = null;
    target.join = null;
    target.bottomLayout = null;
    target.group_no = null;
    target.group_num = null;
    target.top = null;
    target.del_msg = null;
    target.dissolve = null;
    target.user_logo = null;
    target.groupName = null;
    target.groupCreateTime = null;
    target.group_report = null;
    target.smartRefresh = null;
    target.group_no_ll = null;
    target.articleLayout = null;
    target.recyclerView = null;
    target.memberHead1 = null;
    target.memberName1 = null;
    target.memberHead2 = null;
    target.memberName2 = null;
    target.memberHead3 = null;
    target.memberName3 = null;
    target.memberHead4 = null;
    target.memberName4 = null;
    target.memberHead5 = null;
    target.memberName5 = null;
    target.memberLl1 = null;
    target.memberLl2 = null;
    target.memberLl3 = null;
    target.memberLl4 = null;
    target.memberLl5 = null;
    target.group_user_num = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the activity, so the views stop holding the activity.
    msgClickView.setOnClickListener(null);
    msgClickView = null;
    topCClickView.setOnClickListener(null);
    topCClickView = null;
    backLayoutClickView.setOnClickListener(null);
    backLayoutClickView = null;
    groupNumClickView.setOnClickListener(null);
    groupNumClickView = null;
    joinClickView.setOnClickListener(null);
    joinClickView = null;
    groupNoClickView.setOnClickListener(null);
    groupNoClickView = null;
    delMsgClickView.setOnClickListener(null);
    delMsgClickView = null;
    dissolveClickView.setOnClickListener(null);
    dissolveClickView = null;
    groupUserNumClickView.setOnClickListener(null);
    groupUserNumClickView = null;
  }
}
