/*
 * Offers a dialog with three choices for a notice: the top option calls the listener's sure, the
 * delete option calls del, and cancel only closes it. Every choice dismisses the dialog, and a
 * touch outside also closes it. The static show method builds the dialog with a theme and attaches
 * the listener. It then shows the dialog and stretches its window to the full display width,
 * anchored at the bottom.
 */
package com.dralero.cpa.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.cpa.R;

public class GroupBoardAdminDelTopDialog extends Dialog {

  private Context mContext;
  /**
   * May be null; the options still dismiss the dialog without calling anything.
   */
  private OnDialogClickListener listener;

  public GroupBoardAdminDelTopDialog(Context context, int themeId) {
    super(context, themeId);
    this.mContext = context;
    init();
  }

  /**
   * Inflates the layout and wires the three options; onCreate uses the returned view as content.
   */
  private View init() {
    View view = View.inflate(mContext, R.layout.dialog_group_admin_report_del_top, null);
    TextView top = view.findViewById(R.id.top);
    TextView del = view.findViewById(R.id.del);
    TextView cancel = view.findViewById(R.id.cancel);
    top.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          listener.sure();
        }
        dismiss();
      }
    });

    del.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.del();
        }
        dismiss();
      }
    });
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    return view;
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
    // A tap outside closes the dialog without calling either listener method.
    setCanceledOnTouchOutside(true);
    View view = init();
    setContentView(view);
  }


  /**
   * Calling this while the dialog is visible does nothing. Size and gravity are set after show(),
   * once the window exists.
   */
  public void showDialog() {
    if (!isShowing()) {
      show();
      WindowManager.LayoutParams params = getWindow().getAttributes();
      // Takes the full display width, so the options span the screen.
      params.width = DisplayUtils.getDisplayWidth(mContext);
      getWindow().setAttributes(params);
      getWindow().setGravity(Gravity.BOTTOM);
    }
  }

  public static GroupBoardAdminDelTopDialog show(Context context,
      OnDialogClickListener listener) {
    GroupBoardAdminDelTopDialog dialog = new GroupBoardAdminDelTopDialog(context,
        R.style.CenterDialogStyle);
    dialog.setListener(listener);
    dialog.showDialog();
    return dialog;
  }

  /**
   * sure is called by the top option, and del by the delete option.
   */
  public interface OnDialogClickListener {

    void sure();

    void del();
  }
}
