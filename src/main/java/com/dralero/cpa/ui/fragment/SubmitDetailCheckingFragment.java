/*
 * Lists the user's submission records and opens an order detail screen when a row is tapped.
 * request ignores its index and always posts submit_record with type "1" and an empty status. On
 * code 0 the returned list goes to ListManager.setData. When that list is empty, hideEmpty is also
 * called. A failing code whose message contains a specific text goes to ForceOfflineCheck, and
 * other failures are silent. The fragment registers with EventBus in doWork and unregisters in
 * onDestroy. A "refreshMenu3" event resets paging and reloads.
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
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.SubmitDetailListResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.OrderDetailActivity;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SubmitDetailCheckingFragment extends BaseFragment implements IListAdapter<SubmitDetailListResponse.DataBeanX.DataBean> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Assigned in initList before request(1) is first called, so the callbacks that use it find it
     * set.
     */
    private ListManager<SubmitDetailListResponse.DataBeanX.DataBean> manager;

    @Override
    protected void doWork(View view) {
        // Registration happens before initList so refreshMenu3 events can arrive as soon as the
        // list exists.
        EventBus.getDefault().register(this);
        initList(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initList(View view) {
        manager = new ListManager<>(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the bean at the tapped position from the adapter data and passes its id as
                // a string.
                OrderDetailActivity.start(((SubmitDetailListResponse.DataBeanX.DataBean) adapter.getData().get(position)).getId()+"");
            }
        });

        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // On a load-more request it shows loading and calls loadMoreEnd(false). After 1000
                // ms, posted to the looper of the thread running this callback, it hides loading
                // and calls loadMoreEnd(true). No request is made.
                manager.showLoading();
                manager.getAdapter().loadMoreEnd(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        manager.hideLoading();
                        manager.getAdapter().loadMoreEnd(true);
                    }
                }, 1000);
            }
        }, recyclerView);
        // Initial load, made after both listeners are attached.
        request(1);
    }

    @Override
    public void request(int index) {
        // The index is not used, so every call, including refreshMenu3 reloads, sends the same
        // type "1" and empty status.
        submit_record("1","");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_submit_detail_checking;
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
    public boolean isMuteAdapter() {
        return false;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_submit_detail_checking;
    }

    @Override
    public void fillView(BaseViewHolder holder, SubmitDetailListResponse.DataBeanX.DataBean bean) {
        CircleImageView headCir = holder.itemView.findViewById(R.id.head);
        // Loads the avatar into the round head view through ImageLoadUtil with the activity as
        // context.
        ImageLoadUtil.netResA(getActivity(), bean.getAvatar(), headCir);

        holder.setText(R.id.nickname, bean.getNickname());
        holder.setText(R.id.content, bean.getPro_desc());

        TextView statuTv = holder.itemView.findViewById(R.id.check_edit);
        String statu = "";
        // review_status 1 and 2 each map to a fixed label. Any other value leaves statu empty, so
        // a recycled row never keeps an earlier item's label.
        switch (bean.getReview_status()){
            case 1:
                statu = "复查";
                break;
            case 2:
                statu = "修改复查";
                break;
        }
        statuTv.setText(statu);

    }

    @Override
    public void fillMuteView(BaseViewHolder holder, SubmitDetailListResponse.DataBeanX.DataBean bean) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    /**
     * Posts uid and page through OkHttpUtils.post. On code 0 it passes the nested data list to
     * setData, and otherwise it shows the server message.
     */
    private void oldRequest(int index){
        OkHttpUtils.post()
                .addParams("uid", SPUtils.getUserId(getActivity()))
                .addParams("page", String.valueOf(index))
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
                        SubmitDetailListResponse publicResponse = JsonUtils.parseByGson(response, SubmitDetailListResponse.class);
                        if (publicResponse != null) {
                            if ("0".equals(""+publicResponse.getCode())) {
                                List<SubmitDetailListResponse.DataBeanX.DataBean>  list = publicResponse.getData().getData();
                                manager.setData(list);
                            } else {
                                showToast(publicResponse.getMsg());
                            }
                        }
                    }
                });
    }
    /**
     * The status argument is sent as the "type" parameter and content as the "status" parameter. A
     * null in either becomes "".
     */
    public void submit_record(String status, String content) {
        OkHttpUtil.publicPost().url("https://cpa.example/api/person/submit_record")
                .addParams("type", status == null ? "" : status)
                .addParams("status", content == null ? "" : content)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed call only stops the refresh indicator and leaves the list as it
                        // was.
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        manager.releaseRefresh();
                        SubmitDetailListResponse publicResponse = JsonUtils.parseByGson(response, SubmitDetailListResponse.class);
                        if (publicResponse != null) {
                            if (("" + publicResponse.getCode()).equals("0")) {
                                List<SubmitDetailListResponse.DataBeanX.DataBean>  list = publicResponse.getData().getData();
                                // An empty result clears the data and calls hideEmpty.
                                if(list.size() == 0){
                                    manager.setData(list);
                                    manager.hideEmpty();
                                }else{
                                    manager.setData(list);
                                }
                            } else if (publicResponse.getMsg().contains("登录")) {
                                ForceOfflineCheck.showToast(publicResponse.getMsg());
                            }
                        }
                    }
                });
    }
    @Subscriber(tag = "refreshMenu3")
    public void refreshMenu3(String play){
            // resetPage runs before the reload so the fresh result starts from a reset page state.
            // The event payload is ignored.
            manager.resetPage();
            request(1);

    }
}
