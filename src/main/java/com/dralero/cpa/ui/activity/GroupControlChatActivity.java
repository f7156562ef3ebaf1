/*
 * Shows a screen that sends one text to every group returned by the server and lists earlier sent
 * messages. On each resume, requestA calls group_control. Its response fills the vertical message
 * list through the ListManager, with this class supplying rows through the IListAdapter methods,
 * and it rebuilds the horizontal group strip from groupData. Sending loops over groupData and
 * posts one Rong group text message per group. The success callback for the last group then
 * records the text with publish_group_control. Long-pressing a group opens a dialog whose delete
 * action calls del_group_control, and a keyboard listener lifts the input bar above the soft
 * keyboard.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.GroupControlChatResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.LongClickGroupControlDialog;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.dralero.cpa.utils.KeyboardLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 群控
 */
@Route(path = ARouterPath.GroupControlChatActivity)
public class GroupControlChatActivity extends BaseActivity implements IListAdapter<GroupControlChatResponse.DataBean.MsgListBean> {
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.rightWithIcon1)
    TextView rightWithIcon1;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.voice)
    ImageView voice;
    @BindView(R.id.input_msg)
    EditText inputMsg;
    @BindView(R.id.emoji)
    ImageView emoji;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.send_msg)
    TextView sendMsg;
    @BindView(R.id.send_pic)
    TextView sendPic;
    @BindView(R.id.send_file)
    TextView sendFile;
    @BindView(R.id.more_tools_ll)
    LinearLayout moreToolsLl;
    @BindView(R.id.msg_input)
    LinearLayout msgInput;
    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboard_layout;
    @BindView(R.id.group_list)
    RecyclerView groupListRec;
    @BindView(R.id.group_list_parent)
    HorizontalScrollView groupListParent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Set to true the first time the keyboard listener sees the keyboard open and not set back to
     * false in this class; it decides whether a keyboard close resets the input bar's offset.
     */
    boolean inputKeyboardBeforeShow = false;//输入法切换前是否显示
    boolean showMoreTools = true;//是否显示加号更多面板

    /**
     * Drives the vertical message list; it is built in initList() with this activity as the
     * IListAdapter, so fillView and getItemLayoutId decide how each MsgListBean row looks.
     */
    ListManager<GroupControlChatResponse.DataBean.MsgListBean> manager;

    /**
     * Opens this screen through ARouter by its registered path; no extras are passed because all
     * data comes from group_control.
     */
    public static void start() {
        ARouter.getInstance()
                .build(ARouterPath.getGroupControlChatActivity())
                .navigation();
    }

    @Override
    public void doWork() {
        // initList is the only place manager is created, and requestA in onResume dereferences it,
        // so this setup has to run before the first resume.
        super.doWork();
        initTitle();
        executeListenterData();
        initList();
    }

    private void initList() {
        manager = new ListManager<>(this);
        // Hands the activity's content root to the manager so it works inside this screen's
        // layout.
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener( new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Pull-to-refresh is off, so the list reloads only when onResume calls requestA.
        manager.getSmartRefresh().setEnableRefresh(false);
        // All messages arrive in one response, so a load-more request just hides the loader and
        // ends paging at once.
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                manager.hideLoading();
                manager.getAdapter().loadMoreEnd(true);
            }
        }, recyclerView);
    }

    private void executeListenterData() {
        inputMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The trimmed text picks the button: whitespace-only input such as "  " keeps the
                // plus button and hides send, while "hi " shows send and hides plus.
                more.setVisibility(charSequence.toString().trim().isEmpty() ? View.VISIBLE : View.GONE);
                sendMsg.setVisibility(charSequence.toString().trim().isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        keyboard_layout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isShow, int keyboardHeight) {
                // Opening the keyboard also hides the more-tools panel, so the panel and the
                // keyboard never share the space under the bar.
                if (isShow) {//监测到输入法弹起
                    moreToolsLl.setVisibility(View.GONE);
                    showMoreTools = true;
                    inputKeyboardBeforeShow = true;//将输入法状态置为弹起
                    int bottomHeight = keyboard_layout.getKeyboardHeight();
                    // The offset uses the layout's stored keyboard height, not the keyboardHeight
                    // argument, plus the bar's measured height, less 15 px; for example, a
                    // keyboard of 800 and a bar of 120 give a translationY of -905.
                    msgInput.setTranslationY(-(bottomHeight + msgInput.getMeasuredHeight() - 15));//将底部控件上移至输入法前端
                } else if (inputKeyboardBeforeShow) {//监测到输入法关闭，且输入法在输入法弹起后未进行操作
                    msgInput.setTranslationY(0);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Refetches groups and messages on every resume, so coming back from another screen shows
        // fresh server data.
        super.onResume();
        requestA();
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("群控");
        rightWithIcon.setVisibility(View.VISIBLE);
        ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_add_group_control);
        rightWithIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @OnClick(R.id.backLayout)
    public void onViewClicked() {
        back();
    }

    /**
     * Both the system back key and the title back area end here; result code 1003 is returned with
     * the launching intent before backToActivity is called.
     */
    private void back() {
        setResult(1003, getIntent());
        backToActivity();
    }

    /**
     * Fetches the groups and the message history in one post; both callbacks release the refresh
     * state first so the loader never stays on screen.
     */
    public void group_control() {//群控列表
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/group_control")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        GroupControlChatResponse rsp = JsonUtils.parseByGson(response, GroupControlChatResponse.class);
                        if (rsp != null) {
                            // Appending "" turns the code into text, so the comparison works
                            // whether the code is a number or a string; only "0" counts as
                            // success.
                            if ("0".equals(rsp.getCode() + "")) {
                                groupData = new ArrayList<>();
                                List<GroupControlChatResponse.DataBean.MsgListBean> data = rsp.getData().getMsg_list();
                                // groupData is replaced by the server's group list, which then
                                // feeds both sending and the group strip.
                                groupData = rsp.getData().getGroup();
                                manager.setData(data);
                                // The strip's adapter is rebuilt from scratch on every successful
                                // load.
                                initList(groupData);
                            } else {
                                // Failure messages are shown as toasts unless they contain 群控, the
                                // same text used as the screen title, in which case nothing is
                                // shown.
                                if (!rsp.getMsg().contains("群控"))
                                    ForceOfflineCheck.showToast(rsp.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * adapter and groupData stay null until the first successful group_control response; sending
     * and deleting both read them.
     */
    RBaseAdapter<GroupControlChatResponse.DataBean.GroupBean> adapter;
    List<GroupControlChatResponse.DataBean.GroupBean> groupData;

    /**
     * Lays the groups out in one horizontal row, each item showing an avatar and a name;
     * getViewType returns 0, so every item uses item_group_control_goup_list.
     */
    private void initList(List<GroupControlChatResponse.DataBean.GroupBean> data) {
        groupListRec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        (adapter = new RBaseAdapter<GroupControlChatResponse.DataBean.GroupBean>(this, R.layout.item_group_control_goup_list, data) {
            @Override
            protected void fillItem(RViewHolder holder, GroupControlChatResponse.DataBean.GroupBean item, int position) {
                CircleImageView circleImageView = holder.getView(R.id.group_logo);
                ImageLoadUtil.netResA(GroupControlChatActivity.this, item.getGroup_avatar(), circleImageView);
                ((TextView) holder.getView(R.id.group_name)).setText(item.getGroup_name());
            }

            @Override
            protected int getViewType(GroupControlChatResponse.DataBean.GroupBean item, int position) {
                return 0;
            }
        }).setOnItemLongClickListener(new RBaseAdapter.onItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RViewHolder holder, View v, int position) {//长按群,可以删除和置顶
                LongClickGroupControlDialog.show(GroupControlChatActivity.this, new LongClickGroupControlDialog.OnDialogClickListener() {
                    @Override
                    public void top() {
                        //置顶

                    }

                    @Override
                    public void del() {
                        //删除
                        String groupId = adapter.getItemData(position).getId() + "";
                        del_group_control(groupId, position);
                    }
                });
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        groupListRec.setAdapter(adapter);

    }

    @OnClick({R.id.voice, R.id.emoji, R.id.more, R.id.send_pic, R.id.send_file, R.id.send_msg})
    public void onViewClicked(View view) {
        // voice and emoji are bound to this method but have no case, so their clicks pass through
        // the switch with no effect.
        switch (view.getId()) {
            case R.id.more://加号
                // Each tap of the plus button flips the tools panel between visible and gone.
                moreToolsLl.setVisibility(moreToolsLl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.send_msg:
                //发送消息
                String txt = inputMsg.getText().toString().trim();
                if (txt.isEmpty()) {
                    showToast("请输入消息内容！");
                    return;
                }
                // Sends one message per group in groupData. If group_control has not finished yet,
                // groupData is still null and nothing is sent.
                if (groupData == null) {
                    return;
                }
                // Each group gets its own send together with its index; with 3 groups the indices
                // 0, 1 and 2 are passed, and an empty list sends nothing.
                for (int i = 0; i < groupData.size(); i++) {
                    rongSendTxtMsg(txt, groupData.get(i).getGroup_no(), i);
                }
                break;
            case R.id.send_pic:
                //发送图片

                break;
            case R.id.send_file:
                //发送文件

                break;
        }
    }

    /**
     * Wraps the text in a Rong TextMessage addressed to the group number as a GROUP conversation;
     * the two nulls are sendMessage's push content and push data arguments.
     */
    private void rongSendTxtMsg(String txt, String groupNo, int i) {//群发文本消息，单群
        Message message = Message.obtain(groupNo, Conversation.ConversationType.GROUP, TextMessage.obtain(txt));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message attachedMessage) {
            }

            @Override
            public void onSuccess(Message sentMessage) {
                // Only the callback for the last index records the text, so with 3 groups only the
                // success for i == 2 calls publish_group_control; successes for earlier groups
                // record nothing, and if the last send fails nothing is recorded.
                if (i == groupData.size() - 1) {
                    //发送完毕,记录一下到自己后台
                    publish_group_control(txt);
                }
            }

            @Override
            public void onError(Message failedMessage, RongIMClient.ErrorCode errorCode) {

            }
        });

    }

    /**
     * Posts the sent text to the server, sending an empty msg when the text is null; a toast
     * appears only when the code is not "0", and transport errors are silent.
     */
    public void publish_group_control(String msg) {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/publish_group_control")
                .addParams("msg", msg == null ? "" : msg)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse rsp = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (rsp != null) {
                            if (!"0".equals(rsp.getCode() + "")) {
                                showToast(rsp.getMsg());
                            }
                        }
                    }
                });

    }

    /**
     * Asks the server to remove one group; on code "0" the item at position is removed from
     * groupData and the strip is redrawn as a whole with notifyDataSetChanged, the server message
     * is shown as a toast in both outcomes, and transport errors are silent.
     */
    public void del_group_control(String groupId, int position) {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/del_group_control")
                .addParams("group_id", groupId == null ? "" : groupId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse rsp = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (rsp != null) {
                            if ("0".equals(rsp.getCode() + "")) {
                                groupData.remove(position);
                                adapter.notifyDataSetChanged();
                                showToast(rsp.getMsg());
                            } else {
                                showToast(rsp.getMsg());
                            }
                        }
                    }

                });

    }

    /**
     * Paging callback from ListManager; data never arrives page by page here, so it only hides the
     * loader.
     */
    @Override
    public void request(int page) {
        manager.hideLoading();
    }

    /**
     * Ends load-more before fetching, so the list does not ask for a second page while the single
     * response is pending.
     */
    public void requestA() {
        manager.getAdapter().loadMoreEnd(true);
        group_control();
    }

    /**
     * Fills one message row: time and content go through string concatenation so any getter type
     * becomes text, and the sender's avatar is loaded into the circle view.
     */
    @Override
    public void fillView(BaseViewHolder helper, GroupControlChatResponse.DataBean.MsgListBean money) {
        ((TextView) helper.getView(R.id.msg_time)).setText("" + money.getCreate_time());
        ((TextView) helper.getView(R.id.msg_content)).setText("" + money.getMsg_content());
        ImageView img = helper.getView(R.id.img);
        CircleImageView circleImageView = helper.getView(R.id.head);
        ImageLoadUtil.netResA(this, money.getUser_avatar(), circleImageView);
    }


    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Each call returns a new vertical LinearLayoutManager.
        return new LinearLayoutManager(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_control_chat;
    }

    @Override
    public void attachActivity(AppCompatActivity act) {

    }

    @Override
    public void dettachActivity() {

    }

    /**
     * Returns false; the mute methods below supply no types or layouts.
     */
    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    @Override
    public void fillMuteView(BaseViewHolder helper, GroupControlChatResponse.DataBean.MsgListBean item) {

    }

    @Override
    public int[] getMuteTypes() {
        return new int[0];
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.item_group_control_msg_list;
    }


    @Override
    public int[] getMuteLayouts() {
        return new int[0];
    }
}
