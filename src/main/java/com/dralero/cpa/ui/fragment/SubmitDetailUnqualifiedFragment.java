/*
 * Shows the list of records fetched from the submit_record endpoint with type "3" and an empty
 * status, with no filter control. doWork builds the list through ListManager, and initList sends
 * the first request(1); the fragment then registers for EventBus posts, and a post tagged
 * "refreshMenu1" refetches the list. The adapter is not emptied before a request. Each successful
 * response replaces the rows through setData, and a failed or rejected request leaves the old rows
 * on screen.
 */
package com.dralero.cpa.ui.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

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
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.SubmitDetailListResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.OrderDetailUnQualifiedActivity;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SubmitDetailUnqualifiedFragment extends BaseFragment implements IListAdapter<SubmitDetailListResponse.DataBeanX.DataBean> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ListManager<SubmitDetailListResponse.DataBeanX.DataBean> manager;

    @Override
    protected void doWork(View view) {
        initList(view);
        // Registration comes after initList, so the first request is already under way when the
        // subscriber starts receiving posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void initList(View view) {
        manager = new ListManager<>(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Opens the detail screen with the tapped row's id converted to a string.
                OrderDetailUnQualifiedActivity.start(((SubmitDetailListResponse.DataBeanX.DataBean)adapter.getData().get(position)).getId()+"");

            }
        });
        // Load-more only shows the loading view for 1000 ms and then marks the end of data,
        // because all rows arrive in the one response.
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                manager.showLoading();
                manager.getAdapter().loadMoreEnd(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        manager.hideLoading();
                        manager.getAdapter().loadMoreEnd(true);
                    }
                }, 1000);
            }
        }, recyclerView);
        request(1);
    }

    @Override
    public void request(int page) {
        submit_record("3","");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void attachActivity(AppCompatActivity context) {
    }

    @Override
    public void dettachActivity() {
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_submit_detail_unqualified;
    }

    @Override
    public void fillView(BaseViewHolder holder, SubmitDetailListResponse.DataBeanX.DataBean data) {
        CircleImageView head = holder.itemView.findViewById(R.id.head);
        ImageLoadUtil.netResA(getActivity(), data.getAvatar(), head);
        holder.setText(R.id.nickname, data.getNickname());
        // These rows carry no settlement status label, only the review label set below.
        holder.setText(R.id.content, data.getPro_desc());
        TextView textView = holder.itemView.findViewById(R.id.check_edit);
        String type="";
        // Review status 1 and 2 each get a label; 0 and any other value leave the text empty.
        switch (data.getReview_status()) {
            case 0:
                type = "";
                break;
            case 1:
                type = "复查";
                break;
            case 2:
                type = "修改复查";
                break;
        }
        textView.setText(type);

    }

    @Override
    public void fillMuteView(BaseViewHolder holder, SubmitDetailListResponse.DataBeanX.DataBean data) {
    }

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
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_submit_detail_unqualified;
    }


    /**
     * Public, so any caller that holds this fragment can trigger a fetch with its own type and
     * status; nulls are sent as empty strings.
     */
    public void submit_record(String type, String status) {
        OkHttpUtil.publicPost()
                .url("https://service.example/api/person/submit_record")
                .addParams("type", type == null ? "" : type)
                .addParams("status", status == null ? "" : status)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the refresh indicator is released, and the current rows stay.
                manager.releaseRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                manager.releaseRefresh();
                SubmitDetailListResponse dataResponse = JsonUtils.parseByGson(response,
                        SubmitDetailListResponse.class);
                if (null != dataResponse) {
                    // The code is compared as a string, so both numeric and string zero count as
                    // success.
                    if ("0".equals(dataResponse.getCode() + "")) {

                        List<SubmitDetailListResponse.DataBeanX.DataBean> bookingList = dataResponse.getData().getData();
                        // An empty result clears the data and calls hideEmpty.
                        if (bookingList.size() == 0) {
                            // setData with the empty list is what removes stale rows, since
                            // nothing cleared the adapter before the request.
                            manager.setData(bookingList);
                            manager.hideEmpty();
                        } else {
                            manager.setData(bookingList);
                        }
                    } else if (dataResponse.getMsg().contains("登录")) {
                        ForceOfflineCheck.showToast(dataResponse.getMsg());
                    }
                }
            }
        });
    }
    /**
     * The message argument is unused; paging is reset before the fixed-parameter refetch.
     */
    @Subscriber(tag = "refreshMenu1")
    public void refreshMenu1(String msg) {
        manager.resetPage();
        request(1);
    }
}
