/*
 * Binds the recycler view and refresh layout of a TabMainChild11Fragment view into its fields and
 * nulls them on unbind. The constructor needs the fragment's root view, and unbind may be called
 * only once.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.cpa.R;

public class TabMainChild11Fragment_ViewBinding implements Unbinder {
  private TabMainChild11Fragment target;

  public TabMainChild11Fragment_ViewBinding(TabMainChild11Fragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TabMainChild11Fragment target = this.target;
    // Clearing target first means a repeated unbind throws here instead of touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
  }
}
