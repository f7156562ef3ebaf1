// Stand-in for the IM SDK's kit (io.rong.imkit.plugin): one entry of the input bar's plugin board.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    /** Tapped on the board; extension knows the conversation (getConversationType, getTargetId). */
    void onClick(Fragment currentFragment, RongExtension extension);

    /** The result of RongExtension.startActivityForPluginResult. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
