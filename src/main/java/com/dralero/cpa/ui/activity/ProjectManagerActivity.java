/*
 * Shows a project-management screen with two lists filled from one paged server reply: a top list
 * of project groups (entries whose style is 1), run by a ListManager that calls back into this
 * activity through IListAdapter, and a bottom list of plain projects in adapterProjectList2Data.
 * The bottom list is either read-only or has delete, status and edit buttons. The mode, the
 * request that is sent and the title-bar icons all come from a ProjectEditAuthBean parsed from
 * SPUtils in doWork, and that bean is written back to SPUtils before other screens start, so it
 * carries state between screens. In multi-select mode, checkedPro holds one flag per group row, in
 * step with the manager's data, and the bottom toolbar deletes, edits or changes the status of the
 * ticked groups. A successful create, or a group delete from the toolbar, reloads from page 1
 * through request.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.AppManager;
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
import com.dralero.cpa.models.response.ProjectManagerResponse2;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.CreatePMDialog;
import com.dralero.cpa.ui.dialog.CreatePMGroupDialog;
import com.dralero.cpa.ui.dialog.ProjectManagerPopupWindow;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Registered with ARouter. It implements IListAdapter so that ListManager draws the group rows
 * through getItemLayoutId, fillView and getLayoutManager, and pages through request.
 */
