/*
 * Shows a bottom-sheet dialog where the user moves string ids between two lists for one friend and
 * saves the first list to the server. On create, init inflates the layout and setViewData binds
 * two adapters, then toolsMorePrivate loads the friend's saved ids. It fills the first list and
 * selected, and builds the second list from a fixed catalogue minus what is already present. Item
 * taps move ids between databeans and databeans2 and keep selected in step. Confirm joins the
 * numeric ids in selected with commas and posts them through toolsMoreEdit. On success that
 * reloads with dismis set to true.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

/**
 * 底部消息弹出
 */
public class ChatToolBarMorePrivateDialog extends Dialog {
    private Context mContext;

    /**
     * Sent as the "fid" parameter on both the load and the save request.
     */
    private String friend_uid;
    String[] strings={"项目"};
    int[] logo={R.mipmap.icon_xiangmu_toolbars};
    int[] logo2={R.mipmap.icon_xiangmu2};

    BaseQuickAdapter adapter;
    BaseQuickAdapter adapter2;
    /**
     * Backs the upper list: ids currently chosen for this friend. The load callback replaces this
     * reference with the server's list.
     */
    List<String> databeans =new ArrayList<>();
    /**
     * Backs the lower list: catalogue ids not yet in databeans. The load callback replaces this
     * reference.
     */
    List<String> databeans2 =new ArrayList<>();
    /**
     * Ids that confirm sends. It is seeded from the loaded list and changed by taps on either
     * list.
     */
    List<String> selected =new ArrayList<>();

