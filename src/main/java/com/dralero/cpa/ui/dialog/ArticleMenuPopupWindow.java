/*
 * Shows a full-width drop-down of the user's article channels, fetched from the server, each as a
 * tappable label in a flow layout. showPopDown closes any earlier window, inflates the menu,
 * starts the channel request and shows the window at once. The answer fills the window when it
 * arrives, or leaves a message in the empty text. init must have supplied the activity, which
 * inflates the view and resolves sizes and colours. The listener, if set, receives either a
 * channel id or the refresh request.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.custom.FlowLayout;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.TabResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Drop-down listing the user's article channels, loaded from circle/mycate each time it is
 * shown. Tapping a channel closes it and reports intoP(cid); "刷新" closes it and reports
 * select() so the caller reloads its tabs.
 */
public class ArticleMenuPopupWindow {
    private PopupWindow popupWindow;
    private Activity activity;
    private OnPopupWindowListener listener;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setOnPopupWindowListener(OnPopupWindowListener listener) {
        this.listener = listener;
    }

    public void showPopDown(View relativeView) {
        // Closing the previous window first keeps only one menu up, because the field is replaced
        // below.
        dismiss();
        View popupView = View.inflate(activity, R.layout.popup_article_menu, null);
        popupView.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.select();
                }
            }
        });
        popupView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The request starts before the window is shown. The callback writes into these two views,
        // which stay tied to this popup even after the field points at a newer one.
        loadChannels(popupView.findViewById(R.id.flowLayout), popupView.findViewById(R.id.empty));
        // The window spans the full width and only the content's height.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(8);
        popupWindow.showAsDropDown(relativeView);
    }

    private void loadChannels(FlowLayout flowLayout, TextView empty) {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/circle/mycate")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        empty.setText("加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        TabResponse tabResponse = JsonUtils.parseByGson(response, TabResponse.class);
                        // Any of these cases shows 暂无频道 and leaves the flow layout untouched: an
                        // unparsable body, a code other than "0", or a missing or empty channel
                        // list.
                        if (tabResponse == null || !"0".equals("" + tabResponse.getCode()) || tabResponse.getData() == null
                                || tabResponse.getData().getMy() == null || tabResponse.getData().getMy().isEmpty()) {
                            empty.setText("暂无频道");
                            return;
                        }
                        // The empty text is hidden only when there is at least one channel to
                        // show.
                        empty.setVisibility(View.GONE);
                        showChannels(flowLayout, tabResponse.getData().getMy());
                    }
                });
    }

    private void showChannels(FlowLayout flowLayout, List<TabResponse.DataBean.MyBean> channels) {
        // Starts from an empty layout, so only the labels added below are shown.
        flowLayout.removeAllViews();
        // Padding is converted from dp to pixels once for all labels: 14dp sideways and 6dp top
        // and bottom. On a density of 2 that is 28px and 12px.
        int padH = DisplayUtils.dp2px(activity, 14);
        int padV = DisplayUtils.dp2px(activity, 6);
        // channel is final, so each click listener keeps its own channel's cid.
        for (final TabResponse.DataBean.MyBean channel : channels) {
            TextView label = new TextView(activity);
            label.setText(channel.getCate());
            label.setTextSize(14);
            label.setTextColor(activity.getResources().getColor(R.color.color_333333));
            label.setBackgroundColor(activity.getResources().getColor(R.color.color_f2f2f2));
            label.setPadding(padH, padV, padH, padV);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.intoP(channel.getCid());
                    }
                }
            });
            flowLayout.addView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Does nothing before the first showPopDown, and a window that is already closed simply stays
     * closed.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface OnPopupWindowListener {
        void select();

        void intoP(int cid);
    }
}
