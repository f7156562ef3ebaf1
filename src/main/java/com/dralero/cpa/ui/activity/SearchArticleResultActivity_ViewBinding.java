/*
 * Assigns SearchArticleResultActivity's view fields from views found by id under a root view and
 * sends clicks on the back layout to onViewClicked. The one-argument constructor uses the window's
 * decor view as that root. Each lookup throws if the id is missing or the view has the wrong type,
 * naming the field in the message. unbind nulls every bound field and removes the click listener;
 * it works once, and a second call throws IllegalStateException.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.cpa.R;

public class SearchArticleResultActivity_ViewBinding implements Unbinder {

    private SearchArticleResultActivity target;
    /**
     * Kept only so unbind can remove the click listener it installs.
     */
    private View backLayoutView;

    @UiThread
    public SearchArticleResultActivity_ViewBinding(SearchArticleResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchArticleResultActivity_ViewBinding(final SearchArticleResultActivity target, View source) {
        this.target = target;
        View view;
        target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
        target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        // Found as a plain View first because it serves both as a field and as the click source;
        // castView then checks it is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
        target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
        backLayoutView = view;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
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
    @CallSuper
    public void unbind() {
        SearchArticleResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field resets makes any later unbind call hit the exception
        // above.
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

        // Removes the listener so the view no longer holds a reference back to the activity.
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;

    }
}
