/*
 * Shows a paged list of directional-task messages and opens BusinessInfoActivity with a row's id
 * when that row is tapped. The activity hands itself to ListManager as its IListAdapter, supplying
 * the layout manager, row layout, fillView and request(page). request compares the totalPage and
 * currentPage strings saved from the last reply. It then either ends load-more or calls
 * directionalTask, whose reply updates those strings and, on code 0, passes the rows to
 * manager.setData. Pull-to-refresh resets both strings and the manager's page first, and onResume
 * posts page 1 again directly.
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
import com.dralero.cpa.models.response.MyCollectResponse;
import com.dralero.cpa.models.response.TimerTaskMessageResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定向任务消息列表
 */
@Route(path = ARouterPath.TimerTaskMessageActivity)
public class TimerTaskMessageActivity extends BaseActivity implements IListAdapter<TimerTaskMessageResponse.DataBeanX.DataBean> {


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
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.statusBar)
    View statusBar;

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getTimerTaskMessageActivity()).navigation();
    }

    /**
     * Created in initList, so anything that uses it, including the refresh listener set in doWork,
     * must run after initList.
     */
    private ListManager<TimerTaskMessageResponse.DataBeanX.DataBean> manager;

    @Override
    public void doWork() {
        super.doWork();
        initTitle();
        initList();
        manager.getSmartRefresh().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls directionalTask directly, so the last-page check in request is skipped and page 1
        // is posted each time the screen resumes.
        directionalTask(1);
    }

    private void refreshData() {
        // The two reset values differ, so request's equality check falls through and page 0 is
        // posted even after the last page was reached.
        totalPage = "";
        currentPage = "0";
        manager.resetPage();
        request(0);
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("定向任务消息");
    }

    private void initList() {
        manager = new ListManager<>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped row from the adapter's data and passes its id as text; for
                // example, id 42 becomes "42".
                BusinessInfoActivity.start("" + ((TimerTaskMessageResponse.DataBeanX.DataBean) adapter.getData().get(position)).getId());
            }
        });
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page still goes through request, so load-more stops once the saved
                // current page equals the last page.
                request(manager.nextPage());
            }
        }, recyclerView);
        // The first page is requested only after both listeners are set; it is page 1 here, while
        // refresh starts from 0.
        request(1);
    }


    /**
     * Last and current page numbers from the latest reply, held as text; last_page 3 with
     * current_page 3 stores "3" and "3", which request treats as the end.
     */
    String totalPage = "";
    String currentPage = "0";

    @Override
    public void request(int page) {
        // Equal strings mean the server reported its last page, so the loading view is hidden and
        // load-more ends instead of posting; "2" against "5" posts the page.
        if (currentPage.equals(totalPage)) {
            manager.hideLoading();
            manager.getAdapter().loadMoreEnd(true);
        } else {
            directionalTask(page);
        }
    }

    /**
     * Posts the page as form field page, tagged with this activity. Both callbacks release the
     * refresh indicator first, so a failed call does not leave pull-to-refresh running.
     */
    private void directionalTask(int page) {
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/message/directional_task")
                .addParams("page", String.valueOf(page))
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                manager.releaseRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                manager.releaseRefresh();
                TimerTaskMessageResponse responseBean = JsonUtils.parseByGson(response, TimerTaskMessageResponse.class);
                if (responseBean != null) {
                    // The page numbers are read in their own try, so an exception here leaves the
                    // previous strings and still lets the code check run.
                    try {
                        totalPage = "" + responseBean.getData().getLast_page();
                        currentPage = "" + responseBean.getData().getCurrent_page();
                    } catch (Exception e) {
                    }
                    // The code is compared as text, so whatever type getCode returns, its text
                    // must be exactly 0; any other code shows the server msg as a toast.
                    if ("0".equals("" + responseBean.getCode())) {
                        List<TimerTaskMessageResponse.DataBeanX.DataBean> data = responseBean.getData().getData();
                        manager.setData(data);
                    } else {
                        showToast(responseBean.getMsg());
                    }
                }
            }
        });
    }


    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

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
        return R.layout.activity_timer_task_message;
    }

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
    public int[] getMuteLayouts() {
        return new int[0];
    }

    @Override
    public int[] getMuteTypes() {
        return new int[0];
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_timer_task_message_activity_list;
    }

    @Override
    public void fillMuteView(BaseViewHolder helper, TimerTaskMessageResponse.DataBeanX.DataBean item) {

    }

    /**
     * Fetches one task's detail, posting an empty task_id when item is null. On code 0 it opens
     * BusinessInfoActivity with bean, the raw reply and bean's id, so bean must be non-null. Any
     * other code toasts msg, and a JSON failure only prints its stack trace.
     */
    public void task_detail(String item, final MyCollectResponse.DataBean bean) {
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/cooperation/task_detail")
                .addParams("task_id", item == null ? "" : item)
                .tag(this)
                .build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(okhttp3.Call call, java.lang.Exception e, int id) {

            }

            @Override
            public void onResponse(java.lang.String response, int id) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("0".equals("" + jsonObject.getInt("code"))) {
                            BusinessInfoActivity.start(bean, response, bean.getId() + "");
                        } else {
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void fillView(BaseViewHolder helper, TimerTaskMessageResponse.DataBeanX.DataBean item) {
        // Fills one row: avatar through ImageLoadUtil.netRes, nickname, first category, view and
        // discussion counts, company with position, title and role badge.
        ImageView userLogo = helper.getView(R.id.userLogo);
        ImageLoadUtil.netRes(this, item.getUser_avatar(), userLogo);
        helper.setText(R.id.name, item.getNickname());
        // Only the first category is shown; with none, the label becomes INVISIBLE and so keeps
        // its space in the row.
        if (item.getCate().size() > 0) {
            helper.getView(R.id.label).setVisibility(View.VISIBLE);
            helper.setText(R.id.label, item.getCate().get(0));
        } else {
            helper.getView(R.id.label).setVisibility(View.INVISIBLE);
        }
        helper.setText(R.id.lookNumber, item.getSee_num());
        helper.setText(R.id.sayNumber, item.getDiscuss_num());
        // A null company or position becomes empty text, and the two are joined with no separator,
        // so "Sales" and "Lead" give "SalesLead".
        helper.setText(R.id.subName, (item.getCompany() == null ? "" : item.getCompany()) + "" + (item.getPosition() == null ? "" : item.getPosition()));

        //点
        View point = helper.getView(R.id.point);
        TextView subName = helper.getView(R.id.subName);
        // The dot follows the text just set: it shows when company or position has text and is
        // GONE when both are empty or null.
        String s = subName.getText().toString();
        if (!s.isEmpty()) {
            point.setVisibility(View.VISIBLE);
        } else {
            point.setVisibility(View.GONE);
        }
        helper.setText(R.id.content, item.getTitle());
        ImageView vip1 = helper.getView(R.id.vip1);
        // Roles "4", "3" and "2" each show a different local badge and "1" hides it; any other
        // value leaves vip1's visibility and image as they were.
        switch (item.getRole()){
            case "4":
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_vip1, vip1);
                break;
            case "3":
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_svip, vip1);
                break;
            case "2":
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_vip, vip1);
                break;
            case "1":
                vip1.setVisibility(View.GONE);
                break;
        }
    }
}
