package com.dralero.cpa.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.dralero.cpa.R;

/**
 * Shows why a published item failed review. "知道了" closes it.
 */
public class ShowReasonDialog extends SureDialog {

    /** themeResId: the centred style its callers pass. */
    public ShowReasonDialog(Context context, String reason, int themeResId) {
        // The null listener makes "知道了" only close. Calling findViewById right after super works
        // because SureDialog has already set the content view.
        super(context, R.layout.dialog_show_reason, null);
        ((TextView) findViewById(R.id.content)).setText(reason == null ? "" : reason);
    }
}
