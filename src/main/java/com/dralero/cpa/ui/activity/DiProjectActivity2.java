/*
 * Shows one project's page: a header with logo, name and description, a paged list of the
 * project's items, and controls for follow, pin and notification state. doWork has ARouter fill
 * projectId, name, icon and system from the intent, then sets up the header and a ListManager.
 * onResume resets paging and requests page 1, and fillView fills each row. Each successful list
 * response also sets the attention, mian, top and rongId fields, which the click handlers and the
 * toggle requests later read and flip. The follow, pin and notification requests change local
 * state only after a response whose code is 0.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.ActionResponse;
import com.dralero.cpa.models.response.DiProjectResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

import okhttp3.Call;

/**
 * Is both the screen and the IListAdapter that tells ListManager which row layout and layout
 * manager to use and how to fill each row.
 */
@Route(path = ARouterPath.DiProjectActivity2)
public class DiProjectActivity2 extends BaseActivity implements IListAdapter<DiProjectResponse.ListBean> {

    /**
     * DiProjectActivity2_ViewBinding fills these view fields from activity_di_project2 and sends
     * clicks on the listed ids to onViewClicked.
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
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.projectMenu1)
    TextView projectMenu1;
    @BindView(R.id.projectMenu2)
    TextView projectMenu2;
    @BindView(R.id.bottom)
    LinearLayout bottom;

    @BindView(R.id.parent)
    RelativeLayout parent;

    @BindView(R.id.logo)
    CircleImageView logo;
    /**
     * Kept separate from the string field name, which holds the intent extra. This one is the
     * TextView for R.id.name.
     */
    @BindView(R.id.name)
    TextView nameT;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.follow)
    RoundTextView follow;
    @BindView(R.id.follow_cancel)
    RoundTextView follow_cancel;

    /**
     * ARouter.inject in doWork fills these four fields from intent extras of the same names. The
     * three-argument start does not pass system, so system stays null in that case.
     */
    @Autowired(name = "projectId")
    String projectId;
    @Autowired(name = "name")
    String name;
    @Autowired(name = "icon")
    String icon;
    @Autowired(name = "system")
    String system;

    /**
     * 关注：1 已关注 0 未关注
     */
    private int attention;
    /**
     * 消息助手 1是免打扰 0通知
     */
    private int mian;

    /**
     * Set from the list response. Only setTop reads it, and setTop flips it between 0 and 1.
     */
    private int top;

    /**
     * Comes from rong_token in the list response and names the private RongIM conversation that
     * attention() updates. It stays null until the first successful list response.
     */
    private String rongId;

    /**
     * Created in initList. onResume uses it, so initList must have run before onResume.
     */
    private ListManager<DiProjectResponse.ListBean> manager;

    /**
     * Opens this screen without the system extra, so a tap on rightWithIcon or follow_cancel opens
     * DiProjectDialog.
     */
    public static void start(String projectId, String name, String icon) {
        ARouter.getInstance().build(ARouterPath.getDiProjectActivity2())
                .withString("projectId", projectId)
                .withString("name", name)
                .withString("icon", icon)
                .navigation();
    }

    /**
     * Passes system as well. If it is exactly "system", those same taps open DiProjectSystemDialog
     * instead.
     */
    public static void start(String projectId, String name, String icon, String system) {
        ARouter.getInstance().build(ARouterPath.getDiProjectActivity2())
                .withString("projectId", projectId)
                .withString("name", name)
                .withString("icon", icon)
                .withString("system", system)
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_di_project2;
    }


    @Override
    public void doWork() {
        super.doWork();
        // inject must come before initTitle, because initTitle reads icon and name. No data is
        // loaded here; the first request is sent from onResume.
        ARouter.getInstance().inject(this);
        initTitle();
        initList();
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        title.setVisibility(View.INVISIBLE);
        rightWithIcon.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("全部项目");

        // Glide loads the icon URL from the intent into the circular logo.
        Glide.with(mContext).load(icon).into(logo);

        nameT.setText(name);

        ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_gengguo_hei);
    }

    private void initList() {
        // The manager gets this activity as its IListAdapter and is initialised with the window's
        // content view.
        manager = new ListManager<DiProjectResponse.ListBean>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens DiProjectDetailActivity for that row's project_id.
                DiProjectResponse.ListBean bean = (DiProjectResponse.ListBean) adapter.getItem(position);
                DiProjectDetailActivity.start(bean.getProject_id(), false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns to the foreground. The list and the
        // attention, mian, top and rongId fields are refreshed each time.
        manager.resetPage();
        request(1);
    }

    @Override
    public void request(final int nextPage) {
        // Posts type 1, the page number and projectId. One response fills both the header state
        // and the rows. From onResume, nextPage is always 1.
        OkHttpUtil
                .publicPost()
                .url("https://api.example/api/person/project")
                .addParams("type", "1")
                .addParams("page", nextPage + "")
                .addParams("project_id", projectId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only calls releaseRefresh. The fields and rows stay as
                        // they were.
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // releaseRefresh runs before parsing, so it still runs when parsing throws
                        // or the code is not 0.
                        manager.releaseRefresh();
                        try {
                            DiProjectResponse result = JsonUtils.parseByGson(response, DiProjectResponse.class);
                            if (result != null) {
                                // Appending "" compares the code in its string form. Only 0 counts
                                // as success; any other code shows msg as a toast and changes
                                // nothing.
                                if ("0".equals(result.getCode() + "")) {
                                    attention = result.getAttention();
                                    // When attention is 1, follow is hidden and follow_cancel and
                                    // rightWithIcon are shown. Any other value, 0 included, shows
                                    // follow and hides the other two. flow() keeps the same three
                                    // views in step when it flips attention.
                                    if (1 == attention) {
                                        try {
                                        rightWithIcon.setVisibility(View.VISIBLE);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        follow.setVisibility(View.GONE);
                                        follow_cancel.setVisibility(View.VISIBLE);
                                    } else {
                                        rightWithIcon.setVisibility(View.GONE);
                                        follow.setVisibility(View.VISIBLE);
                                        follow_cancel.setVisibility(View.GONE);
                                    }

                                    // These values are kept for later actions: attention() flips
                                    // mian, setTop flips top, and rongId is the RongIM
                                    // conversation target.
                                    mian = result.getMian();
                                    top = result.getTop();
                                    rongId = result.getRong_token();


                                    desc.setText(result.getDescr());

                                    List<DiProjectResponse.ListBean> beans = result.getList();
                                    // drop items whose picture is only the bare server address
                                    for (int i = beans.size() - 1; i > -1; i--) {
                                        if (beans.get(i).getBig_pic().equals("http://api.example")) {
                                            beans.remove(i);
                                        }
                                    }
                                    // When page 1 arrives, paging is reset again before setData,
                                    // matching the reset onResume makes before it asks for page 1.
                                    if (nextPage == 1) {
                                        manager.resetPage();
                                    }
                                    // An empty page is never passed to setData, including a page
                                    // the filter above has emptied.
                                    if (beans.size() > 0) {
                                        manager.setData(beans);
                                    }
                                } else {
                                    showToast(result.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception from parsing or from the steps above is only printed.
                            // Steps already done stay applied.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void fillView(BaseViewHolder holder, DiProjectResponse.ListBean item) {
        // Fills one row of item_di_project_activity_list: big_pic goes into img and title into the
        // row's name TextView. The local variable name shadows the field.
        RoundImageView img = holder.getView(R.id.img);
        TextView name = holder.getView(R.id.name);

        Glide.with(this).load(item.getBig_pic())
                .into(img);
        name.setText(item.getTitle());
    }

    @Override
    public void fillMuteView(BaseViewHolder holder, DiProjectResponse.ListBean item) {

    }

    @Override
    public int[] getMuteLayouts() {
        // isMuteAdapter returns false, and both mute arrays are empty.
        return new int[0];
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
    public int getItemLayoutId() {
        return R.layout.item_di_project_activity_list;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Rows are laid out in a vertical LinearLayoutManager.
        return new LinearLayoutManager(this);
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    @OnClick({R.id.backLayout, R.id.follow, R.id.follow_cancel, R.id.rightWithIcon, R.id.office_info, R.id.projectMenu1, R.id.projectMenu2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.follow:
                flow();
                break;
            case R.id.rightWithIcon:
            // Both views open the options dialog. The exact string "system" picks the system
            // variant; null or any other value picks the normal one. The null check runs first, so
            // a missing extra does not throw.
            case R.id.follow_cancel:

                if (system != null && system.equals("system")) {
                    isSystem();
                } else {
                    isNotSystem();
                }
                break;
            case R.id.projectMenu2:
                PrivateChatAuditActivity.start();
                break;
            case R.id.office_info:

                // DiProjectActivity3 opens only while attention is 1. Otherwise the user sees a
                // toast.
                if (attention == 1) {
                    DiProjectActivity3.start(projectId, name, icon);
                } else {
                    toast("未关注");
                }

                break;
        }
    }


    private void isSystem() {
        // In the system variant, pin calls setTop and the notification option calls attention().
        DiProjectSystemDialog.show(mContext, new DiProjectSystemDialog.OnDialogClickListener() {
            @Override
            public void top() {
                setTop();
            }

            @Override
            public void followCancel() {

            }

            @Override
            public void msgNotifyClose() {
                attention();
            }
        });
    }

    private void isNotSystem() {
        DiProjectDialog.show(mContext, new DiProjectDialog.OnDialogClickListener() {
            @Override
            public void top() {
                setTop();
            }

            @Override
            public void followCancel() {
                // Cancelling follow goes through a second confirmation dialog before flow() runs.
                // flow() toggles attention from its current local value.
                DiProjectFollowCancelDialog.show(mContext, new DiProjectFollowCancelDialog.OnDialogClickListener() {
                    @Override
                    public void followCancel() {
                        flow();
                    }
                });
            }

            @Override
            public void msgNotifyClose() {
                attention();
            }
        });
    }

    /**
     * 消息免打扰
     */
    private void attention() {
        // Posts to the same endpoint as setTop, but with type 1. On code 0 it flips mian, then
        // sets the RongIM private conversation for rongId to match: NOTIFY when mian becomes 0,
        // DO_NOT_DISTURB when it becomes 1. For example, mian 1 before the call becomes 0 and
        // NOTIFY.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/top")
                .addParams("project_id", projectId)
                .addParams("type", "1")  //1 是消息免打扰   2 是置顶
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A network error changes nothing. A non-zero code shows msg and leaves
                        // mian unchanged.
                        ActionResponse result = JsonUtils.parseByGson(response, ActionResponse.class);
                        if (result != null) {
                            if ("0".equals(result.getCode() + "")) {
                                showToast(result.getMsg());

                                // Any value other than 1 becomes 1, so mian is always 0 or 1 after
                                // a successful toggle.
                                if (mian == 1) {
                                    mian = 0;
                                } else {
                                    mian = 1;
                                }

                                if (mian==0){
                                    // The RongIM status follows the new local mian. Its callback
                                    // only logs on success.
                                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, rongId, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                        @Override
                                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                            // 操作成功
                                            Log.e("tag","免打扰关闭");
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode e) {
                                            // 操作失败
                                        }
                                    });
                                }else {
                                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, rongId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                        @Override
                                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                            // 操作成功
                                            Log.e("tag","免打扰开启");
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode e) {
                                            // 操作失败
                                        }
                                    });
                                }
                            } else {
                                showToast(result.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * 置顶
     */
    private void setTop() {
        // Posts type 2 to the same endpoint as attention(). On code 0 it only flips the local top
        // flag between 0 and 1; no view or RongIM state changes.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/top")
                .addParams("project_id", projectId)
                .addParams("type", "2")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ActionResponse result = JsonUtils.parseByGson(response, ActionResponse.class);
                        if (result != null) {
                            if ("0".equals(result.getCode() + "")) {

                                showToast(result.getMsg());
                                if (top == 1) {
                                    top = 0;

                                } else {
                                    top = 1;

                                }

                            } else {
                                showToast(result.getMsg());
                            }
                        }
                    }
                });

    }


    /**
     * 取关  关注
     */
    private void flow() {
        // Follow and unfollow send the same request, with only project_id. The local attention
        // value, not the response, decides which way the views flip.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/attention")
                .addParams("project_id", projectId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ActionResponse result = JsonUtils.parseByGson(response, ActionResponse.class);
                        if (result != null) {
                            if ("0".equals(result.getCode() + "")) {
                                showToast(result.getMsg());
                                // Unfollow path: attention goes from 1 to 0, follow is shown, and
                                // follow_cancel and rightWithIcon are hidden. Follow path:
                                // attention becomes 1, the views swap back, then
                                // DiProjectActivity3 opens and this screen finishes.
                                if (1 == attention) {
                                    attention = 0;
                                    follow.setVisibility(View.VISIBLE);
                                    follow_cancel.setVisibility(View.GONE);
                                    rightWithIcon.setVisibility(View.GONE);
                                } else {
                                    attention = 1;
                                    follow.setVisibility(View.GONE);
                                    follow_cancel.setVisibility(View.VISIBLE);
                                    rightWithIcon.setVisibility(View.VISIBLE);
                                    DiProjectActivity3.start(projectId + "", name, icon);
                                    finish();
                                }
                            } else {
                                showToast(result.getMsg());
                            }
                        }
                    }
                });
    }




}
