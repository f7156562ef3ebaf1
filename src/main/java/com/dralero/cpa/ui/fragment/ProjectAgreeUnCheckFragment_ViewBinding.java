/*
 * Connects the fragment's fields to views in its inflated layout and routes taps on the more, a,
 * b, c and d layouts to onViewClicked. The constructor looks up each view by id and fails with the
 * quoted field description if a required view is missing or has the wrong type. It also keeps the
 * five clickable views in its own fields. unbind reverses this: it nulls every bound field on the
 * fragment, removes the five click listeners and drops its references, and it may be called only
 * once.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.cpa.R;

public class ProjectAgreeUnCheckFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private ProjectAgreeUnCheckFragment target;

    /**
     * The five clickable views, kept so unbind can detach their listeners after the fragment's
     * fields are cleared.
     */
    private View view7f09032d;
    private View view7f09001d;
    private View view7f09008d;
    private View view7f0900c7;
    private View view7f090145;

    public ProjectAgreeUnCheckFragment_ViewBinding(final ProjectAgreeUnCheckFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.data_a = Utils.findRequiredViewAsType(source, R.id.data_a, "field 'data_a'", TextView.class);
        target.data_b = Utils.findRequiredViewAsType(source, R.id.data_b, "field 'data_b'", TextView.class);
        target.data_c = Utils.findRequiredViewAsType(source, R.id.data_c, "field 'data_c'", TextView.class);
        target.data_d = Utils.findRequiredViewAsType(source, R.id.data_d, "field 'data_d'", TextView.class);
        // Views that both fill a field and take a click are found once and then cast, so the same
        // View gets stored and given a listener.
        view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
        target.more = Utils.castView(view, R.id.more, "field 'more'", LinearLayout.class);
        view7f09032d = view;
        // DebouncingOnClickListener drops a click that comes right after another one, so a fast
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
        target.go = Utils.findRequiredViewAsType(source, R.id.go, "field 'go'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.a, "field 'a' and method 'onViewClicked'");
        target.layoutA = Utils.castView(view, R.id.a, "field 'a'", LinearLayout.class);
        view7f09001d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.b, "field 'b' and method 'onViewClicked'");
        target.layoutB = Utils.castView(view, R.id.b, "field 'b'", LinearLayout.class);
        view7f09008d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.c, "field 'c' and method 'onViewClicked'");
        target.layoutC = Utils.castView(view, R.id.c, "field 'c'", LinearLayout.class);
        view7f0900c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.d, "field 'd' and method 'onViewClicked'");
        target.layoutD = Utils.castView(view, R.id.d, "field 'd'", LinearLayout.class);
        view7f090145 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    }

    @Override
    public void unbind() {
        ProjectAgreeUnCheckFragment target = this.target;
        // A second call throws here instead of failing later on views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.data_a = null;
        target.data_b = null;
        target.data_c = null;
        target.data_d = null;
        target.more = null;
        target.all = null;
        target.go = null;
        target.layoutA = null;
        target.layoutB = null;
        target.layoutC = null;
        target.layoutD = null;
        target.status = null;

        // The saved views are needed here because the fragment's own fields were set to null
        // above.
        view7f09032d.setOnClickListener(null);
        view7f09032d = null;
        view7f09001d.setOnClickListener(null);
        view7f09001d = null;
        view7f09008d.setOnClickListener(null);
        view7f09008d = null;
        view7f0900c7.setOnClickListener(null);
        view7f0900c7 = null;
        view7f090145.setOnClickListener(null);
        view7f090145 = null;
    }
}
