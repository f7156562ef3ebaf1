/*
 * Finds each of the activity's views by id in a source view, which defaults to the window's decor
 * view. Each view is cast to its field type, and a debounced click handler on backLayout forwards
 * to onViewClicked. unbind undoes this once by nulling the target reference and every view field
 * and removing the click listener. A second unbind call throws IllegalStateException.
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

public class SearchBusinessResultActivity_ViewBinding implements Unbinder {
  private SearchBusinessResultActivity target;

  private View backLayoutView;

  public SearchBusinessResultActivity_ViewBinding(SearchBusinessResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchBusinessResultActivity_ViewBinding(final SearchBusinessResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a missing id makes construction fail with the quoted field
    // description in the error.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // backLayout is fetched as a plain View first so the same instance can be cast into the field,
    // given the click listener, and kept in backLayoutView for unbind.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchBusinessResultActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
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

    // The listener is removed so the view no longer calls back into the activity after unbinding.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