@Route(path = ARouterPath.ProjectManagerActivity)
public class ProjectManagerActivity extends BaseActivity implements IListAdapter<Object> {
    /**
     * Wraps both lists. It is shown when the group rows plus the bottom rows number more than
     * zero, and it swaps with the empty view otherwise.
     */
    @BindView(R.id.data)
    LinearLayout datall;
    /**
     * Title-bar icon that opens the create popup; it is visible only when editAuthBean.isEdit() is
     * true.
     */
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    /**
     * Text view handed over by CreatePMGroupDialog, kept so that onActivityResult can write a
     * newly chosen robot name into the dialog while it is open.
     */
    TextView messageGroup;
    /**
     * Read-only bottom adapter, created only when editAuthBean.isEdit() is false; in edit mode it
     * stays null.
     */
    BaseQuickAdapter adapterProjectList;
    /**
     * Editable bottom adapter, created only in edit mode, which is why the code that notifies it
     * checks isEdit() first.
     */
    BaseQuickAdapter adapterProjectListEdit;
    @BindView(R.id.recyclerViewProjectList)
    RecyclerView recyclerViewProjectList;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.backWithText)
    TextView backWithText;
    /**
     * Title-bar icon that turns multi-select mode on and off; showEmptyView makes it visible only
     * in edit mode with content.
     */
    @BindView(R.id.rightWithIcon1)
    TextView rightWithIcon1;
    @BindView(R.id.bg)
    LinearLayout bg;
    /**
     * Given to the load-more listener in initTeamList; clearSelect walks its attached children.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Drives the top group list. It is created in initTeamList, so request callbacks, clicks and
     * showEmptyView all assume doWork has already run.
     */
    private ListManager<ProjectManagerResponse2.ListBean> manager;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.up)
    TextView up;
    @BindView(R.id.down)
    TextView down;
    @BindView(R.id.select_all)
    CircleImageView select_all;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    /**
     * Bottom toolbar for the ticked groups. It is shown while multi-select is on, and toolsBarShow
     * and isEdited are kept in step with it.
     */
    @BindView(R.id.tools_bar)
    LinearLayout toolsBar;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    /**
     * Placeholder shown in place of datall when both lists are empty.
     */
    @BindView(R.id.empty)
    LinearLayout empty;
    /**
     * Page sent with each list request. When it is 1, the reply handlers clear the bottom list and
     * checkedPro before adding rows; any other page appends to them.
     */
    int page = 1;
    /**
     * Shared backing list for whichever bottom adapter exists. The reply handlers clear and fill
     * this list and then notify the adapter, and the click handlers index into it by adapter
     * position.
     */
    List<ProjectManagerResponse2.ListBean> adapterProjectList2Data = new ArrayList<>();
    /**
     * Robot chosen on the screen that returns request code 1011. While it is empty, creating or
     * editing a group in group-project mode is refused.
     */
    String robotId = "";
    String robotName = "";
    /*是否可编辑状态*/
    private boolean isEdited = false;
    /**
     * One selection flag per group row, added in the same loop that builds the group list.
     * fillView and getAllChecked index it by row position, so its length has to keep up with the
     * manager's data.
     */
    List<Boolean> checkedPro = new ArrayList<>();
    /**
     * Rebuilt on every getAllChecked call.
     */
    StringBuilder sb = null;
    /**
     * Last page returned by projectGroup, holding groups and projects mixed; data2 holds the same
     * for projectPersonal.
     */
    List<ProjectManagerResponse2.ListBean> data = new ArrayList<>();
    List<ProjectManagerResponse2.ListBean> data2 = new ArrayList<>();
    /*分组类型，提交给分组接口*/
    private int type = 2;

    /**
     * Parsed once in doWork and decides the mode everywhere. Parts of it are changed and saved
     * back to SPUtils before CreateProjectActivity or ProjectListActivity is started.
     */
    ProjectEditAuthBean editAuthBean;

    /**
     * Opens this screen through ARouter without asking for a result.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getProjectManagerActivity())
                .navigation();
    }

    /**
     * Passes isTuChuan as the boolean extra "chat" and starts this screen for a result with
     * request code 1008, so the caller's onActivityResult sees that code.
     */
    public static void start(Activity activity, boolean isTuChuan) {
        ARouter.getInstance().build(ARouterPath.getProjectManagerActivity())
                .withBoolean("chat", isTuChuan).navigation(activity, 1008);
    }

    /**
     * Layout holding the title bar, both recycler views, the toolbar and the empty view.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_manager;
    }

    /**
     * Runs in a set order: injection, then the bean is parsed, then the screen is registered with
     * AppManager, then the bottom adapter for the mode is built, then the title (which reads
     * editAuthBean), and last the group list (which creates manager). No data is loaded here;
     * onResume calls request(1) afterwards.
     */
    @Override
    public void doWork() {
        super.doWork();
        ARouter.getInstance().inject(this);
        editAuthBean = JsonUtils.parseByGson(SPUtils.getProjectEdit(), ProjectEditAuthBean.class);
        AppManager.getAppManager().addActivity(this);
        // Edit mode builds the editable bottom list; rightWithIcon1 stays invisible until
        // showEmptyView finds content.
        if (editAuthBean.isEdit()) {/*客服的项目管理*/
            rightWithIcon1.setVisibility(View.INVISIBLE);
            rightWithIcon.setVisibility(View.VISIBLE);
            ViewUtils.setRight(this, rightWithIcon1, R.mipmap.icon_blue_manager);
            ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_project_revert);
            initProjectListEdit();
        } else {/*普通会员只有项目列表*/
            rightWithIcon1.setVisibility(View.INVISIBLE);
            rightWithIcon.setVisibility(View.INVISIBLE);
            initProjectList();
        }
        initTitle();
        initTeamList();
    }

    /**
     * Reloads page 1 every time the screen comes back to the front, so projects or groups made on
     * other screens show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        request(1);
    }

    /**
     * Also called by load-more with the manager's next page. It stores the page first, because
     * both response handlers read the page field once the reply arrives; it then calls the
     * personal endpoint for friend or logged-in-user projects and the group endpoint for
     * everything else.
     */
    @Override
    public void request(int currPage) {
        page = currPage;
        if (editAuthBean.isFriendProject() || editAuthBean.isLoginUserProject()) {
            projectPersonal();
        } else {
            projectGroup(editAuthBean.getGroupId());
        }
    }

    /**
     * Sets the white title bar and back arrow, and wires the two right-hand icons. Their final
     * visibility is set again after each load.
     */
    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("项目管理");
        rightWithIcon1.setVisibility(View.INVISIBLE);
        if (editAuthBean.isEdit()) {/*客服的项目管理，选择  */
            rightWithIcon.setVisibility(View.VISIBLE);
            ViewUtils.setRight(this, rightWithIcon1, R.mipmap.icon_blue_manager);
            ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_project_revert);
        } else {
            rightWithIcon.setVisibility(View.INVISIBLE);
        }/*选择分组，新增dialog*/
        // Listeners are attached even when an icon is invisible; an invisible view takes no
        // clicks, so in read-only mode neither one fires.
        rightWithIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiSelected();
            }
        });
        rightWithIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                projectDialog();
            }
        });
    }

    /*群控--选择*/
    private void multiSelected() {
        // Multi-select needs at least one group row, because checkedPro and the toolbar work only
        // on groups.
        if (manager.getAdapter().getData().size() == 0) {/*项目数量为 0， 无选择 */
            showToast("请先创建项目组！");
            return;
        }
        // Flips multi-select mode. notifyDataSetChanged is needed so that fillView shows or hides
        // each row's tick box and shifts the card by dp_40.
        if (toolsBarShow) {
            isEdited = false;
            toolsBar.setVisibility(View.GONE);
            toolsBarShow = false;
        } else {
            isEdited = true;
            toolsBar.setVisibility(View.VISIBLE);
            toolsBarShow = true;
        }
        manager.getAdapter().notifyDataSetChanged();
    }

    /*dialog--弹框 ,创建项目or创建项目组，选择分组弹框*/
    private void projectDialog() {
        // Popup anchored under rightWithIcon. Position 0 creates a project; any other position
        // creates a group.
        ProjectManagerPopupWindow popupWindow = new ProjectManagerPopupWindow();
        popupWindow.init(this);
        popupWindow.setOnPopupWindowListener(new ProjectManagerPopupWindow.OnPopupWindowListener() {
            @Override
            public void select(int position) {
                if (position == 0) {/*创建项目*/
                    /*清除选择的项目组的段*/
                    editAuthBean.setProjectGroupId("");
                    // The cleared group id and selectService true are saved to SPUtils only in
                    // group-project mode, just before CreateProjectActivity starts.
                    if (editAuthBean.isGroupProject()) {
                        editAuthBean.setSelectService(true);
                        String editJson = new Gson().toJson(editAuthBean);
                        SPUtils.saveProjectEdit(editJson);
                    }
                    CreateProjectActivity.start();/*客服的项目管理--跳转创建项目页面*/
                } else {
                    /*创建项目组*/
                    if (editAuthBean.isGroupProject()) {
                        // Group-project mode asks for a name and a robot. robotId comes from
                        // onActivityResult, and msgGroupTextView hands over the dialog's text view
                        // so that a later robot pick can update it.
                        CreatePMGroupDialog.show(editAuthBean.getGroupId(), ProjectManagerActivity.this, new CreatePMGroupDialog.OnDialogClickListener() {
                            @Override
                            public void sure(String msg) {
                                /*群控方法，创建群控*/
                                if (msg.isEmpty()) {
                                    showToast("请输入分组名称！");
                                } else if (robotId.isEmpty()) {
                                    showToast("请选择客服！");
                                } else {
                                    // type is a field read inside create_team, so it has to be set
                                    // right before the call; 1 is the group-project value here.
                                    type = 1;
                                    create_team(editAuthBean.getGroupId(), msg, robotId, "");
                                }
                            }

                            @Override
                            public void msgGroupTextView(TextView textView) {/*更新客服名称*/
                                messageGroup = textView;
                                messageGroup.setText(robotName);
                            }
                        });
                    } else {
                        // Otherwise a name-only dialog opens. A service project sends type 3 with
                        // the service id and the current user id as check_uid; other cases send
                        // type 2 through create_person_team.
                        CreatePMDialog.show(ProjectManagerActivity.this, new CreatePMDialog.OnDialogClickListener() {
                            @Override
                            public void sure(String msg) {
                                if (editAuthBean.isServiceProject()) {
                                    type = 3;
                                    String uid = SPUtils.getUserId(mContext);
                                    create_team(editAuthBean.getServiceId(), msg, uid, "");
                                } else {
                                    type = 2;
                                    /*普通会员，创建一级分组方法调用*/
                                    create_person_team(msg, "");
                                }
                            }
                        });
                    }
                }
            }
        });
        popupWindow.showPopDown(rightWithIcon);
    }

    /*一级分组,只有群名*/
    public void create_person_team(String name, String projectId) {
        // Sends a fixed type "2" with empty check_uid and group_id. projectId is empty when the
        // call comes from the popup and is the ticked group's id when it comes from the toolbar
        // edit. A network error is ignored, and a reply that cannot be parsed does nothing.
        OkHttpUtil.publicPost().url("https://api.example/api/dan/addpgroup")
                .addParams("name", name == null ? "" : name)
                .addParams("type", "2")
                .addParams("check_uid", "")/*群控机器人id*/
                .addParams("group_id", "")/*分组ID*/
                .addParams("project_id", projectId)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String s, int i) {
                PublicResponse response = JsonUtils.parseByGson(s, PublicResponse.class);
                if (response != null) {
                    // The code is turned into a string so the check works whether it parses as a
                    // number or as text. Only code 0 reloads, but the server message is shown
                    // either way.
                    if ("0".equals(response.getCode() + "")) {
                        request(1);
                    }
                    showToast(response.getMsg());
                }
            }
        });
    }

    /*新建及编辑分组*/
    public void create_team(String group_id, String name, String check_uid, String projectId) {
        // Same endpoint as create_person_team, but type comes from the field, so callers set it
        // first, for example 1 from the group dialog or 3 for a service project. Null group_id,
        // name or check_uid become empty strings.
        OkHttpUtil.publicPost().url("https://api.example/api/dan/addpgroup")
                .addParams("group_id", group_id == null ? "" : group_id)
                .addParams("name", name == null ? "" : name)
                .addParams("check_uid", check_uid == null ? "" : check_uid)
                .addParams("type", type + "")
                .addParams("project_id", projectId)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String s, int i) {
                PublicResponse response = JsonUtils.parseByGson(s, PublicResponse.class);
                if (response != null) {
                    if ("0".equals(response.getCode() + "")) {
                        request(1);
                    }
                    showToast(response.getMsg());
                }
            }
        });
    }

    private void initProjectList() {
        // Read-only row: cover, name, price with a currency suffix, up to three tag chips, and an
        // apply button.
        adapterProjectList = new BaseQuickAdapter<ProjectManagerResponse2.ListBean, BaseViewHolder>(R.layout.item_project_manager_activity_project_list2) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectManagerResponse2.ListBean item) {
                RoundImageView cover = helper.itemView.findViewById(R.id.cover);
                TextView title = helper.itemView.findViewById(R.id.title);
                RoundTextView returnMoney = helper.itemView.findViewById(R.id.return_money);
                RoundTextView exclusive = helper.itemView.findViewById(R.id.exclusive);
                RoundTextView exclusive2 = helper.itemView.findViewById(R.id.exclusive2);
                TextView price = helper.itemView.findViewById(R.id.price);
                RoundTextView apply = helper.itemView.findViewById(R.id.apply);
                Glide.with(mContext).load(item.getAvatar()).into(cover);
                title.setText(item.getName());
                price.setText(item.getPrice() + "元");
                String tag = item.getTag();
                // Splitting the tag decides the chips. For example, "a,b,c" fills all three, while
                // "a,b" fills returnMoney and exclusive and hides exclusive2. "a," splits to just
                // ["a"] because Java drops trailing empty strings, and any pieces after the third
                // are ignored. The last index reached sets the final visibility.
                if (tag.contains(",")) {
                    String[] split = tag.split(",");
                    for (int i = 0; i < split.length; i++) {
                        if (i == 0) {
                            returnMoney.setText(split[i]);
                            returnMoney.setVisibility(View.VISIBLE);
                            exclusive.setVisibility(View.GONE);
                            exclusive2.setVisibility(View.GONE);
                        } else if (i == 1) {
                            exclusive.setText(split[i]);
                            returnMoney.setVisibility(View.VISIBLE);
                            exclusive.setVisibility(View.VISIBLE);
                            exclusive2.setVisibility(View.GONE);
                        } else if (i == 2) {
                            exclusive2.setText(split[i]);
                            exclusive2.setVisibility(View.VISIBLE);
                            returnMoney.setVisibility(View.VISIBLE);
                            exclusive.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    // A tag with no comma fills only returnMoney and leaves its visibility as it
                    // was; the two other chips are hidden.
                    returnMoney.setText(tag);
                    exclusive.setVisibility(View.GONE);
                    exclusive2.setVisibility(View.GONE);
                }
                // Replaces the whole stored bean with a fresh one marked apply before opening the
                // project info screen. The in-memory editAuthBean does not change, since only
                // doWork parses it.
                apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String projectId = item.getProject_id() + "";
                        ProjectEditAuthBean application = new ProjectEditAuthBean();
                        application.setApply(true);/*申请，不可编辑*/
                        String editJson = new Gson().toJson(application);
                        SPUtils.saveProjectEdit(editJson);
                        ProjectInfoActivity.start(projectId);
                    }
                });
            }
        };
        // The shared list is given to the adapter here, so the later clear and addAll in the reply
        // handlers are followed by notifyDataSetChanged.
        adapterProjectList.setNewData(adapterProjectList2Data);
        recyclerViewProjectList.setAdapter(adapterProjectList);
        recyclerViewProjectList.setLayoutManager(new LinearLayoutManager(mContext));
        adapterProjectList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is an adapter position, so it indexes adapterProjectList2Data directly.
                String projectId = adapterProjectList2Data.get(position).getProject_id() + "";
                ProjectEditAuthBean application = new ProjectEditAuthBean();
                application.setApply(true);
                String editJson = new Gson().toJson(application);
                SPUtils.saveProjectEdit(editJson);
                ProjectInfoActivity.start(projectId);
            }
        });
    }

    /*可编辑的项目列表*/
    private void initProjectListEdit() {
        // Editable row: the same chips as the read-only row, plus delete, status and edit buttons.
        adapterProjectListEdit = new BaseQuickAdapter<ProjectManagerResponse2.ListBean, BaseViewHolder>(R.layout.item_project_manager_activity_project_list) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectManagerResponse2.ListBean item) {
                RoundImageView cover = helper.itemView.findViewById(R.id.cover);
                TextView title = helper.itemView.findViewById(R.id.title);
                RoundTextView returnMoney = helper.itemView.findViewById(R.id.return_money);
                RoundTextView exclusive = helper.itemView.findViewById(R.id.exclusive);
                RoundTextView exclusive2 = helper.itemView.findViewById(R.id.exclusive2);
                TextView price = helper.itemView.findViewById(R.id.price);
                RoundTextView del = helper.itemView.findViewById(R.id.del);
                RoundTextView down = helper.itemView.findViewById(R.id.down);
                RoundTextView up = helper.itemView.findViewById(R.id.up);
                RoundTextView edit = helper.itemView.findViewById(R.id.edit);
                Glide.with(mContext).load(item.getAvatar()).into(cover);
                title.setText(item.getName());
                price.setText(item.getPrice() + "元");
                String tag = item.getTag();
                if (tag.contains(",")) {
                    String[] split = tag.split(",");
                    for (int i = 0; i < split.length; i++) {
                        if (i == 0) {
                            returnMoney.setText(split[i]);
                            returnMoney.setVisibility(View.VISIBLE);
                            exclusive.setVisibility(View.GONE);
                            exclusive2.setVisibility(View.GONE);
                        } else if (i == 1) {
                            exclusive.setText(split[i]);
                            returnMoney.setVisibility(View.VISIBLE);
                            exclusive.setVisibility(View.VISIBLE);
                            exclusive2.setVisibility(View.GONE);
                        } else if (i == 2) {
                            exclusive2.setText(split[i]);
                            exclusive2.setVisibility(View.VISIBLE);
                            returnMoney.setVisibility(View.VISIBLE);
                            exclusive.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    returnMoney.setText(tag);
                    exclusive.setVisibility(View.GONE);
                    exclusive2.setVisibility(View.GONE);
                }
                /*项目列表删除、上下架*/
                if (item.getStatus() == 0) {
                    // Status 0 shows only the up button, which sends 1, and any other status shows
                    // only the down button, which sends 0.
                    down.setVisibility(View.GONE);
                    up.setVisibility(View.VISIBLE);
                } else {
                    down.setVisibility(View.VISIBLE);
                    up.setVisibility(View.GONE);
                }
                // Passes the row's layout position so that a successful reply removes that exact
                // row from the editable adapter.
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {/*删除*/
                        String projectId = item.getProject_id() + "";
                        /*项目列表中*/
                        int ids = helper.getLayoutPosition();
                        delProject(projectId, ids);
                    }
                });
                // upDownFromToolbar is false for these row buttons, so the reply updates this row
                // of adapterProjectList2Data instead of a group row.
                down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {/*下架*/
                        String projectId = item.getProject_id() + "";
                        int ids = helper.getLayoutPosition();
                        upDownProject(projectId, ids, 0);
                    }
                });
                up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {/*上架*/
                        String projectId = item.getProject_id() + "";
                        int ids = helper.getLayoutPosition();
                        upDownProject(projectId, ids, 1);
                    }
                });
                // Fetches the full project detail first, then hands the raw reply string to
                // CreateProjectActivity.startEdit only when the code is 0; errors and other codes
                // do nothing.
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {/*编辑*/
                        String projectId = item.getProject_id() + "";
                        /*项目得列表编辑,获取之前得项目信息*/
                        OkHttpUtil.publicPost().url("https://api.example/api/dan/projectinfo")
                                .addParams("project_id", projectId).tag(this)
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                            }

                            @Override
                            public void onResponse(String s, int i) {
                                /*得到所有项目信息，编辑跳转*/
                                ProjectDetailResponse2 response = JsonUtils.parseByGson(s, ProjectDetailResponse2.class);
                                if (response != null) {
                                    if ("0".equals(response.getCode() + "")) {
                                        CreateProjectActivity.startEdit(s);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        };
        // Same setup as the read-only list, but with the editable adapter on the same recycler
        // view.
        adapterProjectListEdit.setNewData(adapterProjectList2Data);
        recyclerViewProjectList.setAdapter(adapterProjectListEdit);
        recyclerViewProjectList.setLayoutManager(new LinearLayoutManager(mContext));
        // Unlike the read-only list, it stores apply false before opening the project info screen.
        adapterProjectListEdit.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String projectId = adapterProjectList2Data.get(position).getProject_id() + "";
                ProjectEditAuthBean application = new ProjectEditAuthBean();
                application.setApply(false);
                String editJson = new Gson().toJson(application);
                SPUtils.saveProjectEdit(editJson);
                ProjectInfoActivity.start(projectId);
            }
        });
    }

    /**
     * ids is -1 when projectId is a comma-joined list of ticked group ids from the toolbar; in
     * that case a success reloads page 1. Otherwise ids is a row index in the editable adapter,
     * and that row is removed in place. Other codes and parse errors remove nothing.
     */
    private void delProject(String projectId, int ids) {
        OkHttpUtil.publicPost().url("https://api.example/api/dan/delproject")
                .addParams("project_id", projectId).tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The code is read as an int here, unlike the string comparison used for the
                    // Gson replies.
                    if (jsonObject.getInt("code") == 0) {
                        if (ids == -1) {/*项目编辑页面，底部删除项目组*/
                            request(1);
                        } else { /*项目编辑页面，删除单个项目*/
                            adapterProjectListEdit.getData().remove(ids);
                            adapterProjectListEdit.notifyItemRemoved(ids);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }/*空view*/
                // Runs after every reply, including failures, so the empty view and the title icon
                // follow the current row counts.
                showEmptyView();

                // Once no bottom rows are left, multi-select mode is switched off and the toolbar
                // is hidden.
                if (adapterProjectList2Data.size() == 0) {
                    toolsBar.setVisibility(View.GONE);
                    isEdited = false;
                    toolsBar.setVisibility(View.GONE);
                    toolsBarShow = false;
                }
            }
        });
    }

    /**
     * Position of the group row last ticked in multi-select mode, or -1 if none has been ticked.
     * The toolbar's up and down actions pass it to upDownProject as the row to update.
     */
    private int upDownGroupPosition = -1;

    /*下一次上下架请求是否来自底部工具栏*/
    private boolean upDownFromToolbar = false;

    /**
     * isShow is written as the new status of the matching row after a code 0 reply. When a group
     * comes from the toolbar (upDownFromToolbar), the group row and the toolbar buttons are
     * updated. Otherwise the row in the editable project list is updated.
     */
    private void upDownProject(String projectId, int ids, int isShow) {
        // The flag is read and reset before the asynchronous request, so the reply uses the value
        // from when the request was sent, and a later row-button call is not treated as a toolbar
        // call.
        final boolean fromToolbar = upDownFromToolbar;
        upDownFromToolbar = false;
        // Only project_id is sent. isShow never reaches the server and is used only to update the
        // local row once the server returns code 0.
        OkHttpUtil.publicPost().url("https://api.example/api/dan/setstatus")
                .addParams("project_id", projectId).tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        // ids is upDownGroupPosition here. If it is -1, get throws, the catch
                        // below prints the error, and the toolbar buttons stay as they were.
                        if (fromToolbar) {/*底部弹框中上下架状态*/
                            if (manager != null) {
                                manager.getAdapter().getData().get(ids).setStatus(isShow);
                                manager.getAdapter().notifyDataSetChanged();
                            }
                            if (manager != null) {
                                /*主列表，顶部项目组中修改单个项上下架状态*/
                                manager.getAdapter().getData().get(ids).setStatus(isShow);
                                manager.getAdapter().notifyItemChanged(ids);
                            }
                            // For example, isShow 0 sets statusProject true, which shows up and
                            // hides down; isShow 1 does the opposite. isAllSelected reads the same
                            // flag later.
                            if (isShow == 0) {
                                statusProject = true;
                            } else {
                                statusProject = false;
                            }
                            if (statusProject) {
                                up.setVisibility(View.VISIBLE);
                                down.setVisibility(View.GONE);
                            } else {
                                up.setVisibility(View.GONE);
                                down.setVisibility(View.VISIBLE);
                            }
                        } else {/*底部项目列表中上下架状态--编辑*/
                            // Checked because adapterProjectListEdit exists only in edit mode; in
                            // read-only mode nothing is updated.
                            if (editAuthBean.isEdit()) {
                                ProjectManagerResponse2.ListBean listBean = adapterProjectList2Data.get(ids);
                                listBean.setStatus(isShow);
                                adapterProjectList2Data.set(ids, listBean);
                                adapterProjectListEdit.notifyItemChanged(ids);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*默认列表选择，状态*/
    private boolean statusProject = false;

    /**
     * Creates the group-list manager over the activity's content view and wires row clicks and
     * load-more. It has to run before any request reply arrives, since those replies call manager.
     */
    private void initTeamList() {
        manager = new ListManager<>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Before anything else, the row's status sets the toolbar buttons and
                // statusProject: status 0 shows down and clears the flag, and any other status
                // shows up and sets it.
                ProjectManagerResponse2.ListBean bean = (ProjectManagerResponse2.ListBean) adapter.getData().get(position);
                /*获取其状态*/
                if (bean.getStatus() == 0) {
                    up.setVisibility(View.GONE);
                    down.setVisibility(View.VISIBLE);
                    statusProject = false;
                } else {
                    up.setVisibility(View.VISIBLE);
                    down.setVisibility(View.GONE);
                    statusProject = true;
                }
                // In multi-select mode a click toggles that row's flag. upDownGroupPosition
                // changes only on a tick, so unticking a row keeps the last ticked position.
                // isAllSelected then refreshes the toolbar and the select-all icon.
                if (isEdited) {   /*多选项目组*/
                    ImageView imageChoose = view.findViewById(R.id.selected);
                    if (checkedPro.get(position)) {/*处于选中状态*/
                        checkedPro.set(position, false);
                        imageChoose.setBackgroundResource(R.mipmap.icon_choose_normal);
                    } else {
                        upDownGroupPosition = position;
                        checkedPro.set(position, true);
                        imageChoose.setBackgroundResource(R.mipmap.icon_choose_selected);
                    }
                    /*刷新列表*/
                    manager.getAdapter().notifyDataSetChanged();
                    isAllSelected();
                } else {/*不可编辑，进入项目列表页面*/
                    // Outside multi-select, the clicked group is written into the in-memory bean
                    // and saved to SPUtils before ProjectListActivity opens. In group-project mode
                    // the group's robot id and name are stored as well.
                    String projectId = bean.getProject_id() + "";/*设置当前项目*/
                    editAuthBean.setApply(false);
                    editAuthBean.setProjectGroupId(projectId);
                    editAuthBean.setProjectGroupName(bean.getName());
                    if (editAuthBean.isGroupProject()) {/*客服分组，二级分组*/
                        editAuthBean.setSelectService(false);
                        editAuthBean.setSelectServiceId(bean.getCheck_uid() + "");
                        editAuthBean.setSelectServiceName(bean.getManager_name());
                    }
                    String editJson = new Gson().toJson(editAuthBean);
                    SPUtils.saveProjectEdit(editJson);
                    ProjectListActivity.start();
                }
            }
        });
        // Load-more asks for the manager's next page. Because that page is not 1, the bottom list
        // and checkedPro are appended to, not cleared.
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                request(manager.nextPage());
            }
        }, recyclerView);
        manager.getSmartRefresh().setEnableLoadMore(true);
    }

    private void clearSelect() {
        // Uses each attached child's index as its checkedPro index and resets both the flag and
        // the tick image.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            ImageView imageChoose = recyclerView.getChildAt(i).findViewById(R.id.selected);
            imageChoose.setBackgroundResource(R.mipmap.icon_choose_normal);
            checkedPro.set(i, false);
        }
    }

    /**
     * Row layout that ListManager inflates for each group.
     */
    @Override
    public int getItemLayoutId() {
        return R.layout.item_project_list_activity_list;
    }

    /**
     * Called by ListManager for each group row. The flag is looked up by layout position, so
     * checkedPro needs an entry for every row drawn. The call to isAllSelected at the end keeps
     * the toolbar in step on every bind.
     */
    @Override
    public void fillView(BaseViewHolder helper, Object item) {
        ImageView imageChoose = helper.getView(R.id.selected);
        int position = helper.getLayoutPosition();
        if (checkedPro.get(position)) {/*处于选中状态*/
            imageChoose.setBackgroundResource(R.mipmap.icon_choose_selected);
        } else {
            imageChoose.setBackgroundResource(R.mipmap.icon_choose_normal);
        }
        CardView card = helper.getView(R.id.project);
        TextView teamName = helper.getView(R.id.team_name);
        TextView projectsNum = helper.getView(R.id.project_count);
        CircleImageView cover = helper.getView(R.id.user_avatar);
        TextView userName = helper.getView(R.id.user_nickname);
        /*是否显示选择框*/
        if (isEdited) {
            imageChoose.setVisibility(View.VISIBLE);
            card.setTranslationX(getResources().getDimension(R.dimen.dp_40));
        } else {
            imageChoose.setVisibility(View.GONE);
            card.setTranslationX(0);
        }
        ProjectManagerResponse2.ListBean bean = (ProjectManagerResponse2.ListBean) item;
        teamName.setText(bean.getName());
        // The count text wraps getNum(); for example, a num of 5 places 5 between the fixed prefix
        // and suffix.
        projectsNum.setText("(共" + (bean.getNum()) + "个项目)");
        ImageLoadUtil.netResA(this, bean.getManager_avatar(), cover);
        userName.setText(bean.getManager_name());
        isAllSelected();
    }

    /*项目组、项目列表*/
    private void projectGroup(String groupId) {
        // The type sent is "0" by default. A service project switches to its service id and type
        // "1", replacing the groupId passed in.
        String style = "0";
        if (editAuthBean.isServiceProject()) {/*客服二级分组点入，更换分组ID*/
            groupId = editAuthBean.getServiceId();
            style = "1";
        }
        /*根据分组ID，请求相应得分组列表*/
        OkHttpUtil.publicPost().url("https://api.example/api/dan/mymanager")
                .addParams("group_id", groupId)
                .addParams("page", page + "")
                .addParams("type", style)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                manager.releaseRefresh();
            }

            @Override
            public void onResponse(String s, int i) {
                // Both callbacks release the refresh, so the pull or load-more spinner stops even
                // when the request fails.
                manager.releaseRefresh();
                manager.hideEmpty();
                ProjectManagerResponse2 response = JsonUtils.parseByGson(s, ProjectManagerResponse2.class);
                if (response != null) {
                    if ("0".equals(response.getCode() + "")) {/*项目组和项目列表区分开*/
                        // Page 1 resets the manager's paging, the bottom list and the flags before
                        // the reply is split.
                        data = response.getList();
                        if (page == 1) {
                            manager.resetPage();
                            adapterProjectList2Data.clear();
                            checkedPro.clear();
                        }
                        List<ProjectManagerResponse2.ListBean> projectGroup = new ArrayList<>();
                        List<ProjectManagerResponse2.ListBean> projectList = new ArrayList<>();
                        // Splits the reply by style. For example, [A style 1, P style 0, B style
                        // 1] gives groups [A, B] with checkedPro gaining [false, false], and the
                        // bottom list gains [P].
                        for (int j = 0; j < data.size(); j++) {
                            if (data.get(j).getStyle() == 1) { /*顶部项目组列表*/
                                projectGroup.add(data.get(j));
                                checkedPro.add(false);
                            } else {
                                projectList.add(data.get(j));/*底部项目列表*/
                            }
                        }
                        // The manager receives only this page's groups; the bottom rows are
                        // appended to the shared list.
                        manager.setData(projectGroup);
                        adapterProjectList2Data.addAll(projectList);
                        // Notifies only the bottom adapter that exists in the current mode.
                        if (editAuthBean.isEdit()) {/*客服项目列表*/
                            adapterProjectListEdit.notifyDataSetChanged();
                        } else {/*普通会员项目列表*/
                            adapterProjectList.notifyDataSetChanged();
                        }
                    }
                }
                // Runs for every reply, including a null or non-zero one, so the empty state
                // follows whatever the lists now hold.
                showEmptyView();
            }
        });
    }

    public void showEmptyView() { /*空view，用在项目分组中*/
        // Content is shown when group rows plus bottom rows number more than zero. For example, 0
        // groups and 2 projects still show datall and hide the empty view.
        int sizeAll = manager.getAdapter().getData().size();/*顶部-项目组列表*/
        int sizeAll2 = manager.getAdapter().getData().size();
        if (sizeAll + adapterProjectList2Data.size() > 0) {
            // The multi-select icon is offered only in edit mode; read-only mode removes it from
            // the layout.
            if (editAuthBean.isEdit()) {/*客服项目管理 选择*/
                ViewUtils.setRight(ProjectManagerActivity.this, rightWithIcon1, R.mipmap.icon_blue_manager);
                rightWithIcon1.setVisibility(View.VISIBLE);
            } else {
                rightWithIcon1.setVisibility(View.GONE);
            }
            datall.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } else {/*都为0 ,都为空*/
            datall.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            rightWithIcon1.setVisibility(View.INVISIBLE);
        }
    }

    /*个人--获取项目列表，项目组点入，登入用户的项目列表*/
    private void projectPersonal() {
        // Uses the friend id when there is one, and the logged-in user's id when it is empty.
        String fid = editAuthBean.getFriendId();
        if (fid.isEmpty()) {/*登入用户的项目列表*/
            fid = SPUtils.getUserId(mContext);
        }
        OkHttpUtil.publicPost().url("https://api.example/api/dan/myproject")
                .addParams("fid", fid)
                .addParams("page", page + "")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                manager.releaseRefresh();
            }

            @Override
            public void onResponse(String s, int i) {
                // Splits the reply into groups and projects the same way as projectGroup, but into
                // data2. It does its own empty-state check instead of calling showEmptyView and
                // also hides recyclerViewProjectList when both lists are empty.
                manager.releaseRefresh();
                ProjectManagerResponse2 response = JsonUtils.parseByGson(s, ProjectManagerResponse2.class);
                if (response != null) {
                    if ("0".equals(response.getCode() + "")) {
                        data2 = response.getList();
                        if (page == 1) {
                            manager.resetPage();
                            adapterProjectList2Data.clear();
                            checkedPro.clear();
                        }
                        List<ProjectManagerResponse2.ListBean> projectGroup = new ArrayList<>();
                        List<ProjectManagerResponse2.ListBean> projectList = new ArrayList<>();
                        for (int j = 0; j < data2.size(); j++) {
                            if (data2.get(j).getStyle() == 1) { /*顶部项目组列表*/
                                projectGroup.add(data2.get(j));
                                checkedPro.add(false);
                            } else {
                                projectList.add(data2.get(j));/*底部项目列表*/
                            }
                        }
                        manager.setData(projectGroup);
                        adapterProjectList2Data.addAll(projectList);
                        // In edit mode both title icons become visible as soon as a code-0 reply
                        // arrives.
                        if (editAuthBean.isEdit()) {
                            rightWithIcon1.setVisibility(View.VISIBLE);
                            rightWithIcon.setVisibility(View.VISIBLE);
                            adapterProjectListEdit.notifyDataSetChanged();
                        } else {
                            adapterProjectList.notifyDataSetChanged();
                        }
                    }
                    // This check runs whenever the reply parses, even when the code is not 0,
                    // using whatever rows are already held.
                    if (manager.getAdapter().getData().size() + adapterProjectList2Data.size() > 0) {
                        rightWithIcon1.setVisibility(editAuthBean.isEdit() ? View.VISIBLE : View.GONE);
                        recyclerViewProjectList.setVisibility(View.VISIBLE);
                        datall.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    } else {/*都为0 ,都为空*/
                        datall.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                        recyclerViewProjectList.setVisibility(View.GONE);
                        rightWithIcon1.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /*编辑，删除，上架、下架*/
    @OnClick({R.id.delete, R.id.edit, R.id.all_select, R.id.up, R.id.down, R.id.backLayout})
    public void onViewClicked(View view) {
        // Toolbar and back actions. Each selection check uses getAllChecked, where an empty string
        // means no group is ticked.
        switch (view.getId()) {
            case R.id.backLayout:/*返回*/
                backToActivity();
                break;
            case R.id.delete:/*删除--可多选*/
                // Any number of groups can be deleted. The comma-joined ids go in a single
                // request, and ids -1 makes a success reload page 1.
                String allSelected = getAllChecked();  //根据项目ID删除
                if (allSelected.equals("-1") || allSelected.isEmpty()) {
                    showToast("请选择要删除的组！");
                    return;
                }
                delProject(allSelected, -1);
                break;
            // Only one group may be ticked. For example, "12" goes through and "12,15" splits to
            // two parts and is refused. An empty selection splits to one empty part, so it is
            // caught by the empty check instead.
            case R.id.down:/*下架--只能单选*/
                try {
                    String allSelect = getAllChecked();
                    String[] split = allSelect.split(",");
                    if (allSelect.equals("-1") || allSelect.isEmpty()) {
                        showToast("请选择要下架的组！");
                        return;
                    } else if (split.length > 1) {
                        toast("下架只能选择一个群组");
                        return;
                    }
                    // Setting the flag sends the reply to the group-row branch at
                    // upDownGroupPosition; down passes isShow 1 and up passes isShow 0.
                    upDownFromToolbar = true;
                    upDownProject(allSelect, upDownGroupPosition, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.up:/*上架--只能单选*/
                try {
                    String allSelect = getAllChecked();
                    String[] split = allSelect.split(",");
                    if (allSelect.equals("-1") || allSelect.isEmpty()) {
                        showToast("请选择要上架的组！");
                        return;
                    }
                    if (split.length > 1) {
                        toast("上架只能选择一个群组");
                        return;
                    }
                    upDownFromToolbar = true;
                    upDownProject(allSelect, upDownGroupPosition, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Flips between all ticked and none ticked.
            case R.id.all_select:/*全选*/
                selectAll();
                break;
            case R.id.edit:/*编辑--只能单选*/ /*项目组编辑*/
                // Edit takes exactly one ticked group; its id is passed on as the project_id of
                // the create call.
                String allSelect = getAllChecked();
                if (allSelect.equals("-1") || allSelect.isEmpty()) {
                    showToast("请选择要编辑的组！");
                    return;
                }
                String[] split = allSelect.split(",");
                if (split.length > 1) {
                    toast("编辑只能选择一个群组");
                    return;
                } else {
                    // Group-project mode needs both a name and a chosen robot and sends type 1
                    // through create_team. Otherwise the name-only dialog calls create_person_team
                    // with the selected id.
                    if (editAuthBean.isGroupProject()) {
                        /*客服二级分组，编辑群弹框*/
                        CreatePMGroupDialog.show(editAuthBean.getGroupId(), ProjectManagerActivity.this, new CreatePMGroupDialog.OnDialogClickListener() {
                            @Override
                            public void sure(String msg) {/*群控方法，创建群控--确定*/
                                if (msg.isEmpty()) {
                                    showToast("请输入分组名称！");
                                } else if (robotId.isEmpty()) {
                                    showToast("请选择客服！");
                                } else {
                                    type = 1;
                                    create_team(editAuthBean.getGroupId(), msg, robotId, allSelect);
                                }
                            }

                            @Override
                            public void msgGroupTextView(TextView textView) {/*更新客服名称*/
                                messageGroup = textView;
                                messageGroup.setText(robotName);
                            }
                        });
                    } else {/*普通会员、一级分组*/
                        CreatePMDialog.show(ProjectManagerActivity.this, new CreatePMDialog.OnDialogClickListener() {
                            @Override
                            public void sure(String msg) {
                                create_person_team(msg, allSelect);
                            }
                        });
                    }
                }
                break;
        }
    }

    /*获取所有选中项目组id*/
    private String getAllChecked() {
        // Joins the project ids of the ticked group rows with commas and drops the trailing comma.
        // For example, ticked ids 12 and 15 give "12,15", and nothing ticked gives "". The loop
        // runs over the manager's data size, so checkedPro must be at least that long.
        sb = new StringBuilder();
        for (int i = 0; i < manager.getAdapter().getData().size(); i++) {
            if (checkedPro.get(i)) {
                ProjectManagerResponse2.ListBean listBean = manager.getAdapter().getData().get(i);
                sb.append(listBean.getProject_id() + ",");
            }
        }
        String str = "";
        try {
            str = sb.toString();
            if (str.contains(",")) {
                str = str.substring(0, str.length() - 1);
            } else {
                str = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Takes the entries of data whose flags are ticked, removes them, and sets the remaining list
     * on the manager. If nothing is left, multi-select mode is switched off. removeAll on the
     * Boolean list drops every true flag, because Boolean equality compares values, and a false
     * flag is then appended for each row.
     */
    private void upDateViewAndData() { /*选择的项目组，删除后，主页选择状态*/
        int size = checkedPro.size();
        List<ProjectManagerResponse2.ListBean> temp = new ArrayList<>();
        List<Boolean> temp2 = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (checkedPro.get(i)) {
                temp.add(data.get(i));
                temp2.add(checkedPro.get(i));
            }/*需要删除的数据*/
        }
        checkedPro.removeAll(temp2);
        data.removeAll(temp);
        toolsBar.setVisibility(data.size() == 0 ? View.GONE : View.VISIBLE);
        if (data.size() > 0) {
            manager.setData(data);
        } else {
            isEdited = false;
            toolsBar.setVisibility(View.GONE);
            toolsBarShow = false;
        }
        manager.getAdapter().notifyDataSetChanged();
        for (int i = 0; i < manager.getAdapter().getData().size(); i++) {
            checkedPro.add(false);
        }
    }

    /**
     * Same steps as upDateViewAndData, but over data2, the list from the personal endpoint.
     */
    private void upDateViewAndData2() {
        int size = checkedPro.size();
        List<ProjectManagerResponse2.ListBean> temp = new ArrayList<>();
        List<Boolean> temp2 = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (checkedPro.get(i)) {
                temp.add(data2.get(i));
                temp2.add(checkedPro.get(i));
            }
        }
        checkedPro.removeAll(temp2);
        data2.removeAll(temp);
        toolsBar.setVisibility(data2.size() == 0 ? View.GONE : View.VISIBLE);
        if (data2.size() > 0) {
            manager.setData(data2);
        } else {
            isEdited = false;
            toolsBar.setVisibility(View.GONE);
            toolsBarShow = false;
        }
        manager.getAdapter().notifyDataSetChanged();
        for (int i = 0; i < manager.getAdapter().getData().size(); i++) {
            checkedPro.add(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {/*选择客服返回*/
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1011 with data is handled. The robot id and name are stored for the
        // next group create or edit, and they are shown at once if a group dialog has handed over
        // its text view.
        if (requestCode == 1011 && data != null) {
            robotId = data.getStringExtra("robot_id");
            robotName = data.getStringExtra("robot_name");
            if (messageGroup != null) {
                messageGroup.setText(robotName);
            }
        }
    }

    /**
     * Counts the ticked flags. More than one hides up, down and edit, since those act on a single
     * group; zero or one shows edit and either up or down, depending on statusProject.
     */
    private void isAllSelected() {/*选择全部*/
        List<Boolean> booleanList = new ArrayList<>();
        for (int i = 0; i < checkedPro.size(); i++) {
            if (checkedPro.get(i)) {
                booleanList.add(checkedPro.get(i));
            }
        }
        if (booleanList.size() > 1) {/*多选*/
            down.setVisibility(View.GONE);
            up.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
        } else {
            if (statusProject) {/*上下架默认状态*/
                up.setVisibility(View.GONE);
                down.setVisibility(View.VISIBLE);
            } else {
                up.setVisibility(View.VISIBLE);
                down.setVisibility(View.GONE);
            }
            edit.setVisibility(View.VISIBLE);
        }
        /*全部选中*/
        if (booleanList.size() == checkedPro.size()) {
            selectAll = true;
            select_all.setImageResource(R.mipmap.icon_choose_selected);
        } else {
            selectAll = false;
            select_all.setImageResource(R.mipmap.icon_choose_normal);
        }
    }

    /**
     * Mirrors whether every flag is ticked; isAllSelected and selectAll both keep it up to date.
     */
    private boolean selectAll = false;

    /**
     * Sets every flag to the opposite of the current select-all state and updates the icon and the
     * buttons to match. The redraw runs fillView, which calls isAllSelected again.
     */
    private void selectAll() {
        if (selectAll) {
            for (int i = 0; i < checkedPro.size(); i++) {
                checkedPro.set(i, false);
                selectAll = false;
            }
            select_all.setImageResource(R.mipmap.icon_choose_normal);
            if (statusProject) {
                up.setVisibility(View.GONE);
                down.setVisibility(View.VISIBLE);
            } else {
                up.setVisibility(View.VISIBLE);
                down.setVisibility(View.GONE);
            }
            edit.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < checkedPro.size(); i++) {
                checkedPro.set(i, true);
                selectAll = true;
            }
            select_all.setImageResource(R.mipmap.icon_choose_selected);
            down.setVisibility(View.GONE);
            up.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
        }
        if (manager != null) {
            manager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Mirrors whether the toolbar is open; multiSelected reads it to decide which way to toggle.
     */
    private boolean toolsBarShow = false;

    /**
     * Vertical layout for the group list that ListManager builds.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * No work is needed when ListManager attaches or detaches this activity.
     */
    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    /**
     * No extra view types are registered, so isMuteAdapter returns false and fillMuteView has
     * nothing to bind.
     */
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
        return false;
    }

    @Override
    public void fillMuteView(BaseViewHolder helper, Object item) {

    }
}
