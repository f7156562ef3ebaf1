/*
 * Centred card dialog filled once in the constructor. Profile fields come from the passed data,
 * but the QR bitmap encodes a JSON text built from ids stored through SPUtils. A null data leaves
 * the profile views at their layout defaults while the QR code is still generated. Close dismisses
 * and then notifies the listener. An outside tap also dismisses but sends no notice.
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
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.zxing.util.ZxingUtils;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.PersonInfoResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's own card: avatar, nickname, company and a QR code that the app's scanner reads
 * back as {"id": user id, "userId": IM user id} to send a friend request. "关闭" reports close().
 */
public class UserCodeDialog extends Dialog {

    private final Context mContext;

    public UserCodeDialog(Context context, PersonInfoResponse.DataBean data, OnDialogClickListener listener) {
        super(context, R.style.CenterDialogStyle);
        mContext = context;
        View view = View.inflate(context, R.layout.dialog_user_code, null);
        if (data != null) {
            ((TextView) view.findViewById(R.id.nickname)).setText(data.getNickname());
            ((TextView) view.findViewById(R.id.company)).setText(data.getCompany());
            // The avatar loads only for a non-empty path; otherwise the layout's image stays.
            if (data.getAvatar_path() != null && !data.getAvatar_path().isEmpty()) {
                Glide.with(context).load(data.getAvatar_path()).into((ImageView) view.findViewById(R.id.head));
            }
        }
        // 200 dp converted to pixels serves as both width and height, so the code bitmap is
        // square.
        int size = DisplayUtils.dp2px(context, 200);
        ((ImageView) view.findViewById(R.id.qrCode)).setImageBitmap(ZxingUtils.create2DCode(codeText(context), size, size));
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.close();
                }
            }
        });
        setCanceledOnTouchOutside(true);
        setContentView(view);
    }

    /**
     * JSONObject.put declares JSONException, hence the catch; on failure an empty text is encoded
     * instead.
     */
    private static String codeText(Context context) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", SPUtils.getUserId(context));
            object.put("userId", SPUtils.getRongUid(context));
            return object.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Four fifths of the display width, e.g. 1080 px gives 864.
            params.width = DisplayUtils.getDisplayWidth(mContext) * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    public static UserCodeDialog show(Context context, PersonInfoResponse.DataBean data, OnDialogClickListener listener) {
        UserCodeDialog dialog = new UserCodeDialog(context, data, listener);
        dialog.showDialog();
        return dialog;
    }

    public interface OnDialogClickListener {
        void close();
    }
}
