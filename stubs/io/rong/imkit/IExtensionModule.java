// Stand-in for the IM SDK's kit (io.rong.imkit): a module that adds plugins to the input bar.
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {
    void onInit(String appKey);

    void onAttachedToExtension(RongExtension extension);

    void onDetachedFromExtension();

    /** The plugins this module offers in conversations of the given type. */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