    /**
     * The theme comes from the caller; the static show passes R.style.BottomDialogStyle.
     */
    public ChatToolBarMorePrivateDialog(@NonNull Context context,String friend_uid, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.friend_uid=friend_uid;
    }
    private OnDialogClickListener listener;
    /**
     * Builds the content view once for onCreate and wires confirm and cancel. Both buttons act
     * only through listener.
     */
    private View init() {
        View view = View.inflate(mContext, R.layout.dialog_chat_toolbar_more, null);
        setViewData(view);

        TextView sure = view.findViewById(R.id.sure);
        TextView cancel = view.findViewById(R.id.cancel);
        // With a listener set, confirm calls sure, cleans and joins selected, and posts the
        // result. The dialog is dismissed right away in every case, without waiting for the save.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.sure();
                    // Walks backwards so removing index i never shifts entries not yet visited.
                    // Any entry that Integer.parseInt rejects is dropped, for example ["1","x"]
                    // becomes ["1"].
                    for(int i=selected.size()-1;i>-1;i--){
                        try {
                            Integer.parseInt(selected.get(i));
                        }catch (Exception e){
                            selected.remove(i);
                            e.printStackTrace();
                        }
                    }

                    // Builds a comma-separated string with no trailing comma: ["1","3"] gives
                    // "1,3", one entry gives "1", and an empty list gives "".
                    String string="";
                    for (int i=0;i<selected.size();i++){
                        if(i==selected.size()-1){
                            string+=selected.get(i);
                        }else{
                            string+=selected.get(i)+",";
                        }
                    }
                    toolsMoreEdit(string);
                }
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses only when a listener is set. setCanceledOnTouchOutside still
                // lets an outside tap close the dialog.
                if (listener != null) {
                    listener.dismiss();
                    dismiss();
                }
            }
        });
        return view;
    }
    /**
     * Creates both adapters and their tap handlers, binds the empty lists, then starts the load.
     * The load fills the lists asynchronously.
     */
    private void setViewData(View view) {
        RecyclerView recyclerView_exist=view.findViewById(R.id.recyclerView_exist);
        adapter =new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recyclerview_exist) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                TextView name=holder.itemView.findViewById(R.id.name);
                ImageView logo=holder.itemView.findViewById(R.id.logo);
                // Only ids "1" and "2" get a label and an icon. Any other id leaves name and logo
                // untouched in this bind.
                switch (item){
                    case "1":
                        name.setText("项目");
                        Glide.with(mContext).load(R.mipmap.icon_xiangmu_toolbars).into(logo);

                        break;
                    case "2":
                        name.setText("自动回复");
                        Glide.with(mContext).load(R.mipmap.icon_qunjianjie_toolbars).into(logo);
                        break;
                }
            }
        };
        recyclerView_exist.setAdapter(adapter);
        recyclerView_exist.setLayoutManager(new LinearLayoutManager(mContext));


        RecyclerView recyclerView_add=view.findViewById(R.id.recyclerView_add);
        adapter2 =new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recyclerview_add) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                ImageView logo=holder.itemView.findViewById(R.id.logo);
                TextView name=holder.itemView.findViewById(R.id.name);
                switch (item){
                    case "1":
                        name.setText("项目");
                        Glide.with(mContext).load(R.mipmap.icon_xiangmu_toolbars).into(logo);
                        break;
                    case "2":
                        name.setText("自动回复");
                        Glide.with(mContext).load(R.mipmap.icon_qunjianjie_toolbars).into(logo);
                }

            }
        };
        recyclerView_add.setAdapter(adapter2);
        recyclerView_add.setLayoutManager(new LinearLayoutManager(mContext));
        // Tapping an upper item moves it to the lower list. It is removed at the same position
        // from the adapter's data and from selected, so this relies on selected having the same
        // order as the upper list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String item= (String) ChatToolBarMorePrivateDialog.this.adapter.getData().get(position);
                databeans2.add(item);
                adapter2.setNewData(databeans2);
                ChatToolBarMorePrivateDialog.this.adapter.getData().remove(position);
                ChatToolBarMorePrivateDialog.this.adapter.notifyDataSetChanged();
                selected.remove(position);
            }
        });
        // Tapping a lower item moves it back into the upper list and appends it to selected. Any
        // exception, such as a stale position, is caught and only printed.
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    String item= (String) ChatToolBarMorePrivateDialog.this.adapter2.getData().get(position);
                    databeans.add(item);
                    ChatToolBarMorePrivateDialog.this.adapter.setNewData(databeans);
                    ChatToolBarMorePrivateDialog.this.adapter2.getData().remove(position);
                    ChatToolBarMorePrivateDialog.this.adapter2.notifyDataSetChanged();
                    selected.add(item);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        // Binds the lists before the request returns, so the adapters never hold null data. The
        // load callback swaps in new lists.
        adapter.setNewData(databeans);
        adapter2.setNewData(databeans2);

        // false keeps the dialog open after the first load. Only the reload after a successful
        // save passes true.
        toolsMorePrivate(false);
    }
    /**
     * Posts fid and, on a parsed response whose code reads "0", rebuilds both lists from the
     * returned ids. A null parse result or any other code leaves the lists as they were.
     */
    private void toolsMorePrivate(boolean dismis){
        OkHttpUtil.publicPost()
                .url("https://service.example/api/dan/ownlan")
                .addParams("fid",friend_uid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // If the load request fails, the dialog closes.
                        ChatToolBarMorePrivateDialog.this.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PrivateChatToolsBarListResponse bean= JsonUtils.parseByGson(response,PrivateChatToolsBarListResponse.class);
                        if(bean!=null) {
                            // Concatenating with "" turns getCode into text, so a numeric 0 and
                            // the string "0" both match.
                            if ("0".equals("" + bean.getCode())) {
                                databeans = bean.getLan();
                                // Runs backwards so that removal is safe, dropping empty ids and
                                // "2". For example, ["1","","2"] becomes ["1"].
                                for(int i=databeans.size()-1;i>-1;i--){
                                    if(databeans.get(i).isEmpty()||databeans.get(i).equals("2")){
                                        databeans.remove(i);
                                    }
                                }
                                adapter.setNewData(databeans);
                                // Appends the loaded ids to selected. Entries already in selected
                                // stay.
                                selected .addAll(databeans);

                                //计算总列表中少了哪些
                                databeans2 = new ArrayList<>();
                                databeans2.add("1");

                                for (int i = databeans.size()-1; i > -1; i--) {

                                        for (int j = databeans2.size()-1; j>-1; j--) {
                                            if(databeans.get(i).equals(databeans2.get(j))){
                                                databeans2.remove(j);
                                            }
                                        }

                                }
                                adapter2.setNewData(databeans2);
                                if(dismis) {
                                    ChatToolBarMorePrivateDialog.this.dismiss();
                                }



                            }

                        }
                    }
                });
    }
    /**
     * The parameter carries the joined id string and is posted as "lan". The friend id comes from
     * the field through this. because the parameter name shadows it.
     */
    private void toolsMoreEdit(String friend_uid){

        OkHttpUtil.publicPost()
                .url("https://service.example/api/dan/saveownlan")
                .addParams("fid",this.friend_uid)
                .addParams("lan",friend_uid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a short toast; the lists are not reverted.
                        Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // Only code 0 triggers the reload with dismis set to true. A body that
                            // is not JSON or has no "code" throws, and the exception is caught and
                            // printed.
                            if(jsonObject.getInt("code")==0){
                               //刷新
                                toolsMorePrivate(true);


                            }

                        }catch (Exception e){
                            e.printStackTrace();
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
     * Does nothing while already showing. Otherwise it shows first, which runs onCreate, then
     * stretches the window to the display width, wraps its height and anchors it to the bottom.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DisplayUtils.getDisplayWidth(mContext);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }


    /**
     * Convenience entry point: builds the dialog with the bottom theme, sets the listener and
     * shows it. The instance is returned so the caller can dismiss it.
     */
    public static ChatToolBarMorePrivateDialog show(Context context, String friend_uid,final OnDialogClickListener listener) {

        ChatToolBarMorePrivateDialog dialog = new ChatToolBarMorePrivateDialog(context,friend_uid,R.style.BottomDialogStyle);
        dialog.setListener(listener);
        dialog.showDialog();
        return dialog;
    }

    /**
     * sure is called before the save request is built; dismiss is called from cancel.
     */
    public interface OnDialogClickListener {
        void sure();

        void dismiss();
    }
}
