/*
 * Shows the group types the user can create, loaded from the group_info endpoint into a list, and
 * starts group creation for the row the user taps. Each time the screen resumes, group_info
 * refills the ListManager, and fillView binds each row. A tap on a row's create button fetches the
 * user's profile, then either offers the VIP centre, opens CreateGroupActivity, or for a paid type
 * with no quota runs a role check that can buy a paid group slot. Two fields carry state between
 * these network callbacks: group_type, set by startCreate and read by buy_pay_group, and
 * groupTipsDialog, set in a dialog's sure callback and dismissed after a successful purchase.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.GroupInfoResponse;
import com.dralero.cpa.models.response.MyInfoResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.CreateGroupTipsDialog;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Registered as an ARouter route, and acts as its own IListAdapter, so the ListManager calls back
 * into fillView, getItemLayoutId and getLayoutManager to build the list.
 */
@Route(path = ARouterPath.CreateGroupSelectTypeActivity)
public class CreateGroupSelectTypeActivity extends BaseActivity implements IListAdapter<GroupInfoResponse.DataBean> {


    /**
     * Views bound by ButterKnife from activity_create_group_select_type; recyclerView is also
     * passed to the load-more listener.
     */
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
     * Group type code handed to CreateGroupActivity: "1" or "2" for the free types and "3" for the
     * paid type. Empty until startCreate runs.
     */
    String group_type = "";


    /**
     * Opens this screen through its ARouter path, with no extras.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getCreateGroupSelectTypeActivity())
                .navigation();
    }

    /**
     * Called with page 1 from initList and with the next page on load-more, but the rows come from
     * group_info, which replaces the whole list.
     */
    @Override
    public void request(int page) {
    }

