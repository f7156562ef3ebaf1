/*
 * Shows the user's auto-reply messages, lets one be chosen as the active reply, turns auto-reply
 * on and off, and deletes entries, sending each change to the server. The list is fetched on every
 * resume. A successful response fills databeans, the adapter and isOpen, and isOpen drives the
 * switch icon. Row taps change statuses locally, set reply_id to the chosen id or "0", and post it
 * through requestSetReply. The switch posts "0" to turn auto-reply off, or the current reply_id to
 * turn it on. reply_id is shared state: row binding, row taps and the switch write it, and each
 * post reads it.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.AutoReplyListResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.SetAutoReplyTargetDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

@Route(path = ARouterPath.PrivateChatAutoReplyListActivity)
public class PrivateChatAutoReplyListActivity extends BaseActivity {
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.open)
    ImageView open;

    BaseQuickAdapter adapter;
    /**
     * Replaced by the server list on each successful fetch and handed to the adapter. Row taps
     * edit it by position, and deletions edit it by id.
     */
    List<AutoReplyListResponse.ListBean> databeans = new ArrayList<>();
    /**
     * Id of the selected reply as a string, where "0" means none. It is written while binding any
     * row with status 1, on row taps, and when the switch turns auto-reply off.
     */
    String reply_id = "0";
    /**
     * The server's on/off flag. 0 is treated as off. The switch and post logic check for 1 as on,
     * while the icon treats any non-zero value as on.
     */
    int isOpen = 0;

    /**
     * Navigates by route path, so the router resolves and starts the activity instead of an
     * explicit intent.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getPrivateChatAutoReplyListActivity()).navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private_chat_auto_reply_list;
    }

    @Override
    public void doWork() {
        // Only the title and adapter are set up here; the data arrives later from the fetch in
        // onResume.
        super.doWork();
        initTitle();
        initAdapter();
    }

    private void initTitle() {
        rightWithIcon.setVisibility(View.VISIBLE);
        rightWithIcon.setTextColor(Color.parseColor("#1B96F8"));
        rightWithIcon.setText("+自定义");
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("自动回复");
    }

    /**
     * All three clickable views share this handler, and the binding class routes each of them
     * here.
     */
    @OnClick({R.id.backLayout, R.id.open, R.id.rightWithIcon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.open:
                // Sending reply_id "0" switches auto-reply off
                if (isOpen == 0 && reply_id.equals("0")) {
                    toast("请选择自动回复内容~");
                } else {
                    // When auto-reply is on, reply_id is cleared so the post turns it off. When it
                    // is off, the current selection is posted to turn it on. Example: isOpen 0 and
                    // reply_id "7" posts "7".
                    if (isOpen == 1) {
                        reply_id = "0";
                    }
                    // reload is true here, so after a successful reply the icon flips at once and
                    // the list is fetched again.
                    requestSetReply(true);
                }
                break;
            case R.id.rightWithIcon:
                PrivateChatAutoReplyActivity.start();
                break;
        }
    }

    /**
     * Shows the target dialog. On confirm it runs the same check and post as the switch, and the
     * position it receives is not used.
     */
    private void setReplyTarget() {
        SetAutoReplyTargetDialog dialog = new SetAutoReplyTargetDialog(this);
        dialog.show();
        dialog.setOnItemClickListener(new SetAutoReplyTargetDialog.OnItemClickListener() {
            @Override
            public void onConfirm(int position) {
                if (isOpen == 0 && reply_id.equals("0")) {
                    toast("请选择自动回复内容~");
                } else {
                    if (isOpen == 1) {
                        reply_id = "0";
                    }
                    requestSetReply(true);
                }
            }
        });
    }

    private void initAdapter() {
        // convert runs each time a row is bound or rebound, including after every
        // notifyDataSetChanged.
        adapter = new BaseQuickAdapter<AutoReplyListResponse.ListBean, BaseViewHolder>(R.layout.item_private_chat_auto_reply_list) {
            @Override
            protected void convert(BaseViewHolder helper, final AutoReplyListResponse.ListBean bean) {
                CircleImageView select = helper.itemView.findViewById(R.id.select);
                TextView desc = helper.itemView.findViewById(R.id.desc);
                RoundTextView del = helper.itemView.findViewById(R.id.del);

                desc.setText(bean.getContent());
                // Binding a selected row also copies its id into reply_id, so after a load
                // reply_id follows the server's selected entry. If no row has status 1, reply_id
                // keeps its previous value.
                if (bean.getStatus() == 1) {
                    reply_id = bean.getReply_id() + "";
                    select.setImageResource(R.mipmap.icon_choose_selected);
                } else {
                    select.setImageResource(R.mipmap.icon_choose_normal);
                }
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String replyId = bean.getReply_id() + "";
                        // The position is read when the tap happens, not when the row is bound, so
                        // it matches the row's current place in the list.
                        int position = helper.getLayoutPosition();
                        requestDel(replyId, position);
                    }
                });

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an unselected row selects it and clears the others, and tapping
                        // the selected row clears all of them, so at most one row ends with status
                        // 1. Example: statuses [0,1,0]; tapping row 0 gives [1,0,0], tapping row 1
                        // gives [0,0,0].
                        if (bean.getStatus() == 0) {
                            int position = helper.getLayoutPosition();
                            databeans.get(position).setStatus(1);
                            for (int i = 0; i < databeans.size(); i++) {
                                if (position != i) {
                                    databeans.get(i).setStatus(0);
                                }
                            }

                        } else {
                            for (int i = 0; i < databeans.size(); i++) {
                                databeans.get(i).setStatus(0);
                            }

                        }
                        // Redraws every row, which reruns convert for the rows that get bound.
                        adapter.notifyDataSetChanged();
                        int position = helper.getLayoutPosition();
                        // The row is read back from the adapter's data after the status change, so
                        // its new status decides reply_id.
                        AutoReplyListResponse.ListBean data = (AutoReplyListResponse.ListBean) adapter.getData().get(position);
                        // After deselecting, reply_id is "0"; otherwise it is the tapped row's id.
                        reply_id = data.getStatus() == 1 ? data.getReply_id() + "" : "0";
                        // Deselecting while auto-reply is on switches it off, so the icon and
                        // list are then refreshed from the server.
                        requestSetReply(isOpen == 1 && "0".equals(reply_id));
                    }
                });

            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again on each resume picks up entries added in PrivateChatAutoReplyActivity,
        // which the rightWithIcon tap opens.
        requestList();
    }

    private void requestList() {
        // Posts with no parameters. The request is tagged with this activity.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/dan/reply")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error only the loading dialog is hidden, so the screen keeps the data
                        // it had before.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        AutoReplyListResponse replyListResponse = JsonUtils.parseByGson(response, AutoReplyListResponse.class);
                        // The code is compared as a string, so a numeric 0 and the text "0" both
                        // match. A null parse or any other code leaves the list and the switch
                        // unchanged.
                        if (replyListResponse != null && "0".equals(replyListResponse.getCode() + "")) {
                            databeans = replyListResponse.getList();
                            adapter.setNewData(databeans);
                            // isOpen from the response sets the icon: 0 shows the closed image and
                            // any other value shows the open one.
                            isOpen = replyListResponse.getStatus();
                            if (isOpen == 0) {
                                open.setImageResource(R.mipmap.icon_setup_close);
                            } else {
                                open.setImageResource(R.mipmap.icon_setup_open);
                            }
                        }
                    }
                });

    }

    /**
     * Posts the current reply_id. reload decides whether the icon and list are refreshed after a
     * successful reply. Row taps pass true only when a row is deselected while auto-reply is on.
     */
    private void requestSetReply(boolean reload) {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/dan/setreply")
                .addParams("reply_id", reply_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        AutoReplyListResponse replyListResponse = JsonUtils.parseByGson(response, AutoReplyListResponse.class);
                        if (replyListResponse != null && "0".equals(replyListResponse.getCode() + "")) {
                            if (reload) {
                                // The icon shows the opposite of the old isOpen, treating the post
                                // as a toggle. requestList then sets isOpen and the icon again
                                // from the server's answer.
                                if (isOpen == 1) {
                                    open.setImageResource(R.mipmap.icon_setup_close);
                                } else {
                                    open.setImageResource(R.mipmap.icon_setup_open);
                                }
                                requestList();
                            }
                        }
                    }
                });

    }

    /**
     * replyId identifies the entry to delete; the position argument is not used for the removal.
     */
    private void requestDel(String replyId, final int position) {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/dan/delreply")
                .addParams("reply_id", replyId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The server's msg is shown whatever the result code is.
                            toast(obj.getString("msg"));
                            // Only code 0 removes the entry locally; any other code leaves
                            // databeans as it was.
                            if (obj.getInt("code") == 0) {
                                // The row is looked up again by id, so changes to the list
                                // before the reply arrives do not move the removal.
                                for (int i = 0; i < databeans.size(); i++) {
                                    if (replyId.equals(databeans.get(i).getReply_id() + "")) {
                                        databeans.remove(i);
                                        break;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
