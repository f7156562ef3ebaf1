/*
 * Lists reviewed submissions page by page. Beside the adapter's rows, it keeps a running JSON copy
 * of every kept row for the detail screen. doWork sets up ListManager with this class as its row
 * source, wires taps and load-more, and asks for page 1. request posts the query, filters the
 * page, appends it to loaded, rebuilds respa from all of loaded, and hands only the new page to
 * the manager. fillView draws each row with the reviewed badge shown and the review buttons
 * hidden. Taps pass respa on, and it stays null until the first successful answer.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.CheckedProjectResponse;
import com.dralero.cpa.models.response.WaitUnCheckProjectResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.DataDetailCheckedActivity;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * The "已审数据" tab of ProjectAgreeActivity: the reviewed submissions. They come from the review
 * list endpoint of the unchecked tab (api/person/check_project) asked with auth_check=1, the
 * rows' reviewed flag; rows still unreviewed are dropped here too. A tap opens
 * DataDetailCheckedActivity with the rows loaded so far (as CheckedProjectResponse) and the index.
 */
public class ProjectAgreeCheckFragment extends BaseFragment implements IListAdapter<WaitUnCheckProjectResponse.DataBeanX.DataBean> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Drives paging: nextPage gives the page number for load-more, and setData takes each page's
     * rows.
     */
    private ListManager<WaitUnCheckProjectResponse.DataBeanX.DataBean> manager;
    /**
     * Holds every reviewed row received since the last page-1 answer, in arrival order.
     */
    private JSONArray loaded = new JSONArray();
    /**
     * Rebuilt from loaded after each answer, so its rows follow the same order as the list
     * positions passed to the detail screen.
     */
    private CheckedProjectResponse respa;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_project_agree_check;
    }

    @Override
    protected void doWork(View view) {
        manager = new ListManager<>(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                WaitUnCheckProjectResponse.DataBeanX.DataBean bean = (WaitUnCheckProjectResponse.DataBeanX.DataBean) adapter.getData().get(position);
                // The position is also used as an index into respa's rows, and the id is sent as
                // text.
                DataDetailCheckedActivity.start(position, respa, bean.getId() + "");
            }
        });
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                request(manager.nextPage());
            }
        }, recyclerView);
        request(1);
    }

    @Override
    public void request(final int page) {
        // Keywords, project id and type are sent empty; auth_check 1 selects reviewed rows.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/check_project")
                .addParams("keywords", "")
                .addParams("proid", "")
                .addParams("page", String.valueOf(page))
                .addParams("type", "")
                .addParams("auth_check", "1")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the refresh state is released; the list and loaded keep
                        // what they had.
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        // Malformed JSON, or a row that is not an object, ends in the catch below,
                        // and the answer is then dropped after the refresh release above.
                        try {
                            JSONObject root = new JSONObject(response);
                            // A missing code reads as -1, so a body without one counts as failure,
                            // as does any non-zero code. Both show the empty view and the server
                            // message.
                            if (root.optInt("code", -1) != 0) {
                                manager.showEmpty();
                                ForceOfflineCheck.showToast(root.optString("msg"));
                                return;
                            }
                            JSONObject data = root.optJSONObject("data");
                            // If either data level is missing, rows is null and the loop below
                            // keeps nothing.
                            JSONArray rows = data == null ? null : data.optJSONArray("data");
                            JSONArray checked = new JSONArray();
                            for (int i = 0; rows != null && i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                // A row without auth_check is kept (the default is 1). Only rows
                                // carrying another value, such as 0, are dropped.
                                if (row.optInt("auth_check", 1) == 1) {
                                    checked.put(row);
                                }
                            }
                            // A page-1 answer starts a fresh copy, so a refresh does not append to
                            // the rows from before it.
                            if (page == 1) {
                                loaded = new JSONArray();
                            }
                            for (int i = 0; i < checked.length(); i++) {
                                loaded.put(checked.get(i));
                            }
                            // Wraps loaded as {"data":{"data":[...]}}, the nesting that
                            // CheckedProjectResponse is parsed from.
                            JSONObject all = new JSONObject().put("data", new JSONObject().put("data", loaded));
                            respa = JsonUtils.parseByGson(all.toString(), CheckedProjectResponse.class);
                            // The page's own rows get the same wrapping, and Gson turns them into
                            // the list's DataBean items.
                            JSONObject pageData = new JSONObject().put("data", new JSONObject().put("data", checked));
                            WaitUnCheckProjectResponse resp = JsonUtils.parseByGson(pageData.toString(), WaitUnCheckProjectResponse.class);
                            // If parsing fails, null is passed to setData.
                            manager.setData(resp == null || resp.getData() == null ? null : resp.getData().getData());
                            // Paging ends when current_page and last_page read the same as text,
                            // for example 3 and 3. A missing last_page falls back to "-", so it
                            // can't match a missing current_page, which reads as empty.
                            if (data != null && data.optString("current_page").equals(data.optString("last_page", "-"))) {
                                manager.getAdapter().loadMoreEnd(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_project_agree_uncheck;
    }

    @Override
    public void fillView(BaseViewHolder helper, WaitUnCheckProjectResponse.DataBeanX.DataBean item) {
        ImageLoadUtil.netResA(getActivity(), item.getAvatar(), (ImageView) helper.getView(R.id.user_head));
        helper.setText(R.id.project_name, item.getPro_name());
        helper.setText(R.id.name, item.getNickname());
        helper.setText(R.id.phone, item.getMobile());
        // A repete of "1" marks a duplicate. Otherwise the label is cleared, because recycled row
        // views may still hold an earlier row's text.
        helper.setText(R.id.check_edit, "1".equals("" + item.getRepete()) ? "重复数据" : "");
        // Reuses the unchecked tab's row layout: both review buttons are hidden and the
        // already-qualified badge is shown.
        helper.getView(R.id.unqualified).setVisibility(View.GONE);
        helper.getView(R.id.qualified).setVisibility(View.GONE);
        helper.getView(R.id.already_qualified).setVisibility(View.VISIBLE);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * There is only one row type, so the arrays below are empty and fillMuteView does nothing.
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
    public void fillMuteView(BaseViewHolder holder, WaitUnCheckProjectResponse.DataBeanX.DataBean item) {
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {
    }

    @Override
    public void dettachActivity() {
    }
}
