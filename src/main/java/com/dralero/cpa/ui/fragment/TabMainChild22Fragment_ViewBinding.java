/*
 * Connects TabMainChild22Fragment to its layout. The constructor finds each required view by id,
 * casts it and assigns it to the matching fragment field. Three views (menu, more and menuF) get a
 * DebouncingOnClickListener that forwards every click to the fragment's onViewClicked. These three
 * are kept in view fields so unbind can detach their listeners after clearing the fragment's
 * fields. unbind is valid once per binding.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.ImageView;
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

public class TabMainChild22Fragment_ViewBinding implements Unbinder {
    private TabMainChild22Fragment target;

    /**
     * Retains the menu view so unbind can remove its listener. The next two fields do the same for
     * more and menuF.
     */
    private View view7f090301;

    private View view7f09032d;

    private View view7f09030a;

    public TabMainChild22Fragment_ViewBinding(final TabMainChild22Fragment target,
                                              View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredViewAsType throws when the id is missing or has another type,
        // so each id here must exist in the fragment's layout.
        target.smartrefresh = Utils.findRequiredViewAsType(source, R.id.smartrefresh, "field 'smartrefresh'", SmartRefreshLayout.class);
        // The banner field comes from the view with id image.
        target.banner = Utils.findRequiredViewAsType(source, R.id.image, "field 'banner'", BGABanner.class);
        target.categoryViewPager = Utils.findRequiredViewAsType(source, R.id.categoryViewPager, "field 'categoryViewPager'", CategoryViewPager.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.groupRecyclerView = Utils.findRequiredViewAsType(source, R.id.groupRecyclerView, "field 'groupRecyclerView'", RecyclerView.class);
        target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menuLayout, "field 'menuLayout'", LinearLayout.class);
        target.subMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.subMenuRecyclerView, "field 'subMenuRecyclerView'", RecyclerView.class);
        target.rec_menu = Utils.findRequiredViewAsType(source, R.id.rec_menu, "field 'rec_menu'", BGABanner.class);
        // menu is both a field, cast to ImageView, and a click target, so the single lookup serves
        // both.
        view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onViewClicked'");
        target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageView.class);
        view7f090301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.menuRecyclerView = Utils.findRequiredViewAsType(source, R.id.menuRecyclerView, "field 'menuRecyclerView'", RecyclerView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
        target.menut = Utils.findRequiredViewAsType(source, R.id.menut, "field 'menut'", TextView.class);
        target.recMenuLayout = Utils.findRequiredViewAsType(source, R.id.recMenuLayout, "field 'recMenuLayout'", ConstraintLayout.class);
        // more and menuF are bound only for their clicks and have no field on the fragment.
        view = Utils.findRequiredView(source, R.id.more, "method 'onViewClicked'");
        view7f09032d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menuF, "method 'onViewClicked'");
        view7f09030a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TabMainChild22Fragment target = this.target;
        // The target check makes a second unbind throw instead of clearing an already released
        // fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartrefresh = null;
        target.banner = null;
        target.categoryViewPager = null;
        target.recyclerView = null;
        target.groupRecyclerView = null;
        target.menuLayout = null;
        target.subMenuRecyclerView = null;
        target.rec_menu = null;
        target.menu = null;
        target.menuRecyclerView = null;
        target.appBarLayout = null;
        target.coordinator = null;
        target.menut = null;
        target.recMenuLayout = null;

        // Detaching the listeners removes their captured reference to the fragment before the view
        // fields are dropped.
        view7f090301.setOnClickListener(null);
        view7f090301 = null;
        view7f09032d.setOnClickListener(null);
        view7f09032d = null;
        view7f09030a.setOnClickListener(null);
        view7f09030a = null;
    }
}
