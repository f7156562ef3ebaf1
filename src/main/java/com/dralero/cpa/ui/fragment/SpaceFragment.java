/*
 * Shows a paged list of shared group entries fetched from the getshare endpoint, and lets the user
 * join a listed group. The IListAdapter methods give the layout, the row binding and the layout
 * manager to the ListManager built from this fragment. request(index) loads one page and hands its
 * list to setData. A page-1 success first calls resetPage. The join button either applies directly
 * through group_apply or opens ApplyGroupActivity. A successful apply chains into group_setting,
 * which sends an IM add message, and then reloads page 1. The fragment is registered with EventBus
 * in doWork and unregistered in onDestroy, and a "refreshSpace" event reloads page 1.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.AppManager;
import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.StatusBarUtils;
import com.dralero.common_base.utils.StringUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.im.content.ImGroupAddContent;
import com.dralero.cpa.models.response.GetShareResponse;
import com.dralero.cpa.models.response.GroupSettingResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.ApplyGroupActivity;
import com.dralero.cpa.ui.activity.GroupInfoByUserActivity;
import com.dralero.cpa.ui.activity.QuanziDetailActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SpaceFragment extends BaseFragment implements IListAdapter<GetShareResponse.ListBean>{

    /**
     * Raw ListManager, assigned in initList before the first request(1), so the request callbacks
     * that call releaseRefresh, resetPage and setData always find it set.
     */
    ListManager manager;
    @BindView(R.id.topView)
    View topView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @Override
    protected void doWork(View view) {
        // Registered before the list is built so the refreshSpace subscriber can receive events
        // from the start; onDestroy removes this registration.
        EventBus.getDefault().register(this);
        initList(view);
        // Sizes topView to the full display width and the status bar height, so it acts as a
        // spacer of exactly the status bar's height; LinearLayout.LayoutParams assumes its parent
        // is a LinearLayout.
        int statusBarH = StatusBarUtils.getStatusBarHeight(getActivity());
        int screenW = DisplayUtils.getDisplayWidth(getActivity());
        topView.setLayoutParams(new LinearLayout.LayoutParams(screenW, statusBarH));
    }

    private void initList(View view) {
        manager = new ListManager(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter item at the tapped position is cast to the row type and passed whole
                // to QuanziDetailActivity.start.
                GetShareResponse.ListBean bean = (GetShareResponse.ListBean) adapter.getItem(position);
                QuanziDetailActivity.start(bean);
            }
        });

        // The first page is requested only after the click listener is attached.
        request(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_space;
    }

    @Override
    public int [] getMuteLayouts() {
        // No alternate row layouts or types are used because isMuteAdapter returns false, so both
        // mute arrays are empty.
        return new int[0];
    }

    @Override
    public int [] getMuteTypes() {
        return new int[0];
    }

    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_space_fragment_list;
    }

    @Override
    public void request(final int index) {
        // The page index is sent as a decimal string, and tag(this) labels the call with this
        // fragment.
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/person/getshare")
                .addParams("page", index+"")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network error only stops the refresh indicator and leaves the current
                        // list unchanged.
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        manager.releaseRefresh();
                        GetShareResponse shareResponse = JsonUtils.parseByGson(response, GetShareResponse.class);
                        if (shareResponse != null) {
                            // Prefixing with "" turns the code into a string whatever its type, so
                            // the numeric code 0 and the string "0" both count as success.
                            if("0".equals(""+shareResponse.getCode())){
                                // Only a page-1 result resets the manager's paging before setData;
                                // later pages go straight to setData.
                                if(index== 1){
                                    manager.resetPage();
                                }
                                manager.setData(shareResponse.getList());
                            }else{
                                // A non-zero code shows the server message. A null parse result
                                // does nothing beyond the releaseRefresh above.
                                showToast(shareResponse.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void fillView(BaseViewHolder holder, final GetShareResponse.ListBean bean) {
        holder.setText(R.id.articleTitle, StringUtils.convertString(bean.getDescr()));
        //头像
        CircleImageView logo = holder.getView(R.id.logo);
        Glide.with(getActivity()).load(bean.getAvatar()).into(logo);
        holder.setText(R.id.name, StringUtils.convertString(bean.getGroup_name()));


        //标签
        List<String> labels = bean.getCate();
        TextView join = holder.getView(R.id.join);
        TextView label_1 = holder.getView(R.id.label1);
        TextView label_2 = holder.getView(R.id.label2);
        // labelCount counts the filled labels and drives their visibility. For example, cate ["A"]
        // gives label1 "A" visible and label2 "" gone, and an empty cate hides both. Texts are
        // reset to "" so a recycled row never shows an earlier item's labels.
        int labelCount = 0;
        if(labels.size() > 0){
            label_1.setText(labels.get(0));
            labelCount ++;
        }else{
            label_1.setText("");
        }

        if(labels.size() > 1){
            label_2.setText(labels.get(1));
            labelCount ++;
        }else{
            label_2.setText("");
        }
        label_1.setVisibility(labelCount >0 ? View.VISIBLE : View.GONE);
        if(labelCount > 1){
            label_2.setVisibility(View.VISIBLE);
        }else{
            label_2.setVisibility(View.GONE);
        }

        // is_member 1 hides the join button. Any other value shows it and attaches a new listener
        // on every bind, so a recycled row always acts on its current bean.
        if(bean.getIs_member() == 1){
            join.setVisibility(View.GONE);
        }else{
            join.setVisibility(View.VISIBLE);
            // verify_need "0" applies at once, sending the stored nickname as the verify value.
            // Any other value opens ApplyGroupActivity with the group id as a string.
            join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //直接进圈子
                    if(bean.getVerify_need().equals("0")){
                        group_apply(bean.getGroup_id()+"", SPUtils.getNickname(getActivity()), bean.getVerify_need());
                    }else{
                        //进申请页面
                        ApplyGroupActivity.start(bean.getGroup_id()+"");
                    }
                }
            });
        }
    }
    /**
     * Posts group_id and verify, with null turned into "". On code 0 it finishes
     * GroupInfoByUserActivity through AppManager, shows the message, then calls group_setting. A
     * non-zero code and an unparsable reply show two different fixed toasts, and network errors
     * are ignored.
     */
    public void group_apply(String group_id, String verify,String needVerify) {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/groups/group_apply")
                .addParams("group_id", group_id == null ? "" : group_id)
                .addParams("verify", verify == null ? "" : verify)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (publicResponse != null) {
                            if ("0".equals("" + publicResponse.getCode())) {
                                AppManager.getAppManager().finishActivity2(GroupInfoByUserActivity.class);
                                showToast(publicResponse.getMsg());

                                // The settings call runs only after a successful apply, and it is
                                // not awaited before the reload below.
                                group_setting(group_id);
                                // When called from the join button, needVerify is always "0", so
                                // each such apply also reloads page 1 and the row's is_member
                                // value is refreshed.
                                if("0".equals(needVerify)){
                                    request(1);
                                }
                            } else {
                                showToast("已经加入群聊了");
                            }
                        } else {
                            showToast("申请加群失败");
                        }
                    }
                });
    }
    /**
     * Posts group_id, with null sent as "". On code 0 it passes the group_no from the returned
     * data to ImGroupAddContent.sendAddMessage. Otherwise it shows the server message, and errors
     * are ignored.
     */
    public void group_setting(String group_id) {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/groups/group_setting")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        GroupSettingResponse publicResponse = JsonUtils.parseByGson(response, GroupSettingResponse.class);
                        if (publicResponse != null) {
                            if ("0".equals("" + publicResponse.getCode())) {
                                ImGroupAddContent.sendAddMessage(publicResponse.getData().getGroup_no());
                            } else {
                                showToast(publicResponse.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void fillMuteView(BaseViewHolder holder, GetShareResponse.ListBean bean) {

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
     * The String payload is ignored. Any event posted with this tag reloads page 1, which also
     * resets paging.
     */
    @Subscriber(tag = "refreshSpace")
    public void refreshSpace(String tag){
        request(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy ends event delivery for this fragment.
        EventBus.getDefault().unregister(this);
    }
}
