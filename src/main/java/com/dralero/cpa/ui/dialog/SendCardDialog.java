/*
 * Fills a centred confirmation from the constructor's strings. It puts a fixed label in front of
 * the card name and loads the partner's head image with Glide only when a non-empty head string is
 * given. Both buttons close the dialog before calling the listener, and showDialog() then sizes
 * the window. The static show() takes the same arguments, then builds, shows and returns the
 * instance.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.cpa.R;

/**
 * Confirms sending a contact card (cardName) to the chat partner shown by name and head.
 * "发送" reports sure(), "取消" cancel(); both close.
 */
public class SendCardDialog extends Dialog {

    private final Context mContext;

    public SendCardDialog(Context context, String cardName, String cardId, String friendName, String friendHead,
                          String friendUid, OnDialogClickListener listener) {
        super(context, R.style.CenterDialogStyle);
        mContext = context;
        // The next two lines set friendName as given and the card name after a fixed prefix; a
        // null card name becomes an empty string, so the label never reads "null".
        View view = View.inflate(context, R.layout.dialog_send_card, null);
        ((TextView) view.findViewById(R.id.friendName)).setText(friendName);
        ((TextView) view.findViewById(R.id.cardName)).setText("[个人名片] " + (cardName == null ? "" : cardName));
        ImageView head = view.findViewById(R.id.friendHead);
        // A null or empty head makes no image request and leaves the ImageView as the layout
        // defines it.
        if (friendHead != null && !friendHead.isEmpty()) {
            Glide.with(context).load(friendHead).into(head);
        }
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, then sure() is called; the cancel button below keeps the same
                // order with cancel().
                dismiss();
                if (listener != null) {
                    listener.sure();
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        setContentView(view);
    }

    public void showDialog() {
        // Ignored if the dialog is already visible. Width is 4/5 of the display, e.g. 1080 px
        // gives 864 px, and the height wraps the content.
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = DisplayUtils.getDisplayWidth(mContext) * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    public static SendCardDialog show(Context context, String cardName, String cardId, String friendName, String friendHead,
                                      String friendUid, OnDialogClickListener listener) {
        SendCardDialog dialog = new SendCardDialog(context, cardName, cardId, friendName, friendHead, friendUid, listener);
        dialog.showDialog();
        return dialog;
    }

    public interface OnDialogClickListener {
        void sure();

        void cancel();
    }
}
