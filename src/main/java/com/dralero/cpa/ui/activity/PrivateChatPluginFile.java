package com.dralero.cpa.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dralero.cpa.R;

import org.simple.eventbus.EventBus;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * Input-bar plugin of a group chat: send a file (the file picker). A tap posts "file" with tag
 * "toolsSend"; the chat screen's toolsSend subscriber
 * does the rest with its own request codes, so the result comes back to the chat screen.
 */
public class PrivateChatPluginFile implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.icon_data_type);
    }

    @Override
    public String obtainTitle(Context context) {
        return "文件";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The event carries only the action name "file". The chat screen's toolsSend subscriber
        // tells plugins apart by this string, so the two must match.
        EventBus.getDefault().post("file", "toolsSend");
    }

    /**
     * Left empty because this plugin starts no activity; results go to the chat screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
