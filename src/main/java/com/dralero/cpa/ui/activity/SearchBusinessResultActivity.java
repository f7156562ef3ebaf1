/*
 * Shows a paged list of task results for a search keyword, optionally narrowed by a category tag,
 * and opens a business detail page when a row is tapped. doWork sets up the title bar, then builds
 * a ListManager over the window's content view, wires item clicks and load-more, and asks for page
 * 1. Each page request posts the keyword, category, page number and the area and sort filters to
 * the task_list endpoint. Parsed replies are handed to the manager through setData. The activity
 * is itself the IListAdapter the manager is built with, supplying the row layout, layout manager
 * and fillView row binding.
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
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
import com.dralero.cpa.models.response.TaskListResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 *
 * Function:搜索商户中的列表页
 */
@Route(path = ARouterPath.SearchBusinessResultActivity)
public class SearchBusinessResultActivity extends BaseActivity implements IListAdapter<TaskListResponse.DataBeanX.DataBean> {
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
    //搜索关键字
    @Autowired
    String response;
    /**
     * Sent as the category. It is null when the activity was opened through start(String), and
     * request() then takes its keyword-only branch.
     */
    @Autowired
    String tag;
    /**
     * Created in initList; its adapter carries the click and load-more listeners, and its nextPage
     * supplies the page number for load-more.
     */
    private ListManager<TaskListResponse.DataBeanX.DataBean> manager;
    /**
     * Passed as the area filter on every request; nothing shown here assigns it after
     * construction.
     */
    String area = "";
    private List<TaskListResponse.DataBeanX.DataBean> data=new ArrayList<>();

    /**
     * Supplies both extras, so the injected tag is non-null and requests send it as the category.
     */
    public static void start(String response, String tag) {
        ARouter
                .getInstance()
                .build(ARouterPath.getSearchBusinessResultActivity())
                .withString("response", response)
                .withString("tag", tag)
                .navigation();
    }

    /**
     * Leaves out the tag extra, so the injected tag stays null and every request sends an empty
     * category.
     */
    public static void start(String response) {
        ARouter
                .getInstance()
                .build(ARouterPath.getSearchBusinessResultActivity())
                .withString("response", response)
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_business_result;
    }

    @Override
    public void doWork() {
        super.doWork();
        initTitle();
        // initList ends by requesting page 1, so the first load starts as soon as the activity
        // runs doWork.
        initList();

    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("搜索列表");
    }

