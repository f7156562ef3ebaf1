/*
 * Wires the views of PrivateChatAutoReplyActivity's layout into its fields and sends taps on the
 * back layout and the submit button to the activity's onViewClicked. The constructor finds each
 * view by id under a root view. It fails if a view is missing or has the wrong type. It keeps the
 * two clickable views so that unbind can later remove their listeners. Binding must run after the
 * layout is set, and unbind may run only once.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.cpa.R;

public class PrivateChatAutoReplyActivity_ViewBinding implements Unbinder {

    private PrivateChatAutoReplyActivity target;

    private View backLayoutView;
    private View submitView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required lookups throw.
     */
    public PrivateChatAutoReplyActivity_ViewBinding(PrivateChatAutoReplyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrivateChatAutoReplyActivity_ViewBinding(final PrivateChatAutoReplyActivity target, View source) {
        this.target = target;

        View view;
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
        target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
        backLayoutView = view;
        // The debouncing listener suppresses rapid repeat taps before passing the tapped view on.
        // Both clickable views route to the same onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be nulled after this.target is cleared. A second call
        // finds null and throws instead of clearing twice.
        PrivateChatAutoReplyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.bg = null;
        target.backLayout = null;
        target.back = null;
        target.title = null;
        target.content = null;
        target.submit = null;

        // Removing the listeners drops the anonymous classes' hold on the activity, so the views
        // no longer keep it reachable.
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
