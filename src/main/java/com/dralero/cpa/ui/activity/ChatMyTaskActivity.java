/*
 * Lists the tasks the user has taken on, one page at a time, and can hand a chosen task back to
 * PrivateChatAuditActivity. doWork injects the routed extras (select_task, type, id), sets the
 * title, then builds a ListManager backed by this activity and loads the first page through
 * my_recieve_project. That call posts type, id as fid and the shared page counter. Scrolling to
 * the end raises page and loads again unless the last response was empty, while request resets
 * page to 1. When select_task is 1, tapping a row checks the project with project_detail and, on
 * code 0, returns the row under "taskData" with result 1000.
 */
package com.dralero.cpa.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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
import com.dralero.cpa.models.response.ChatMyTaskResponse;
import com.dralero.cpa.models.response.ProjectDetailResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

//我的任务列表
@Route(path = ARouterPath.ChatMyTaskActivity)
public class ChatMyTaskActivity extends BaseActivity implements IListAdapter<ChatMyTaskResponse.ListBean> {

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
    @BindView(R.id.more_select)
    FrameLayout moreSelect;

    @Autowired
    int select_task;//为1时点击条目查询项目并返回

    /**
     * Sent as the "type" parameter; it stays 0 when the extra is not given, as with the
     * select_task overload of start.
     */
    @Autowired
    int type;
    /**
     * Sent as the "fid" parameter; it stays 0 when the extra is not given.
     */
    @Autowired
    int id;

    private ListManager<ChatMyTaskResponse.ListBean> manager;

    /**
     * @param act         跳转到当前页面，需要返回上一页面结果
     * @param select_task 为1时点击条目查询项目并返回
     */
    public static void start(PrivateChatAuditActivity act, int select_task) {
        // Started for a result with request code 1008; type and id are not set on this route, so
        // both go out as 0.
        ARouter.getInstance().build(ARouterPath.getChatMyTaskActivity())
                .withInt("select_task", select_task).navigation(act, 1008);
    }

    /**
     * @param act  跳转到当前页面，需要返回上一页面结果
     * @param type 任务类型
     * @param id   fid参数
     */
    public static void start(PrivateChatAuditActivity act, int type, int id) {
        // Also uses request code 1008, but select_task stays 0, so tapping a row does nothing on
        // this route.
        ARouter.getInstance().build(ARouterPath.getChatMyTaskActivity())
                .withInt("type", type)
                .withInt("id", id)
                .navigation(act, 1008);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_my_task;
    }

    @Override
    public void doWork() {
        super.doWork();
        // Injection must come before initList, whose first request reads type and id and whose
        // click handler reads select_task.
        ARouter.getInstance().inject(this);
        initTitle();
        initList();
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("我的任务");
    }

