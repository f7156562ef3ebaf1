/*
 * Lists, adds and deletes the server-side check reasons shown under the title 不合格快捷回复, in a
 * three-column grid. The list is loaded by check_reason, which sends no page; request ignores its
 * page argument, so the first load and each load-more call the same fetch. The add icon opens
 * CreateUnqualifiedTipsDialog, and the confirmed text goes to add_check_reason, which refetches
 * the list on success. Each cell's delete icon sends that reason's id to del_check_reason.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.CheckReasonResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.CreateUnqualifiedTipsDialog;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 不合格快捷回复
 */
@Route(path = ARouterPath.UnqualifiedQuickReplyActivity)
public class UnqualifiedQuickReplyActivity extends BaseActivity implements IListAdapter<CheckReasonResponse.DataBean> {

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getUnqualifiedQuickReplyActivity()).navigation();
    }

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
    @BindView(R.id.add_quick_replay)
    ImageView addQuickReplay;
    /**
     * Created in initList, which doWork calls after initTitle; later add and delete replies reach
     * it through check_reason and the adapter.
     */
    private ListManager<CheckReasonResponse.DataBean> manager;

    @Override
    public void doWork() {
        super.doWork();

        initTitle();
        initList();
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("不合格快捷回复");
        // The right header item is hidden but keeps its space, and the bottom line is painted
        // white.
        rightWithIcon.setVisibility(View.INVISIBLE);
        bottomLineView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        addQuickReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateUnqualifiedTipsDialog.show(UnqualifiedQuickReplyActivity.this, new CreateUnqualifiedTipsDialog.OnDialogClickListener() {
                    @Override
                    public void sure(String content) {
                        // The text confirmed in the dialog is posted as the new reason.
                        add_check_reason(content);
                    }
                });
            }
        });
    }

    /**
     * Posts the reason, sending empty text when content is null. On code 0 it toasts msg and
     * refetches the whole list through check_reason instead of inserting a row locally. Other
     * codes only toast, and network errors are ignored.
     */
    public void add_check_reason(String content) {
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/person/add_check_reason")
                .addParams("reason", content == null ? "" : content)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (publicResponse != null) {
                    if ("0".equals("" + publicResponse.getCode())) {
                        showToast(publicResponse.getMsg());
                        check_reason();
                    } else {
                        showToast(publicResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void initList() {
        manager = new ListManager<>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Tapping a reason does nothing.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page from nextPage is passed on, but request ignores it, so each load-more
                // refetches the full list.
                request(manager.nextPage());
            }
        }, recyclerView);
        // First load; the page value has no effect here.
        request(0);
    }

    @Override
    public void request(int page) {
        // Every page maps to the same unpaged fetch.
        check_reason();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Reasons are laid out three per row.
        return new GridLayoutManager(this, 3);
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
        return R.layout.activity_unqualified_quick_reply;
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
        return R.layout.item_quick_replay;
    }

    @Override
    public void fillMuteView(BaseViewHolder helper, CheckReasonResponse.DataBean item) {

    }

    @Override
    public void fillView(final BaseViewHolder helper, final CheckReasonResponse.DataBean dataBean) {
        TextView reason = helper.getView(R.id.reason);
        ImageView delete = helper.getView(R.id.delete);
        reason.setText(dataBean.getCheck_reason());
        // The adapter position is read when the icon is tapped, not when the cell is bound.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                del_check_reason(dataBean.getId() + "", helper.getAdapterPosition());
            }
        });
    }

    /**
     * Removes the row locally only after the server confirms. The row is looked up again by id
     * when the reply arrives, so earlier changes to the list do not move the removal.
     */
    public void del_check_reason(String id, final int adapterPosition) {
        // A final copy for the callback, where the int parameter id shadows this String id.
        final String reasonId = id;
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/person/del_check_reason")
                .addParams("id", id == null ? "" : id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                // When parsing yields null, nothing happens and no toast is shown.
                if (publicResponse != null) {
                    if ("0".equals("" + publicResponse.getCode())) {
                        // The row is found again by id; -1 means it is already gone, so nothing is
                        // removed but the toast still shows.
                        int position = indexOfReason(reasonId);
                        if (position >= 0) {
                            manager.getAdapter().remove(position);
                        }
                        showToast(publicResponse.getMsg());
                    } else {
                        showToast(publicResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Scans the adapter's rows in order and returns the index of the first one whose id, as text,
     * equals reasonId, or -1; rows with ids 5, 9 and 12 and reasonId "9" give 1.
     */
    private int indexOfReason(String reasonId) {
        int index = 0;
        for (Object o : manager.getAdapter().getData()) {
            if ((((CheckReasonResponse.DataBean) o).getId() + "").equals(reasonId)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Fetches all reasons. An empty list clears the data and hides the empty view.
     */
    public void check_reason() {
        // Posts with no page parameter; both callbacks release the refresh indicator first.
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/person/check_reason")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                manager.releaseRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                manager.releaseRefresh();
                CheckReasonResponse bean = JsonUtils.parseByGson(response, CheckReasonResponse.class);
                if (bean != null) {
                    if ("0".equals("" + bean.getCode())) {
                        List<CheckReasonResponse.DataBean> data = bean.getData();
                        if (data.size() == 0) {
                            manager.setData(data);
                            manager.hideEmpty();
                        } else {
                            manager.setData(data);
                            // When rows are present, load-more is ended so the grid does not ask
                            // for more pages.
                            manager.getAdapter().loadMoreEnd();
                        }
                    } else {
                        // A failing code is shown only when msg contains 登录, through
                        // ForceOfflineCheck; other failure messages are not shown.
                        if (bean.getMsg().contains("登录"))
                            ForceOfflineCheck.showToast(bean.getMsg());
                    }
                }
            }
        });

    }

}
