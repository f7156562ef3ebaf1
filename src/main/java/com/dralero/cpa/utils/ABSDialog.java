package com.dralero.cpa.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the app's own dialogs (UpAppDialog): keeps the context and drops the window title.
 * Subclasses set their content view in onCreate after calling super.
 */
public abstract class ABSDialog extends Dialog {
    protected Context mContext;

    public ABSDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public ABSDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs before
        // super.onCreate and the subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