    private void initList() {
        // The activity passes itself as the IListAdapter, so the manager takes its row layout,
        // layout manager and row binding from the overrides below.
        manager = new ListManager<>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds every page shown; data holds only the last page received.
                String id = manager.getAdapter().getData().get(position).getId()+"";
                BusinessInfoActivity.start(""+id);
            }
        });
        // Load-more is attached to recyclerView; each trigger asks for the manager's next page
        // number rather than tracking a page here.
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                request(manager.nextPage());
            }
        }, recyclerView);
        // Only the first page is requested directly; later pages come only from load-more.
        request(1);
    }


    @Override
    public void attachActivity(AppCompatActivity activity) {
    }

    @Override
    public void dettachActivity() {
    }

    /**
     * A single row type is used: no mute types or layouts are declared, and fillMuteView is left
     * empty.
     */
    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    @Override
    public int[] getMuteTypes() {
        return new int[]{};
    }

    @Override
    public int[] getMuteLayouts() {
        return new int[]{};
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_search_business_result_activity_list;
    }

    /**
     * Turns the page into request arguments. With a tag, e.g. tag "x" and page 2, it sends cate
     * "x" and page "2"; without one, cate is empty. The keyword goes through "" + response, so a
     * null response is sent as the text "null".
     */
    @Override
    public void request(int page) {
        //区分两种请求方式
        if (tag!=null){
            task_list("" + tag, ""+response, page + "", "", area);
        }else {
            task_list("",""+response, page + "", "", area);
        }
    }

    /**
     * Each null argument is replaced by an empty string before being added as a form field. The
     * call is tagged with this activity, and both callbacks call releaseRefresh before anything
     * else, whatever the outcome.
     */
    private void task_list(String cate, String keywords, String page, String sort, String area) {
        OkHttpUtil.publicPost()
                .url("https://api.service.example/api/cooperation/task_list")
                .addParams("cate", cate == null ? "" : cate)//分类
                .addParams("keywords", keywords == null ? "" : keywords)//关键字
                .addParams("page", page == null ? "" : page)//页数
                .addParams("sort", sort == null ? "" : sort)//时间排序
                .addParams("area", area == null ? "" : area)//地区
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed call only releases the refresh; nothing is shown to the user.
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        TaskListResponse reponse = JsonUtils.parseByGson(response, TaskListResponse.class);
                        // A reply that Gson cannot turn into a TaskListResponse is ignored once
                        // the refresh has been released.
                        if (reponse != null) {
                            // The code is compared as text, so it matches whether getCode yields a
                            // number or a string: 0 becomes "0".
                            if ("0".equals(reponse.getCode() + "")) {
                                // Each successful reply replaces the whole local list with just
                                // that page; the adapter appends it.
                                data = reponse.getData().getData();//本地集合保存数据
                                manager.setData(data);//适配器接收集合内的数据
                            } else {
                                // The "暂无任务" message is skipped; any other failure message is
                                // shown as a toast.
                                if (!reponse.getMsg().equals("暂无任务")){
                                    ForceOfflineCheck.showToast(reponse.getMsg());
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Every badge's visibility is set on each bind because RecyclerView reuses holders, and a
     * reused row would otherwise keep the previous item's badges.
     */
    @Override
    public void fillView(BaseViewHolder holder, TaskListResponse.DataBeanX.DataBean item) {
        CircleImageView userLogo = holder.getView(R.id.userLogo);//头像
        ImageLoadUtil.netResA(this, item.getAvatar(), userLogo);
        //名字
        TextView name = holder.getView(R.id.name);
        name.setText(item.getNickname() + "");
        //名字下面
        TextView subName = holder.getView(R.id.subName);
        // A null company or position counts as empty, and the two are joined with no separator,
        // e.g. "A" and "B" give "AB".
        String company="";
        if (item.getCompany()!=null){
            company=item.getCompany();
        }else {
            company="";
        }
        String position="";
        if (item.getPosition()!=null){
            position=item.getPosition();
        }else {
            position="";
        }
        subName.setText(company+ position);

        //认证图片
        ImageView renzheng1 = holder.getView(R.id.renzheng1);//普通用户认证标签
        ImageView renzheng2 = holder.getView(R.id.renzheng2);//企业用户认证标签
        // Both badges are hidden first, so a certification value outside 0 to 2 shows neither.
        renzheng1.setVisibility(View.GONE);
        renzheng2.setVisibility(View.GONE);
       
        int certification=item.getCertification();//0未认证  1企业认证，2普通认证
        switch (certification){
            case 0:
                renzheng1.setVisibility(View.GONE);
                renzheng2.setVisibility(View.GONE);
                break;
            case 1:
                renzheng1.setVisibility(View.GONE);
                renzheng2.setVisibility(View.VISIBLE);
                break;
            case 2:
                renzheng1.setVisibility(View.VISIBLE);
                renzheng2.setVisibility(View.GONE);
                break;
        }
        
        //V标图片
        ImageView vip1 = holder.getView(R.id.vip1);
        ImageView vip2 = holder.getView(R.id.vip2);
        // vip2 is hidden on every bind; only vip1 carries the role badge.
        vip2.setVisibility(View.GONE);
        
        int role=item.getRole();//角色1平台管理员2普通会员3尊贵会员4超级会员
        // A role outside 1 to 4 matches no case, so vip1 keeps whatever visibility and image it
        // already had from the layout or an earlier bind.
        switch (role){
            case 1:
                vip1.setVisibility(View.GONE);
                break;
            case 2:
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_vip, vip1);
                break;
            case 3:
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_svip, vip1);
                break;
            case 4:
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_vip1, vip1);
                break;
        }

        //内容
        TextView content = holder.getView(R.id.content);
        content.setText(item.getTitle());
        //标签
        TextView label = holder.getView(R.id.label);//标签
        //浏览数量
        TextView lookNumber = holder.getView(R.id.lookNumber);
        lookNumber.setText(item.getSee_num() + "");
        //评论数量
        TextView sayNumber = holder.getView(R.id.sayNumber);
        sayNumber.setText(item.getDiscuss_num() + "");
        //置顶图标
        ImageView setTop = holder.getView(R.id.set_top);//置顶图标
        // Any nonzero top value shows the pin icon.
        if (item.getTop()==0){
            setTop.setVisibility(View.GONE);
        }else {
            setTop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void fillMuteView(BaseViewHolder holder, TaskListResponse.DataBeanX.DataBean item) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A new vertical LinearLayoutManager is returned on each call.
        return new LinearLayoutManager(this);
    }

    @OnClick(R.id.backLayout)
    public void onViewClicked(View view) {
        // backLayout is the only view routed to this handler, so only its case is handled.
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
        }
    }
}
