/*
 * Sets up process-wide services when the base application calls handle(): push messaging, the Rong
 * IM wrapper, the album picker and nine-grid image loaders, Bugly, and a LoadSir default with an
 * empty-state callback. It also keeps static references to itself and its context for code that
 * has no Context at hand.
 */
package com.dralero.cpa;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kingja.loadsir.core.LoadSir;
import com.lzy.ninegrid.NineGridView;
import com.tencent.bugly.Bugly;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.dralero.common_base.base.BaseApplication;
import com.dralero.common_base.jpush.JpushUtils;
import com.dralero.cpa.im.RongIMManager;
import com.dralero.cpa.utils.GlideImageLoader;
import com.dralero.cpa.utils.PickerImageLoader;
import com.dralero.cpa.utils.callback.EmptyCallback;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;

import java.util.List;

public class BApplication extends BaseApplication {
    /**
     * Assigned in onCreate before super.onCreate, so code that runs inside the base onCreate can
     * already get this instance from getInstance.
     */
    private static BApplication mBApplicaiton;
    public static Context context;
    @Override
    protected void handle() {
        super.handle();
        // Debug mode is switched on before JpushUtils.init runs, so it is in effect from the start
        // of push setup.
        JPushInterface.setDebugMode(true);
        JpushUtils.init(BApplication.this);
        // context is filled only once handle() runs; before that, getContext() returns null.
        context = super.getApplicationContext();
        rongIm();
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new PickerImageLoader())
                .build());
        NineGridView.setImageLoader(new GlideImageLoader());
        Bugly.init(this, "911c2f20ef", true);
        initLoadSir();
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    private void rongIm(){
        RongIMManager.init(this);
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        if (moduleList != null) {
            // Scans up to the default extension module without changing the registration
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    break;
                }
            }
        }

    }
    private void initLoadSir() {
        // Builds LoadSir's global default with EmptyCallback as its only callback; commit installs
        // that default for later registrations.
        LoadSir.beginBuilder()
                .addCallback(new EmptyCallback ())
                .commit();
    }

    public static Context getContext() {
        return context;
    }

    public static BApplication getInstance(){
        if (mBApplicaiton == null) {
            mBApplicaiton = new BApplication();
        }
        return mBApplicaiton;
    }


    @Override
    public void onCreate() {
        mBApplicaiton = this;
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ARouter.getInstance().destroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
