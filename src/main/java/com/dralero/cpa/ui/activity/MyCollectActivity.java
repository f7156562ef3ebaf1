/*
 * Runs in one of two modes, chosen by whether a "title" extra is present: start() opens browse
 * mode, and start(title, activity) opens pick mode for a result. doWork sets pick and the title,
 * builds the ListManager, then requests page 1. request parses the reply by hand with org.json,
 * accepting rows directly under "data" or under "data"."data", and converts each row through Gson.
 * The click listener reads pick to either return the bean or open the task. Rows use the
 * search-result layout with the top badge always hidden.
 */
package com.dralero.cpa.ui.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.dralero.cpa.models.response.MyCollectResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的收藏: the tasks the user collected (api/cooperation/collect_task adds one,
 * api/person/del_collect removes one; the list is read from api/person/my_collect, named after
 * the person family's other lists). Opened with a title by a chat screen ("发送收藏", request
 * 1007), a tap returns the row as the Serializable extra "collectBean" for the chat to send as a
 * project card; otherwise a tap opens the task.
 */
@Route(path = ARouterPath.MyCollectActivity)
public class MyCollectActivity extends BaseActivity implements IListAdapter<MyCollectResponse.DataBean> {

    /**
     * Passed with the navigation so the calling activity can match the result in onActivityResult.
     */
    public static final int REQUEST_CODE = 1007;

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getMyCollectActivity()).navigation();
    }

    /**
     * Starts the screen for a result, and only this overload sets "title", which is what turns on
     * pick mode.
     */
    public static void start(String title, Activity activity) {
        ARouter.getInstance().build(ARouterPath.getMyCollectActivity())
                .withString("title", title)
                .navigation(activity, REQUEST_CODE);
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ListManager<MyCollectResponse.DataBean> manager;
    /**
     * True only when a title extra arrived; doWork sets it once for the activity's life.
     */
    private boolean pick;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        String title = getIntent().getStringExtra("title");
        // An empty title still counts, since "" is not null: pick mode turns on with a blank
        // title.
        pick = title != null;
        setTitle(pick ? title : "我的收藏");
        manager = new ListManager<>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyCollectResponse.DataBean bean = (MyCollectResponse.DataBean) adapter.getData().get(position);
                if (pick) {
                    Intent intent = new Intent();
                    // The bean goes back under RESULT_OK, and finishing at once returns control to
                    // the caller.
                    intent.putExtra("collectBean", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Browse mode opens the task by its id as text.
                    BusinessInfoActivity.start(bean.getId() + "");
                }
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
    public void request(int page) {
        OkHttpUtil.publicPost()
                .url("https://service.example/api/person/my_collect")
                .addParams("page", page + "")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        try {
                            JSONObject root = new JSONObject(response);
                            // optInt defaults to -1, so a missing or non-numeric code counts as
                            // failure: {"msg":"x"} toasts "x".
                            if (root.optInt("code", -1) != 0) {
                                ForceOfflineCheck.showToast(root.optString("msg"));
                                return;
                            }
                            // The rows are "data" itself or, when paged, "data"."data".
                            JSONArray rows = root.optJSONArray("data");
                            // optJSONArray returns null when "data" is an object, so this second
                            // lookup handles the paged shape. If data is neither shape, rows stays
                            // null.
                            if (rows == null && root.optJSONObject("data") != null) {
                                rows = root.optJSONObject("data").optJSONArray("data");
                            }
                            List<MyCollectResponse.DataBean> list = new ArrayList<>();
                            // The null check sits in the loop condition, so a null rows runs zero
                            // times and setData still receives an empty list.
                            for (int i = 0; rows != null && i < rows.length(); i++) {
                                // Each row is turned back into text and parsed by Gson, so the
                                // bean fields follow Gson's field mapping.
                                list.add(JsonUtils.parseByGson(rows.getJSONObject(i).toString(), MyCollectResponse.DataBean.class));
                            }
                            manager.setData(list);
                        } catch (Exception e) {
                            // Parse errors are only logged; releaseRefresh has already run and
                            // setData is skipped.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_search_business_result_activity_list;
    }

    @Override
    public void fillView(BaseViewHolder holder, MyCollectResponse.DataBean item) {
        ImageLoadUtil.netResA(this, item.getAvatar(), (ImageView) holder.getView(R.id.userLogo));
        holder.setText(R.id.name, item.getNickname() + "");
        holder.setText(R.id.subName, (item.getCompany() == null ? "" : item.getCompany())
                + (item.getPosition() == null ? "" : item.getPosition()));
        holder.setText(R.id.content, item.getTitle());
        holder.setText(R.id.lookNumber, item.getSee_num() + "");
        holder.setText(R.id.sayNumber, item.getDiscuss_num() + "");
        // The badge is hidden here whatever the row holds.
        holder.getView(R.id.set_top).setVisibility(View.GONE);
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
    public void fillMuteView(BaseViewHolder holder, MyCollectResponse.DataBean item) {
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {
    }

    @Override
    public void dettachActivity() {
    }
}
