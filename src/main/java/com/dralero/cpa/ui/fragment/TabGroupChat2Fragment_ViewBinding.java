/*
 * Wires four views of a TabGroupChat2Fragment layout into the fragment's fields: the list, status
 * view, refresh layout and services image, each found by ID. The constructor needs the fragment's
 * inflated root view. unbind reverses this so the fragment stops holding the old view tree.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;

public class TabGroupChat2Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run; that is how a second unbind is caught.
   */
  private TabGroupChat2Fragment target;

  public TabGroupChat2Fragment_ViewBinding(TabGroupChat2Fragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.services = Utils.findRequiredViewAsType(source, R.id.services, "field 'services'", ImageView.class);
  }

  @Override
  public void unbind() {
    TabGroupChat2Fragment target = this.target;
    // Throwing here means each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusView = null;
    target.smartRefresh = null;
    target.services = null;
  }
}
