/*
 * Lists chat groups and opens a RongIM group conversation when a row is tapped. ListManager drives
 * the RecyclerView through the IListAdapter callbacks here (request, fillView, item layout and
 * layout manager). Each load replaces the whole list from one of two endpoints, chosen by the
 * titles field. A tap chains two POSTs: rong_group resolves the group id, then group_admin decides
 * the admin flag. Only after both succeed are the AppConfig static fields written and the
 * conversation started. The titles field is shared state: initTitle shortens it, and later code
 * compares it to fixed strings to pick the endpoint and the office flag.
 */
package com.dralero.cpa.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.models.response.GroupListGroupResponse;
import com.dralero.cpa.models.response.GroupListGroupResponse.DataBean;
import com.dralero.cpa.models.response.GroupMemberResponse;
import com.dralero.cpa.models.response.RongGroupInfoToGroupUserResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@Route(path = ARouterPath.GroupListActivity)
public class GroupListActivity extends BaseActivity implements IListAdapter<DataBean> {
    /**
     * Filled from the "titles" extra that start() puts; null when the caller gives none. After
     * initTitle it is never null and holds at most 8 characters.
     */
    @Autowired
    String titles;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Owns the adapter and the refresh state. Every network callback dereferences it, so initList
     * must have run before any response arrives.
     */
    private ListManager<DataBean> manager;

    /**
     * Opens this screen through ARouter; titles controls both the header text and which group list
     * is loaded.
     */
    public static void start(String titles){
        ARouter.getInstance().build(ARouterPath.getGroupListActivity())
                .withString("titles",titles)
                .navigation();
    }
    @Override
    protected int getLayoutId() {
        return  R.layout.activity_group_list;
    }

