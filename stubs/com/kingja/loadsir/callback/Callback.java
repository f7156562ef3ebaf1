// Stand-in for LoadSir's Callback (com.kingja.loadsir): one state view (empty, error, ...) shown over a target.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    /** Inflates this state's view for one LoadService; a tap calls onReloadEvent, then the listener if not consumed. */
    public View buildView(final Context context, ViewGroup parent, final OnReloadListener listener) {
        View view = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onReloadEvent(context, v) && listener != null) {
                    listener.onReload(v);
                }
            }
        });
        onViewCreate(context, view);
        return view;
    }

    /** The layout resource of this state's view. */
    protected abstract int onCreateView();

    /** Called once the view is inflated. */
    protected void onViewCreate(Context context, View view) {
    }

    /** Return true to consume a tap on the view; otherwise the reload listener is called. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }
}
