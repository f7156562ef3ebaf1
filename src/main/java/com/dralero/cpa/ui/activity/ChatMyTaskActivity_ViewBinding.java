/*
 * Binds the views of a ChatMyTaskActivity to its fields and routes clicks on the back layout to
 * the activity's onViewClicked; unbind undoes both. The one-argument constructor uses the window's
 * decor view as the root to search, and the two-argument constructor looks up each view by id,
 * throwing if one is missing or has the wrong type. The clickable view is kept in its own field so
 * unbind can detach its listener after the activity fields are cleared. Construction must come
 * before unbind, and unbind may run only once: a second call throws.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.cpa.R;

public class ChatMyTaskActivity_ViewBinding implements Unbinder {
  private ChatMyTaskActivity target;

  /**
   * Holds the back layout separately from the activity field, because unbind nulls the activity
   * fields first and still needs this view to remove its click listener.
   */
  private View view7f090090;

  public ChatMyTaskActivity_ViewBinding(ChatMyTaskActivity target) {
    // Searches the whole window, so every id must exist somewhere in the activity's inflated
    // layout by the time this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChatMyTaskActivity_ViewBinding(final ChatMyTaskActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // The description names both the field and the click method, so a missing view reports both in
    // the exception message.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    view7f090090 = view;
    // The listener is debounced, so a rapid double tap reaches onViewClicked once rather than
    // twice; the clicked view is passed through unchanged.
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
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottomLineView, "field 'bottomLineView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.moreSelect = Utils.findRequiredViewAsType(source, R.id.more_select, "field 'moreSelect'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChatMyTaskActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding no longer holds the
    // activity even if a later step fails.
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
    target.moreSelect = null;

    // Removing the listener drops the anonymous class's hold on the activity, which the view would
    // otherwise keep alive.
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
  }
}
