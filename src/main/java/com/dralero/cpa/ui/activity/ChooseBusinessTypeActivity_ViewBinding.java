/*
 * Binds the views of a ChooseBusinessTypeActivity to its annotated fields and routes clicks on the
 * close image to onViewClicked; unbind undoes both. Each view is found by id under the root view
 * (the window's decor view in the one-argument form), and a missing id or wrong type throws. The
 * close view is held in its own field so its listener can be detached. unbind must follow
 * construction and may run only once.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.common_base.view.widgets.CategoryViewPager;
import com.dralero.cpa.R;

public class ChooseBusinessTypeActivity_ViewBinding implements Unbinder {
  private ChooseBusinessTypeActivity target;

  /**
   * Holds the close view for unbind, which nulls the activity's own close field before clearing
   * this listener.
   */
  private View view7f090113;

  public ChooseBusinessTypeActivity_ViewBinding(ChooseBusinessTypeActivity target) {
    // Searches the full window, so binding must run after the content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseBusinessTypeActivity_ViewBinding(final ChooseBusinessTypeActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tips1 = Utils.findRequiredViewAsType(source, R.id.tips1, "field 'tips1'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tips2 = Utils.findRequiredViewAsType(source, R.id.tips2, "field 'tips2'", TextView.class);
    target.tips3 = Utils.findRequiredViewAsType(source, R.id.tips3, "field 'tips3'", TextView.class);
    // The same view serves as the cast close field and as the click target, so it is fetched once
    // untyped.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view7f090113 = view;
    // Debounced, so a quick double tap runs onViewClicked once; the view argument is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", ConstraintLayout.class);
    target.categoryViewPager = Utils.findRequiredViewAsType(source, R.id.categoryViewPager, "field 'categoryViewPager'", CategoryViewPager.class);
  }

  @Override
  public void unbind() {
    ChooseBusinessTypeActivity target = this.target;
    // A second unbind fails here instead of on the already-nulled view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tips1 = null;
    target.img = null;
    target.tips2 = null;
    target.tips3 = null;
    target.close = null;
    target.parent = null;
    target.categoryViewPager = null;

    // Detaching the listener releases its reference to the activity.
    view7f090113.setOnClickListener(null);
    view7f090113 = null;
  }
}
