/*
 * Shows a list of items fetched with type 1, where each row shows only an image. Tapping a row
 * opens its title and description in KnowUsActivity. ListManager builds the adapter, calls request
 * to load data and calls fillView to bind rows. The whole list comes from one request with no page
 * parameter, so load-more is shut off shortly after it fires.
 */
package com.dralero.cpa.ui.fragment;

import android.os.Handler;
import android.view.View;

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
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.NoobRecoveryResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.KnowUsActivity;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class NewCollege1Fragment extends BaseFragment implements IListAdapter<NoobRecoveryResponse.DataBean> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initList and used by every callback below.
     */
    private ListManager<NoobRecoveryResponse.DataBean> manager;

    @Override
    protected void doWork(View view) {
        initList(view);
    }

    private void initList(View view) {
        manager = new ListManager(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is read from the adapter's data at the given position.
                NoobRecoveryResponse.DataBean dataBean = (NoobRecoveryResponse.DataBean) adapter.getData().get(position);
                String title = dataBean.getTitle();
                // Titles over 8 characters are cut to their first 8 plus "...". For example, a
                // 10-character title loses its last 2 characters, while titles of 8 or fewer pass
                // unchanged.
                if (title.length() > 8) {
                    KnowUsActivity.startContent(title.substring(0, 8) + "...", dataBean.getDescription());
                } else {
                    KnowUsActivity.startContent(title, dataBean.getDescription());
                }
            }
        });
        // Any load-more request is answered after 1000 ms by hiding loading, marking the end of
        // data and disabling load-more, because request ignores page and returns everything at
        // once.
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        manager.hideLoading();
                        manager.getAdapter().loadMoreEnd(true);
                        manager.getAdapter().setEnableLoadMore(false);
                    }
                }, 1000);
            }
        }, recyclerView);
        // Starts the only load. The list fills when the asynchronous callback calls setData.
        request(1);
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
    public void attachActivity(AppCompatActivity activity) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_college1;
    }

    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    @Override
    public void request(int page) {
        // The page argument is never sent. type 1 selects this fragment's set, and tag(this)
        // labels the request with the fragment.
        OkHttpUtil.publicPost().url("https://app.example/api/introduce/noob_recovery")
                .addParams("type", "1")
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failure only clears the refresh state, so the list stays as it was.
                manager.releaseRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                manager.releaseRefresh();
                NoobRecoveryResponse recoveryResponse = JsonUtils.parseByGson(response, NoobRecoveryResponse.class);
                if (recoveryResponse != null) {
                    // Appending the code to "" lets the check work for a numeric or string code;
                    // only "0" counts as success.
                    if ("0".equals(recoveryResponse.getCode() + "")) {
                        List<NoobRecoveryResponse.DataBean> data = recoveryResponse.getData();
                        manager.setData(data);
                    } else if (recoveryResponse.getMsg().contains("登录")) {
                        ForceOfflineCheck.showToast(recoveryResponse.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_new_college1;
    }

    /**
     * Binds only the image, so the title and description appear only after a tap.
     */
    @Override
    public void fillView(BaseViewHolder helper, NoobRecoveryResponse.DataBean item) {
        RoundImageView image = helper.getView(R.id.image);
        ImageLoadUtil.netResA(getActivity(),item.getImage(),image);
    }

    @Override
    public void fillMuteView(BaseViewHolder helper, NoobRecoveryResponse.DataBean item) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void dettachActivity() {

    }
}
