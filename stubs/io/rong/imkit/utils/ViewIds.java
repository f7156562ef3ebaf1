// Stand-in for the IM SDK's kit (io.rong.imkit): the kit's view ids.
package io.rong.imkit.utils;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The app looks the kit's views up by the kit's id names (R.id.rc_list …); the stand-in builds views in
 * code and takes each id from the app's resources by name, or a generated one if the app declares none.
 */
public final class ViewIds {
    private static final Map<String, Integer> generated = new HashMap<>();

    private ViewIds() {
    }

    public static synchronized int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        if (id != 0) {
            return id;
        }
        Integer g = generated.get(name);
        if (g == null) {
            g = View.generateViewId();
            generated.put(name, g);
        }
        return g;
    }
}
