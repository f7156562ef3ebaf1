/*
 * Binds the three ButterKnife-annotated fields of TabShareCenter2Fragment from the source view and
 * clears them on unbind; the podium views are looked up in doWork and are not touched here.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.cpa.R;

public class TabShareCenter2Fragment_ViewBinding implements Unbinder {
  private TabShareCenter2Fragment target;

  public TabShareCenter2Fragment_ViewBinding(TabShareCenter2Fragment target, View source) {
    this.target = target;

    // Throws if an id is absent or the view has another type, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.ranking_ll = Utils.findRequiredViewAsType(source, R.id.ranking_ll, "field 'ranking_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TabShareCenter2Fragment target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
    target.ranking_ll = null;
  }
}
