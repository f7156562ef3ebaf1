// Stand-in for the IM SDK's kit (io.rong.imkit): what the input bar tells its conversation.
package io.rong.imkit;

import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.plugin.IPluginModule;

public interface IExtensionClickListener {
    /** The send button was pressed with this text. */
    void onSendToggleClick(View v, String text);

    void onEmoticonToggleClick(View v, ViewGroup extensionBoard);

    void onPluginToggleClick(View v, ViewGroup extensionBoard);

    void onPluginClicked(IPluginModule pluginModule, int position);

    void onExtensionExpanded(int h);

    void onExtensionCollapsed();
}
