/*
 * Binds the views of the UserInfoActivity layout to the activity's fields by resource id. It
 * attaches one debounced click listener to each of ten views, and every listener calls the
 * activity's onViewClicked with the view that was clicked. Views that only display content, such
 * as menu1, menu2, code and multipleFlowLayout, are bound without a listener. unbind must run
 * once, after binding. It nulls all view fields and then removes the ten listeners through the
 * View references that were kept for this purpose.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.widgets.MultipleFlowLayout;
import com.dralero.cpa.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and rejects any later call.
   */
  private UserInfoActivity target;

  /**
   * Each of the ten View fields, from this one through wechatView, holds a clickable view only so
   * that unbind can clear its listener.
   */
  private View backLayoutView;

  private View logoView;

  private View nameView;

  private View idView;

  private View addressView;

  private View certView;

  private View name1View;

  private View zhiweiView;

  private View phoneView;

  private View wechatView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must be set
   * before this runs.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent, and the typed forms also throw if the view is of
    // another class. A renamed or retyped layout element therefore fails here rather than leaving
    // a null field.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.customCenterTabView = Utils.findRequiredViewAsType(source, R.id.customCenterTabView, "field 'customCenterTabView'", LinearLayout.class);
    target.rightWithIcon = Utils.findRequiredViewAsType(source, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottomLineView, "field 'bottomLineView'");
    // Clickable views follow one pattern: an untyped lookup, a cast into the typed field (here
    // CircleImageView), storage for unbind, then the listener.
    view = Utils.findRequiredView(source, R.id.logo, "field 'logo' and method 'onViewClicked'");
    target.logo = Utils.castView(view, R.id.logo, "field 'logo'", CircleImageView.class);
    logoView = view;
    // All ten listeners forward to the same onViewClicked, so adding a clickable view means
    // handling its id there too. The debouncing wrapper drops clicks on any debounced view until a
    // task posted to the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.menu1 = Utils.findRequiredViewAsType(source, R.id.menu1, "field 'menu1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.menu2 = Utils.findRequiredViewAsType(source, R.id.menu2, "field 'menu2'", TextView.class);
    // The resource id here is R.id.id while the field is idm and the stored view is idView.
    // Renaming the id means updating all three.
    view = Utils.findRequiredView(source, R.id.id, "field 'idm' and method 'onViewClicked'");
    target.idm = Utils.castView(view, R.id.id, "field 'idm'", TextView.class);
    idView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // code lies between clickable views but gets no listener, so clicks on it never reach
    // onViewClicked.
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // cert, name1, zhiwei, phone and wechat follow one after another with the same clickable
    // pattern.
    view = Utils.findRequiredView(source, R.id.cert, "field 'cert' and method 'onViewClicked'");
    target.cert = Utils.castView(view, R.id.cert, "field 'cert'", TextView.class);
    certView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.name1, "field 'name1' and method 'onViewClicked'");
    target.name1 = Utils.castView(view, R.id.name1, "field 'name1'", TextView.class);
    name1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhiwei, "field 'zhiwei' and method 'onViewClicked'");
    target.zhiwei = Utils.castView(view, R.id.zhiwei, "field 'zhiwei'", TextView.class);
    zhiweiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'onViewClicked'");
    target.wechat = Utils.castView(view, R.id.wechat, "field 'wechat'", TextView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The last binding adds no listener, so it needs no View field for unbind.
    target.multipleFlowLayout = Utils.findRequiredViewAsType(source, R.id.multipleFlowLayout, "field 'multipleFlowLayout'", MultipleFlowLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field first makes a second call throw before it
    // touches the already-nulled view fields.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, any activity code that reads these fields after unbind gets null.
    target.statusBar = null;
    target.backWithText = null;
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.customCenterTabView = null;
    target.rightWithIcon = null;
    target.bg = null;
    target.bottomLineView = null;
    target.logo = null;
    target.menu1 = null;
    target.name = null;
    target.menu2 = null;
    target.idm = null;
    target.code = null;
    target.address = null;
    target.cert = null;
    target.name1 = null;
    target.zhiwei = null;
    target.phone = null;
    target.wechat = null;
    target.multipleFlowLayout = null;

    // Listeners are removed because each anonymous listener captures the activity. Nulling each
    // stored view afterwards drops the binding's own reference too.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    logoView.setOnClickListener(null);
    logoView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    idView.setOnClickListener(null);
    idView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    certView.setOnClickListener(null);
    certView = null;
    name1View.setOnClickListener(null);
    name1View = null;
    zhiweiView.setOnClickListener(null);
    zhiweiView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
  }
}
