/*
 * Binds PrivateChatAutoReplyListActivity's views into its fields by id and sends taps on
 * backLayout, rightWithIcon and open to its onViewClicked, which picks an action by view id.
 * Construction fails if a required view is missing or has the wrong type. The three clickable
 * views are kept so that unbind can remove their listeners. unbind nulls all seven fields and may
 * run only once; after it runs, the activity's view fields are null.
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

public class PrivateChatAutoReplyListActivity_ViewBinding implements Unbinder {

    private PrivateChatAutoReplyListActivity target;

    private View backLayoutView;
    private View rightWithIconView;
    private View openView;

    /**
     * Searches from the decor view, so setContentView must already have run for the required
     * lookups to succeed.
     */
    public PrivateChatAutoReplyListActivity_ViewBinding(PrivateChatAutoReplyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrivateChatAutoReplyListActivity_ViewBinding(final PrivateChatAutoReplyListActivity target, View source) {
        this.target = target;

        View view;
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
        target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
        backLayoutView = view;
        // The debounced listener suppresses rapid repeat taps before passing the view to the
        // shared handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rightWithIcon, "field 'rightWithIcon' and method 'onViewClicked'");
        target.rightWithIcon = Utils.castView(view, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
        rightWithIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // recyclerView gets no click wiring here; row and delete taps come from listeners the
        // activity's adapter sets.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.open, "field 'open' and method 'onViewClicked'");
        target.open = Utils.castView(view, R.id.open, "field 'open'", ImageView.class);
        openView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PrivateChatAutoReplyListActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.bg = null;
        target.backLayout = null;
        target.back = null;
        target.rightWithIcon = null;
        target.title = null;
        target.recyclerView = null;
        target.open = null;

        // Clearing the listeners drops the anonymous classes' references to the activity.
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;
        rightWithIconView.setOnClickListener(null);
        rightWithIconView = null;
        openView.setOnClickListener(null);
        openView = null;
    }
}
