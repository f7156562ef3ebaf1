/*
 * Connects the fields and click handlers of AboutMeActivity to its layout. The constructor finds
 * each view by id, casts it to the field's type and stores it in the activity. Clickable rows get
 * debounced listeners that forward to onViewClicked and are kept in private fields. unbind
 * reverses this and can run only once per binding.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.cpa.R;

public class AboutMeActivity_ViewBinding implements Unbinder {
  private AboutMeActivity target;

  private View backLayoutView;
  private View aboutMeMenu1View;
  private View aboutMeMenu2View;
  private View aboutMeMenu3View;
  private View aboutMeMenuView;

  public AboutMeActivity_ViewBinding(AboutMeActivity target) {
    // The activity's window decor view is used as the root for all view lookups, so the layout
    // must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public AboutMeActivity_ViewBinding(final AboutMeActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout throws an exception, and the quoted text names the field in
    // the error message.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // backLayout carries both click handlers, so one tap runs onViewClicked() and then
    // onViewClicked(view) in that order.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout', method 'onViewClicked', and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // The debouncing wrapper keeps rapid repeated taps from each reaching doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.customCenterTabView = Utils.findRequiredViewAsType(source, R.id.customCenterTabView, "field 'customCenterTabView'", LinearLayout.class);
    target.rightWithIcon = Utils.findRequiredViewAsType(source, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottomLineView, "field 'bottomLineView'");
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.userLogo, "field 'userLogo'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.aboutMeMenu1, "field 'aboutMeMenu1' and method 'onViewClicked'");
    target.aboutMeMenu1 = Utils.castView(view, R.id.aboutMeMenu1, "field 'aboutMeMenu1'", TextView.class);
    aboutMeMenu1View = view;
    // Each menu row forwards its own view, so the activity's switch on view.getId() chooses the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutMeMenu2, "field 'aboutMeMenu2' and method 'onViewClicked'");
    target.aboutMeMenu2 = Utils.castView(view, R.id.aboutMeMenu2, "field 'aboutMeMenu2'", TextView.class);
    aboutMeMenu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutMeMenu3, "field 'aboutMeMenu3' and method 'onViewClicked'");
    target.aboutMeMenu3 = Utils.castView(view, R.id.aboutMeMenu3, "field 'aboutMeMenu3'", TextView.class);
    aboutMeMenu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutMeMenu, "field 'aboutMeMenu' and method 'onViewClicked'");
    target.aboutMeMenu = Utils.castView(view, R.id.aboutMeMenu, "field 'aboutMeMenu'", TextView.class);
    aboutMeMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutMeActivity target = this.target;
    // A second unbind call finds target already null and throws.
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
    target.bottomLineView = null;
    target.parent = null;
    target.userLogo = null;
    target.aboutMeMenu1 = null;
    target.aboutMeMenu2 = null;
    target.aboutMeMenu3 = null;
    target.aboutMeMenu = null;
    target.version = null;

    // The listeners are removed so the views no longer hold the anonymous classes, which refer to
    // the activity.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    aboutMeMenu1View.setOnClickListener(null);
    aboutMeMenu1View = null;
    aboutMeMenu2View.setOnClickListener(null);
    aboutMeMenu2View = null;
    aboutMeMenu3View.setOnClickListener(null);
    aboutMeMenu3View = null;
    aboutMeMenuView.setOnClickListener(null);
    aboutMeMenuView = null;
  }
}
