/*
 * Review dialog whose reason check boxes are generated from the caller's Item list, each box
 * writing its state back into its Item. The confirm handler reads the selection from those Items,
 * not from the boxes. It joins the selected ids, maps the review radio group to a flag and trims
 * the remark before closing. The selected flags change in place, so the caller's list keeps what
 * was ticked even after cancel. Blacklisting closes and notifies the listener, while cancel only
 * closes.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.cpa.R;

import java.util.List;

/**
 * Marks a submission unqualified. Shows the submitter (avatar, nickname) and the quick-reply
 * reasons as check boxes. "不合格" reports sure(reason ids joined by ",", support review "1"/"0",
 * remark) and closes; at least one reason is required. "拉黑" reports setBlack().
 */
public class UnqualifiedDialog extends Dialog {

    private final Context mContext;

    public UnqualifiedDialog(Context context, String avatar, String nickname, List<Item> items, OnDialogClickListener listener) {
        super(context, R.style.CenterDialogStyle);
        mContext = context;
        View view = View.inflate(context, R.layout.dialog_unqualified, null);
        ImageView head = view.findViewById(R.id.head);
        // Glide runs only for a non-empty avatar; otherwise the layout's own image stays.
        if (avatar != null && !avatar.isEmpty()) {
            Glide.with(context).load(avatar).into(head);
        }
        ((TextView) view.findViewById(R.id.nickname)).setText(nickname);
        LinearLayout reasons = view.findViewById(R.id.reasons);
        // items must be non-null. An empty list creates no boxes, so confirm can never pass the
        // selection check. Each box is full width and 40 dp tall.
        for (final Item item : items) {
            CheckBox box = new CheckBox(context);
            box.setText(item.getName());
            // Items already marked selected appear ticked and count at confirm without any tap.
            box.setChecked(item.isSelected());
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // This write-back is the only link between a box and the confirm handler.
                    item.setSelected(isChecked);
                }
            });
            reasons.addView(box, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 40)));
        }
        RadioGroup reviewGroup = view.findViewById(R.id.reviewGroup);
        EditText remark = view.findViewById(R.id.remark);
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comma goes in only before a later id, e.g. items "3", "7" and "9" with 3 and 9
                // ticked give "3,9".
                StringBuilder ids = new StringBuilder();
                for (Item item : items) {
                    if (item.isSelected()) {
                        if (ids.length() > 0) {
                            ids.append(",");
                        }
                        ids.append(item.getId());
                    }
                }
                // Returning before dismiss keeps the dialog open after the toast.
                if (ids.length() == 0) {
                    ToastUtils.shortToast(mContext, "请选择不合格原因！");
                    return;
                }
                // Only the reviewNo button gives "0"; any other checked button, or none, gives
                // "1".
                String review = reviewGroup.getCheckedRadioButtonId() == R.id.reviewNo ? "0" : "1";
                dismiss();
                if (listener != null) {
                    // The remark is trimmed and may be empty.
                    listener.sure(ids.toString(), review, remark.getText().toString().trim());
                }
            }
        });
        view.findViewById(R.id.black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.setBlack();
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Nine tenths of the display width, e.g. 1080 px gives 972.
            params.width = DisplayUtils.getDisplayWidth(mContext) * 9 / 10;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * Builds and shows in one call and returns the visible dialog.
     */
    public static UnqualifiedDialog show(Context context, String avatar, String nickname, List<Item> items, OnDialogClickListener listener) {
        UnqualifiedDialog dialog = new UnqualifiedDialog(context, avatar, nickname, items, listener);
        dialog.showDialog();
        return dialog;
    }

    public interface OnDialogClickListener {
        void sure(String id_unqualified, String reason, String inquire_radio);

        void setBlack();
    }

    /**
     * Mutable row model shared between the caller's list, its check box and the confirm handler.
     */
    public static class Item {
        private String id;
        private String name;
        private boolean selected;

        public String getId() {
            // A null id reads as "", so a ticked item without an id adds no text. If it is the
            // only one ticked, the id string stays empty and confirm is refused.
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
