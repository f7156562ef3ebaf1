/*
 * Shows a paged list of groups loaded from the group_list endpoint. The activity passes itself to
 * a ListManager as the IListAdapter that supplies the layout manager, row layout, row binding and
 * page requests. The totalPage and currentPage strings are shared state: every successful page
 * response updates them, and doWork compares them. Tapping a group the user has joined chains two
 * requests, rong_group and then group_admin, before a RongIM group conversation opens. Tapping any
 * other group opens its info screen.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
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
import com.dralero.cpa.models.response.GroupListResponse;
import com.dralero.cpa.models.response.GroupMemberResponse;
import com.dralero.cpa.models.response.RecommendResponse;
import com.dralero.cpa.models.response.RongGroupInfoToGroupUserResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

import okhttp3.Call;

@Route(path = ARouterPath.RecommendActivity)
public class RecommendActivity extends BaseActivity implements IListAdapter<GroupListResponse.DataBeanX.DataBean> {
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
     * Created in initList. The network callbacks and the doWork shortcut dereference it.
     */
    private ListManager<GroupListResponse.DataBeanX.DataBean> manager;

    /**
     * The last page reported by the server, stored as a string. It is empty until the first
     * successful response.
     */
    String totalPage = "";
    /**
     * The current page reported by the server. Its start value "0" never equals the empty
     * totalPage, so the first doWork always builds the list.
     */
    String currentPage = "0";

    /**
     * Opens this screen through ARouter, using the path string from
     * ARouterPath.getRecommendActivity().
     */
    public static void start(){
        ARouter.getInstance().build( ARouterPath.getRecommendActivity() ).navigation();
    }

    @Override
    public void doWork() {
        super.doWork();
        initTitle();
        // Example: if the server last sent current_page 3 and last_page 3, both fields hold "3".
        // doWork then stops loading on the existing manager and skips initList. This branch relies
        // on manager having been created by an earlier initList call.
        if (currentPage.equals(totalPage)) {
            manager.hideLoading();
            manager.getAdapter().loadMoreEnd(true);
            return;
        } else {
            // Each call to initList builds a new ListManager and requests page 1 again.
            initList();
        }
    }

    /**
     * Restores both page fields to their start values and resets the manager's page counter. Only
     * a successful page-1 response calls it.
     */
    private void initRefresha() {
        this.totalPage = "";
        this.currentPage = "0";
        manager.resetPage();
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("精彩推荐");
    }

    /**
     * Attaches the manager to the window content view, wires row taps and load-more, then loads
     * page 1.
     */
    private void initList() {
        manager = new ListManager<>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupListResponse.DataBeanX.DataBean item = (GroupListResponse.DataBeanX.DataBean) adapter.getData().get(position);
                // is_join 1 means the user is a member, so the chat is opened. Any other value
                // opens GroupInfoByUserActivity with the verify flag, the group id and the label
                // "任务大厅".
                if (item.getIs_join() == 1){
                    reqGroupInfo(item.getGroup_no() + "",item);
                }else {
                    GroupInfoByUserActivity.start(item.getVerify_need(),item.getId() + "","任务大厅");
                }
            }
        });
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page number comes from manager.nextPage().
                request(manager.nextPage());
            }
        }, recyclerView);
        request(1);
    }

    /**
     * Called by initList for page 1 and by the load-more listener for later pages.
     */
    @Override
    public void request(int page) {
        // The page argument is forwarded. Every call posts an empty cate with sort "1".
        group_listTop("", String.valueOf(page), "1");
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.include_group_list;
    }

    /**
     * Binds one group row: avatar through Glide, name, member count, banned icon, up to two
     * category labels and the join button.
     */
    @Override
    public void fillView(BaseViewHolder holder, GroupListResponse.DataBeanX.DataBean data) {
        CircleImageView logo = holder.getView(R.id.logo);
        Glide.with(this).load(data.getGroup_avatar()).into(logo);
        holder.setText(R.id.name, data.getGroup_name() + "");
        holder.setText(R.id.num, data.getPeople_num() + "");

        TextView label1 = holder.getView(R.id.label1);
        TextView label2 = holder.getView(R.id.label2);
        ImageView jinyan = holder.getView(R.id.jinyan);
        // Any non-zero banned value shows the icon.
        jinyan.setVisibility(data.getBanned() == 0 ? View.GONE : View.VISIBLE);
        // Both labels are hidden first, because a reused row may still show labels from an earlier
        // group.
        label1.setVisibility(View.GONE);
        label2.setVisibility(View.GONE);
        // Only the first two categories are shown. For cate ["a","b","c"], label1 gets "a", label2
        // gets "b" and "c" is dropped. An empty list leaves both labels hidden.
        for (int i = 0; i < data.getCate().size(); i++) {
            if (i != 0) {
                if (i == 1) {
                    label2.setVisibility(View.VISIBLE);
                    label2.setText(data.getCate().get(i) + "");
                }
            } else {
                label1.setVisibility(View.VISIBLE);
                label1.setText(data.getCate().get(i) + "");
            }
        }

        TextView join = holder.getView(R.id.join);
        // The join button is shown only when is_join is 0.
        if (data.getIs_join() == 0) {
            join.setVisibility(View.VISIBLE);
        } else {
            join.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a reused row applies to the group it
        // currently shows.
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyGroupActivity.start(data.getId()+"");
            }
        });
    }

    /**
     * The lifecycle hooks are empty. This adapter uses a single row type, so the mute methods
     * below return false, empty arrays or nothing.
     */
    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    public boolean isMuteAdapter() {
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
    public void fillMuteView(BaseViewHolder holder, GroupListResponse.DataBeanX.DataBean bean) {

    }

    /**
     * The binding class wires this to backLayout. The only handled id goes back through
     * backToActivity.
     */
    @OnClick(R.id.backLayout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    /**
     * Posts one page request. A null argument is sent as an empty string.
     */
    private void group_listTop(String cate, String page, String sort) {
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/cooperation/group_list")
                .addParams("cate", cate == null ? "" : cate)
                .addParams("page", page == null ? "" : page)
                .addParams("sort", sort == null ? "" : sort)
                .tag(this).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The refresh state is released on both failure and success, so the pull
                        // indicator does not hang.
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        // If the response cannot be parsed, nothing more happens after the refresh
                        // is released.
                        GroupListResponse entry = JsonUtils.parseByGson(response, GroupListResponse.class);
                        if (entry != null) {
                            // The code is compared as a string, so a numeric 0 and a string "0"
                            // both count as success.
                            if ("0".equals(entry.getCode() + "")) {
                                // The reset must run before the page fields are assigned, because
                                // it overwrites them. It runs only for the first page.
                                if ("1".equals(page)) {
                                    initRefresha();
                                }
                                // Example: last_page 5 and current_page 2 store "5" and "2", so
                                // doWork keeps building the list.
                                RecommendActivity.this.totalPage = entry.getData().getLast_page() + "";
                                currentPage = entry.getData().getCurrent_page() + "";
                                List<GroupListResponse.DataBeanX.DataBean> data = entry.getData().getData();
                                // The received page is handed to the manager.
                                manager.setData(data);
                            } else {
                                // A non-zero code shows the server message through
                                // ForceOfflineCheck.
                                ForceOfflineCheck.showToast(entry.getMsg());
                            }
                        }
                    }
                }
        );
    }


    /**
     * 热门推荐群
     *
     * @param page 页号
     */
    public void recommend_group(String page) {
        // Posts a page request for recommended groups. On success it only hides the manager's
        // empty view; the rows are not changed. A non-zero code shows the message as a toast.
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/cooperation/recommend_group")
                .addParams("page", page == null ? "" : page)
                .tag(this).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        RecommendResponse entry = JsonUtils.parseByGson(response, RecommendResponse.class);
                        if (entry != null) {
                            if ("0".equals(entry.getCode() + "")) {
                                entry.getData().getData();
                                manager.hideEmpty();
                            } else {
                                showToast(entry.getMsg());
                            }
                        }
                    }
                }
        );
    }

    /**
     * 根据群ID获取群信息
     *
     * @param rong_id 融云ID
     */
    public void reqGroupInfo(String rong_id,GroupListResponse.DataBeanX.DataBean item) {
        // Looks up a group by the group_no passed as rong_id. Network errors are ignored.
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/message/rong_group")
                .addParams("rong_id", rong_id == null ? "" : rong_id)
                .tag(this).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        RongGroupInfoToGroupUserResponse entry = JsonUtils.parseByGson(response, RongGroupInfoToGroupUserResponse.class);
                        if (entry != null) {
                            if ("0".equals(entry.getCode() + "")) {
                                // The id returned here, not the list item's id, is the group_id
                                // that the admin check uses.
                                checkUserPermission(entry.getData().getId() + "",item);
                            } else if (entry.getMsg().contains("不存在")) {
                                //群不存在时不提示
                            } else {
                                ForceOfflineCheck.showToast(entry.getMsg());
                            }
                        } else {
                            // Only an unparseable response shows this generic failure toast.
                            showToast("获取群信息失败！");
                        }
                    }
                }
        );
    }

    /**
     * 查询当前用户在群里是否有管理员权限
     *
     * @param group_id ID
     */
    public void checkUserPermission(String group_id,GroupListResponse.DataBeanX.DataBean item) {
        // Fetches the member list returned by group_admin, works out whether the current user is
        // an admin, and then opens the group chat.
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/groups/group_admin")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupMemberResponse entry = JsonUtils.parseByGson(response, GroupMemberResponse.class);
                        if (entry != null) {
                            if ("0".equals(entry.getCode() + "")) {
                                //查询当前用户在群里是否是管理员
                                List<GroupMemberResponse.DataBean> data = entry.getData();
                                String uid = SPUtils.getUserId(RecommendActivity.this);
                                boolean isAdmin = false;//当前用户为管理员身份
                                // The user counts as admin if any entry has the stored user id and
                                // role 2 or 3. Example: uid "42" with an entry {uid 42, role 2}
                                // gives true; the same entry with role 1 gives false.
                                for (int x = 0; x < data.size(); x++) {
                                    if (uid.equals(data.get(x).getUid() + "") &&
                                            (data.get(x).getRole() == 3 || data.get(x).getRole() == 2)) {
                                        isAdmin = true;
                                    }
                                }

                                // Stores the group's group_uid in the static AppConfig.id before
                                // the conversation starts.
                                AppConfig.id = item.getGroup_uid();
                                //跳转到群聊页面
                                Bundle bundle = new Bundle();
                                // The conversation screen receives the group uid and banned flag
                                // as strings, and the admin flag as a boolean.
                                bundle.putString("u_id", item.getGroup_uid() + "");
                                bundle.putString("banned", item.getBanned() + "");
                                bundle.putBoolean("admin", isAdmin);
                                // The group_no serves as the RongIM target id, and group_name
                                // serves as the conversation title.
                                RongIM.getInstance().startConversation(RecommendActivity.this, Conversation.ConversationType.GROUP, item.getGroup_no() + "", item.getGroup_name(), bundle);
                            } else {
                                showToast("获取群信息失败！");
                            }
                        } else {
                            showToast("获取群信息失败！");
                        }
                    }
                });
    }


}
