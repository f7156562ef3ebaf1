/*
 * Connects PublishGroupArticleActivity's view fields to the views in its layout and sends clicks
 * on the back layout and the share button to the activity's onViewClicked. The constructor looks
 * up each view by resource id under a root view and stores it in the matching target field. unbind
 * clears those fields and removes both click listeners. unbind must follow the constructor, and
 * only once, because a second call throws.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.R;

public class PublishGroupArticleActivity_ViewBinding implements Unbinder {
  private PublishGroupArticleActivity target;

  private View view7f090090;

  private View view7f0905b0;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set;
   * otherwise the required lookups below fail.
   */
  public PublishGroupArticleActivity_ViewBinding(PublishGroupArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishGroupArticleActivity_ViewBinding(final PublishGroupArticleActivity target,
      View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // The view is found untyped first and then cast, so the one instance is both stored in the
    // field and given the click listener.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    // Kept apart from target.backLayout so unbind can still remove the listener after it has
    // nulled the target's fields.
    view7f090090 = view;
    // Butterknife's debouncing listener drops a repeat click that arrives while an earlier one is
    // still being handled, so a double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.customCenterTabView = Utils.findRequiredViewAsType(source, R.id.customCenterTabView, "field 'customCenterTabView'", LinearLayout.class);
    target.rightWithIcon = Utils.findRequiredViewAsType(source, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottomLineView, "field 'bottomLineView'");
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'infoLayout'", LinearLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", ConstraintLayout.class);
    // Share uses the same onViewClicked handler as backLayout, so that method must tell the two
    // apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", Button.class);
    view7f0905b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PublishGroupArticleActivity target = this.target;
    // target doubles as the bound flag: it is set to null on the next line, so a second unbind
    // fails here before touching any field.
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
    target.content = null;
    target.icon = null;
    target.name = null;
    target.desc = null;
    target.infoLayout = null;
    target.topLayout = null;
    target.share = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable after unbind.
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
    view7f0905b0.setOnClickListener(null);
    view7f0905b0 = null;
  }
}
