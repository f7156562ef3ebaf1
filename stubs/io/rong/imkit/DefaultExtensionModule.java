// Stand-in for the IM SDK's kit (io.rong.imkit): the kit's default extension module.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * The emoticon board is the input bar's own; it offers no plugins (the app adds its own to the bar).
 */
public class DefaultExtensionModule implements IExtensionModule {
    @Override
    public void onInit(String appKey) {
    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
    }

    @Override
    public void onDetachedFromExtension() {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // The kit's real module returns its built-in plugins instead.
        return new ArrayList<>();
    }
}