    @Override
    public void attachActivity(AppCompatActivity context) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group_select_type;
    }

    /**
     * The title bar is set up before the list, and the list manager is created here.
     */
    @Override
    public void doWork() {
        super.doWork();
        initTitle();
        initList();
    }

    /**
     * Owns the adapter and the refresh layout, and is read by every group_info callback.
     */
    private ListManager<GroupInfoResponse.DataBean> manager;

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        // The bar title reads 创建群组.
        title.setText("创建群组");
    }

    private void initList() {
        manager = new ListManager<GroupInfoResponse.DataBean>(this);
        // The manager finds its list and refresh views under the window's content root.
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Load-more asks for manager.nextPage() through request.
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                request(manager.nextPage());
            }
        }, recyclerView);
        request(1);
        // Pull-to-refresh is switched off, but the listener below still reloads group_info if a
        // refresh fires.
        manager.getSmartRefresh().setEnableRefresh(false);
        manager.getSmartRefresh().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation after a 1000 ms delay, whether or not the reload has
                // answered.
                refreshLayout.finishRefresh(1000);
                group_info();
            }
        });
    }

    /**
     * Reloads on every resume, so the counts update after the user comes back from creating a
     * group or buying a slot.
     */
    @Override
    protected void onResume() {
        super.onResume();
        group_info();
    }

    /**
     * Single-layout adapter, so the mute layout and type arrays below are empty and fillMuteView
     * is never needed.
     */
    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_create_group_select_type_activity_list;
    }

    @Override
    public int[] getMuteLayouts() {
        return new int[0];
    }

    @Override
    public int[] getMuteTypes() {
        return new int[0];
    }

    @Override
    public void fillMuteView(BaseViewHolder helper, GroupInfoResponse.DataBean b) {

    }

    /**
     * Set only in a sure callback inside my_info(), so buy_pay_group can dismiss the dialog once
     * the purchase succeeds.
     */
    CreateGroupTipsDialog groupTipsDialog;


    /**
     * Binds one group type row: its description, its name with counts, its price if paid, and a
     * click on create that starts the profile check.
     */
    @Override
    public void fillView(BaseViewHolder helper, GroupInfoResponse.DataBean b) {
        TextView createView = helper.getView(R.id.create);
        TextView nameView = helper.getView(R.id.name);
        TextView descView = helper.getView(R.id.desc);
        TextView priceView = helper.getView(R.id.price);

        descView.setText("" + b.getGroup_desc());
        // The two counts are shown as "used/limit" in the name. For example, group 2 and group_num
        // 5 give "Title(2/5)". When the two are equal, startCreate treats the type as full.
        int groupN = b.getGroup();
        int groupNumN = b.getGroup_num();
        // A type is treated as paid when its title contains 付费. The price is hidden otherwise, so
        // a recycled row does not keep a stale price.
        if (b.getTitle().contains("付费")) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText("(价格：" + b.getPrice() + "元)");
        } else {
            priceView.setVisibility(View.GONE);

        }
        nameView.setText(b.getTitle() + "(" + groupN + "/" + groupNumN + ")");

        // The listener captures this row's bean and counts as they were when the row was bound.
        createView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                my_info(b, groupN, groupNumN);
            }
        });

    }

    /**
     * Fetches the profile first. A role_name of 普通用户 gets the tips dialog, whose confirm leads to
     * the VIP centre; any other role goes on to startCreate. Network errors are ignored, and an
     * unparsable response does nothing.
     */
    private void my_info(GroupInfoResponse.DataBean b, int groupN, int groupNumN) {
        OkHttpUtil.publicPost().url("https://api-host.example/api/person/my_info").tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                MyInfoResponse infoResponse = JsonUtils.parseByGson(response, MyInfoResponse.class);
                if (infoResponse != null) {
                    // Prefixing "" makes the check work whether the code is parsed as a number or
                    // as a string.
                    if ("0".equals("" + infoResponse.getCode())) {
                        String role_name = infoResponse.getData().getRole_name();
                        if (role_name.equals("普通用户")) {
                            CreateGroupTipsDialog.show(mContext, new CreateGroupTipsDialog.OnDialogClickListener() {
                                @Override
                                public void sure(CreateGroupTipsDialog groupTipsDialog) {


                                    toVipCenterClose();


                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        } else {
                            startCreate(b, groupN, groupNumN);
                        }
                    } else {
                        // A non-zero code shows the server message through ForceOfflineCheck.
                        ForceOfflineCheck.showToast(infoResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Picks what to do from the title and the counts. Paid with group_num 0: run the role check in
     * my_info(). Paid at 3/3: a "full" toast. Paid at 1/3: create type "3". Free at 0/0: a "buy
     * membership" toast. Free below its limit: type "1" if the title contains 500, "2" if it
     * contains 3000, and nothing if it contains neither.
     */
    private void startCreate(GroupInfoResponse.DataBean b, int groupN, int groupNumN) {
        String title = b.getTitle();
        if (title.contains("付费")) {

            // group_type is set before the quota checks, so the buy_pay_group reached from
            // my_info() always opens type "3".
            group_type = "3";
            if (b.getGroup_num() == 0) {
                my_info();
            } else {
                if (groupN == groupNumN) {
                    showToast("可创建的群数量已满！");
                } else {
                    CreateGroupActivity.start(group_type);
                }
            }


        } else {
            if (groupN == 0 && groupNumN == 0) {
                showToast("请购买会员");
            } else {
                if (groupN == groupNumN) {
                    showToast("可创建的群数量已满！");
                } else {
                    if (title.contains("500")) {
                        group_type = "1";
                        CreateGroupActivity.start("1");
                    } else if (title.contains("3000")) {
                        group_type = "2";
                        CreateGroupActivity.start("2");

                    }
                }
            }
        }
    }


    /**
     * Fetches the profile again to pass the role name, end time and avatar path on to
     * VipCenterActivity.
     */
    private void toVipCenterClose() {
        OkHttpUtil.publicPost().url("https://api-host.example/api/person/my_info").tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                MyInfoResponse infoResponse = JsonUtils.parseByGson(response, MyInfoResponse.class);
                if (infoResponse != null) {
                    if ("0".equals("" + infoResponse.getCode())) {
                        MyInfoResponse.DataBean data = infoResponse.getData();
                        VipCenterActivity.start(data.getRole_name(), data.getEnd_time(), data.getAvatar_path());

                    } else {
                        ForceOfflineCheck.showToast(infoResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Role check for a paid type with no quota. Role "1" only gets a toast. Roles "2", "3" and "4"
     * each show the same tips dialog, whose confirm stores the dialog and buys a slot. Any other
     * role does nothing.
     */
    private void my_info() {
        OkHttpUtil.publicPost().url("https://api-host.example/api/person/my_info").tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                MyInfoResponse infoResponse = JsonUtils.parseByGson(response, MyInfoResponse.class);
                if (infoResponse != null) {
                    if ("0".equals("" + infoResponse.getCode())) {
                        String type = "" + infoResponse.getData().getRole();
                        switch (type) {
                            case "1":
                                showToast("请购买会员");
                                break;
                            case "2":
                                CreateGroupTipsDialog.show(CreateGroupSelectTypeActivity.this, new CreateGroupTipsDialog.OnDialogClickListener() {
                                    @Override
                                    public void sure(CreateGroupTipsDialog dialog) {
                                        // Keeping the dialog open here lets buy_pay_group close it
                                        // only after the server accepts the purchase.
                                        groupTipsDialog = dialog;


                                        buy_pay_group();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                                break;
                            case "3":

                                CreateGroupTipsDialog.show(CreateGroupSelectTypeActivity.this, new CreateGroupTipsDialog.OnDialogClickListener() {
                                    @Override
                                    public void sure(CreateGroupTipsDialog groupTipsDialog) {
                                        CreateGroupSelectTypeActivity.this.groupTipsDialog = groupTipsDialog;
                                        buy_pay_group();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                                break;
                            case "4":

                                CreateGroupTipsDialog.show(CreateGroupSelectTypeActivity.this, new CreateGroupTipsDialog.OnDialogClickListener() {
                                    @Override
                                    public void sure(CreateGroupTipsDialog groupTipsDialog) {
                                        CreateGroupSelectTypeActivity.this.groupTipsDialog = groupTipsDialog;
                                        buy_pay_group();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                                break;
                            default:
                                break;

                        }
                    } else {
                        ForceOfflineCheck.showToast(infoResponse.getMsg());
                    }
                }

            }
        });
    }


    /**
     * Reloads the group types and replaces the list data. releaseRefresh runs on both error and
     * response so the refresh state is always released. A non-zero code shows the server message
     * and leaves the list unchanged.
     */
    public void group_info() {
        OkHttpUtil.publicPost().url("https://api-host.example/api/groups/group_info").tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                manager.releaseRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                manager.releaseRefresh();
                GroupInfoResponse mesRulesListResponse = JsonUtils.parseByGson(response, GroupInfoResponse.class);
                if (mesRulesListResponse != null) {
                    if ("0".equals("" + mesRulesListResponse.getCode())) {
                        List<GroupInfoResponse.DataBean> data = mesRulesListResponse.getData();
                        manager.setData(data);
                    } else {
                        showToast(mesRulesListResponse.getMsg());
                    }

                }
            }
        });
    }

    /***
     * Buys a paid group slot; on success closes the tips dialog and opens group creation.
     */
    public void buy_pay_group() {
        // Reached only through my_info(), after startCreate has set group_type to "3".
        OkHttpUtil.publicPost().url("https://api-host.example/api/groups/buy_pay_group").tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse responses = JsonUtils.parseByGson(response, PublicResponse.class);
                if (responses != null) {
                    if ("0".equals("" + responses.getCode())) {
                        // Dismissed only on success, so after a failed purchase the dialog stays
                        // open for another try.
                        groupTipsDialog.dismiss();
                        CreateGroupActivity.start(group_type);
                        showToast(responses.getMsg());
                    } else {
                        showToast(responses.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Rows are laid out in a single vertical column.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Only backLayout is bound, and it returns through the base class's backToActivity.
     */
    @OnClick(R.id.backLayout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
        }
    }

    /**
     * Holder for id, name and desc strings, with plain getters and setters.
     */
    public class Data {

        private String id;
        private String name;
        private String desc;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
