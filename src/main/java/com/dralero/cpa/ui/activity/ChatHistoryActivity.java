/*
 * Shows a paged list of communication records for one task. doWork sets up the title bar, then
 * builds a ListManager that uses this activity as its IListAdapter for the item layout, the layout
 * manager, row filling and page requests. The first page is asked for at once through request(1),
 * which posts task_id and the page number. A response with code 0 hands its inner data list to the
 * manager, and any other code shows the server message as a toast. Tapping a row opens
 * FriendInfoActivity2 for that record's user, and the back layout closes the page.
 */
package com.dralero.cpa.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.CommunicationRecordResponse;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

//沟通记录
@Route(path = ARouterPath.ChatHistoryActivity)
public class ChatHistoryActivity extends BaseActivity implements IListAdapter<CommunicationRecordResponse.DataBeanX.DataBean> {

    /**
     * Read as the task key by request; when it is null, communication_record posts an empty string
     * in its place.
     */
    @Autowired
    String task_id;

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initList; the row click, load-more and network callbacks all go through it, so
     * none of them may run before initList has built it.
     */
    private ListManager<CommunicationRecordResponse.DataBeanX.DataBean> manager;

    /**
     * Opens the page without a "task_id" extra.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getChatHistoryActivity()).navigation();
    }

    /**
     * Passes the task key under the extra name "task_id", the same name as the autowired field.
     */
    public static void start(String task_id) {
        ARouter.getInstance().build(ARouterPath.getChatHistoryActivity()).withString("task_id", task_id).navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_history;
    }

    @Override
    public void doWork() {
        super.doWork();
        // Title first, then list: initList ends by starting the first request, whose callbacks use
        // manager.
        initTitle();
        initList();
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("沟通记录");
    }

    private void initList() {
        // The manager takes this activity as its adapter source, then init finds its views under
        // the window's content root.
        manager = new ListManager<>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data list is indexed by the clicked position, so the position must
                // match the manager's current data.
                CommunicationRecordResponse.DataBeanX.DataBean bean = (CommunicationRecordResponse.DataBeanX.DataBean) manager.getAdapter().getData().get(position);
                // The record id is turned into text by concatenation, e.g. id 57 becomes "57"; the
                // third argument is a fixed label.
                FriendInfoActivity2.start(bean.getUserId(), "" + bean.getId(), "通讯录");
            }
        });

        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No further page is fetched here: loading is shown and loadMoreEnd is called with
                // false, then after 1000 ms loading is hidden and loadMoreEnd is called again with
                // true.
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

        // The first load goes through the same request method the manager calls, with page 1.
        request(1);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_chat_history_activity_list;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * @param page 其他地方去请求接口
     */
    @Override
    public void request(int page) {
        // The int page is sent as text, e.g. 2 becomes "2".
        communication_record(task_id, page + "");
    }

    @Override
    public void fillView(BaseViewHolder holder, CommunicationRecordResponse.DataBeanX.DataBean o) {
        CircleImageView logo = holder.getView(R.id.logo);
        ImageLoadUtil.netResA(this, o.getAvatar_path(), logo);

        // Concatenating with "" makes a null nickname show as the text "null".
        holder.setText(R.id.name, o.getNickname() + "");

        // Company and position are joined with nothing between them, each null replaced by empty
        // text: company "A" with position "B" shows "AB", and a null company with position "B"
        // shows "B".
        holder.setText(R.id.jobName,
                (o.getCompany() == null ? "" : o.getCompany()) + ""
                        + (o.getPosition() == null ? "" : o.getPosition()));

        ImageView renzheng = holder.getView(R.id.renzheng);
        int certification = o.getCertification();
        // Certification 0 hides the badge, and 1 and 2 load two different badge icons; any other
        // value leaves the badge view as the layout or an earlier bind left it.
        switch (certification) {
            case 0:
                renzheng.setVisibility(View.GONE);
                break;
            case 1:
                renzheng.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_renzheng_2, renzheng);
                break;
            case 2:
                renzheng.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_renzheng1, renzheng);
                break;
            default:
                break;
        }

        ImageView vip = holder.getView(R.id.vip);
        int role = o.getRole();
        // Role 1 hides the membership icon, and roles 2, 3 and 4 show one of three icons; role 0
        // and any other value leave the icon's visibility untouched.
        switch (role) {
            case 0:
                break;
            case 1:
                vip.setVisibility(View.GONE);
                break;
            case 2:
                vip.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_vip, vip);
                break;
            case 3:
                vip.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_svip, vip);
                break;
            case 4:
                vip.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_vip1, vip);
                break;
            default:
                break;
        }
    }

    /**
     * Has no body; this adapter reports no multiple row types through isMuteAdapter.
     */
    @Override
    public void fillMuteView(BaseViewHolder baseViewHolder, CommunicationRecordResponse.DataBeanX.DataBean o) {
    }

    /**
     * 沟通记录
     */
    public void communication_record(String task_id, String page) {
        // The call is tagged with this activity; both callbacks call releaseRefresh first, so the
        // manager's refresh state ends whether the call fails or succeeds.
        OkHttpUtils.post().url("https://cpa.example/api/cooperation/communication_record")
                .addParams("task_id", task_id == null ? "" : task_id)
                .addParams("page", page == null ? "" : page)
                .tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        // A null parse result is ignored; the code is compared as text, so a
                        // numeric 0 or a string "0" both count as success.
                        CommunicationRecordResponse r = JsonUtils.parseByGson(response, CommunicationRecordResponse.class);
                        if (r != null) {
                            if ("0".equals(r.getCode() + "")) {
                                // The inner list of the nested data object is what the manager
                                // receives.
                                List<CommunicationRecordResponse.DataBeanX.DataBean> data = r.getData().getData();
                                manager.setData(data);
                            } else {
                                showToast(r.getMsg());
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.backLayout})
    public void onViewClicked(View view) {
        // backLayout is the only click target bound to this method.
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
        }
    }

    /**
     * Lifecycle hooks required by IListAdapter, left without a body here.
     */
    @Override
    public void attachActivity(AppCompatActivity weakReferenceActivity) {

    }

    @Override
    public void dettachActivity() {

    }

    /**
     * No multi-type rows, so both mute arrays below are empty.
     */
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
}
