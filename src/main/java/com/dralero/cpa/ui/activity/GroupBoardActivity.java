/*
 * Shows a group's notices as a paged list. A ListManager built over this activity, which acts as
 * its IListAdapter, owns the adapter and the paging. The activity supplies the row layout, the row
 * binding and the network fetch. Every onResume and every load-more goes through request into
 * group_notice, whose result is handed to the manager or shown as a toast and an empty view. Each
 * row's more button leads through two dialogs to setNotifyTop, which posts a change and then
 * updates the list.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.GroupBoardResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.BasisTimesUtils;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 此为群公告界面 详情页暂时用的是群聊的群公告详情
 */
@Route(path = ARouterPath.GroupBoardActivity)
public class GroupBoardActivity extends BaseActivity implements IListAdapter<GroupBoardResponse.ListBean> {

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
    /**
     * Set from the "group_id" route extra. It is sent to both endpoints and to the add and detail
     * screens, and group_notice sends null as an empty string.
     */
    String group_id;
    /**
     * Set from the "general" route extra and false when absent. It only chooses how the right
     * title icon is hidden.
     */
    boolean general;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initList. request, load-more and setNotifyTop all dereference it, so initList
     * must run before any of them.
     */
    private ListManager<GroupBoardResponse.ListBean> manager;

    /**
     * Opens the screen without extras, so group_id stays null and general stays false.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getGroupBoardActivity()).navigation();
    }

    public static void start(String group_id) {
        ARouter.getInstance().build(ARouterPath.getGroupBoardActivity())
                .withString("group_id", group_id)
                .navigation();
    }

    /**
     * The extra keys here must match the strings the injector reads, or the fields keep their
     * defaults.
     */
    public static void start(String group_id, boolean general) {
        ARouter.getInstance().build(ARouterPath.getGroupBoardActivity())
                .withString("group_id", group_id)
                .withBoolean("general", general)
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_board;
    }


