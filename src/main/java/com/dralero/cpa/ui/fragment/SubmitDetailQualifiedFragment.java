/*
 * Shows a list of submitted records fetched from the submit_record endpoint with type "2". A radio
 * group switches the status parameter between "2" and "1". doWork registers for EventBus posts and
 * builds the list through ListManager, which calls back into the IListAdapter methods here for
 * layouts and row binding, and initList sends the first request. Each fetch empties the adapter,
 * posts the two parameters and hands a non-empty result to the manager. A post tagged
 * "refreshMenu2" refetches with whichever filter is selected.
 */
package com.dralero.cpa.ui.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.dralero.cpa.ui.activity.OrderDetailQualifiedActivity;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SubmitDetailQualifiedFragment extends BaseFragment implements IListAdapter<SubmitDetailListResponse.DataBeanX.DataBean> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ListManager<SubmitDetailListResponse.DataBeanX.DataBean> manager;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.radio_button)
    RadioButton radioButton;
/**
 * Status filter sent with every request. It starts at "2" to match the radio button checked in
 * doWork, and the checked-change listener sets it to "1" when any other button in the group is
 * selected.
 */
String status="2";
    @Override
    protected void doWork(View view) {
        EventBus.getDefault().register(this);
        initList(view);

        // The button is checked before the listener is attached, so this initial state sends no
        // extra request; the request already sent from initList used the same "2" value.
        radioButton.setChecked(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the one bound button is tested, so every other choice in the group maps to
                // "1"; the type argument stays "2" for both filters.
                if (radioButton.isChecked()){
                    status="2";
                }else {
                    status="1";
                }
                submit_record("2",status);
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in doWork so the subscriber method stops receiving posts
        // once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initList(View view) {
        manager = new ListManager<>(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The row's id is turned into a string by concatenation before it is passed to the
                // detail screen.
                OrderDetailQualifiedActivity.start(((SubmitDetailListResponse.DataBeanX.DataBean)adapter.getData().get(position)).getId()+"");

            }
        });
        // Load-more fetches nothing, because request ignores its page number and one response
        // carries the whole list. The listener shows the loading view, then after 1000 ms hides it
        // and reports the end of data to the adapter.
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                manager.showLoading();
                manager.getAdapter().loadMoreEnd(false);
                // The Handler binds to the looper of the thread running this callback, so the
                // delayed runnable runs on that same thread.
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
        submit_record("2",status);
    }

    @Override
    public void attachActivity(AppCompatActivity context) {
    }

    @Override
    public void dettachActivity() {
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_submit_detail_qualified;
    }

    @Override
    public void fillView(BaseViewHolder holder, SubmitDetailListResponse.DataBeanX.DataBean data) {
        CircleImageView head = holder.itemView.findViewById(R.id.head);
        ImageLoadUtil.netResA(getActivity(), data.getAvatar(), head);
        holder.setText(R.id.nickname, data.getNickname());
        // Status 1 shows the first label; every other value, not just 2, shows the second.
        if (data.getStatus()==1){
            holder.setText(R.id.status, "合格未结算");}
        else {
            holder.setText(R.id.status, "合格已结算");
        }
        holder.setText(R.id.content, data.getPro_desc());
        TextView textView = holder.itemView.findViewById(R.id.check_edit);
        String type="";
        // Review status 1 and 2 each get a label; 0 and any unlisted value leave the text empty.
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
        return R.layout.fragment_submit_detail_qualified;
    }

    private void submit_record(String type, String status) {
        // drop the current list before loading the one for the selected filter
        if (manager.getAdapter().getData().size() > 0) {
            manager.getAdapter().getData().clear();
            manager.getAdapter().notifyDataSetChanged();
        }
        // Null arguments are sent as empty strings, and the request is tagged with this fragment.
        OkHttpUtil.publicPost()
                .url("https://service.example/api/person/submit_record")
                .addParams("type", type == null ? "" : type)
                .addParams("status", status == null ? "" : status)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                manager.releaseRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                manager.releaseRefresh();
                SubmitDetailListResponse dataResponse = JsonUtils.parseByGson(response,
                        SubmitDetailListResponse.class);
                if (null != dataResponse) {
                    // The code is turned into a string before comparing, so both a numeric 0 and a
                    // string "0" count as success.
                    if ("0".equals(dataResponse.getCode() + "")) {

                        List<SubmitDetailListResponse.DataBeanX.DataBean> bookingList = dataResponse.getData().getData();
                        // An empty result only shows the empty state. The adapter was already
                        // emptied before the request, so no setData call is needed to remove old
                        // rows.
                        if (bookingList.size() == 0) {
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
     * Runs on any post with this tag, and the message string is unused. resetPage runs before
     * request so the manager's paging starts over, and the current status filter is kept.
     */
    @Subscriber(tag = "refreshMenu2")
    public void refreshMenu2(String msg) {
        manager.resetPage();
        request(1);
    }
}
