/*
 * Shows a searchable list of groups. Typing in the box switches the right-hand button between
 * "cancel" and "search". Tapping search sends the trimmed text to the group-search endpoint and
 * fills the shared ListManager with the results. Tapping a row opens a RongIM group chat when the
 * user is already a member, or otherwise opens the group info screen so the user can join. The
 * last submitted keyword is kept in keywordS so pull-to-refresh can repeat it. reqGroupInfo and
 * checkUserPermission chain two requests: the first resolves a RongIM group id to the backend
 * group id, and the second fetches that group's member list.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Handler;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.KeyBoardUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.models.response.GroupMemberResponse;
import com.dralero.cpa.models.response.RongGroupInfoToGroupUserResponse;
import com.dralero.cpa.models.response.SearchGroupResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 群列表
 */
@Route(path = ARouterPath.SearchGroupActivity)
public class SearchGroupActivity extends BaseActivity implements IListAdapter<SearchGroupResponse.DataBean> {


    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.keyword)
    TextView keyword;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.parent)
    LinearLayout parent;
    /**
     * Trimmed text of the last search submitted from the search button. Pull-to-refresh searches
     * with it again, so it stays null until the first search.
     */
    String keywordS;
    /**
     * Read once in initTitle, before the user can type, so it holds whatever the keyword label
     * shows at that moment.
     */
    String keywords;
    private ListManager<SearchGroupResponse.DataBean> manager;
    /**
     * Replaced by the list from each successful search response, then handed to the manager.
     */
    List<SearchGroupResponse.DataBean> data = new ArrayList<>();

    /**
     * Opens this screen through ARouter with no extras.
     */
    public static void start() {
        ARouter.getInstance()
               .build(ARouterPath.getSearchGroupActivity())
               .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_group;
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {
    }

    @Override
    public void dettachActivity() {
    }

    @Override
    public int[] getMuteTypes() {
        return new int[0];
    }

    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    @Override
    public int[] getMuteLayouts() {
        return new int[0];
    }

    /**
     * Runs the base setup, then the header and text watcher, then the list. No search is sent
     * here, so the list stays empty until the user submits a keyword.
     */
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
        title.setText("添加群");
        // The searchLayout row is hidden, and the button starts as "cancel" because the box starts
        // empty.
        searchLayout.setVisibility(View.GONE);
        search.setText("取消");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text turns the button into "cancel", and anything else
                // into "search". For example, "  " trims to "" and shows "cancel".
                if ("".equals(s.toString().trim())) {
                    search.setText("取消");
                } else {
                    search.setText("搜索");
                }
                // Any edit hides the results area at once, so results for the previous keyword are
                // not shown while typing. search() makes the area visible again.
                smartRefresh.setVisibility(View.GONE);
                keyword.setText(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        keywords = keyword.getText().toString();
    }


    private void initList() {
        manager = new ListManager<>(this);
        // The manager is initialised against the window's content view and works from the views
        // inside it.
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchGroupResponse.DataBean dataBean = (SearchGroupResponse.DataBean) adapter.getData().get(position);
                // An is_join value of 1 is treated as membership: the group id is stored in
                // AppConfig.id, and the chat opens with group_no as the RongIM target id. Any
                // other value opens the group info screen with the verify flag and the group id.
                if (dataBean.getIs_join() == 1) {
                    AppConfig.id = dataBean.getId();
                    RongIM.getInstance().startConversation(SearchGroupActivity.this, Conversation.ConversationType.GROUP, dataBean.getGroup_no() + "", dataBean.getGroup_name());
                } else {
                    GroupInfoByUserActivity.start(dataBean.getVerify_need(), dataBean.getId() + "", "任务大厅");
                }
            }
        });
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After a one-second delay, the loading indicator is hidden, the adapter is told
                // loading has ended, and load-more is switched off. No further page is ever
                // requested from here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        manager.hideLoading();
                        manager.getAdapter().loadMoreEnd(true);

                        manager.getAdapter().setEnableLoadMore(false);
                    }
                }, 1000);
            }
        }, recyclerView);

        // 刷新
        manager.getSmartRefresh().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1000) closes the refresh header after one second, whatever the
                // request does. The last submitted keyword is then searched again. If nothing has
                // been searched yet, keywordS is null and requestGroup sends an empty string.
                refreshLayout.finishRefresh(1000);
                initRefresh();
                search(keywordS);
            }
        });


    }

    /**
     * 获取某群的资料
     */
    public void reqGroupInfo(String rongId, SearchGroupResponse.DataBean bean) {
        // Posts the RongIM group id, sending an empty string if it is null. On code 0, the
        // returned data id becomes the group id passed to checkUserPermission along with the same
        // bean. A non-zero code whose message contains "不存在" shows nothing, and other messages go
        // to ForceOfflineCheck.showToast. An unparsable body shows a generic failure toast, and
        // network errors are ignored.
        OkHttpUtil.publicPost()
                .url("https://backend.example/api/message/rong_group")
                .addParams("rong_id", rongId == null ? ("") : rongId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        RongGroupInfoToGroupUserResponse info = JsonUtils.parseByGson(response, RongGroupInfoToGroupUserResponse.class);
                        if (info != null) {
                            if ("0".equals(info.getCode() + "")) {
                                String group_no = info.getData().getId() + "";
                                checkUserPermission(group_no, bean);
                            } else {
                                if (info.getMsg().contains("不存在")) {

                                } else {
                                    ForceOfflineCheck.showToast(info.getMsg());
                                }
                            }
                        } else {
                            showToast("获取群信息失败！");
                        }
                    }

                });
    }

    /**
     * Posts group_id (empty if null) to fetch the group's members. On code 0, it walks the list
     * comparing each entry's uid, as a string, with the user id stored in SPUtils. A non-zero code
     * or an unparsable body shows a failure toast, and network errors are ignored.
     */
    public void checkUserPermission(String group_id, SearchGroupResponse.DataBean bean) {
        OkHttpUtil.publicPost()
                .url("https://backend.example/api/groups/group_admin")
                .addParams("group_id", group_id == null ? ("") : group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupMemberResponse members = JsonUtils.parseByGson(response, GroupMemberResponse.class);
                        if (members != null) {
                            if ("0".equals(members.getCode() + "")) {

                                List<GroupMemberResponse.DataBean> list = members.getData();

                                String uid = SPUtils.getUserId(SearchGroupActivity.this);

                                for (int i = 0; i < list.size(); i++) {
                                    // 当前用户是否要群管理员
                                    if (uid.equals(list.get(i).getUid() + "")) {
                                        if (list.get(i).getRole() != 3) {
                                            list.get(i).getRole();
                                        }
                                    }
                                }
                            } else {
                                showToast("获取群信息失败！");
                            }
                        } else {
                            showToast("获取群信息失败！");
                        }
                    }
                });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_search_group;
    }

    /**
     * The "join" label is shown only when is_join is 0, and any other value hides it. Tapping the
     * label opens the same group info screen that a row click opens for a non-member group.
     */
    @Override
    public void fillView(BaseViewHolder helper, SearchGroupResponse.DataBean bean) {
        CircleImageView logo = helper.getView(R.id.logo);
        Glide.with(this).load(bean.getGroup_avatar()).into(logo);
        helper.setText(R.id.name, bean.getGroup_name());
        TextView status = helper.getView(R.id.status);
        status.setSelected(true);
        if (bean.getIs_join() == 0) {
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        status.setText("加入");
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupInfoByUserActivity.start(bean.getVerify_need(), bean.getId() + "", "任务大厅");
            }
        });
    }

    @Override
    public void fillMuteView(BaseViewHolder helper, SearchGroupResponse.DataBean bean) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @OnClick({R.id.backLayout, R.id.search, R.id.searchLayout})
    public void onViewClicked(View view) {
        // The search button doubles as cancel. While it reads "cancel", it clears the box and
        // empties the list. Otherwise it stores the trimmed text in keywordS, rejects empty input
        // with a toast, flips the label back to "cancel" and runs the search.
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;

            case R.id.search:
                if (search.getText().toString().equals("取消")) {
                    // Clearing the box fires the text watcher, which keeps the label at "cancel"
                    // and hides the results area.
                    editText.setText("");
                    if (manager.getAdapter().getData().size() > 0) {
                        manager.getAdapter().getData().clear();
                        manager.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    keywordS = editText.getText().toString().trim();
                    if (keywordS.isEmpty()) {
                        showToast("请输入好友账号！");
                        return;
                    }
                    // Set to "cancel" before searching so the next tap clears the box instead of
                    // searching again. Editing the box switches the label back to "search".
                    search.setText("取消");
                    search(keywordS);
                }
                break;
            case R.id.searchLayout:

                break;
        }
    }

    /**
     * Shows the results area that the text watcher hid and closes the keyboard before sending the
     * request.
     */
    private void search(String keyword) {
        smartRefresh.setVisibility(View.VISIBLE);
        // 隐藏键盘
        KeyBoardUtils.closeKeybord(editText, this);
        requestGroup(keyword);
    }

    private void requestGroup(final String keywords) {
        // Posts the keyword, sending an empty string if it is null, and both callbacks release the
        // refresh state. On code 0, the empty view is hidden and the returned list replaces the
        // manager's data. Any other code routes the message to ForceOfflineCheck.showToast, and an
        // unparsable body changes nothing.
        OkHttpUtil.publicPost()
                .url("https://backend.example/api/groups/search_group")
                .addParams("keywords", keywords == null ? "" : keywords)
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
                        manager.releaseRefresh();
                        SearchGroupResponse bean = JsonUtils.parseByGson(response, SearchGroupResponse.class);
                        if (bean != null) {
                            if ("0".equals(bean.getCode() + "")) {
                                manager.hideEmpty();
                                data = bean.getData();
                                manager.setData(data);
                            } else {
                                ForceOfflineCheck.showToast(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Paging calls from the manager do nothing here, because all searches go through requestGroup.
     */
    @Override
    public void request(int page) {
    }
}
