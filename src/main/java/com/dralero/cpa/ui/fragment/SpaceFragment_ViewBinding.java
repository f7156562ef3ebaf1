/*
 * Assigns SpaceFragment's four bound view fields by id from a source view and clears them again in
 * unbind. Each lookup uses ButterKnife's required-view helpers, which throw if the view is absent
 * or of the wrong type. unbind nulls target, so a second call throws IllegalStateException instead
 * of clearing twice.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;

public class SpaceFragment_ViewBinding implements Unbinder {
  private SpaceFragment target;

  public SpaceFragment_ViewBinding(SpaceFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SpaceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusView = null;
    target.topView = null;
    target.smartRefresh = null;
  }
}
