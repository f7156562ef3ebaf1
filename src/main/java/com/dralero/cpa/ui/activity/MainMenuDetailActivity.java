/*
 * Uses the same ListManager wiring as the help list. doWork sets the title from the "menuName"
 * extra, creates and initialises the manager, hooks item click and load-more, and requests page 1.
 * request reads "menuId" on each call and posts it as cate, with keywords, sort and area empty.
 * Replies go to manager.setData; failure messages other than "暂无任务" are shown through
 * ForceOfflineCheck.showToast. fillView fills the search-result row layout and shows the top badge
 * for any non-zero top value.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.TaskListResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The tasks of one home-menu category (its name is the title): api/cooperation/task_list with
 * cate = the menu id, paged, rows as in the business search result; a tap opens the task.
 */
@Route(path = ARouterPath.MainMenuDetailActivity)
public class MainMenuDetailActivity extends BaseActivity implements IListAdapter<TaskListResponse.DataBeanX.DataBean> {

    public static void start(String menuName, String menuId) {
        ARouter.getInstance().build(ARouterPath.getMainMenuDetailActivity())
                .withString("menuName", menuName)
                .withString("menuId", menuId)
                .navigation();
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ListManager<TaskListResponse.DataBeanX.DataBean> manager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_menu_detail;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        String menuName = getIntent().getStringExtra("menuName");
        // A missing extra gives an empty title instead of null.
        setTitle(menuName == null ? "" : menuName);
        manager = new ListManager<>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The numeric task id is passed as text, e.g. 57 becomes "57".
                BusinessInfoActivity.start(((TaskListResponse.DataBeanX.DataBean) adapter.getData().get(position)).getId() + "");
            }
        });
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The manager works out the next page number; request receives it unchanged.
                request(manager.nextPage());
            }
        }, recyclerView);
        request(1);
    }

    @Override
    public void request(int page) {
        // The extra is read on each request rather than stored, so every page sends the same
        // category; a missing one is sent as "".
        String menuId = getIntent().getStringExtra("menuId");
        OkHttpUtil.publicPost()
                .url("https://api.server.example/api/cooperation/task_list")
                .addParams("cate", menuId == null ? "" : menuId)
                .addParams("keywords", "")
                .addParams("page", page + "")
                .addParams("sort", "")
                .addParams("area", "")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // releaseRefresh is called on both paths, so a failed page still releases
                        // the manager's refresh state.
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        TaskListResponse resp = JsonUtils.parseByGson(response, TaskListResponse.class);
                        // An unparseable body ends here with no toast.
                        if (resp == null) {
                            return;
                        }
                        if ("0".equals(resp.getCode() + "") && resp.getData() != null) {
                            manager.setData(resp.getData().getData());
                        } else if (resp.getMsg() != null && !resp.getMsg().equals("暂无任务")) {
                            ForceOfflineCheck.showToast(resp.getMsg());
                        }
                    }
                });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_search_business_result_activity_list;
    }

    @Override
    public void fillView(BaseViewHolder holder, TaskListResponse.DataBeanX.DataBean item) {
        // The avatar is loaded into the row's userLogo view.
        ImageLoadUtil.netResA(this, item.getAvatar(), (ImageView) holder.getView(R.id.userLogo));
        // Concatenating with "" hands setText a String whatever getNickname returns.
        holder.setText(R.id.name, item.getNickname() + "");
        // Company and position are joined with no separator, and null parts drop out: company "A"
        // with position "B" gives "AB", and company "A" with position null gives "A".
        holder.setText(R.id.subName, (item.getCompany() == null ? "" : item.getCompany())
                + (item.getPosition() == null ? "" : item.getPosition()));
        holder.setText(R.id.content, item.getTitle());
        // Both counts are turned into text, e.g. 12 becomes "12".
        holder.setText(R.id.lookNumber, item.getSee_num() + "");
        holder.setText(R.id.sayNumber, item.getDiscuss_num() + "");
        // A top of 0 hides the badge; any other value, e.g. 1 or 2, shows it.
        holder.getView(R.id.set_top).setVisibility(item.getTop() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * There are no multi-type rows: this returns false and both mute arrays are empty.
     */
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
    public void fillMuteView(BaseViewHolder holder, TaskListResponse.DataBeanX.DataBean item) {
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {
    }

    @Override
    public void dettachActivity() {
    }
}
