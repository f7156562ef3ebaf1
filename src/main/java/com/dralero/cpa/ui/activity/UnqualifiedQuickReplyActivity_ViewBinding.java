/*
 * Links UnqualifiedQuickReplyActivity's view fields to views found by id under a root view, and
 * later clears them. The one-argument constructor uses the window's decor view as that root. The
 * two-argument constructor looks up each view, casting where the field is narrower than View, and
 * sends backLayout's clicks to onViewClicked through a debouncing listener. unbind may run only
 * once: it nulls every bound field, including addQuickReplay, and detaches backLayout's listener.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.cpa.R;

public class UnqualifiedQuickReplyActivity_ViewBinding implements Unbinder {
  private UnqualifiedQuickReplyActivity target;

  /**
   * Kept so that unbind can detach the click listener set on backLayout.
   */
  private View view7f090090;

  public UnqualifiedQuickReplyActivity_ViewBinding(UnqualifiedQuickReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnqualifiedQuickReplyActivity_ViewBinding(final UnqualifiedQuickReplyActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id throws, with the quoted field text in the message.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // Looked up once as a plain View so that the same reference is cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    view7f090090 = view;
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // add_quick_replay gets no listener here; the activity sets one in initTitle.
    target.addQuickReplay = Utils.findRequiredViewAsType(source, R.id.add_quick_replay, "field 'addQuickReplay'", ImageView.class);
  }

  @Override
  public void unbind() {
    UnqualifiedQuickReplyActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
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
    target.recyclerView = null;
    target.addQuickReplay = null;

    view7f090090.setOnClickListener(null);
    view7f090090 = null;
  }
}
