/*
 * Binds the four ButterKnife-annotated fields of TabShareCenter1Fragment from the source view and
 * clears them on unbind, which may run only once per binding.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.cpa.R;

public class TabShareCenter1Fragment_ViewBinding implements Unbinder {
  private TabShareCenter1Fragment target;

  public TabShareCenter1Fragment_ViewBinding(TabShareCenter1Fragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.username2 = Utils.findRequiredViewAsType(source, R.id.username2, "field 'username2'", TextView.class);
    target.ranking_ll = Utils.findRequiredViewAsType(source, R.id.ranking_ll, "field 'ranking_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TabShareCenter1Fragment target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
    target.username2 = null;
    target.ranking_ll = null;
  }
}
