/*
 * Binds the second group fragment's views: the constructor looks up four required views, including
 * the services icon, and stores them in the fragment's fields, and unbind nulls them.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;

public class TabPublicProjectGroup2Fragment_ViewBinding implements Unbinder {
  private TabPublicProjectGroup2Fragment target;

  @UiThread
  public TabPublicProjectGroup2Fragment_ViewBinding(TabPublicProjectGroup2Fragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    // The services ImageView is required too, so a page layout without that id fails at bind time.
    target.services = Utils.findRequiredViewAsType(source, R.id.services, "field 'services'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabPublicProjectGroup2Fragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusView = null;
    target.smartRefresh = null;
    // Nulling each field drops the fragment's references to views of the released hierarchy.
    target.services = null;
  }
}
