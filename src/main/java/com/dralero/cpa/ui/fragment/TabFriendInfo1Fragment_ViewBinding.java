/*
 * Binds the summary fragment's views. The constructor looks up nine TextViews and the flow layout
 * by id in the inflated view and writes them into the fragment's package-private fields. unbind
 * nulls those fields, so the fragment no longer refers to the views.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.common_base.view.widgets.MultipleFlowLayout;
import com.dralero.cpa.R;

public class TabFriendInfo1Fragment_ViewBinding implements Unbinder {
    private TabFriendInfo1Fragment target;

    public TabFriendInfo1Fragment_ViewBinding(TabFriendInfo1Fragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in the message.
        target.p1 = Utils.findRequiredViewAsType(source, R.id.p1, "field 'p1'", TextView.class);
        target.p2 = Utils.findRequiredViewAsType(source, R.id.p2, "field 'p2'", TextView.class);
        target.p3 = Utils.findRequiredViewAsType(source, R.id.p3, "field 'p3'", TextView.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", MultipleFlowLayout.class);
        target.p4 = Utils.findRequiredViewAsType(source, R.id.p4, "field 'p4'", TextView.class);
        target.p5 = Utils.findRequiredViewAsType(source, R.id.p5, "field 'p5'", TextView.class);
        target.p6 = Utils.findRequiredViewAsType(source, R.id.p6, "field 'p6'", TextView.class);
        target.p7 = Utils.findRequiredViewAsType(source, R.id.p7, "field 'p7'", TextView.class);
        target.p8 = Utils.findRequiredViewAsType(source, R.id.p8, "field 'p8'", TextView.class);
        target.p9 = Utils.findRequiredViewAsType(source, R.id.p9, "field 'p9'", TextView.class);
    }

    @Override
    public void unbind() {
        TabFriendInfo1Fragment target = this.target;
        // Unbinding works only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.p1 = null;
        target.p2 = null;
        target.p3 = null;
        target.flowLayout = null;
        target.p4 = null;
        target.p5 = null;
        target.p6 = null;
        target.p7 = null;
        target.p8 = null;
        target.p9 = null;
    }
}
