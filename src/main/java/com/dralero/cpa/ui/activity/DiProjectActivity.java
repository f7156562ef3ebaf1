/*
 * Shows a paged list of projects linked to one project, which is opened with its id, name and icon
 * as route extras. doWork injects those extras, sets up the title bar and builds a ListManager
 * that calls back into this class for rows, binding and page requests. Each resume reloads page 1.
 * A response fills the list and caches flags and a token that the settings icon passes on. The two
 * menu buttons either save edit/apply permissions before opening the project manager, or open the
 * private chat audit screen.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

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
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.DiProjectResponse;
import com.dralero.cpa.models.response.ProjectEditAuthBean;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

@Route(path = ARouterPath.DiProjectActivity)
public class DiProjectActivity extends BaseActivity implements IListAdapter<DiProjectResponse.ListBean> {
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.parent)
    RelativeLayout parent;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.projectMenu1)
    TextView projectMenu1;
    @BindView(R.id.projectMenu2)
    TextView projectMenu2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Filled by ARouter.getInstance().inject in doWork from extras of the same names; null until
     * then or if the extra is absent.
     */
    @Autowired
    String projectId;
    @Autowired
    String name;
    @Autowired
    String icon;
    /**
     * Created in initList; onResume and request use it, so doWork must have run before them.
     */
    private ListManager<DiProjectResponse.ListBean> manager;
    /**
     * Starts as an empty response so allProject can read it before any request returns; replaced
     * by every non-null parse, even one with a non-zero code.
     */
    DiProjectResponse resp = new DiProjectResponse();
    /**
     * Cached from the latest successful response and handed to the settings screen; they keep
     * their defaults (0 and null) until one arrives.
     */
    private int attention;
    private int mian;
    private int top;
    private String rongId;
    public static void start(String projectId, String name, String icon) {
        ARouter.getInstance().build(ARouterPath.getDiProjectActivity())
                .withString("projectId", projectId)
                .withString("name", name)
                .withString("icon", icon)
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_di_project;
    }

    @Override
    public void doWork() {
        super.doWork();
        // Injection comes first so projectId, name and icon are set before the title listener and
        // list requests use them.
        ARouter.getInstance().inject(this);
        initTitle();
        initList();
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("全部项目");
        ViewUtils.setRight(this, rightWithIcon, R.mipmap.shezhi);
        rightWithIcon.setVisibility(View.VISIBLE);
        rightWithIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields at click time, so it sends whatever the last successful
                // response cached.
                DiProjectSettingActivity.start(rongId,projectId,attention,mian,top,name,icon);
            }
        });
    }
    private void initList() {
        manager = new ListManager<>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter item is cast to ListBean, and the detail screen gets its project_id
                // and false.
                DiProjectDetailActivity.start(((DiProjectResponse.ListBean) adapter.getItem(position)).getProject_id(), false);
            }
        });
    }

    @Override
    public boolean isMuteAdapter() {
        // Only one row type is used, so the mute-type hooks below return empty arrays and
        // fillMuteView does nothing.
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
    public void fillMuteView(BaseViewHolder holder, DiProjectResponse.ListBean data) {

    }

    @Override
    public void fillView(BaseViewHolder holder, DiProjectResponse.ListBean data) {
        RoundImageView img = holder.getView(R.id.img);
        // This local shadows the name field that holds the injected project name.
        TextView name = holder.getView(R.id.name);
        Glide.with(this).load(data.getBig_pic()).into(img);
        name.setText(data.getTitle());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_di_project_activity_list;
    }

    @Override
    public void request(int page) {//关联全部项目接口
        // Posts type 1, the page number as text and projectId, with the request tagged with this
        // activity.
        OkHttpUtil.publicPost().url("https://api.example/api/person/project")
                .addParams("type", "1")
                .addParams("page", page + "")
                .addParams("project_id", projectId)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the refresh indicator is released; the list and cached values
                // stay as they were.
                manager.releaseRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                manager.releaseRefresh();
                DiProjectResponse parsed = JsonUtils.parseByGson(response, DiProjectResponse.class);
                // A null parse result is ignored once the refresh has been released.
                if (parsed != null) {
                    resp = parsed;
                    // Appending an empty string compares the code as text, so 0 matches whether
                    // getCode returns a number or a string.
                    if ("0".equals(resp.getCode() + "")) {
                        attention = resp.getAttention();
                        mian = resp.getMian();
                        top = resp.getTop();
                        rongId = resp.getRong_token();
                        List<DiProjectResponse.ListBean> list = resp.getList();
                        // Page 1 resets the manager's paging before the data is set; later pages
                        // go straight to setData.
                        if (page == 1) {
                            manager.resetPage();
                        }
                        manager.setData(list);
                    } else {
                        // Any non-zero code shows the server's msg and leaves the list and cached
                        // flags unchanged.
                        showToast(resp.getMsg());
                    }
                }
            }
        });
    }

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

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume paging is reset and page 1 is requested; request resets again for page 1.
        manager.resetPage();
        request(1);
    }


    @OnClick({R.id.backLayout, R.id.projectMenu1, R.id.projectMenu2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.projectMenu1:
                allProject();
                break;
            case R.id.projectMenu2:
                PrivateChatAuditActivity.start();
                break;
            default:
                break;
        }
    }
    private void allProject() {
        ProjectEditAuthBean bean = new ProjectEditAuthBean();
        // For example, is_manager 1 gives edit true and apply false, and any other value gives
        // edit false and apply true.
        if (resp.getIs_manager() == 1) {
            bean.setEdit(true);
            bean.setApply(false);
        } else {
            bean.setEdit(false);
            bean.setApply(true);
        }
        // Every bean marks a service project with projectId as its id, and is stored as JSON
        // through SPUtils before the manager screen starts.
        bean.setServiceProject(true);
        bean.setServiceId(projectId);
        SPUtils.saveProjectEdit(new Gson().toJson(bean));
        ProjectManagerActivity.start();
    }

    private void submitOrder() {
        // Integer.parseInt throws NumberFormatException if projectId is null or not a whole
        // number, such as "12a".
        PrivateChatAuditActivity.start(3,Integer.parseInt(projectId));
    }


}