    private void initList() {
        manager = new ListManager<>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any other select_task value leaves the click with no effect.
                if (select_task == 1) {
                    ChatMyTaskResponse.ListBean bean = (ChatMyTaskResponse.ListBean) adapter.getData().get(position);
                    //等于1则判断该项目是否可用
                    project_detail(bean.getProject_id() + "", bean);
                }
            }
        });

        // Returning false leaves the long press unconsumed.
        manager.getAdapter().setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The footer is ended with false and then, after 1000 ms, with true, whether or
                // not a page is fetched.
                manager.getAdapter().loadMoreEnd(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        manager.getAdapter().loadMoreEnd(true);
                    }
                }, 1000);
                // noMore comes from the last response: once a page came back empty, further
                // scrolls only toggle the footer and fetch nothing.
                if (noMore)
                    return;
                // The page counter rises before the call and is rolled back on error, so a failed
                // page is asked again when the next scroll fires.
                page++;
                my_recieve_project();
            }
        }, recyclerView);

        // First page, using the initial value of page.
        my_recieve_project();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_chat_my_task;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Shared by load-more, request and the error rollback; it starts at 1.
     */
    int page = 1;//页码

    /**
     * Set true when a response's list is empty and false on any non-empty one.
     */
    boolean noMore = false;

    /**
     * 请求
     */
    @Override
    public void request(int page) {
        // The page argument is ignored: a refresh always restarts from page 1, e.g. after reaching
        // page 4 the next request asks for page 1.
        manager.releaseRefresh();
        this.page = 1;
        my_recieve_project();
    }

    @Override
    public void fillView(BaseViewHolder holder, ChatMyTaskResponse.ListBean o) {
        CheckBox moreCheck = holder.getView(R.id.moreCheck);
        // The checkbox is always hidden in this list.
        moreCheck.setVisibility(View.GONE);

        CircleImageView head = holder.getView(R.id.head);
        ImageLoadUtil.netRes(this, o.getAvatar(), head);//logo
        TextView nick_name = holder.getView(R.id.nick_name);
        // String.format with %s turns a null nickname into the text "null".
        nick_name.setText(String.format("%s", o.getNickname()));//昵称

        TextView auto_pay = holder.getView(R.id.auto_pay);

        TextView content = holder.getView(R.id.content);
        content.setText(o.getPro_name());//项目名称

        TextView task_price = holder.getView(R.id.task_price);
        task_price.setText(o.getMoney());//任务赏金

        LinearLayout parent = holder.getView(R.id.parent);
    }

    @Override
    public void fillMuteView(BaseViewHolder baseViewHolder, ChatMyTaskResponse.ListBean o) {
    }

    /**
     * 查询项目详情，成功后返回上一页面
     */
    public void project_detail(String project_id, final ChatMyTaskResponse.ListBean bean) {
        // Uses the shared OkHttpUtil.publicPost builder and tags the call with this activity; a
        // failed call does nothing, so the page stays open and no result is set.
        OkHttpUtil.publicPost().url("https://cpa.example/api/dan/projectinfo")
                .addParams("project_id", project_id == null ? "" : project_id)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                ProjectDetailResponse r = JsonUtils.parseByGson(response, ProjectDetailResponse.class);
                if (r != null) {
                    // Only code "0" counts as success here, unlike the task list, where success is
                    // "1"; any other code is ignored with no message.
                    if ("0".equals(r.getCode() + "")) {
                        // The project details are fetched only to confirm the project answers with
                        // code "0"; the returned data is not used, and the same intent that opened
                        // this page is sent back with result 1000 and the chosen task.
                        r.getData();
                        Intent intent = getIntent();
                        // bean is put into the intent as an extra, so its type must be one that
                        // putExtra accepts, such as Parcelable or Serializable.
                        intent.putExtra("taskData", bean);
                        setResult(1000, intent);
                        backToActivity();
                    }
                }
            }
        });
    }

    /**
     * 我接单的项目
     */
    public void my_recieve_project() {
        // Posts type, the id field as "fid" and the current page, e.g. type 2, id 15, page 3 sends
        // type=2, fid=15, page=3.
        OkHttpUtil.publicPost().url("https://cpa.example/api/dan/myrecieve_project")
                .addParams("type", type + "")
                .addParams("fid", id + "")
                .addParams("page", page + "")
                .tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        manager.releaseRefresh();
                        // A failed page 3 leaves page at 2, while a failed page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        ChatMyTaskResponse r = JsonUtils.parseByGson(response, ChatMyTaskResponse.class);
                        if (r != null) {
                            // Success is code "1" here; any other code shows the server message
                            // through ForceOfflineCheck.showToast.
                            if ("1".equals(r.getCode() + "")) {
                                try {
                                    // A missing list makes size() throw; the catch only prints it
                                    // and skips setData, leaving noMore and the shown rows as they
                                    // were.
                                    List<ChatMyTaskResponse.ListBean> tasks = r.getList();
                                    if (tasks.size() == 0) {
                                        //没有更多数据
                                        noMore = true;
                                    } else {
                                        noMore = false;
                                    }
                                    // An empty page is still passed to setData after noMore is
                                    // set.
                                    manager.setData(tasks);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ForceOfflineCheck.showToast(r.getMsg());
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
