/*
 * Shows a full-width bottom sheet with four rows and a close icon. The rows are three share
 * targets and one complaint entry, and each forwards to an optional OnDialogClickListener before
 * dismissing. The static show() creates the dialog with the bottom theme, sets the listener and
 * calls showDialog. That first show() runs onCreate to inflate and wire the layout, and then the
 * window is widened and pinned to the bottom. The close icon and a tap outside only dismiss.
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

public class BusinessInfoShareDialog extends Dialog {

    private Context mContext;
    /**
     * Optional target for the row callbacks. When it is null, rows just close the dialog.
     */
    private OnDialogClickListener listener;

    public BusinessInfoShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    /**
     * Inflates the layout and binds menu1 to menu4 plus the close icon. Each row invokes its
     * listener method first and then dismisses. The returned view becomes the content in onCreate.
     */
    private View init() {
        View view = View.inflate(mContext, R.layout.dialog_business_info_share, null);
        TextView tv1 = view.findViewById(R.id.menu1);
        TextView tv2 = view.findViewById(R.id.menu2);
        TextView tv3 = view.findViewById(R.id.menu3);
        TextView tv4 = view.findViewById(R.id.menu4);
        ImageView imageView = view.findViewById(R.id.close);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onShareChat();
                }
                dismiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onShareWeChat();
                }
                dismiss();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onSharePaper();
                }
                dismiss();
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onTouSu();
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
     * The methods map to rows in order: menu1 to onShareChat, menu2 to onShareWeChat, menu3 to
     * onSharePaper and menu4 to onTouSu. Each is called from a click, right before dismissal.
     */
    public interface OnDialogClickListener {

        void onShareChat();
        void onShareWeChat();
        void onSharePaper();
        void onTouSu();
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
        // Allows cancelling by tapping outside the sheet.
        setCanceledOnTouchOutside(true);
        View view = init();
        setContentView(view);
    }

    public void showDialog() {
        // Does nothing when already showing, so a second call cannot re-apply the window settings.
        if (!this.isShowing()) {
            show();
            // Runs after show() so the window exists with its content. The width is the whole
            // display width, and the height wraps the rows.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = DisplayUtils.getDisplayWidth(mContext);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(attributes);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Sets the listener before showing so no tap can come in without it. Returns the dialog for
     * later control.
     */
    public static BusinessInfoShareDialog show(Context context, OnDialogClickListener listener){
        BusinessInfoShareDialog dialog = new BusinessInfoShareDialog(context, R.style.BottomDialogStyle);
        dialog.setListener(listener);
        dialog.showDialog();
        return dialog;
    }
}
