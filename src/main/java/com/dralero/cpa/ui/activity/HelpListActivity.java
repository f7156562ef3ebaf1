/*
 * Wires a ListManager to this activity, which serves as its IListAdapter. doWork creates the
 * manager, initialises it on the content view, attaches the item-click and load-more listeners,
 * then requests page 1. Later pages come from manager.nextPage() through the same request method,
 * and each reply calls releaseRefresh before handing its rows to setData. The mute hooks declare
 * no extra row types, so every row uses the one item layout that shows the question text. The
 * right title view is relabelled "搜索" and opens the search screen.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.dralero.cpa.models.response.HelpListResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 帮助与反馈: every help question (api/login/question with no keywords, as the help search asks
 * it), a search button (SearchHelpListActivity) and, on a tap, the question's detail.
 */
@Route(path = ARouterPath.HelpListActivity)
public class HelpListActivity extends BaseActivity implements IListAdapter<HelpListResponse.DataBeanX.DataBean> {

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getHelpListActivity()).navigation();
    }

    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ListManager<HelpListResponse.DataBeanX.DataBean> manager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_list;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle("帮助与反馈");
        rightWithIcon.setText("搜索");
        // The manager must exist before init and the listeners, and request(1) comes last so the
        // first reply always finds the manager ready.
        manager = new ListManager<>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        // The row is read from the adapter's current data at the tapped position, and its id goes
        // to the detail screen.
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QuestionDetailActivity.start(((HelpListResponse.DataBeanX.DataBean) adapter.getData().get(position)).getId());
            }
        });
        // Registered against recyclerView; each trigger asks the manager for the next page number
        // and requests it.
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                request(manager.nextPage());
            }
        }, recyclerView);
        request(1);
    }

    @OnClick(R.id.rightWithIcon)
    public void onViewClicked() {
        SearchHelpListActivity.start();
    }

    @Override
    public void request(int page) {
        // keywords is always empty here; the page goes as text, e.g. 3 becomes "3".
        OkHttpUtil.publicPost()
                .url("https://backend.example/api/login/question")
                .addParams("keywords", "")
                .addParams("page", page + "")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // releaseRefresh is called on both paths, so the manager's refresh state
                        // is released whatever the outcome.
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        HelpListResponse bean = JsonUtils.parseByGson(response, HelpListResponse.class);
                        // An unparseable body is dropped without any message.
                        if (bean == null) {
                            return;
                        }
                        if ("0".equals(bean.getCode() + "") && bean.getData() != null) {
                            // The rows sit one level down, in data.data.
                            manager.setData(bean.getData().getData());
                        } else {
                            // A non-"0" code or a missing data object shows the server's message
                            // instead.
                            showToast(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_all_help_activity_list;
    }

    @Override
    public void fillView(BaseViewHolder holder, HelpListResponse.DataBeanX.DataBean item) {
        holder.setText(R.id.name, item.getQuestion());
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
    public void fillMuteView(BaseViewHolder holder, HelpListResponse.DataBeanX.DataBean item) {
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {
    }

    @Override
    public void dettachActivity() {
    }
}
