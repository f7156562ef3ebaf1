/*
 * Connects ShareCenterTaskActivity's bound fields to views found by id under a source view, and
 * forwards backLayout clicks to onViewClicked. The constructor does every lookup at once. unbind
 * then nulls each field and removes the click listener. unbind works only once, because it clears
 * the target reference and a second call throws.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.cpa.R;

public class ShareCenterTaskActivity_ViewBinding implements Unbinder {
    private ShareCenterTaskActivity target;

    /**
     * Keeps the backLayout view so unbind can remove its click listener.
     */
    private View view7f090090;

    public ShareCenterTaskActivity_ViewBinding(ShareCenterTaskActivity target) {
        // When no source is given, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ShareCenterTaskActivity_ViewBinding(final ShareCenterTaskActivity target, View source) {
        this.target = target;

        View view;
        target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
        target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        // backLayout is both a field and a click source, so it is found once, then cast for the
        // field and given the listener.
        view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
        target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
        view7f090090 = view;
        // DebouncingOnClickListener drops a click that comes too soon after another one, then
        // forwards the rest to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.customCenterTabView = Utils.findRequiredViewAsType(source, R.id.customCenterTabView, "field 'customCenterTabView'", LinearLayout.class);
        target.rightWithIcon = Utils.findRequiredViewAsType(source, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        ShareCenterTaskActivity target = this.target;
        // Calling unbind a second time throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
        target.backWithText = null;
        target.back = null;
        target.backLayout = null;
        target.title = null;
        target.customCenterTabView = null;
        target.rightWithIcon = null;
        target.bg = null;
        target.recyclerView = null;
        target.text = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        view7f090090.setOnClickListener(null);
        view7f090090 = null;
    }
}
