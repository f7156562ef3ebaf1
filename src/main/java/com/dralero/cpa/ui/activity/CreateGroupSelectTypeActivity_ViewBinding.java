/*
 * Looks up the activity's header and list views by id, stores them in the activity's fields, and
 * routes clicks on the back layout to the activity's onViewClicked. The one-argument constructor
 * searches the whole window. unbind clears those fields and the listener, and can run only once
 * per binding.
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

public class CreateGroupSelectTypeActivity_ViewBinding implements Unbinder {
    private CreateGroupSelectTypeActivity target;

    /**
     * Kept only so unbind can detach the click listener from the same view.
     */
    private View backLayoutView;

    public CreateGroupSelectTypeActivity_ViewBinding(CreateGroupSelectTypeActivity target) {
        // The decor view is the window's root, so every lookup searches the activity's whole
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public CreateGroupSelectTypeActivity_ViewBinding(final CreateGroupSelectTypeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent, and the quoted text names the field in
        // that error.
        target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
        target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        // The back layout is found once as a plain View, so the same instance gets both the typed
        // field and the listener.
        view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
        target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
        backLayoutView = view;
        // The debouncing listener ignores clicks that follow one another too quickly, so one tap
        // triggers onViewClicked only once.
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
    public void unbind() {
        CreateGroupSelectTypeActivity target = this.target;
        // Nulling target before clearing makes any second call throw here.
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
        target.bottomLineView = null;
        target.recyclerView = null;

        // Removing the listener stops the view holding the activity through the anonymous
        // listener.
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;
    }
}
