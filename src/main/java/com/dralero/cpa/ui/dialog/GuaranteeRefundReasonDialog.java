package com.dralero.cpa.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.dralero.cpa.R;

/**
 * Shows why a guarantee cancel/refund request was sent back or refused. "知道了" closes it.
 */
public class GuaranteeRefundReasonDialog extends SureDialog {

    /** themeResId: the centred style its callers pass. */
    public GuaranteeRefundReasonDialog(Context context, String reason, int themeResId) {
        // No listener is passed. A null reason is shown as empty text.
        super(context, R.layout.dialog_guarantee_refund_reason, null);
        ((TextView) findViewById(R.id.content)).setText(reason == null ? "" : reason);
    }
}
