/*
 * Lets the user pick groups to put under group control, submit them, and then open a group
 * conversation. doWork sets up the title bar and the list. The first load fetches all groups, then
 * fetches the groups already under control and flags matching rows before handing the rows to
 * ListManager. fillView draws each row, and its checkbox listener adds or removes beans in the
 * shared picked list. The confirm button joins picked, unflagged ids into one string and posts it
 * to add_group_control; on success getGroupControl opens a RongIM group chat and leaves the
 * screen.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.GroupControlChatResponse;
import com.dralero.cpa.models.response.GroupListGroupResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Serves as its own list source: ListManager is given this activity as its IListAdapter, so
 * getItemLayoutId, fillView and getLayoutManager below feed the list, and request drives loading.
 */
@Route(path = ARouterPath.ControlAddGroupActivity)
public class ControlAddGroupActivity extends BaseActivity implements IListAdapter<GroupListGroupResponse.DataBean> {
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
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initList and used by the click, load-more and network callbacks to reach the
     * adapter.
     */
    private ListManager<GroupListGroupResponse.DataBean> manager;
    /**
     * Groups already under control, replaced by each successful group_control response and read
     * only to flag rows.
     */
    List<GroupControlChatResponse.DataBean.GroupBean> groupData = new ArrayList<>();
    /**
     * The full group list from the last successful group_list call; group_control flags it and
     * passes it to manager.setData.
     */
    List<GroupListGroupResponse.DataBean> data = new ArrayList<>();
    /**
     * Rows the user has ticked, held apart from the checkbox views so the state survives row
     * recycling and is reapplied in fillView; the contains check in the listener keeps duplicates
     * out.
     */
    List<GroupListGroupResponse.DataBean> picked = new ArrayList<>();

    /**
     * Opens the screen without asking for a result.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getControlAddGroupActivity())
                .navigation();
    }

    /**
     * Opens the screen from activity with 1003 as the request code, so the result comes back to
     * that activity.
     */
    public static void start(Activity activity) {
        ARouter.getInstance().build(ARouterPath.getControlAddGroupActivity())
                .navigation(activity, 1003);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_control_add_group;
    }

