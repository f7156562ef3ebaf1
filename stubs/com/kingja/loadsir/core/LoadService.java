// Stand-in for LoadSir's LoadService (com.kingja.loadsir): swaps a registered target between its callbacks' views
// and itself ("success").
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Swaps views inside a FrameLayout put in the target's place, always on the calling thread, unlike
 * LoadSir, which posts calls made off the main thread to it.
 */
public class LoadService {
    private final View target;
    private final FrameLayout loadLayout;
    private final List<Callback> callbacks;
    private final Callback.OnReloadListener listener;
    private final Map<Class<? extends Callback>, View> views = new HashMap<>();

    LoadService(View target, List<Callback> callbacks, Callback.OnReloadListener listener) {
        this.target = target;
        this.callbacks = callbacks;
        this.listener = listener;
        Context context = target.getContext();
        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, lp);
        } else if (lp != null) {
            loadLayout.setLayoutParams(lp);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the registered callback of this class over the target, which is hidden. */
    public void showCallback(Class<? extends Callback> type) {
        View view = views.get(type);
        if (view == null) {
            // The view is built from the one shared Callback instance in the list, whereas LoadSir
            // gives each service its own copy of every callback.
            view = find(type).buildView(loadLayout.getContext(), loadLayout, listener);
            views.put(type, view);
            loadLayout.addView(view);
        }
        for (View v : views.values()) {
            v.setVisibility(v == view ? View.VISIBLE : View.GONE);
        }
        target.setVisibility(View.INVISIBLE);
    }

    /** Shows the target again and hides every callback view. */
    public void showSuccess() {
        for (View v : views.values()) {
            v.setVisibility(View.GONE);
        }
        target.setVisibility(View.VISIBLE);
    }

    private Callback find(Class<? extends Callback> type) {
        for (Callback callback : callbacks) {
            if (callback.getClass() == type) {
                return callback;
            }
        }
        throw new IllegalArgumentException("The Callback (" + type.getName() + ") is not registered with LoadSir");
    }
}
