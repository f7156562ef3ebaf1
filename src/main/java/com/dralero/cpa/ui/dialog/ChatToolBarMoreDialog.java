/*
 * Bottom sheet for choosing which toolbar entries, identified by the ids "1" to "4", a chat group
 * shows. The upper list (adapter, databeans) holds the entries in use and the lower list
 * (adapter2, databeans2) holds the rest. Tapping an item moves it to the other list, and selected
 * tracks the ids that will be saved. On creation, toolsMoreGroup loads the saved ids for
 * friend_uid from the server. Confirming joins selected into a comma string and posts it through
 * toolsMoreEdit. A successful save refetches the ids with b set to true, and that refetch
 * dismisses the dialog. The static show() builds the dialog with BottomDialogStyle, sets the
 * listener and displays it.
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.PrivateChatToolsBarListResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ChatToolBarMoreDialog extends Dialog {
    private Context mContext;
    private OnDialogClickListener listener;
    private String friend_uid;
    String[] strings = {"项目", "群简介", "群公告", "交单"};
    int[] logo = {R.mipmap.icon_xiangmu_toolbars, R.mipmap.icon_qunjianjie_toolbars, R.mipmap.icon_qungonggao_toolbars, R.mipmap.icon_jiaodan_toolbars};
    List<String> databeans = new ArrayList<>();
    List<String> databeans2 = new ArrayList<>();
    /**
     * adapter renders the in-use entries and adapter2 renders the available ones. Both map the
     * same ids to the same labels and icons.
     */
    BaseQuickAdapter adapter, adapter2;
    /**
     * Ids to save, kept in the same order as the in-use list because the upper list's click
     * handler removes from it by position.
     */
    List<String> selected = new ArrayList<>();

    public ChatToolBarMoreDialog(Context context, String friend_uid, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.friend_uid = friend_uid;
    }

    /**
     * Inflates the layout, fills both lists through setViewData (which also starts the first
     * fetch), and wires the confirm and cancel buttons.
     */
    private View init() {
        View view = View.inflate(mContext, R.layout.dialog_chat_toolbar_more, null);
        setViewData(view);
        TextView sure = view.findViewById(R.id.sure);
        TextView cancel = view.findViewById(R.id.cancel);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving happens only when a listener is set, and listener.sure() runs before the
                // save. The dialog is dismissed in either case.
                if (listener != null) {
                    listener.sure();
                    // Walks backwards so removals don't shift the indexes still to be visited, and
                    // drops any id that isn't an integer. For example, ["1","x","3"] becomes
                    // ["1","3"].
                    for (int i = selected.size() - 1; i > -1; i--) {
                        try {
                            Integer.parseInt(selected.get(i));
                        } catch (Exception e) {
                            selected.remove(i);
                            e.printStackTrace();
                        }
                    }
                    // Joins the ids with commas and no trailing comma, so ["1","3"] gives "1,3"
                    // and an empty list gives "".
                    String substring = "";
                    for (int i = 0; i < selected.size(); i++) {
                        if (i == selected.size() - 1) {
                            substring += selected.get(i);
                        } else {
                            substring += selected.get(i) + ",";
                        }
                    }
                    // The request runs asynchronously. The dismiss below happens at once, without
                    // waiting for the save result.
                    toolsMoreEdit(substring);
                }
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Cancel notifies the listener and closes, but only when a listener is set;
                    // without one the button does nothing.
                    listener.dismiss();
                    dismiss();
                }
            }
        });
        return view;
    }

    /**
     * 编辑工具栏
     */
    private void toolsMoreEdit(String s) {
        OkHttpUtil.publicPost()
                .url("https://app-backend.example/api/dan/savelan")
                .addParams("group_id", friend_uid)
                .addParams("lan", s)
                .tag(this)
                .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Only code 0 counts as success. Any other code, or JSON that can't be parsed,
                    // is ignored without feedback.
                    if (code == 0) {
                        toolsMoreGroup(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets up both lists and the handlers that move items between them, then starts the initial
     * fetch with b set to false.
     */
    private void setViewData(View view) {
        RecyclerView recyclerView_exist = view.findViewById(R.id.recyclerView_exist);
        recyclerView_exist.setAdapter(adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recyclerview_exist) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView name = helper.itemView.findViewById(R.id.name);
                ImageView logo = helper.itemView.findViewById(R.id.logo);
                // Ids other than "1" to "4" match no case, so that row's name and logo are left as
                // they were.
                switch (item) {
                    case "1":
                        name.setText("项目");
                        Glide.with(mContext)
                                .load(R.mipmap.icon_xiangmu_toolbars)
                                .into(logo);
                        break;
                    case "2":
                        name.setText("群简介");
                        Glide.with(mContext)
                                .load(R.mipmap.icon_qunjianjie_toolbars)
                                .into(logo);

                        break;
                    case "3":
                        name.setText("群公告");
                        Glide.with(mContext)
                                .load(R.mipmap.icon_qungonggao_toolbars)
                                .into(logo);

                        break;
                    case "4":
                        name.setText("交单");
                        Glide.with(mContext)
                                .load(R.mipmap.icon_jiaodan_toolbars)
                                .into(logo);

                        break;
                }
            }
        });
        recyclerView_exist.setLayoutManager(new LinearLayoutManager(mContext));

        RecyclerView recyclerView_add = view.findViewById(R.id.recyclerView_add);
        recyclerView_add.setAdapter(adapter2 = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recyclerview_add) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView logo = helper.itemView.findViewById(R.id.logo);
                TextView name = helper.itemView.findViewById(R.id.name);
                switch (item) {
                    case "1":
                        name.setText("项目");
                        Glide.with(mContext)
                                .load(R.mipmap.icon_xiangmu_toolbars)
                                .into(logo);
                        break;
                    case "2":
                        name.setText("群简介");
                        Glide.with(mContext)
                                .load(R.mipmap.icon_qunjianjie_toolbars)
                                .into(logo);

                        break;
                    case "3":
                        name.setText("群公告");
                        Glide.with(mContext)
                                .load(R.mipmap.icon_qungonggao_toolbars)
                                .into(logo);

                        break;
                    case "4":
                        name.setText("交单");
                        Glide.with(mContext)
                                .load(R.mipmap.icon_jiaodan_toolbars)
                                .into(logo);

                        break;
                }
            }
        });
        recyclerView_add.setLayoutManager(new LinearLayoutManager(mContext));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the tapped in-use id into the available list, then removes it from
                // selected at the same index.
                String remove = (String) ChatToolBarMoreDialog.this.adapter.getData().get(position);
                databeans2.add(remove);
                adapter2.setNewData(databeans2);
                ChatToolBarMoreDialog.this.adapter.getData().remove(position);
                ChatToolBarMoreDialog.this.adapter.notifyDataSetChanged();
                selected.remove(position);
            }
        });

        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Moves the tapped available id into the in-use list and appends it to
                    // selected, so its order matches the upper list. Exceptions are printed and
                    // swallowed.
                    String remove = (String) ChatToolBarMoreDialog.this.adapter2.getData().get(position);
                    databeans.add(remove);
                    ChatToolBarMoreDialog.this.adapter.setNewData(databeans);
                    ChatToolBarMoreDialog.this.adapter2.getData().remove(position);
                    ChatToolBarMoreDialog.this.adapter2.notifyDataSetChanged();
                    selected.add(remove);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        adapter.setNewData(databeans);
        adapter2.setNewData(databeans2);
        // The lists start empty until the server responds. On an error the dialog closes, so an
        // empty list can't be saved.
        toolsMoreGroup(false);
    }

    /**
     * 聊天更多底部按钮-查询
     */
    private void toolsMoreGroup(boolean b) {
        OkHttpUtil.publicPost()
                .url("https://app-backend.example/api/dan/mylan")
                .addParams("group_id", friend_uid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                PrivateChatToolsBarListResponse result = JsonUtils.parseByGson(response, PrivateChatToolsBarListResponse.class);
                // Compares the code as a string, so a numeric 0 and a string "0" both pass.
                if (result != null && "0".equals(result.getCode() + "")) {
                    databeans = result.getLan();
                    // Drops empty ids returned by the server. For example, ["1","","3"] becomes
                    // ["1","3"].
                    for (int i = databeans.size() - 1; i > -1; i--) {
                        if (databeans.get(i).isEmpty()) {
                            databeans.remove(i);
                        }
                    }
                    adapter.setNewData(databeans);
                    // selected starts from the server's in-use ids, so confirming without changes
                    // saves the same set.
                    selected.addAll(databeans);
                    // The available list is rebuilt as all four ids minus those in use. For
                    // example, in-use ["1","3"] leaves ["2","4"].
                    databeans2 = new ArrayList<>();
                    databeans2.add("1");
                    databeans2.add("2");
                    databeans2.add("3");
                    databeans2.add("4");
                    for (int i = databeans.size() - 1; i > -1; i--) {
                        for (int j = databeans2.size() - 1; j > -1; j--) {

                            if (databeans.get(i).equals(databeans2.get(j))) {
                                databeans2.remove(j);
                            }
                        }
                    }
                    adapter2.setNewData(databeans2);
                    if (b) {
                        dismiss();
                    }
                }
            }
        });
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
        setCanceledOnTouchOutside(true);
        setContentView(init());
    }

    /**
     * Does nothing if the dialog is already showing. The width and gravity are set after show(),
     * so the window spans the full display width and sits at the bottom.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = DisplayUtils.getDisplayWidth(mContext);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(attributes);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * sure is called before the selection is saved, and dismiss is called when the user cancels.
     */
    public interface OnDialogClickListener {
        void sure();

        void dismiss();
    }

    /**
     * Convenience entry point that creates the dialog for a group, attaches the listener, shows it
     * and returns it to the caller.
     */
    public static ChatToolBarMoreDialog show(Context context, String friend_uid, OnDialogClickListener listener) {
        ChatToolBarMoreDialog chatToolBarMoreDialog = new ChatToolBarMoreDialog(context, friend_uid, R.style.BottomDialogStyle);
        chatToolBarMoreDialog.setListener(listener);
        chatToolBarMoreDialog.showDialog();
        return chatToolBarMoreDialog;
    }
}
