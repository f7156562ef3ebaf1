/*
 * Connects TabMainChild21Fragment to its layout. The constructor looks up each required view by
 * id, casts it to the field's type and stores it on the fragment. Three views (publish, menuF and
 * menu) also get a DebouncingOnClickListener that forwards to the fragment's onViewClicked. Each
 * of these three is kept in a view field so that unbind can later detach its listener. unbind must
 * follow the constructor and may run only once; it clears every fragment field and removes the
 * three listeners.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.view.widgets.CategoryViewPager;
import com.dralero.cpa.R;

public class TabMainChild21Fragment_ViewBinding implements Unbinder {
    private TabMainChild21Fragment target;

    /**
     * Kept only so unbind can remove the publish listener. The next two fields play the same role
     * for menuF and menu.
     */
    private View view7f0903fd;

    private View view7f09030a;

    private View view7f090301;

    public TabMainChild21Fragment_ViewBinding(final TabMainChild21Fragment target,
                                              View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredViewAsType throws if an id is absent or of the wrong type, so
        // the layout must contain every id bound here.
        target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.subMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.subMenuRecyclerView, "field 'subMenuRecyclerView'", RecyclerView.class);
        // The banner field is bound to the view whose id is image, not one named banner.
        target.banner = Utils.findRequiredViewAsType(source, R.id.image, "field 'banner'", BGABanner.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
        target.categoryViewPager = Utils.findRequiredViewAsType(source, R.id.categoryViewPager, "field 'categoryViewPager'", CategoryViewPager.class);
        target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menuLayout, "field 'menuLayout'", LinearLayout.class);
        target.peopleNum = Utils.findRequiredViewAsType(source, R.id.peopleNum, "field 'peopleNum'", LinearLayout.class);
        // For a view that is both a field and a click target, the view is found once. castView
        // assigns it to the field, and the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.publish, "field 'publish' and method 'onViewClicked'");
        target.publish = Utils.castView(view, R.id.publish, "field 'publish'", Button.class);
        view7f0903fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.menuRecyclerView = Utils.findRequiredViewAsType(source, R.id.menuRecyclerView, "field 'menuRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.menuF, "field 'menuF' and method 'onViewClicked'");
        target.menuF = Utils.castView(view, R.id.menuF, "field 'menuF'", LinearLayout.class);
        view7f09030a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rec_menu = Utils.findRequiredViewAsType(source, R.id.rec_menu, "field 'rec_menu'", BGABanner.class);
        target.recMenuLayout = Utils.findRequiredViewAsType(source, R.id.recMenuLayout, "field 'recMenuLayout'", ConstraintLayout.class);
        target.menut = Utils.findRequiredViewAsType(source, R.id.menut, "field 'menut'", TextView.class);
        // menu has no field on the fragment; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.menu, "method 'onViewClicked'");
        view7f090301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TabMainChild21Fragment target = this.target;
        // Reading target into a local before nulling this.target lets the fields be cleared, while
        // any repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartrefresh = null;
        target.recyclerView = null;
        target.subMenuRecyclerView = null;
        target.banner = null;
        target.appBarLayout = null;
        target.coordinator = null;
        target.categoryViewPager = null;
        target.menuLayout = null;
        target.peopleNum = null;
        target.publish = null;
        target.menuRecyclerView = null;
        target.menuF = null;
        target.rec_menu = null;
        target.recMenuLayout = null;
        target.menut = null;

        // Removing the listeners drops their hold on the fragment through the captured target.
        view7f0903fd.setOnClickListener(null);
        view7f0903fd = null;
        view7f09030a.setOnClickListener(null);
        view7f09030a = null;
        view7f090301.setOnClickListener(null);
        view7f090301 = null;
    }
}
