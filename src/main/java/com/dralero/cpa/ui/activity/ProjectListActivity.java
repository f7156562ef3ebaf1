/*
 * Shows the projects of one project group in a paged, pull-to-refresh list, in one of two modes
 * chosen on every resume from the edit-permission JSON kept by SPUtils. With edit rights, rows
 * come from the type "0" list request; each row can be deleted, listed or unlisted, or edited, and
 * a multi-select mode adds a toolbar for select-all and batch delete. Without edit rights, rows
 * come from the type "1" request and can only open the project detail. Both modes share
 * currentPage and totalPage: refresh sets the page to 1, load-more increments it, and a page that
 * returns no items marks the end. In edit mode the checkedPro flags stay index-aligned with the
 * rows, so every load, removal and selection step updates both lists together.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.ProjectDetailResponse2;
import com.dralero.cpa.models.response.ProjectEditAuthBean;
import com.dralero.cpa.models.response.ProjectListMyGroupListResponse;
import com.dralero.cpa.models.response.TeamProjectResponse;
import com.dralero.cpa.models.response.TeamProjectResponse2;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.ProjectManagerListPopupWindow;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * <pre>
 *  作用：项目管理-项目列表
 * </pre>
 */
@Route(path = ARouterPath.ProjectListActivity)
public class ProjectListActivity extends BaseActivity {
    /**
     * Group name used as the screen title; it is read from the stored edit JSON on each resume and
     * shortened in place by initTitle.
     */
    String team_name;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.rightWithIcon1)
    TextView rightWithIcon1;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * onResume builds only the adapter that matches editAuthBean.isEdit(); methods that touch
     * adapterProjectListEdit run only from edit-mode paths.
     */
    BaseQuickAdapter adapterProjectListEdit;
    BaseQuickAdapter adapterProjectList;
    /**
     * toolsBarShow tracks whether the bottom toolbar is visible, and isEdited tells adaSetData to
     * show row checkboxes; the rightWithIcon1 click always flips both together.
     */
    private boolean toolsBarShow = false;
    private boolean isEdited = false;
    /**
     * True while every entry of checkedPro is set; selectAll() reads it to decide whether the next
     * toggle clears or sets all flags.
     */
    private boolean selectAll = false;
    /**
     * Parsed again from SPUtils on each resume. isEdit picks the mode, the group id and name feed
     * the list requests and the title, and the apply flag is written back before a project is
     * opened.
     */
    ProjectEditAuthBean editAuthBean;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.empty)
    LinearLayout empty;

    /**
     * Opens this screen through ARouter by its registered route path, so callers need no Intent or
     * Context.
     */
    public static void start() {
        ARouter.getInstance()
                .build(ARouterPath.getProjectListActivity())
                .navigation();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_project_list;
    }

    /**
     * Asks ARouter to fill route-injected fields once the base class has done its own setup.
     */
    @Override
    public void doWork() {
        super.doWork();
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The edit JSON is re-read on every resume, so a permission change saved by another screen
        // takes effect when the user returns.
        String project_edit = SPUtils.getProjectEdit();
        editAuthBean = JsonUtils.parseByGson(project_edit, ProjectEditAuthBean.class);
        team_name = editAuthBean.getProjectGroupName();
        initTitle();
        // With edit rights, rightWithIcon, which opens the create-project popup, is shown.
        // rightWithIcon1, the multi-select toggle, starts invisible either way.
        if (editAuthBean.isEdit()) {
            rightWithIcon1.setVisibility(View.INVISIBLE);
            rightWithIcon.setVisibility(View.VISIBLE);
        } else {
            rightWithIcon1.setVisibility(View.INVISIBLE);
            rightWithIcon.setVisibility(View.INVISIBLE);
        }
        // Listeners are registered again on each resume and replace the earlier ones. They check
        // isEdit at fire time so they call the same request as the current mode.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after a fixed 1000 ms whether or not the request has answered.
                // Only currentPage is reset here and totalPage is left as it is.
                refreshLayout.finishRefresh(1000);
                currentPage = 1;
                if (editAuthBean.isEdit()) {
                    projectList();
                } else {
                    projectList2();
                }
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // totalPage stays -1 until some page comes back empty. Example: pages 1 and 2 have
                // items and page 3 is empty, so totalPage becomes 3; the next pull sees 3 >= 3,
                // shows the toast and sends no request.
                if (totalPage != -1 && currentPage >= totalPage) {
                    toast("没有更多了...");
                    return;
                }
                currentPage++;
                if (editAuthBean.isEdit()) {
                    projectList();
                } else {
                    projectList2();
                }

            }
        });
        // Each resume starts again from page 1 and rebuilds the adapter for the current mode,
        // which reloads the list from the server.
        currentPage = 1;
        if (editAuthBean.isEdit())
            initProjectList();
        else {
            initProjectList2();
            rightWithIcon1.setVisibility(View.INVISIBLE);
            rightWithIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rows of the edit-mode list, in adapter order. Each index matches the same index in
     * checkedPro.
     */
    List<ProjectListMyGroupListResponse.ListBean> databeans = new ArrayList<>();
    /**
     * Rows of the view-only list. The adapter is given this list object, so appending to it and
     * notifying is enough to redraw.
     */
    List<TeamProjectResponse2.ListBean> databeans2 = new ArrayList<>();
    /**
     * -1 means the last page is not yet known. Otherwise it holds the page number that came back
     * empty, or the server's last_page in the team requests.
     */
    int totalPage = -1;
    /**
     * Page to request next. List loads and refreshes set it to 1 before the first call, and
     * load-more increments it before each later call.
     */
    int currentPage = 0;

    /**
     * Builds the edit-mode adapter and its click handling. The adapter is attached before
     * projectList() runs, because the response callback writes into adapterProjectListEdit.
     */
    private void initProjectList() {

        adapterProjectListEdit = new BaseQuickAdapter<ProjectListMyGroupListResponse.ListBean, BaseViewHolder>(R.layout.item_project_manager_activity_project_list) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectListMyGroupListResponse.ListBean item) {
                adaSetData(helper, item);
            }
        };
        recyclerView.setAdapter(adapterProjectListEdit);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        projectList();//获取项目列表
        // One handler serves two states. In multi-select it toggles the row's flag; otherwise it
        // opens the project detail.
        adapterProjectListEdit.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isEdited) {
                    ImageView selected = view.findViewById(R.id.selected);
                    // The icon is changed at once on the clicked view, then notifyDataSetChanged
                    // rebinds every row from checkedPro through adaSetData, and isAllSelected
                    // brings the header checkbox in line.
                    if (checkedPro.get(position)) {
                        checkedPro.set(position, false);
                        selected.setBackgroundResource(R.mipmap.icon_choose_normal);
                    } else {
                        checkedPro.set(position, true);
                        selected.setBackgroundResource(R.mipmap.icon_choose_selected);
                    }
                    adapterProjectListEdit.notifyDataSetChanged();
                    isAllSelected();
                } else {
                    // setApply(false) is written into the same stored JSON that onResume parses,
                    // before ProjectInfoActivity opens, so the next screen reads the edit-mode
                    // flag.
                    String id = databeans.get(position).getProject_id() + "";
                    editAuthBean.setApply(false);
                    String s = new Gson().toJson(editAuthBean);
                    SPUtils.saveProjectEdit(s);
                    ProjectInfoActivity.start(id);
                }
            }
        });
    }

    /**
     * 获取项目列表
     */
    private void projectList() {
        // Requests one page of the group's projects with type "0", using currentPage at the moment
        // of the call. onError is empty, so a failed request leaves the list as it was.
        String projectGroupId = editAuthBean.getProjectGroupId();
        OkHttpUtil.publicPost().url("https://api.example/api/dan/fproject")
                .addParams("project_id", projectGroupId)
                .addParams("type", "0")
                .addParams("page", currentPage + "")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                ProjectListMyGroupListResponse response1 = JsonUtils.parseByGson(response, ProjectListMyGroupListResponse.class);
                if (response1 != null) {
                    // Adding "" turns the code into a string, so the check matches a numeric 0 or
                    // the string "0".
                    if ("0".equals(response1.getCode() + "")) {
                        List<ProjectListMyGroupListResponse.ListBean> list = response1.getList();
                        // Page 1 replaces the list. Both the rows and their flags are cleared so
                        // the indices stay aligned.
                        if (currentPage == 1) {
                            databeans.clear();
                            checkedPro.clear();
                        }
                        // An empty page marks the end for load-more. For example, an empty reply
                        // to page 4 sets totalPage to 4.
                        if (list.size() == 0) {
                            totalPage = currentPage;
                        }
                        databeans.addAll(list);
                        // One false flag is appended for each new row. This keeps
                        // checkedPro.size() equal to the row count, which adaSetData and
                        // delProject index into.
                        for (int i = 0; i < list.size(); i++) {
                            checkedPro.add(false);
                        }
                        adapterProjectListEdit.setNewData(databeans);
                    }
                }
                // The empty-state check is posted to the calling thread's Looper with zero delay,
                // so it runs as a separate message after this callback returns. It runs even when
                // parsing failed or the code was not 0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoadServiceEmpty();
                    }
                }, 0);
            }
        });
    }

    /**
     * Shows the empty view when no edit-mode rows are held. GONE removes the manage icon from
     * layout, while INVISIBLE keeps its space in the title bar.
     */
    private void showLoadServiceEmpty() {
        if (databeans.size() > 0) {
            rightWithIcon1.setVisibility(View.INVISIBLE);
            empty.setVisibility(View.GONE);
        } else {
            rightWithIcon1.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * View-mode counterpart: it only switches the empty view from the size of databeans2.
     */
    private void showLoadServiceEmpty2() {
        if (databeans2.size() > 0) {
            empty.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds the view-only adapter. Rows show cover, name, price and up to three tag chips, and a
     * tap opens the project detail.
     */
    private void initProjectList2() {

        adapterProjectList = new BaseQuickAdapter<TeamProjectResponse2.ListBean, BaseViewHolder>(R.layout.item_project_manager_activity_project_list3) {
            @Override
            protected void convert(BaseViewHolder helper, TeamProjectResponse2.ListBean item) {
                RoundImageView cover = helper.itemView.findViewById(R.id.cover);
                TextView title = helper.itemView.findViewById(R.id.title);
                RoundTextView return_money = helper.itemView.findViewById(R.id.return_money);
                RoundTextView exclusive = helper.itemView.findViewById(R.id.exclusive);
                RoundTextView exclusive2 = helper.itemView.findViewById(R.id.exclusive2);
                TextView price = helper.itemView.findViewById(R.id.price);
                RoundTextView apply = helper.itemView.findViewById(R.id.apply);
                RoundTextView del = helper.itemView.findViewById(R.id.del);
                RoundTextView down = helper.itemView.findViewById(R.id.down);
                RoundTextView edit = helper.itemView.findViewById(R.id.edit);
                RoundTextView up = helper.itemView.findViewById(R.id.apply);

                Glide.with(mContext).load(item.getAvatar()).into(cover);
                title.setText(item.getName());
                price.setText(item.getPrice() + "元");

                // Tags are split on commas, and the first three pieces fill return_money,
                // exclusive and exclusive2 in that order. Example: "A,B" shows A and B and hides
                // exclusive2; "A,B,C,D" shows A, B and C and never reads D. String.split drops
                // trailing empty pieces, so "A," yields only A.
                String tag = item.getTag();
                if (tag.contains(",")) {
                    String[] split1 = tag.split(",");
                    for (int i = 0; i < split1.length; i++) {
                        if (i == 0) {
                            return_money.setText(split1[i]);
                            return_money.setVisibility(View.VISIBLE);
                            exclusive.setVisibility(View.GONE);
                            exclusive2.setVisibility(View.GONE);
                        } else if (i == 1) {
                            exclusive.setText(split1[i]);
                            return_money.setVisibility(View.VISIBLE);
                            exclusive.setVisibility(View.VISIBLE);
                            exclusive2.setVisibility(View.GONE);
                        } else if (i == 2) {
                            exclusive2.setText(split1[i]);
                            exclusive2.setVisibility(View.VISIBLE);
                            return_money.setVisibility(View.VISIBLE);
                            exclusive.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    return_money.setText(tag);
                    exclusive.setVisibility(View.GONE);
                    exclusive2.setVisibility(View.GONE);
                }

            }
        };
        // The request is asynchronous, so databeans2 is attached right after it is sent. The
        // response then fills that same list and calls notifyDataSetChanged.
        projectList2();//获取项目列表
        adapterProjectList.setNewData(databeans2);
        recyclerView.setAdapter(adapterProjectList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapterProjectList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike edit mode, setApply(true) is stored before the detail screen opens.
                String id = databeans2.get(position).getProject_id() + "";
                editAuthBean.setApply(true);
                String s = new Gson().toJson(editAuthBean);
                SPUtils.saveProjectEdit(s);
                ProjectInfoActivity.start(id);
            }
        });
    }

    /**
     * 获取项目列表
     */
    private void projectList2() {
        String projectGroupId = editAuthBean.getProjectGroupId();

        // Same endpoint as projectList but with type "1". Results go into databeans2 and the
        // shared paging counters.
        OkHttpUtil.publicPost().url("https://api.example/api/dan/fproject")
                .addParams("project_id", projectGroupId)
                .addParams("type", "1")
                .addParams("page", currentPage + "")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                TeamProjectResponse2 response1 = JsonUtils.parseByGson(response, TeamProjectResponse2.class);
                if (response1 != null) {
                    if ("0".equals(response1.getCode() + "")) {
                        List<TeamProjectResponse2.ListBean> list = response1.getList();
                        // As in edit mode, an empty page fixes totalPage at the current page so
                        // load-more stops there.
                        if (list.size() == 0) {
                            totalPage = currentPage;
                        }
                        if (currentPage == 1) {
                            databeans2.clear();
                        }
                        databeans2.addAll(list);
                        adapterProjectList.notifyDataSetChanged();
                    } else {
                        String msg = response1.getMsg();
                        // Error messages are toasted unless they contain the text checked here, so
                        // that reply stays silent. The empty view is updated in every case once a
                        // reply has been parsed.
                        if (!msg.contains("不存在")) ForceOfflineCheck.showToast(response1.getMsg());
                    }
                }
                showLoadServiceEmpty2();
            }
        });
    }

    /**
     * Puts paging back to its initial state. The team requests call it and then overwrite both
     * values from the server's page data.
     */
    private void initRefresha() {
        totalPage = -1;
        currentPage = 0;
    }

    /**
     * Sets the white title bar, back arrow and right icons. It also wires the multi-select toggle
     * and the create-project popup.
     */
    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        // Names longer than 8 characters are cut and "..." is added. Example: a 10-character name
        // shows its first 8 characters plus "...", and team_name itself keeps the cut value.
        if (team_name.length() > 8) {
            team_name = team_name.substring(0, 8);
            title.setText(team_name + "...");
        } else {
            title.setText(team_name);
        }


        ViewUtils.setRight(this, rightWithIcon1, R.mipmap.icon_blue_manager);
        ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_project_revert);
        // Each tap flips the toolbar and isEdited together. The edit adapter is then redrawn so
        // every row shows or hides its checkbox and shifts.
        rightWithIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolsBarShow) {
                    isEdited = false;
                    toolsBar.setVisibility(View.GONE);
                    toolsBarShow = false;
                } else {
                    isEdited = true;
                    toolsBar.setVisibility(View.VISIBLE);
                    toolsBarShow = true;
                }
                // Only edit mode has adapterProjectListEdit, so the refresh is skipped in view
                // mode.
                if (editAuthBean.isEdit()) {
                    adapterProjectListEdit.notifyDataSetChanged();
                }
            }
        });
        // A new popup is created on each tap and anchored below rightWithIcon.
        rightWithIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectManagerListPopupWindow projectManagerListPopupWindow = new ProjectManagerListPopupWindow();
                projectManagerListPopupWindow.init(ProjectListActivity.this);
                projectManagerListPopupWindow.setOnPopupWindowListener(new ProjectManagerListPopupWindow.OnPopupWindowListener() {
                    @Override
                    public void select(int position) {
                        // Only popup index 0, create project, is handled. Any other index does
                        // nothing.
                        switch (position) {
                            case 0://创建项目

                                CreateProjectActivity.start();

                                break;

                        }
                    }
                });
                projectManagerListPopupWindow.showPopDown(rightWithIcon);
            }
        });
    }

    /**
     * 个人团队
     */
    private void personProject(String team_id, String page) {
        // Posts a team id and page for a person's team projects; a null argument is sent as an
        // empty string. On code 0, paging is reset and then taken from the reply's last_page and
        // current_page.
        OkHttpUtil.publicPost().url("https://api.example/api/person/person_team_project")
                .addParams("team_id", team_id == null ? "" : team_id)
                .addParams("page", page == null ? "" : page)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                TeamProjectResponse response1 = JsonUtils.parseByGson(response, TeamProjectResponse.class);
                if (response1 != null) {
                    if ("0".equals(response1.getCode() + "")) {
                        initRefresha();
                        totalPage = response1.getData().getLast_page();
                        currentPage = response1.getData().getCurrent_page();
                        response1.getData().getData();

                    } else {
                        String msg = response1.getMsg();
                        // An error message is toasted only when it is not exactly the text
                        // compared here.
                        if (!msg.equals("没有项目")) ForceOfflineCheck.showToast(response1.getMsg());
                    }
                }
            }
        });
    }


    /**
     * 获取团队项目列表
     */
    public void team_project(String group_id, String team_id, String page) {
        // Group version of the team request. Nulls become empty strings, code 0 takes paging from
        // the reply, and any other code toasts the server message.
        OkHttpUtil.publicPost().url("https://api.example/api/groups/team_project")
                .addParams("group_id", group_id == null ? "" : group_id)
                .addParams("team_id", team_id == null ? "" : team_id)
                .addParams("page", page == null ? "" : page)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                TeamProjectResponse response1 = JsonUtils.parseByGson(response, TeamProjectResponse.class);
                if (response1 != null) {
                    if ("0".equals(response1.getCode() + "")) {
                        initRefresha();
                        totalPage = response1.getData().getLast_page();
                        currentPage = response1.getData().getCurrent_page();
                        response1.getData().getData();
                    } else {
                        ForceOfflineCheck.showToast(response1.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 上下架团队项目
     */
    public void putaway_project(String proid, String putaway, int position) {
        // Sends the project id and listing value; either null is sent as an empty string. On code
        // 0 paging is reset, and the server message is toasted whenever the reply parses.
        OkHttpUtil.publicPost().url("https://api.example/api/groups/putaway_project")
                .addParams("proid", proid == null ? "" : proid)
                .addParams("putaway", putaway == null ? "" : putaway)
                .tag(this).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse response1 = JsonUtils.parseByGson(response, PublicResponse.class);
                if (response1 != null) {
                    if ("0".equals(response1.getCode() + "")) {
                        initRefresha();

                    }
                    showToast(response1.getMsg());
                }
            }
        });
    }

    /**
     * 删除项目
     */
    public void del_project(String proid, int position) {
        // Deletes a project by id and toasts the server message whenever the reply parses,
        // whatever the code.
        OkHttpUtil.publicPost().url("https://api.example/api/groups/del_project")
                .addParams("proid", proid == null ? "" : proid)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse response1 = JsonUtils.parseByGson(response, PublicResponse.class);
                if (response1 != null) {
                    if ("0".equals(response1.getCode() + "")) {

                    }
                    showToast(response1.getMsg());
                }
            }
        });
    }

    /**
     * 项目详情
     */
    public void project_detail(String project_id) {
        // Fetches one project's details and, on code 0, opens CreateProjectActivity in edit mode
        // with the raw response JSON rather than the parsed object.
        OkHttpUtil.publicPost().url("https://api.example/api/dan/projectinfo")
                .addParams("project_id", project_id == null ? "" : project_id)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                ProjectDetailResponse2 response1 = JsonUtils.parseByGson(response, ProjectDetailResponse2.class);
                if (response1 != null) {
                    if ("0".equals(response1.getCode() + "")) {
                        response1.getInfo();
                        CreateProjectActivity.startEdit(response);
                    } else {
                        ForceOfflineCheck.showToast(response1.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Android and ARouter create activities through a public no-argument constructor.
     */
    public ProjectListActivity() {
    }

    /**
     * One selection flag per edit-mode row, at the same index as the row. Loads append false for
     * each new row, deletions remove the matching entry, and select-all sets them all.
     */
    List<Boolean> checkedPro = new ArrayList<>();

    /**
     * ButterKnife routes the back button, the toolbar's select-all and its delete button here.
     */
    @OnClick({R.id.backLayout, R.id.all_select, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;

            case R.id.all_select://全选

                selectAll();

                break;
            case R.id.delete://删除选中的项目

                String allChecked = getAllChecked();
                // getAllChecked returns an empty string when no row is selected, so the guard
                // stops before any request is sent.
                if (allChecked.equals("-1") || allChecked.isEmpty()) {
                    showToast("请选择要删除的项目！");
                    return;
                }
                // Position -1 tells delProject this is a batch delete, so it removes every flagged
                // row instead of one index.
                delProject(allChecked, -1);
                break;
        }
    }

    //item的一些设置
    private void adaSetData(BaseViewHolder helper, ProjectListMyGroupListResponse.ListBean item) {
        // Binds one edit-mode row. Checkbox state comes from checkedPro at the row's layout
        // position, so checkedPro must hold at least as many entries as there are rows.
        ImageView selected = helper.getView(R.id.selected);
        RoundImageView cover = helper.itemView.findViewById(R.id.cover);
        TextView title = helper.itemView.findViewById(R.id.title);
        RoundTextView return_money = helper.itemView.findViewById(R.id.return_money);
        RoundTextView exclusive = helper.itemView.findViewById(R.id.exclusive);
        RoundTextView exclusive2 = helper.itemView.findViewById(R.id.exclusive2);
        TextView price = helper.itemView.findViewById(R.id.price);
        RoundTextView del = helper.itemView.findViewById(R.id.del);
        RoundTextView down = helper.itemView.findViewById(R.id.down);
        RoundTextView edit = helper.itemView.findViewById(R.id.edit);
        RoundTextView up = helper.itemView.findViewById(R.id.up);
        CardView project = helper.getView(R.id.project);
        int position = helper.getLayoutPosition();
        if (checkedPro.get(position)) {
            selected.setBackgroundResource(R.mipmap.icon_choose_selected);
        } else {
            selected.setBackgroundResource(R.mipmap.icon_choose_normal);
        }
        // In multi-select the checkbox is shown and the card is shifted right by the dp_40
        // dimension to make room; otherwise the shift is reset to 0, which undoes it on recycled
        // views.
        if (isEdited) {
            selected.setVisibility(View.VISIBLE);
            project.setTranslationX(getResources().getDimension(R.dimen.dp_40));
        } else {
            selected.setVisibility(View.GONE);
            project.setTranslationX(0);
        }

        Glide.with(mContext).load(item.getAvatar()).into(cover);
        title.setText(item.getName());
        price.setText(item.getPrice() + "元");

        // Same tag-to-chip rule as the view-only list: up to three comma-separated pieces, in
        // order.
        String tag = item.getTag();
        if (tag.contains(",")) {
            String[] split1 = tag.split(",");
            for (int i = 0; i < split1.length; i++) {
                if (i == 0) {
                    return_money.setText(split1[i]);
                    return_money.setVisibility(View.VISIBLE);
                    exclusive.setVisibility(View.GONE);
                    exclusive2.setVisibility(View.GONE);
                } else if (i == 1) {
                    exclusive.setText(split1[i]);
                    return_money.setVisibility(View.VISIBLE);
                    exclusive.setVisibility(View.VISIBLE);
                    exclusive2.setVisibility(View.GONE);
                } else if (i == 2) {
                    exclusive2.setText(split1[i]);
                    exclusive2.setVisibility(View.VISIBLE);
                    return_money.setVisibility(View.VISIBLE);
                    exclusive.setVisibility(View.VISIBLE);
                }
            }
        } else {
            return_money.setText(tag);
            exclusive.setVisibility(View.GONE);
            exclusive2.setVisibility(View.GONE);
        }
        // Status 0 shows the "up" button, and any other value shows "down", so exactly one of them
        // is visible.
        int status = item.getStatus();
        if (status == 0) {
            down.setVisibility(View.GONE);
            up.setVisibility(View.VISIBLE);
        } else {
            down.setVisibility(View.VISIBLE);
            up.setVisibility(View.GONE);
        }
        // Positions are read from the holder when clicked, not when bound, so they stay correct
        // after earlier rows are removed with notifyItemRemoved.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = item.getProject_id() + "";
                int layoutPosition = helper.getLayoutPosition();
                delProject(id, layoutPosition);
            }
        });
        // "down" asks upDownProject to set status 0 locally on success, and "up" asks for status
        // 1. The request itself carries only the project id.
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = item.getProject_id() + "";
                int layoutPosition = helper.getLayoutPosition();
                upDownProject(id, layoutPosition, 0);
            }
        });
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = item.getProject_id() + "";
                int layoutPosition = helper.getLayoutPosition();
                upDownProject(id, layoutPosition, 1);
            }
        });
        // Edit loads the project's details and passes the raw JSON to
        // CreateProjectActivity.startEdit. Non-zero codes and errors are ignored without a
        // message.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = item.getProject_id() + "";
                OkHttpUtil.publicPost().url("https://api.example/api/dan/projectinfo")
                        .addParams("project_id", id)
                        .tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ProjectDetailResponse2 response1 = JsonUtils.parseByGson(response, ProjectDetailResponse2.class);
                        if (response1 != null) {
                            if ("0".equals(response1.getCode() + "")) {
                                CreateProjectActivity.startEdit(response);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 删除项目
     *
     * @param project_id 项目id
     */
    private void delProject(String project_id, int position) {
        // Sends one id, or a comma-joined list in batch mode, to the delete endpoint. On code 0 it
        // removes the matching rows and flags locally. Parse failures are caught and printed.
        OkHttpUtil.publicPost().url("https://api.example/api/dan/delproject")
                .addParams("project_id", project_id)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        // The batch walk goes from the last index down, so removing a row never
                        // shifts indices not yet visited. Example: flags [true, false, true]
                        // remove index 2 and then index 0, leaving the middle row.
                        if (position == -1) {
                            for (int i = adapterProjectListEdit.getData().size() - 1; i >= 0; i--) {
                                if (checkedPro.get(i)) {
                                    adapterProjectListEdit.getData().remove(i);
                                    checkedPro.remove(i);
                                }
                            }
                            adapterProjectListEdit.notifyDataSetChanged();
                        } else {
                            // A single delete removes the row and its flag at the same index, and
                            // the animated notifyItemRemoved keeps the other rows' positions in
                            // step.
                            adapterProjectListEdit.getData().remove(position);
                            checkedPro.remove(position);
                            adapterProjectListEdit.notifyItemRemoved(position);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The empty view is checked after every reply, even failed ones. This method only
                // shows it and never hides it.
                if (adapterProjectListEdit.getData().size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 项目上下架
     *
     * @param project_id 项目id
     */
    private void upDownProject(String project_id, int position, int status) {
        // Asks the server to change a project's status. Only on code 0 is the given status written
        // into the row at that position and the single row rebound, which swaps the up/down
        // buttons.
        OkHttpUtil.publicPost().url("https://api.example/api/dan/setstatus")
                .addParams("project_id", project_id)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        // Uses the position captured at click time, so this assumes the list has
                        // not changed in between.
                        ProjectListMyGroupListResponse.ListBean listBean = databeans.get(position);
                        listBean.setStatus(status);
                        databeans.set(position, listBean);
                        adapterProjectListEdit.notifyItemChanged(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Compares the number of set flags with the total. Example: 3 of 3 set means select-all is on,
     * 2 of 3 means off, and an empty list counts as all selected because 0 equals 0.
     */
    private void isAllSelected() {
        List<Boolean> selectedList = new ArrayList<>();
        for (int i = 0; i < checkedPro.size(); i++) {
            if (checkedPro.get(i)) {
                selectedList.add(checkedPro.get(i));
            }
        }
        if (selectedList.size() == checkedPro.size()) {
            selectAll = true;
            select_all.setImageResource(R.mipmap.icon_choose_selected);
        } else {
            selectAll = false;
            select_all.setImageResource(R.mipmap.icon_choose_normal);
        }
    }

    @BindView(R.id.select_all)
    CircleImageView select_all;
    @BindView(R.id.tools_bar)
    LinearLayout toolsBar;
    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * Toggles every flag in the direction given by selectAll and updates the header icon. With no
     * rows the loop body never runs, so selectAll keeps its value while the icon still switches.
     */
    private void selectAll() {
        if (selectAll) {
            for (int i = 0; i < checkedPro.size(); i++) {
                checkedPro.set(i, false);
                selectAll = false;
            }
            select_all.setImageResource(R.mipmap.icon_choose_normal);
        } else {
            for (int i = 0; i < checkedPro.size(); i++) {
                checkedPro.set(i, true);
                selectAll = true;
            }
            select_all.setImageResource(R.mipmap.icon_choose_selected);
        }
        // Only the edit-mode adapter shows checkboxes, so only it is redrawn.
        if (editAuthBean.isEdit()) {
            adapterProjectListEdit.notifyDataSetChanged();
        }
    }

    /**
     * Builder reused by getAllChecked; it is replaced with a fresh one on each call.
     */
    StringBuilder sb = null;

    /**
     * Joins the ids of flagged rows with commas in list order and removes the final comma.
     * Example: rows with ids 12 and 15 flagged give "12,15", and none flagged gives "".
     */
    private String getAllChecked() {
        sb = new StringBuilder();
        for (int i = 0; i < adapterProjectListEdit.getData().size(); i++) {
            if (checkedPro.get(i)) {
                ProjectListMyGroupListResponse.ListBean listBean = (ProjectListMyGroupListResponse.ListBean) adapterProjectListEdit.getData().get(i);
                sb.append(listBean.getProject_id() + ",");
            }
        }
        String s = "";
        try {
            s = sb.toString();
            // Any non-empty result ends with a comma, so this branch always runs then and cuts one
            // character. An empty builder stays "".
            if (s.contains(",")) {
                s = s.substring(0, s.length() - 1);
            } else {
                s = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }
}
