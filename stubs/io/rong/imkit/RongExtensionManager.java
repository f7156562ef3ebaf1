// Stand-in for the IM SDK's kit (io.rong.imkit): the registered extension modules.
package io.rong.imkit;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new CopyOnWriteArrayList<>();
    private String appKey;

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    /** Called by RongIM.init: the modules start as the kit's default one. */
    static void init(Context context, String appKey) {
        INSTANCE.appKey = appKey;
        INSTANCE.modules.clear();
        INSTANCE.registerExtensionModule(new DefaultExtensionModule());
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (module != null && !modules.contains(module)) {
            modules.add(module);
            module.onInit(appKey);
        }
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }

    /** The live list of modules. */
    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }
}