    @Override
    public void doWork() {
        // The title bar is set up before the list, and the list before any data request.
        super.doWork();
        initTitle();
        initList();
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("群公告");
        // Both branches hide the icon. INVISIBLE keeps its space in the bar, while GONE removes it
        // from the layout.
        if (general) {//普通群员
            rightWithIcon.setVisibility(View.INVISIBLE);
        } else {
           rightWithIcon.setVisibility(View.GONE);
        }
        ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_gong_gao_submit);
        // Opens the add-notice screen for the same group. It uses whatever group_id holds when
        // tapped.
        rightWithIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddGroupBoardActivity.start(group_id);
            }
        });
    }

    private void initList() {
        manager = new ListManager<>(this);
        // The content root is passed so the manager can find its own views inside this activity's
        // layout.
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter is raw, so the item is cast. The numeric ids are turned into strings
                // by concatenating them with "".
                GroupBoardResponse.ListBean data = (GroupBoardResponse.ListBean) adapter.getData().get(position);
                //重新显示到群公告详情
                PrivateChatGroupNotifyDetailActivity.start("" + data.getGroup_id(), "" + data.getId(), data.getContent());
            }
        });

        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // nextPage is asked of the manager, so the page count lives there, not in this
                // activity.
                request(manager.nextPage());
            }
        }, recyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back, for example after adding a notice, so the list
        // always restarts from page 1.
        request(1);
    }

    @Override
    public void request(int page) {
        // Every fetch goes through here, whether from onResume, load-more or the interface
        // contract.
        group_notice(group_id, page);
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
    public int[] getMuteTypes() {
        return new int[0];
    }

    @Override
    public int[] getMuteLayouts() {
        return new int[0];
    }

    @Override
    public int getItemLayoutId() {
        // Rows use this layout, and fillView binds it.
        return R.layout.item_group_board_activity_list2;
    }

    @Override
    public void fillView(BaseViewHolder helper, GroupBoardResponse.ListBean dataBean) {
        TextView name = helper.getView(R.id.name);
        TextView desc = helper.getView(R.id.desc);
        TextView time = helper.getView(R.id.time);
        TextView time2 = helper.getView(R.id.time2);
        ImageView more = helper.getView(R.id.more);
        CircleImageView avatar = helper.getView(R.id.img);
        Glide.with(mContext).load(dataBean.getAvatar()).into(avatar);
        RecyclerView rv = helper.getView(R.id.recyclerView);
        // A new three-column grid and adapter are built on every bind. The adapter is fed a list
        // created empty here, so the inner grid shows no images.
        GridLayoutManager layoutRecycler = new GridLayoutManager(this, 3);
        layoutRecycler.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutRecycler);
        List<String> list = new ArrayList<>();
        rv.setAdapter(new RBaseAdapter<String>(GroupBoardActivity.this, R.layout.item_img_r16_m2, list) {
            @Override
            protected int getViewType(String s, int position) {
                return 0;
            }

            @Override
            protected void fillItem(RViewHolder holder, String s, int position) {
                RoundImageView iv = holder.getView(R.id.roundImageView);
                ImageLoadUtil.netResA(GroupBoardActivity.this, s, iv);
            }
        });

        desc.setText(dataBean.getContent());
        name.setText(dataBean.getName());
        try {
            // sendtime is parsed as a timestamp and formatted. If parsing fails, for example with
            // "abc", the catch shows the raw text, giving "abc 发布".
            time2.setText(BasisTimesUtils.timeStamp2Date(Long.parseLong(dataBean.getSendtime())) + " 发布");
        } catch (Exception e) {
            e.printStackTrace();
            time2.setText(dataBean.getSendtime() + " 发布");
        }
        FrameLayout rl = helper.getView(R.id.rl);

        //点击后显示弹窗
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting takes two steps: the admin dialog's del callback opens a confirm
                // dialog, and only its sure callback sends the request.
                GroupBoardAdminDelDialog.show(mContext, new GroupBoardAdminDelDialog.OnDialogClickListener() {
                    @Override
                    public void del() {
                        GroupBoardAdminDelConfirmDialog.show(mContext, new GroupBoardAdminDelConfirmDialog.OnDialogClickListener() {
                            @Override
                            public void sure() {
                                // getLayoutPosition is read when sure is tapped, so it reflects
                                // the row's position at that moment, not at bind time. Type 1 is
                                // sent as the action.
                                setNotifyTop(dataBean.getId(), 1, helper.getLayoutPosition());
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Posts the notice id and type to the setadv endpoint, then toasts the server message. On code
     * 0 it either removes the row or reloads the first page.
     */
    private void setNotifyTop(int id, int type, final int pos) {
        OkHttpUtil.publicPost().url("https://api.example/api/dan/setadv")
                .addParams("id", id + "")
                .addParams("type", type + "")
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Any response that parses and has "msg" shows a toast, whether or not it
                // succeeds.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    showToast(jsonObject.getString("msg"));
                    // Only code 0 changes the list. If "msg" or "code" is missing, the exception
                    // goes to the catch and the list stays as it was.
                    if (jsonObject.getInt("code") == 0) {
                        //重置当前记录，然后从第一页开始加载
                        if (pos == 1) {
                            // Only a row at adapter position 1 is removed in place. A row at
                            // position 3, for example, instead resets paging and reloads page 1.
                            manager.getAdapter().getData().remove(pos);
                            manager.getAdapter().notifyItemRemoved(pos);
                        } else {
                            manager.resetPage();
                            group_notice(group_id, 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // The outer notice list is a plain vertical list. Each row's image grid uses its own
        // layout manager set in fillView.
        return new LinearLayoutManager(this);
    }


    /**
     * Fetches one page of notices for groupId. It is used both for the first page and for later
     * pages from load-more.
     */
    public void group_notice(String groupId, int mPageIndex) {
        OkHttpUtil.publicPost().url("https://api.example/api/dan/groupadv")
                .addParams("group_id", groupId == null ? "" : groupId)
                .addParams("page", mPageIndex + "")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The refresh indicator is released even on failure. No empty view is
                        // shown on this path.
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The refresh is released first, so the indicator stops whatever the body
                        // holds.
                        manager.releaseRefresh();
                        // If parsing fails, banner is null, and the code falls through to the
                        // empty check with the data unchanged.
                        GroupBoardResponse banner = JsonUtils.parseByGson(response, GroupBoardResponse.class);
                        if (null != banner) {
                            // The code is turned into a string before comparing, so a numeric 0
                            // gives "0" and matches. Any other value, such as 1, only shows the
                            // server message.
                            if ("0".equals(banner.getCode() + "")) {
                                List<GroupBoardResponse.ListBean> datas = banner.getList();
                                manager.setData(datas);
                            } else {
                                showToast(banner.getMsg());
                            }
                        }
                        // Checked after every response, including failures, so an adapter with no
                        // rows always ends with the empty view.
                        if (manager.getAdapter().getData().size() == 0) {
                            manager.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void fillMuteView(BaseViewHolder viewHolder, GroupBoardResponse.ListBean dataBean) {

    }

    @OnClick(R.id.backLayout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                // backLayout is the only id bound to this handler.
                backToActivity();
                break;
        }
    }
}
