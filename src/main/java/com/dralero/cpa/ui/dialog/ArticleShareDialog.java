/*
 * Shows a full-width sheet pinned to the bottom of the screen with five share or report rows and a
 * close icon. The static show() builds the dialog with the bottom theme, sets the listener and
 * calls showDialog. The first show() runs onCreate, which inflates the layout and wires the taps.
 * Only after that are the window width and gravity applied. A tap on a row calls the matching
 * listener method, if a listener is set, and then dismisses. The close icon and a tap outside the
 * sheet only dismiss.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.cpa.R;

public class ArticleShareDialog extends Dialog {

    private Context mContext;
    /**
     * Receives the row callbacks. It may stay null, in which case every row simply closes the
     * dialog.
     */
    private OnDialogClickListener listener;

    public ArticleShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    /**
     * Inflates the sheet and binds menu1 to menu5 and the close icon. Each row calls its listener
     * method before dismiss(), so the callback runs while the dialog is still showing. Returns the
     * inflated view for the caller to install as content.
     */
    private View init() {
        View view = View.inflate(mContext, R.layout.dialog_article_share, null);
        TextView tv1 = view.findViewById(R.id.menu1);
        TextView tv2 = view.findViewById(R.id.menu2);
        TextView tv3 = view.findViewById(R.id.menu3);
        TextView tv4 = view.findViewById(R.id.menu4);
        TextView tv5 = view.findViewById(R.id.menu5);
        ImageView imageView = view.findViewById(R.id.close);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onChat();
                }
                dismiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onWeChat();
                }
                dismiss();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onWeCircle();
                }
                dismiss();
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onPaper();
                }
                dismiss();
            }
        });
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onReport();
                }
                dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Has one method per row, from menu1 to menu5 in order. Each is called from that row's click
     * on the UI thread, just before the dialog is dismissed.
     */
    public interface OnDialogClickListener {

        void onChat();
        void onWeChat();
        void onWeCircle();
        void onPaper();
        void onReport();
    }

    public OnDialogClickListener getListener() {
        return listener;
    }

    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets a tap outside the sheet cancel it as well as the close icon.
        setCanceledOnTouchOutside(true);
        View view = init();
        setContentView(view);
    }

    public void showDialog() {
        // Skips everything if the dialog is already visible, so repeated calls neither re-show it
        // nor reset the window.
        if (!this.isShowing()) {
            show();
            // The window is sized after show(), once onCreate has set the content. The width is
            // the full display width from DisplayUtils, and the height wraps the sheet.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = DisplayUtils.getDisplayWidth(mContext);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(attributes);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * The listener is attached before showDialog, so it is in place before any row can be tapped.
     * Returns the dialog so the caller can keep it or dismiss it later.
     */
    public static ArticleShareDialog show(Context context,OnDialogClickListener listener){
        ArticleShareDialog dialog = new ArticleShareDialog(context, R.style.BottomDialogStyle);
        dialog.setListener(listener);
        dialog.showDialog();
        return dialog;
    }
}
