/*
 * Binds the views of a friend-info screen into the fields of a FriendInfoActivity2 and later
 * releases them through ButterKnife's Unbinder contract. The constructor finds each view by id
 * under a source view, casts it where a field exists and stores it on the activity. Six views
 * (backLayout, call, wechat, contact, agree and disagree) get debounced click listeners that all
 * forward to the single onViewClicked method. The binding keeps its own references to those six
 * views so that unbind can detach their listeners after nulling every activity field; unbind works
 * only once.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.R;

public class FriendInfoActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to reject a second call.
   */
  private FriendInfoActivity2 target;

  private View backLayoutView;

  private View callView;

  private View wechatView;

  private View contactView;

  /**
   * agree and disagree have no field on the activity, so these references are the only way unbind
   * can reach them to detach their listeners.
   */
  private View agreeView;

  private View disagreeView;

  /**
   * Searches the whole window's decor view, so the content layout must already be in place before
   * this is called.
   */
  public FriendInfoActivity2_ViewBinding(FriendInfoActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every required lookup throws IllegalStateException on a missing id or wrong type; if that
   * happens partway, earlier fields are already assigned and earlier listeners attached.
   */
  public FriendInfoActivity2_ViewBinding(final FriendInfoActivity2 target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // All six listeners call the same onViewClicked, so the View argument is the only thing that
    // tells the activity which control was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.customCenterTabView = Utils.findRequiredViewAsType(source, R.id.customCenterTabView, "field 'customCenterTabView'", LinearLayout.class);
    target.rightWithIcon = Utils.findRequiredViewAsType(source, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.vip1 = Utils.findRequiredViewAsType(source, R.id.vip1, "field 'vip1'", ImageView.class);
    target.jobName = Utils.findRequiredViewAsType(source, R.id.jobName, "field 'jobName'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    // Each clickable view is fetched once as a View, cast into its field, remembered for unbind,
    // then given its listener; the three blocks below repeat the same steps for call, wechat and
    // contact.
    view = Utils.findRequiredView(source, R.id.call, "field 'call' and method 'onViewClicked'");
    target.call = Utils.castView(view, R.id.call, "field 'call'", TextView.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'onViewClicked'");
    target.wechat = Utils.castView(view, R.id.wechat, "field 'wechat'", TextView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact, "field 'contact' and method 'onViewClicked'");
    target.contact = Utils.castView(view, R.id.contact, "field 'contact'", TextView.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomCardView = Utils.findRequiredViewAsType(source, R.id.bottomCardView, "field 'bottomCardView'", CardView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.new_friend_ll = Utils.findRequiredViewAsType(source, R.id.new_friend_ll, "field 'new_friend_ll'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The description names only the method because this view is bound for its click alone and is
    // not stored on the activity.
    view = Utils.findRequiredView(source, R.id.agree, "method 'onViewClicked'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.disagree, "method 'onViewClicked'");
    disagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the activity's reference first, so any later call finds null and throws instead of
   * clearing an already cleared activity.
   */
  @Override
  public void unbind() {
    FriendInfoActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.backWithText = null;
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.customCenterTabView = null;
    target.rightWithIcon = null;
    target.bg = null;
    target.logo = null;
    target.name = null;
    target.vip1 = null;
    target.jobName = null;
    target.city = null;
    target.call = null;
    target.wechat = null;
    target.contact = null;
    target.bottomCardView = null;
    target.bottomLayout = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ll = null;
    target.new_friend_ll = null;
    target.refreshLayout = null;

    // Each listener is removed and its reference dropped in turn; the anonymous listeners hold the
    // activity, so leaving them attached would keep it reachable through the views.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    callView.setOnClickListener(null);
    callView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    disagreeView.setOnClickListener(null);
    disagreeView = null;
  }
}