    @Override
    public void doWork() {
        super.doWork();
        initTitle();
        initList();
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("群聊");
        rightWithIcon.setVisibility(View.VISIBLE);
        rightWithIcon.setText("确认");
        // Confirm handler: collects ids of rows that are picked but not already under control.
        // Example: rows with ids 3, 5 and 7, with 3 and 7 picked, give "3,7". A row flagged by
        // group_control is skipped even if it is in picked.
        rightWithIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb = new StringBuilder();

                // This local list shadows the field of the same name; it is read from the adapter
                // so it matches the rows shown.
                List<GroupListGroupResponse.DataBean> data = manager.getAdapter().getData();
                for (int i = 0; i < data.size(); i++) {
                    // Picks are kept in the picked list, so rows scrolled out of view count too.
                    if (picked.contains(data.get(i))) {
                        if (!data.get(i).getChecked()){
                            if (i != data.size() - 1) {
                                sb.append(data.get(i).getId() + ",");//链接的规则
                            } else {
                                sb.append(data.get(i).getId());
                            }
                        }
                    }
                }
                // The empty check and the request run 500 ms after the tap, on the main thread's
                // looper where this Handler was made.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing new was picked, or every pick was already under control, so no
                        // request is sent.
                        if(sb.toString().isEmpty()){
                            showToast("请选择群聊！");
                            return;
                        }
                        add_group_control(sb.toString());
                    }
                }, 500);
            }
        });
    }

    /**
     * Posts the id string to the add endpoint; a null id is sent as an empty string. On code 0 it
     * shows the server message and goes on to getGroupControl to open the chat; on another code
     * only the message is shown. A network error or an unparsable body shows nothing.
     */
    public void add_group_control(String group_id) {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/add_group_control")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse resultResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (resultResponse != null) {
                            // Prefixing with "" compares the code as text, so this matches whether
                            // the code field is a number or a string.
                            if ("0".equals("" + resultResponse.getCode())) {
                                showToast(resultResponse.getMsg());
                                getGroupControl();
                            } else {
                                showToast(resultResponse.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Re-reads the controlled groups after a successful add and opens a RongIM group conversation.
     * With code 0 the first group in the list gives the target id, name and extras; with any other
     * code or an unparsable body the target is "0000" with title 群控. Every call that reaches
     * onResponse ends with backToActivity, while onError only hides the loading dialog.
     */
    public void getGroupControl() {
        OkHttpUtil.publicPost().url("https://api.example/api/groups/group_control").tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                GroupControlChatResponse resultResponse = JsonUtils.parseByGson(response, GroupControlChatResponse.class);
                if (resultResponse != null) {
                    if ("0".equals("" + resultResponse.getCode())) {
                        List<GroupControlChatResponse.DataBean.GroupBean> group = resultResponse.getData().getGroup();
                        // The bundle carries u_id, u_head and extra to the conversation screen;
                        // extra is 群控 in every branch.
                        Bundle bundle = new Bundle();
                        bundle.putString("u_id", group.get(0).getId() + "");
                        bundle.putString("u_head", group.get(0).getGroup_avatar() + "");
                        bundle.putString("extra", "群控");
                        RongIM.getInstance().startConversation(ControlAddGroupActivity.this, Conversation.ConversationType.GROUP, group.get(0).getGroup_no() + "", group.get(0).getGroup_name(), bundle);
                        backToActivity();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("u_id", "0000");
                        bundle.putString("u_head", "");
                        bundle.putString("extra", "群控");
                        RongIM.getInstance().startConversation(ControlAddGroupActivity.this, Conversation.ConversationType.GROUP, "0000", "群控", bundle);
                        backToActivity();
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("u_id", "0000");
                    bundle.putString("u_head", "");
                    bundle.putString("extra", "群控");
                    RongIM.getInstance().startConversation(ControlAddGroupActivity.this, Conversation.ConversationType.GROUP, "0000", "群控", bundle);
                    backToActivity();
                }
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initList() {
        manager = new ListManager<>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        // Tapping a row that is already under control only shows a toast. Other rows flip their
        // checkbox, which fires the listener set in fillView and so updates picked.
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                boolean checked = manager.getAdapter().getItem(position).getChecked();
                if (checked) {
                    showToast("该群已经添加过群控！");
                } else {
                    CheckBox checkBox = (CheckBox) manager.getAdapter()
                            .getViewByPosition(position, R.id.status);
                    checkBox.setChecked(!checkBox.isChecked());
                }
            }
        });
        // Load-more asks for the next page, but request ignores the index, so each call reloads
        // the whole list.
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                request(manager.nextPage());
            }
        }, recyclerView);
        request(1);
    }


    @Override
    public void request(int pageIndex) {
        group_list();
    }

    /**
     * Fetches all groups. On code 0 it stores them in data, resets the page counter and chains
     * group_control, which fills the adapter. On another code it shows the message and leaves the
     * adapter as it was. releaseRefresh runs on both success and error, so the manager's refresh
     * state is released either way.
     */
    public void group_list() {
        OkHttpUtil
                .publicPost()
                .url("https://api.example/api/groups/group_list")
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
                        GroupListGroupResponse resultResponse = JsonUtils.parseByGson(response, GroupListGroupResponse.class);
                        if (resultResponse != null) {
                            if ("0".equals("" + resultResponse.getCode())) {
                                data = resultResponse.getData();
                                manager.resetPage();
                                group_control();
                            } else {
                                ForceOfflineCheck.showToast(resultResponse.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void fillView(BaseViewHolder helper, GroupListGroupResponse.DataBean item) {
        CircleImageView imageView = helper.getView(R.id.logo);
        ImageLoadUtil.netResA(this, item.getGroup_avatar(), imageView);
        TextView name = helper.getView(R.id.name);
        String groupName = item.getGroup_name();
        String strs = "";
        // Example: a 10-character name keeps its first 8 characters plus "..." and then shows
        // "(12人)" for 12 members. A name of 8 characters or fewer is shown whole.
        if (groupName.length() > 8) {
            strs = groupName.substring(0, 8) + "...";
        } else {
            strs = groupName;
        }
        name.setText(strs + "(" + item.getPeople_num() + "人)");
        CheckBox checkBox = helper.getView(R.id.status);
        // The checkbox's own button drawable is saved in its tag on first bind, so a recycled view
        // that showed icon_delete can get its normal look back below.
        if (checkBox.getTag(R.id.status) == null) {
            checkBox.setTag(R.id.status, CompoundButtonCompat.getButtonDrawable(checkBox));
        }
        final GroupListGroupResponse.DataBean bean = item;
        // The old listener is removed before setChecked. Otherwise the recycled view's listener,
        // bound to an earlier row's bean, would add that bean to picked or remove it.
        checkBox.setOnCheckedChangeListener(null);
        // Ticked if the row is already under control or the user picked it earlier.
        checkBox.setChecked(item.getChecked() || picked.contains(item));
        // Controlled rows are locked and show the delete icon, so they cannot be picked again.
        if (item.getChecked()) {
            checkBox.setEnabled(false);
            checkBox.setButtonDrawable(R.mipmap.icon_delete);
        } else {
            checkBox.setEnabled(true);
            checkBox.setButtonDrawable((Drawable) checkBox.getTag(R.id.status));
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    picked.remove(bean);
                } else if (!picked.contains(bean)) {
                    picked.add(bean);
                }
            }
        });
    }

    /**
     * Fetches the groups already under control and merges them into data before the adapter gets
     * it. A non-zero code still shows the list unflagged, and its toast is dropped when the
     * message contains 群控. An unparsable body shows data as it is, and a network error leaves the
     * adapter untouched.
     */
    public void group_control() {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/group_control")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupControlChatResponse resultResponse = JsonUtils.parseByGson(response, GroupControlChatResponse.class);
                        if (resultResponse != null) {
                            if ("0".equals("" + resultResponse.getCode())) {
                                groupData = resultResponse.getData().getGroup();
                                if (data == null) {
                                    data = new ArrayList<>();
                                }
                                // Every row is compared with every controlled group by id.
                                // Example: data ids 3, 5 and 7 with controlled id 5 flag only row
                                // 5, which fillView then locks and the confirm handler skips.
                                for (int i = 0; i < data.size(); i++) {
                                    for (int j = 0; j < groupData.size(); j++) {
                                        if (groupData.get(j).getId() == data.get(i).getId()) {
                                            data.get(i).setChecked(true);
                                        }
                                    }
                                }
                                manager.setData(data);
                            } else {
                                if (data == null) {
                                    data = new ArrayList<>();
                                }
                                manager.setData(data);
                                if (!resultResponse.getMsg().contains("群控")) {
                                    ForceOfflineCheck.showToast(resultResponse.getMsg());
                                }
                            }
                        } else {
                            manager.setData(data);
                        }
                    }
                });
    }

    /**
     * Row layout inflated for fillView; the mute hooks below return empty values and isMuteAdapter
     * returns false.
     */
    @Override
    public int getItemLayoutId() {
        return R.layout.item_control_add_group_activity_list;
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
    public void fillMuteView(BaseViewHolder helper, GroupListGroupResponse.DataBean item) {

    }

    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    /**
     * Rows stack vertically in a single column.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    /**
     * Bound to backLayout by ControlAddGroupActivity_ViewBinding through a debounced click
     * listener.
     */
    @OnClick(R.id.backLayout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
        }
    }
}
