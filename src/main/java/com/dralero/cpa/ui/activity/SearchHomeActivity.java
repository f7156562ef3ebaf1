/*
 * Runs a keyword search for users and groups and shows each kind in its own list section. start
 * launches the screen through ARouter with an initial keyword, which doWork injects and puts in
 * the search box. Tapping search sends two independent requests, and their responses can each
 * rebuild the friend list, with the group request also building the group list. The data and data2
 * fields hold the current friend and group rows that the lists' click handlers read. Tapping a
 * group the user belongs to chains two requests, first resolving the group's server id and then
 * the caller's role, before opening the group conversation with details stored in AppConfig.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.KeyBoardUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.models.response.GroupMemberResponse;
import com.dralero.cpa.models.response.RongGroupInfoToGroupUserResponse;
import com.dralero.cpa.models.response.SearchHomeGroupResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@Route(path = ARouterPath.SearchHomeActivity)
public class SearchHomeActivity extends BaseActivity {

    /**
     * Initial keyword, assigned from the intent extra named content by the injector class in this
     * package, which is why it is not private. When the extra is missing it stays null, and the
     * search box shows empty text.
     */
    @Autowired(name = "content")
     String content;
    @Override
    protected int getLayoutId() {
        // Layout holding every view bound below; the binding class throws while looking them up if
        // any id is missing from it.
        return R.layout.activity_search_home;
    }

    /**
     * Launches this screen with the keyword under the same content key that the injector reads
     * back.
     */
    public static void start(String content) {
        ARouter.getInstance()
                .build(ARouterPath.getSearchHomeActivity())
                .withString("content", content)
                .navigation();
    }
    @OnClick({R.id.backLayout, R.id.search})
    public void onViewClicked(View view) {
        // Both bound views share this handler, so the view id picks the action.
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.search:
                // Trimmed first, so a keyword made only of spaces counts as empty and no request
                // is sent.
                String value = editText.getText().toString().trim();
                if (value.isEmpty()){
                    ToastUtils.shortToast(this, "请输入搜索关键字");
                   return;
                }
                // Hides the keyboard before both searches start; the two requests run
                // independently, and their responses can arrive in either order.
                KeyBoardUtils.closeKeybord(editText, this);
                requestFriends(value);
                requestGroup(value);
                break;
        }
    }

    @Override
    public void doWork() {
        super.doWork();
        // Must run before setText below, because this call is what assigns content from the
        // intent.
        ARouter.getInstance().inject(this);
        editText.setText(content);
        initTitle();

    }

    private void initTitle() {
        // Makes the back button visible; its click goes to backToActivity through onViewClicked.
        backLayout.setVisibility(View.VISIBLE);
    }

    /**
     * View fields are assigned by SearchHomeActivity_ViewBinding, which is why they are
     * package-private; they become null once that binding unbinds.
     */
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.data)
    LinearLayout dataLayout;
    @BindView(R.id.friend)
    LinearLayout friend;
    @BindView(R.id.group)
    LinearLayout group;
    @BindView(R.id.contentLayout)
    FrameLayout contentLayout;
    /**
     * Friend results; requestFriends and requestGroup each replace this reference rather than
     * clearing it in place.
     */
    List<SearchHomeGroupResponse.DataBean> data = new ArrayList<>();
    /**
     * Group results: replaced with a new list when a group search starts, then cleared and
     * refilled in place from the response, and read by the group list's item click.
     */
    List<SearchHomeGroupResponse.DataBean> data2 = new ArrayList<>();

    /**
     * Builds a new adapter over the given list on every call and replaces any adapter already on
     * the first list. The click handlers inside use this parameter rather than the data field, so
     * they keep resolving positions against the list they were built with, even after the field is
     * reassigned.
     */
    private void initFriendList(List<SearchHomeGroupResponse.DataBean> data) {
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        RBaseAdapter<SearchHomeGroupResponse.DataBean> adapter = new RBaseAdapter<SearchHomeGroupResponse.DataBean>(SearchHomeActivity.this, R.layout.item_add_new_friend_activity_list, data) {
            @Override
            protected void fillItem(RViewHolder helper, SearchHomeGroupResponse.DataBean item, int position) {
                CircleImageView viewById = helper.getView(R.id.logo);
                Glide.with(SearchHomeActivity.this).load(item.getAvatar()).into(viewById);
                helper.setText(R.id.name, item.getNickname());
                // Shows the user id after a fixed prefix; for example, a user id of 42 is shown as
                // ID：42.
                helper.setText(R.id.desc, "ID：" + item.getUserId());
                TextView view = helper.getView(R.id.status);
                view.setSelected(true);
                view.setText("添加");
                // Only is_friend equal to 0 shows the add button, and any other value hides it;
                // visibility is set either way, so a recycled row does not keep its old state.
                if (item.getIs_friend() == 0) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position when the click happens, so a recycled row resolves to
                        // the item it currently shows rather than the one it showed when the
                        // listener was set.
                        int position = helper.getAdapterPosition();
                        // 发送添加好友
                        String uid = data.get(position).getUserId();
                        // A row whose uid matches the stored Rong uid gets a toast instead of a
                        // request; otherwise the uid is sent along with the row's own id.
                        if (uid.equals(SPUtils.getRongUid(SearchHomeActivity.this))) {
                            showToast("不能添加自己为好友！");
                            return;
                        }
                        ApplyRequestActivity.start(uid, data.get(position).getId() + "");
                    }
                });
            }

            @Override
            protected int getViewType(SearchHomeGroupResponse.DataBean item, int position) {
                return 0;
            }
        };
        // A whole-row tap with is_friend of exactly 1 opens a private chat. Any other value goes
        // to the friend request flow, including values that also hide the add button.
        adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View view, int position) {
                SearchHomeGroupResponse.DataBean dataBean = data.get(position);
                if (dataBean.getIs_friend() == 1) {
                    Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
                    String targetId = dataBean.getUserId() + "";
                    String title = dataBean.getNickname();
                    Bundle bundle = new Bundle();
                    bundle.putString("u_id", dataBean.getUserId() + "");
                    bundle.putString("u_head", dataBean.getAvatar() + "");
                    // Stores this user's id in preferences before the conversation starts.
                    SPUtils.saveFid(SearchHomeActivity.this,dataBean.getUserId() + "");
                    RongIM.getInstance().startConversation(SearchHomeActivity.this, type, targetId, title, bundle);
                } else {
                    // 未添加的
                    String uid = dataBean.getUserId();
                    if (uid.equals(SPUtils.getRongUid(SearchHomeActivity.this))) {
                        showToast("不能添加自己为好友！");
                        return;
                    }
                    ApplyRequestActivity.start(uid, dataBean.getId() + "");
                }
            }
        });

        recyclerView1.setAdapter(adapter);
    }

    /**
     * Follows the same pattern as the friend list, but for the second list. Its item click reads
     * the data2 field rather than this parameter, so positions match only while the field holds
     * the list passed here, as it does when requestGroup calls this.
     */
    private void initGroupList(List<SearchHomeGroupResponse.DataBean> data) {
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        RBaseAdapter<SearchHomeGroupResponse.DataBean> adapter =  new RBaseAdapter<SearchHomeGroupResponse.DataBean>(SearchHomeActivity.this, R.layout.item_search_group, data) {
            @Override
            protected void fillItem(RViewHolder helper, SearchHomeGroupResponse.DataBean item, int position) {
                CircleImageView imageView = helper.getView(R.id.logo);
                Glide.with(SearchHomeActivity.this).load(item.getAvatar()).into(imageView);
                helper.setText(R.id.name, item.getGroup_name());

                TextView textView = helper.getView(R.id.status);
                // The join label is fixed; only in_group decides whether it is shown.
                textView.setSelected(true);
                textView.setText("加入");
                if (item.getIn_group() == 1) { // 已经是群成员，隐藏
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            @Override
            protected int getViewType(SearchHomeGroupResponse.DataBean item, int position) {
                return 0;
            }
        };
        adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View view, int position) {
                SearchHomeGroupResponse.DataBean dataBean = data2.get(position);
                // Members go through reqGroupInfo before a conversation opens; other rows open the
                // group info screen by the row's id.
                if (dataBean.getIn_group() == 1) {
                    // 可进入
                    AppConfig.id = dataBean.getOther_id();
                    // For group rows, the user id field serves as the Rong group id here and as
                    // the conversation target in checkUserPermission.
                    reqGroupInfo(dataBean.getUserId() + "", dataBean);
                } else {
                    //不可进入，查看详情
                    GroupInfoByUserActivity.start("0", dataBean.getId()+ "","任务大厅");
                }
            }
        });
        recyclerView2.setAdapter(adapter);
    }


    /**
     * First of two chained requests: posts the Rong group id and, on a zero code, passes the
     * server's group id and the same row to checkUserPermission. A nonzero code shows its message
     * unless the message contains the checked substring. A response that cannot be parsed shows a
     * failure toast.
     */
    public void reqGroupInfo(String rongId, SearchHomeGroupResponse.DataBean dataBean) {
        OkHttpUtil.publicPost().url("https://backend.example/api/message/rong_group")
                .addParams("rong_id", rongId == null ? "" : rongId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        RongGroupInfoToGroupUserResponse response1 = JsonUtils.parseByGson(response, RongGroupInfoToGroupUserResponse.class);
                        if (response1 != null) {
                            // The code is compared as text, so a numeric 0 and a string "0" both
                            // count as success, while a null code becomes the text null and fails.
                            if ("0".equals(response1.getCode() + "")) {
                                String groupId = response1.getData().getId() + "";
                                checkUserPermission(groupId, dataBean);
                            } else {
                                if (!response1.getMsg().contains("不存在")){
                                    ForceOfflineCheck.showToast(response1.getMsg());
                                }
                            }
                        } else {
                            showToast("获取群信息失败！");
                        }
                    }
                });
    }

    /**
     * 判断当前是否有权限
     */
    public void checkUserPermission(String groupId, SearchHomeGroupResponse.DataBean dataBean) {
        // Second request: posts the group id and scans the returned member list for the logged-in
        // user, then opens the group chat with admin set if that user's entry has role 2 or 3.
        OkHttpUtil.publicPost().url("https://backend.example/api/groups/group_admin")
                .addParams("group_id", groupId == null ? "" : groupId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupMemberResponse dataResponse = JsonUtils.parseByGson(response, GroupMemberResponse.class);
                        if (dataResponse != null) {
                            if ("0".equals(dataResponse.getCode() + "")) {
                                List<GroupMemberResponse.DataBean> data = dataResponse.getData();
                                // Uses the stored user id, not the Rong uid used elsewhere in this
                                // class, to match the members' uid values.
                                String uid = SPUtils.getUserId(SearchHomeActivity.this);
                                boolean isAdmin = false;
                                // The loop does not stop at the first match. isAdmin ends true if
                                // any entry for this uid has role 2 or 3, and stays false if the
                                // user is absent or the list is empty.
                                for (int i = 0; i < data.size(); i++) {
                                    if (uid.equals(data.get(i).getUid() + "")) {
                                        if (data.get(i).getRole() == 3 || data.get(i).getRole() == 2) {//管理员和群主
                                            isAdmin = true;
                                        }
                                    }
                                }

                                // AppConfig and the conversation extras are filled from the search
                                // row, not from the member response.
                                AppConfig.id = dataBean.getOther_id();
                                Bundle bundle = new Bundle();
                                bundle.putString("u_id", dataBean.getOther_id() + "");
                                bundle.putString("banned", dataBean.getBanned() + "");
                                bundle.putBoolean("admin", isAdmin);
                                AppConfig.own_group = dataBean.getOwn_group();
                                AppConfig.overdue = dataBean.getOverdue();
                                AppConfig.ts = dataBean.getTs();
                                RongIM.getInstance()
                                        .startConversation(SearchHomeActivity.this,
                                                Conversation.ConversationType.GROUP,
                                                dataBean.getUserId() + "",
                                                dataBean.getGroup_name(),
                                                bundle);
                            } else {
                                showToast("获取群信息失败！");
                            }
                        } else {
                            showToast("获取群信息失败！");
                        }
                    }
                });
    }

    private void requestFriends(String value) {
        // Replaces rather than clears the list, so an adapter already built keeps its old list
        // until initFriendList runs again; the section stays hidden until this search shows it.
        data = new ArrayList<>();
        friend.setVisibility(View.GONE);
        // msg_type 1 asks for user results; when called from onViewClicked, the keyword is already
        // trimmed and not empty.
        OkHttpUtil.publicPost().url("https://backend.example/api/message/search_msg")
                .addParams("keywords", null == value ? "" : value)
                .addParams("msg_type", "1")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        SearchHomeGroupResponse searchHomeResponse = JsonUtils.parseByGson(response, SearchHomeGroupResponse.class);
                        if (searchHomeResponse != null) {
                            if ("0".equals(searchHomeResponse.getCode() + "")) {
                                // On success the server list becomes the field; if the list is
                                // empty the friend section stays hidden.
                                data = searchHomeResponse.getData();
                                if (data.size() > 0) {
                                    friend.setVisibility(View.VISIBLE);
                                }
                                initFriendList(data);
                            } else {
                                // Failure messages containing the checked substring are not shown,
                                // and the others go through ForceOfflineCheck. A response that
                                // cannot be parsed shows nothing.
                                if (!searchHomeResponse.getMsg().contains("用户")){
                                    ForceOfflineCheck.showToast(searchHomeResponse.getMsg());
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Works like requestFriends but sends msg_type 4, and splits the response by each item's own
     * msg_type, so one response can fill both sections.
     */
    private void requestGroup(String value) {
        data2 = new ArrayList<>();
        // Hides the group section until this search's response has group rows to show.
        group.setVisibility(View.GONE);
        OkHttpUtil.publicPost().url("https://backend.example/api/message/search_msg")
                .addParams("keywords", null == value ? "" : value)
                .addParams("msg_type", "4")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        SearchHomeGroupResponse searchHomeResponse = JsonUtils.parseByGson(response, SearchHomeGroupResponse.class);
                        if (searchHomeResponse != null) {
                            if ("0".equals(searchHomeResponse.getCode() + "")) {
                                // This local variable shadows the data2 field, which is therefore
                                // reached through SearchHomeActivity.this below.
                                List<SearchHomeGroupResponse.DataBean> data2 = searchHomeResponse.getData();
                                // A new list is used here, so the list held by an adapter that
                                // requestFriends may already have built keeps its items.
                                data = new ArrayList<>();
                                SearchHomeActivity.this.data2.clear();
                                // Items with msg_type "1" go to the friend rows and items with "4"
                                // go to the group rows, while any other type is dropped. For
                                // example, types 1, 4, 4 give one friend row and two group rows.
                                for (int i=0;i<data2.size();i++){
                                    if ("1".equals(data2.get(i).getMsg_type())){
                                        data.add(data2.get(i));
                                    }else if ("4".equals(data2.get(i).getMsg_type())){
                                        SearchHomeActivity.this.data2.add(data2.get(i));
                                    }
                                }
                                // Unlike requestFriends, an empty friend part leaves the friend
                                // list and section as they are instead of rebuilding them.
                                if (data.size()>0){
                                    friend.setVisibility(View.VISIBLE);
                                    initFriendList(data);
                                }
                                // The group list is built only when at least one group row
                                // arrived, over the same data2 object that its click handler
                                // reads.
                                if (SearchHomeActivity.this.data2.size()>0){
                                    group.setVisibility(View.VISIBLE);
                                    initGroupList(SearchHomeActivity.this.data2);
                                }
                            } else {
                                // Failure messages containing the checked substring are not shown,
                                // and the others go to ForceOfflineCheck.
                                if (!searchHomeResponse.getMsg().contains("群组")){
                                    ForceOfflineCheck.showToast(searchHomeResponse.getMsg());
                                }
                            }
                        }
                    }
                });
    }
}
