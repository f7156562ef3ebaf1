/*
 * Links GuaranteeHistoryActivity2's annotated fields and its back handler to views in its layout,
 * and undoes that on unbind. The one-argument constructor searches the window's decor view. The
 * other constructor looks up each required view in the given source and casts it to the field's
 * type. It also routes backLayout clicks through a debouncing listener to onViewClicked. unbind
 * may run only once: it nulls every bound field and removes the click listener, and a second call
 * throws IllegalStateException.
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

public class GuaranteeHistoryActivity2_ViewBinding implements Unbinder {
  private GuaranteeHistoryActivity2 target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View backLayoutView;

  public GuaranteeHistoryActivity2_ViewBinding(GuaranteeHistoryActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuaranteeHistoryActivity2_ViewBinding(final GuaranteeHistoryActivity2 target,
      View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // Fails with the given description if the id is absent. The raw view is used both for the
    // typed field and for the click wiring.
    View view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // Butterknife's debouncing listener drops a click that arrives too soon after the previous
    // one.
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
    GuaranteeHistoryActivity2 target = this.target;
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
