/*
 * Links GuaranteeHistoryActivity's back, backLayout, title, bg and recyclerView fields to views
 * found in a source view, by default the window's decor view. Each lookup is required and cast to
 * the field's type. backLayout also gets a debouncing click listener that calls the target's
 * onViewClicked. unbind clears the target reference, nulls each field and detaches the listener,
 * and calling it again throws IllegalStateException.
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

public class GuaranteeHistoryActivity_ViewBinding implements Unbinder {
  private GuaranteeHistoryActivity target;

  /**
   * Holds the clicked view so unbind can detach its listener.
   */
  private View backLayoutView;

  public GuaranteeHistoryActivity_ViewBinding(GuaranteeHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuaranteeHistoryActivity_ViewBinding(final GuaranteeHistoryActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // A missing backLayout id fails here with a message naming both the field and onViewClicked.
    View view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied before clearing, so the fields can still be nulled after this.target is
    // gone.
    GuaranteeHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.bg = null;
    target.recyclerView = null;

    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