    @Override
    public void doWork() {
        super.doWork();
        // The title is set up first, so titles is already normalised before any list callback
        // reads it.
        initTitle();
        initList();
    }


    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        // A null titles falls back to the default label, and the next line copies the trimmed
        // header text back. From then on titles is non-null, which onResume, request and
        // checkUserPermission rely on when they call equals on it.
        title.setText(titles==null?"群聊":titles);
        titles=title.getText().toString().trim();
        // Example: "ABCDEFGHIJ" (10 chars) is stored in titles as "ABCDEFGH" and shown as
        // "ABCDEFGH...". The field keeps the cut text without the dots.
        if (titles.length() > 8) {
            titles = titles.substring(0, 8);
            title.setText(titles + "...");
        }else {
            title.setText(titles);
        }

    }
    private void initList() {
        manager = new ListManager<>(this);
        // ListManager is given the window's content view as its root, so it can work with the
        // views of this activity's layout.
        manager.init(getWindow().findViewById(android.R.id.content));

        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's userId is sent as the rong_id, and the same value later becomes the
                // conversation target id.
                DataBean dataRow = (DataBean) adapter.getData().get(position);
                reqGroupInfo(dataRow.getUserId() + "",dataRow);
            }
        });

        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the next page, but request ignores the page number and
                // reloads the full list.
                request(manager.nextPage());
            }
        }, recyclerView);
    }
    public void reqGroupInfo(String rongId,DataBean dataRow){
        // A null id is sent as an empty rong_id parameter instead.
        if (rongId==null){
            rongId = "";
        }
        OkHttpUtil.publicPost()
                .url("https://app.example/api/message/rong_group")
                .addParams("rong_id", rongId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // Network failures are dropped silently; the tap has no visible effect.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        RongGroupInfoToGroupUserResponse response1 = JsonUtils.parseByGson(response, RongGroupInfoToGroupUserResponse.class);
                        if (response1!=null){
                            String code = response1.getCode() + "";
                            switch (code){
                                case "0":
                                    // Stores the resolved group id and passes it on as group_id.
                                    // checkUserPermission later overwrites AppConfig.id with the
                                    // row's own id.
                                    AppConfig.id = response1.getData().getId();
                                    checkUserPermission(response1.getData().getId() + "",dataRow);
                                    break;
                                default:
                                    // Server errors whose message contains "不存在" produce no toast;
                                    // any other non-zero code shows its message.
                                    if (!response1.getMsg().contains("不存在")) {
                                        ForceOfflineCheck.showToast(response1.getMsg());
                                    }
                                    break;
                            }
                        }else {
                            showToast("获取群信息失败！");
                        }
                    }
                });
    }
    /**
     * Loads the group's member roles to compute the admin flag, then starts the conversation. It
     * runs only from a successful rong_group reply.
     */
    public void checkUserPermission(String groupId, DataBean dataRow) {
        if (groupId ==null){
            groupId = "";
        }
        OkHttpUtil.publicPost()
                .url("https://app.example/api/groups/group_admin")
                .addParams("group_id", groupId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // Failures are ignored, so no conversation opens and no message appears.
                    @Override
                    public void onError(Call call, Exception e, int id) { }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupMemberResponse response1 = JsonUtils.parseByGson(response, GroupMemberResponse.class);

                        if (response1!=null){
                            String code = response1.getCode() + "";
                            switch (code){
                                case "0":
                                    List<GroupMemberResponse.DataBean> data = response1.getData();
                                    String userId = SPUtils.getUserId(GroupListActivity.this);
                                    boolean admin = false;
                                    // The loop does not break. admin becomes true if any entry has
                                    // the current user's id and role 2 or 3; for example, a
                                    // matching uid with role 1 leaves it false.
                                    for (int i = 0;i<data.size();i++){
                                        if (userId.equals(data.get(i).getUid()+"")&&(data.get(i).getRole()==3||data.get(i).getRole()==2)){
                                            admin = true;
                                        }
                                    }
                                    // These AppConfig values and the bundle all come from the
                                    // tapped row, not from the group_admin reply. They are all
                                    // written before startConversation is called.
                                    AppConfig.id = dataRow.getId();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("u_id",dataRow.getId()+"");
                                    bundle.putString("banned",dataRow.getBanned()+"");
                                    bundle.putBoolean("admin",admin);
                                    // Set only when titles equals "官方" exactly; the 8-character
                                    // cut in initTitle cannot affect this 2-character value.
                                    if (titles.equals("官方")){
                                        bundle.putBoolean("office",true);
                                    }
                                    AppConfig.own_group = dataRow.getOwn_group();
                                    AppConfig.overdue = dataRow.getOverdue();
                                    AppConfig.ts = dataRow.getTs();
                                    // The conversation id is the row's userId and the shown name
                                    // is the full, uncut group name.
                                    RongIM.getInstance().startConversation(GroupListActivity.this, Conversation.ConversationType.GROUP, dataRow.getUserId() + "", dataRow.getGroup_name(),bundle);
                                    break;
                                default:
                                    showToast("获取群信息失败！");
                                    break;
                            }
                        }else {
                            showToast("获取群信息失败！");
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null titles or "群聊" loads the user's groups; any other title loads the official list.
        // Each time the screen resumes, the list is refetched.
        if (titles!=null&&!titles.equals("群聊")){
            group_official_list();
        }else {
            group_list();
        }
    }

    /**
     * 加载数据
     */
    @Override
    public void request(int page) {
        // Same branch as onResume; because the page is ignored, every refresh or load-more
        // replaces the list with the full server result.
        if (titles!=null&&!titles.equals("群聊")){
            group_official_list();
        }else {
            group_list();
        }
    }

    private void group_official_list() {
        OkHttpUtil.publicPost()
                .url("https://app.example/api/groups/offical_group")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the refresh indicator stops; the existing rows stay.
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                            // The list is emptied before parsing, so an unparseable reply or a
                            // non-zero code leaves the screen empty.
                            List<GroupListGroupResponse.DataBean> list = new ArrayList<>();
                            manager.setData(list);

                        manager.releaseRefresh();
                        GroupListGroupResponse response1 = JsonUtils.parseByGson(response, GroupListGroupResponse.class);
                        if (response1!=null){
                            String code = response1.getCode() + "";
                            switch (code){
                                case "0":
                                    List<DataBean> result = response1.getData();
                                    manager.setData(result);
                                    break;
                                default:
                                    String msg = response1.getMsg();
                                    // Only messages containing "登录" are shown, through
                                    // ForceOfflineCheck; other errors leave the empty list with no
                                    // message.
                                    if (msg.contains("登录")) {
                                        ForceOfflineCheck.showToast(msg);
                                    }
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public void fillView(BaseViewHolder helper, DataBean entity) {
        // Binds one row: the avatar is loaded into the round image, and the name is shown with its
        // member count.
        CircleImageView logo = helper.getView(R.id.logo);
        ImageLoadUtil.netResA(this,entity.getGroup_avatar(),logo);
        TextView name = helper.getView(R.id.name);
        String group_name = entity.getGroup_name();
        // Example: "ABCDEFGHIJ" with 12 people is shown as "ABCDEFGH...(12人)"; names of 8
        // characters or fewer are shown whole.
        if (group_name.length() > 8) {
            group_name = group_name.substring(0, 8);
            group_name+="...";
        }
        name.setText(group_name+"("+entity.getPeople_num()+"人)");
    }

    @Override
    public void fillMuteView(BaseViewHolder helper, DataBean entity) {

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
    public boolean isMuteAdapter() {
        // false keeps ListManager to the single item layout given by getItemLayoutId.
        return false;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_group_list_activity_list;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Rows are laid out in a plain vertical list.
        return new LinearLayoutManager(this);
    }

    public void group_list() {
        OkHttpUtil.publicPost()
                .url("https://app.example/api/groups/group_list")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Here the refresh is released before the list is cleared, the reverse of
                        // group_official_list. The end state is the same: empty unless code is
                        // "0".
                        manager.releaseRefresh();
                        List<GroupListGroupResponse.DataBean> list = new ArrayList<>();
                        manager.setData(list);
                        GroupListGroupResponse response1 = JsonUtils.parseByGson(response, GroupListGroupResponse.class);
                        if (response1!=null){
                            String code = response1.getCode() + "";
                            switch (code){
                                case "0":
                                    List<DataBean> result = response1.getData();
                                    manager.setData(result);
                                    break;
                                default:
                                    String msg = response1.getMsg();
                                    if (msg.contains("登录")) {
                                        ForceOfflineCheck.showToast(msg);
                                    }
                                    break;
                            }
                        }

                    }
                });
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    @OnClick(R.id.backLayout)
    public void onViewClicked(View view) {
        // Only backLayout is bound to this handler, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            default:
                break;
        }
    }

}
