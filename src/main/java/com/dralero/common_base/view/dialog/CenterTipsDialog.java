/*
 * Shows a centered prompt built from the dialog_center_tips layout, with a message, a cancel
 * button and a sure button. Callers set the texts, the hide flag and the two listeners, then call
 * showDialog. Because onCreate rebuilds the view through init on the first show, those setters
 * only take effect if called before then. showDialog makes the window four fifths of the display
 * width with wrapped height. The sure button runs its listener before dismissing, while the cancel
 * button dismisses before running its listener.
 */
package com.dralero.common_base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dralero.common_base.R;
import com.dralero.common_base.utils.DisplayUtils;

/**
 * 中间提示弹窗
 */
public class CenterTipsDialog extends Dialog {

    private Context mContext;
    /**
     * 内容
     */
    private String content = "";
    /**
     * 左侧取消按钮
     */
    private String left = "";

    private boolean hideRight = false;

    /**
     * 右侧确定按钮
     */
    private String right = "";
    private TextView message;

    private OnDialogClickListener listener;
    private OnCancelClickListener cancelClickListener;
    public CenterTipsDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;

        // The view inflated by this call is not kept; the view actually shown is built again by
        // init in onCreate, which reads the fields as they are at that moment.
        init();
    }

    public OnDialogClickListener getListener() {
        return listener;
    }

    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
    public void setCListener(OnCancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }
    /**
     * Inflates a fresh layout on every call and rebinds message. A null or empty text keeps the
     * layout's default, so setBtnText(null, "OK") changes only the sure button.
     */
    private View init(){
        View view = View.inflate(mContext, R.layout.dialog_center_tips, null);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView sure = view.findViewById(R.id.sure);
        message = view.findViewById(R.id.message);




        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.sure();
                }
                // Dismisses only after the callback, so the listener runs while the dialog is
                // still showing.
                CenterTipsDialog.this.dismiss();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike sure, this path dismisses first and then notifies the cancel listener.
                CenterTipsDialog.this.dismiss();
                if (null != cancelClickListener) {
                    cancelClickListener.cancel();
                }
            }
        });
        if(left != null && !"".equals(left)){
            cancel.setText(left);
        }
        if(right != null && !"".equals(right)){
            sure.setText(right);
        }
        if(content != null && !"".equals(content)){
            message.setText(content);
        }
        if(hideRight){
            sure.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taps outside do not close the dialog; the back key keeps the Dialog default behavior.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(init());
    }

    public void showDialog() {
        // Calling this again while the dialog is visible does nothing, so the sizing is applied
        // once per show.
        if (!isShowing()) {
            this.show();
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            int displayWidth = DisplayUtils.getDisplayWidth(mContext);
            // Integer math: a display 1080 pixels wide gives 1080*4/5 = 864 pixels.
            params.width = displayWidth*4/5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            this.getWindow().setAttributes(params);
            this.getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * 弹窗点击监听接口
     */
    public interface OnDialogClickListener {
        void sure();
    }
    public interface OnCancelClickListener {
        void cancel();
    }
    /**
     * 初始化文案
     * @param left ：按钮文案
     * @param right ：按钮文案
     */
    public void setBtnText(String left,String right){
        this.left = left;
        this.right = right;
    }

    /**
     * Only read when init builds the view, so it must be set before the first show to hide the
     * sure button.
     */
    public void setHideRight(boolean hideRight) {
        this.hideRight = hideRight;
    }

    /**
     * 设置文案
     * @param content ：文案内容
     */
    public void initContent(String content){
        this.content = content;
    }
}
