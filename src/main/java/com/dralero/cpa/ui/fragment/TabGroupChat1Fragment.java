/*
 * Shows a group chat screen: a message list driven by ListManager, plus an input bar that reacts
 * to typing, to the soft keyboard and to its buttons. The group id is stored in the fragment
 * arguments by the one-argument constructor and read back in doWork. doWork then builds the list,
 * which asks for page 1 at once, and attaches the text watcher and the keyboard listener. Those
 * listeners share the inputKeyboardBeforeShow and showMoreTools flags. Sending posts the trimmed
 * input together with the group id, and the field is cleared only when the reply's code is "0".
 */
package com.dralero.cpa.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.KeyboardLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class TabGroupChat1Fragment extends BaseFragment implements IListAdapter {
    String group_id;
    public TabGroupChat1Fragment(){
    }
    /**
     * Puts the id into a Bundle as well as the field, because Android rebuilds fragments through
     * the no-argument constructor and only the arguments are restored; doWork reads the id from
     * the arguments.
     */
    public TabGroupChat1Fragment(String group_id){
        this.group_id=group_id;
        Bundle args = new Bundle();
        args.putString("group_id", group_id);
        setArguments(args);
    }
    @Override
    protected void doWork(View view) {
        // Requires arguments that were set, as the one-argument constructor does; the field value
        // is replaced by the one from the arguments.
        group_id = getArguments().getString("group_id");
        initList(view);

        inputMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptiness is tested after trim, so text of only spaces counts as empty; exactly
                // one of "more" and "send" is visible at any time.
                more.setVisibility(s.toString().trim().isEmpty()?View.VISIBLE:View.GONE);
                sendMsg.setVisibility(s.toString().trim().isEmpty()?View.GONE:View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        keyboard_layout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isOpen, int keyboardHeight) {
                // On opening, the tools panel is hidden and the flags are set, so a later close
                // knows it must undo the offset.
                if (isOpen) {
                    moreToolsLl.setVisibility(View.GONE);
                    showMoreTools=true;
                    inputKeyboardBeforeShow = true;
                    int realKeyboardHeight = keyboard_layout.getKeyboardHeight();
                    // Lifts the bar by the keyboard height plus its own height, less 15; for
                    // example, a keyboard of 800 and a bar of 120 give a translation of -905
                    // pixels.
                    msgInput.setTranslationY(-(realKeyboardHeight + msgInput.getMeasuredHeight()-15));
                } else {
                    // The offset is reset only after an open event has been seen, so a close with
                    // no earlier open leaves the translation alone.
                    if (inputKeyboardBeforeShow) {
                        msgInput.setTranslationY(0);
                    }

                }
            }
        });
    }

    ListManager manager;

    private void initList(View view) {
        // The fragment itself serves as the IListAdapter, which supplies the layout manager, the
        // item layout and the row binding to the manager.
        manager = new ListManager(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view1, position) -> {
        });
        // Starts the first page load as soon as the list exists.
        request(1);
    }

    /**
     * Set to true on the first keyboard open and never cleared, so every later close resets the
     * bar translation.
     */
    boolean inputKeyboardBeforeShow = false;
    /**
     * initList calls this with page 1; the page value plays no part in the body.
     */
    @Override
    public void request(int page) {
        debug(manager);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A default vertical list, one message per row.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    public boolean isMuteAdapter() {
        // false means a single row layout from getItemLayoutId, so the type and layout arrays
        // below are empty.
        return false;
    }

    @Override
    public int[] getMuteTypes() {
        return new int[0];
    }

    @Override
    public int[] getMuteLayouts() {
        return new int[0];
    }

    @Override
    public void fillView(BaseViewHolder holder, Object o) {

    }

    @Override
    public void fillMuteView(BaseViewHolder holder, Object o) {

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_tab_group_chat1_fragment_list;
    }

    /**
     * These fields are filled by ButterKnife from the layout returned by getLayoutId; doWork uses
     * inputMsg, keyboard_layout, msgInput and moreToolsLl, so binding must come first.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.voice)
    ImageView voice;
    @BindView(R.id.input_msg)
    EditText inputMsg;
    @BindView(R.id.emoji)
    ImageView emoji;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.send_pic)
    TextView sendPic;
    @BindView(R.id.send_file)
    TextView sendFile;
    @BindView(R.id.more_tools_ll)
    LinearLayout moreToolsLl;
    @BindView(R.id.msg_input)
    LinearLayout msgInput;
    @BindView(R.id.send_msg)
    TextView sendMsg;
    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboard_layout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_group_chat1;
    }
    /**
     * Set to true on each keyboard open and read nowhere else in this class.
     */
    boolean showMoreTools = true;
    @OnClick({R.id.more, R.id.send_msg, R.id.emoji, R.id.voice, R.id.send_pic, R.id.send_file})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.more:
                // Toggles the panel: VISIBLE becomes GONE, and GONE or INVISIBLE becomes VISIBLE.
                moreToolsLl.setVisibility(moreToolsLl.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
                break;
            case R.id.voice:
                break;
            case R.id.emoji:
                break;
            case R.id.send_pic:
                break;
            case R.id.send_file:
                break;
            case R.id.send_msg:
                // The send button is shown only while the trimmed text is non-empty, so this
                // normally sends non-blank text.
                send_group_msg(group_id,inputMsg.getText().toString().trim());
                break;
        }
    }
    public void send_group_msg(String group_id,String msg){
        // A null id or message is sent as an empty string, and the request is tagged with this
        // fragment.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/send_group_msg")
                .addParams("group_id",null==group_id?"":group_id)
                .addParams("msg",null==msg?"":msg)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String json, int id) {
                        PublicResponse r = JsonUtils.parseByGson(json,PublicResponse.class);
                        if(null!=r){
                            // The code is turned into a string before the compare, so both a
                            // number 0 and a string "0" count as success; a null code becomes
                            // "null" and fails.
                            if("0".equals(""+r.getCode())){
                                // The input is cleared only on success; the server message is
                                // shown as a toast in both branches.
                                inputMsg.setText("");
                                showToast(r.getMsg());
                            }else{
                                showToast(r.getMsg());
                            }

                        }
                    }
                });

    }
}
