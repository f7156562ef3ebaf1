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
 * Input-bar plugin of a group chat: send pictures (the photo picker). A tap posts "img" with tag
 * "toolsSend"; the chat screen's toolsSend subscriber
 * does the rest with its own request codes, so the result comes back to the chat screen.
 */
public class PrivateChatPluginImgGroup implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.icon_tianjia_tup);
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Posts the same "img" action as PrivateChatPluginImgPrivate, so the subscriber handles
        // both alike and must match this string.
        EventBus.getDefault().post("img", "toolsSend");
    }

    /**
     * Left empty because this plugin starts no activity; results go to the chat screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
