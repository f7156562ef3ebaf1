/*
 * ButterKnife binding for the ranking fragment. The constructor finds each view by id in the
 * source view, checks it against the declared type and assigns it to the fragment's matching
 * field. unbind clears the target reference and then sets every field back to null. Construct the
 * binding once per inflated view and call unbind once; a second unbind throws.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;

public class TabShareCenterb2Fragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards, which marks the binding as cleared.
     */
    private TabShareCenterb2Fragment target;

    @UiThread
    public TabShareCenterb2Fragment_ViewBinding(TabShareCenterb2Fragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field when the id is absent or
        // the view has another type, so the layout must contain all nineteen views.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.icon1_2 = Utils.findRequiredViewAsType(source, R.id.userIcon1_2, "field 'icon1_2'", CircleImageView.class);
        target.icon2_2 = Utils.findRequiredViewAsType(source, R.id.userIcon2_2, "field 'icon2_2'", CircleImageView.class);
        target.icon3_2 = Utils.findRequiredViewAsType(source, R.id.userIcon3_2, "field 'icon3_2'", CircleImageView.class);
        target.date_2 = Utils.findRequiredViewAsType(source, R.id.date_2, "field 'date_2'", TextView.class);
        target.topNum_2 = Utils.findRequiredViewAsType(source, R.id.topNum_2, "field 'topNum_2'", TextView.class);
        target.name1_2 = Utils.findRequiredViewAsType(source, R.id.username1_2, "field 'name1_2'", TextView.class);
        target.name2_2 = Utils.findRequiredViewAsType(source, R.id.username2_2, "field 'name2_2'", TextView.class);
        target.name3_2 = Utils.findRequiredViewAsType(source, R.id.username3_2, "field 'name3_2'", TextView.class);
        target.price1_2 = Utils.findRequiredViewAsType(source, R.id.price1_2, "field 'price1_2'", TextView.class);
        target.price2_2 = Utils.findRequiredViewAsType(source, R.id.price2_2, "field 'price2_2'", TextView.class);
        target.price3_2 = Utils.findRequiredViewAsType(source, R.id.price3_2, "field 'price3_2'", TextView.class);
        // The ids a_2, b_2 and c_2 map to the header frames whose visibility the fragment switches
        // per response.
        target.a_2 = Utils.findRequiredViewAsType(source, R.id.a_2, "field 'a_2'", FrameLayout.class);
        target.b_2 = Utils.findRequiredViewAsType(source, R.id.b_2, "field 'b_2'", FrameLayout.class);
        target.c_2 = Utils.findRequiredViewAsType(source, R.id.c_2, "field 'c_2'", FrameLayout.class);
        target.p_2 = Utils.findRequiredViewAsType(source, R.id.p_2, "field 'p_2'", LinearLayout.class);
        target.ranking_ll = Utils.findRequiredViewAsType(source, R.id.ranking_ll, "field 'ranking_ll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabShareCenterb2Fragment target = this.target;
        // Clearing target before the fields makes a second unbind call fail rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops references to the old view tree once the fragment's view is
        // gone.
        target.recyclerView = null;
        target.multipleStatusView = null;
        target.smartRefresh = null;
        target.icon1_2 = null;
        target.icon2_2 = null;
        target.icon3_2 = null;
        target.date_2 = null;
        target.topNum_2 = null;
        target.name1_2 = null;
        target.name2_2 = null;
        target.name3_2 = null;
        target.price1_2 = null;
        target.price2_2 = null;
        target.price3_2 = null;
        target.a_2 = null;
        target.b_2 = null;
        target.c_2 = null;
        target.p_2 = null;
        target.ranking_ll = null;
    }
}
