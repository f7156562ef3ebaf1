/*
 * Shows the signed-in user's own publications as a list and lets them change, open or delete each
 * one through network calls. doWork sets up the title bar, then builds a ListManager whose adapter
 * callbacks (request, getItemLayoutId, fillView, getLayoutManager) are supplied by this activity.
 * my_publish loads page 1 and replaces the list contents; onResume calls it again so the list
 * refreshes on each return to the screen. Row buttons call update_my_publish, which reloads page 1
 * on success; del_my_publish removes the row locally; task_detail fetches details and opens
 * AddTaskActivity.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.PublishManagerResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.ShowReasonDialog;
import com.dralero.cpa.utils.BasisTimesUtils;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = ARouterPath.PublishManagerActivity)
public class PublishManagerActivity extends BaseActivity implements IListAdapter<PublishManagerResponse.DataBeanX.DataBean> {

    /**
     * Opens this screen through ARouter by its registered path, so callers need no Context or
     * Intent.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getPublishManagerActivity()).navigation();
    }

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
    /**
     * Created in initList and used by every network callback to clear, fill or trim the list, so
     * initList must run before any of those responses arrive.
     */
    private ListManager<PublishManagerResponse.DataBeanX.DataBean> manager;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.bottomLineView)
    View bottomLineView;


    /**
     * Order matters: the title views are set first, then initList builds the list and sends the
     * first page request.
     */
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
        title.setText("发布管理");
    }

    /**
     * ListManager is given the activity's content root so it can find the list views in this
     * layout. The load-more listener does no loading: after a 1000 ms delay it hides the spinner
     * and marks loading as ended, so only page 1 is ever shown.
     */
    private void initList() {
        manager = new ListManager<PublishManagerResponse.DataBeanX.DataBean>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        // Row taps do nothing; every action comes from the buttons wired in fillView.
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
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
        request(1);
    }

    /**
     * ListManager calls this with an int page, which is sent as text, so page 1 becomes the
     * parameter "1".
     */
    @Override
    public void request(int page) {
        my_publish(page + "");
    }

    /**
     * Empty type and layout arrays, together with isMuteAdapter returning false, declare no
     * multi-type rows. Every row then uses getItemLayoutId and fillView, and fillMuteView stays
     * empty.
     */
    @Override
    public int[] getMuteTypes() {
        return new int[0];
    }

    @Override
    public int[] getMuteLayouts() {
        return new int[0];
    }

    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_manager;
    }

    /**
     * Reloads page 1 each time the screen becomes visible, so edits made in AddTaskActivity show
     * up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        my_publish("1");
    }

    @Override
    public void fillMuteView(BaseViewHolder helper, PublishManagerResponse.DataBeanX.DataBean itemData) {

    }

    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }


    @Override
    public int getItemLayoutId() {
        return R.layout.item_publish_manager_activity_list;
    }

    /**
     * Binds one publication to a recycled row, so every view whose state depends on the item must
     * be set again here.
     */
    @Override
    public void fillView(BaseViewHolder helper, PublishManagerResponse.DataBeanX.DataBean dataBean) {
        TextView updateTime = helper.getView(R.id.update_time);
        // update_time is parsed as a numeric timestamp; if parsing or formatting throws, the error
        // is printed and the time text keeps whatever the recycled row last showed.
        try {
            updateTime.setText(BasisTimesUtils.timeStamp2Date(Long.parseLong(dataBean.getUpdate_time())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView status = helper.getView(R.id.status);
        TextView content = helper.getView(R.id.content);
        content.setText(dataBean.getTitle());
        TextView lookNumber = helper.getView(R.id.lookNumber);
        lookNumber.setText(dataBean.getSee_num() + "");
        TextView sayNumber = helper.getView(R.id.sayNumber);
        sayNumber.setText(dataBean.getDiscuss_num() + "");
        TextView delete = helper.getView(R.id.delete);
        TextView refresh = helper.getView(R.id.refresh);
        TextView top = helper.getView(R.id.top);
        TextView down = helper.getView(R.id.down);
        TextView up = helper.getView(R.id.up);
        TextView edit = helper.getView(R.id.edit);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row is bound, so it
                // still matches the row after earlier rows are removed.
                del_my_publish(helper.getAdapterPosition(), dataBean.getId() + "");
            }
        });
        // Resets the status label's left icon and click listener before the branches, so a row
        // reused from a rejected item does not keep the question icon or its reason dialog.
        ViewUtils.setLeft(this, status, 0);
        status.setOnClickListener(null);
        // putaway == 1 means listed, and status then picks the state. Status 1 (published) shows
        // down, top, refresh and edit. Status 2 (pending review) shows only edit. Status 3
        // (rejected) shows only edit, plus a red label that opens the rejection reason. Any
        // putaway other than 1 is shown as taken down, with up and edit.
        if (dataBean.getPutaway() == 1) {
            if (dataBean.getStatus() == 1) {
                //已发布
                up.setVisibility(View.GONE);
                down.setVisibility(View.VISIBLE);
                top.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.VISIBLE);
                edit.setVisibility(View.VISIBLE);
                status.setText("已发布");
                status.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else if (dataBean.getStatus() == 2) {
                //待审核
                up.setVisibility(View.GONE);
                down.setVisibility(View.GONE);
                top.setVisibility(View.GONE);
                refresh.setVisibility(View.GONE);
                edit.setVisibility(View.VISIBLE);
                status.setText("待审核");
                status.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else if (dataBean.getStatus() == 3) {
                //审核未通过
                up.setVisibility(View.GONE);
                down.setVisibility(View.GONE);
                top.setVisibility(View.GONE);
                refresh.setVisibility(View.GONE);
                edit.setVisibility(View.VISIBLE);
                status.setText(" 审核未通过");
                status.setTextColor(0xfffd1f1f);
                ViewUtils.setLeft(this, status, R.mipmap.icon_question);
                status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ShowReasonDialog(PublishManagerActivity.this, dataBean.getFail_reason(), R.style.CenterDialogStyle).showDialog();
                    }
                });
            }
        } else {
            status.setText("已下架");
            status.setTextColor(getResources().getColor(R.color.color_989898));
            up.setVisibility(View.VISIBLE);
            down.setVisibility(View.GONE);
            top.setVisibility(View.GONE);
            refresh.setVisibility(View.GONE);
            edit.setVisibility(View.VISIBLE);
        }
        // Each update call sends all four fields, with only the one being changed replaced. For
        // example, "up" on an item with top 0 and is_refresh 1 sends putaway "1", top "0", refresh
        // "1".
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update_my_publish(dataBean.getId() + "", 1 + "", dataBean.getTop() + "", dataBean.getIs_refresh() + "");
            }
        });
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update_my_publish(dataBean.getId() + "", 0 + "", dataBean.getTop() + "", dataBean.getIs_refresh() + "");
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                task_detail(dataBean.getId() + "");
            }
        });
        // Pinning is requested only when top is 0; an already pinned item gets a toast instead of
        // a request.
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean.getTop() == 0) {
                    update_my_publish(dataBean.getId() + "", dataBean.getPutaway() + "", 1 + "", dataBean.getIs_refresh() + "");
                } else {
                    showToast("请勿重复置顶");
                }
            }
        });
        // Refresh is requested only when the server has marked the item refreshable (is_refresh ==
        // 1); otherwise a toast says the item cannot be refreshed.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean.getIs_refresh() == 1) {
                    update_my_publish(dataBean.getId() + "", dataBean.getPutaway() + "", dataBean.getTop() + "", 1 + "");
                } else {
                    showToast("当前发布不可以刷新");
                }
            }
        });
        CardView parent = helper.getView(R.id.parent);
        TextView managerName = helper.getView(R.id.managerName);
        managerName.setText(dataBean.getCate_name() + "");

    }

    /**
     * Fetches the full task and, when code is 0, passes both the id and the raw response text to
     * AddTaskActivity for editing. A non-zero code shows the server message, and network errors
     * and malformed JSON only print or do nothing.
     */
    public void task_detail(String task_id) {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/cooperation/task_detail")
                .addParams("task_id", task_id == null ? "" : task_id)
                .tag(this)
                .build()

                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // getInt and getString throw JSONException if code or msg is missing, and
                        // that is caught below, so no screen opens in that case.
                        if (response != null) {
                            try {
                                JSONObject json = new JSONObject(response);
                                int code = json.getInt("code");
                                String msg = json.getString("msg");
                                if (code == 0) {
                                    AddTaskActivity.start(task_id, response);
                                } else {
                                    showToast(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * ButterKnife binds this handler only to backLayout; the id check keeps it correct if more ids
     * are added to the annotation.
     */
    @OnClick(R.id.backLayout)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.backLayout) {
            backToActivity();
        }
    }

    /**
     * Loads one page of the user's publications and replaces the list with it. The result is never
     * appended, so each call shows only the requested page.
     */
    public void my_publish(String page) {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/my_publish")
                .addParams("page", page == null ? "" : page)
                .tag(this)
                .build()

                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the pull-to-refresh indicator is stopped and the
                        // current rows are kept.
                        manager.releaseRefresh();
                        manager.getAdapter().getData().size();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        // Existing rows are cleared before parsing, so if the response is
                        // unparsable or has a non-zero code, the list ends up empty.
                        if (manager.getAdapter().getData().size() > 0) {
                            manager.setData(new ArrayList<PublishManagerResponse.DataBeanX.DataBean>());
                        }
                        PublishManagerResponse bean = JsonUtils.parseByGson(response, PublishManagerResponse.class);
                        if (bean != null) {
                            // Adding "" turns the code into text, so the check works whether the
                            // parsed code is a number or a string. A code of 0 becomes "0" and
                            // matches.
                            if ("0".equals(bean.getCode() + "")) {
                                List<PublishManagerResponse.DataBeanX.DataBean> data = bean.getData().getData();
                                List<PublishManagerResponse.DataBeanX.DataBean> list = new ArrayList<>();
                                manager.setData(data);
                            } else {
                                // Among failures, only messages that contain the word for "login"
                                // go to ForceOfflineCheck; other error codes are silently ignored.
                                if (bean.getMsg().contains("登录")) {
                                    ForceOfflineCheck.showToast(bean.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sends the full set of listing flags for one task. A success toasts the server message and
     * reloads page 1 so the rows reflect the new state, and a failure only toasts. Null arguments
     * are sent as empty strings.
     */
    public void update_my_publish(String task_id, String putaway, String top, String refresh) {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/update_my_publish")
                .addParams("task_id", task_id == null ? "" : task_id)
                .addParams("putaway", putaway == null ? "" : putaway)
                .addParams("top", top == null ? "" : top)
                .addParams("refresh", refresh == null ? "" : refresh)
                .tag(this)
                .build()

                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse bean = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (bean != null) {
                            if ("0".equals(bean.getCode() + "")) {
                                showToast(bean.getMsg());
                                request(1);
                            } else {
                                showToast(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Deletes a task on the server and, on success, removes the row at the position captured at
     * click time without reloading. For example, deleting the third visible row passes 2.
     */
    public void del_my_publish(int removePosition, String task_id) {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/del_my_publish")
                .addParams("task_id", task_id == null ? "" : task_id)
                .tag(this)
                .build()

                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse bean = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (bean != null) {
                            if ("0".equals(bean.getCode() + "")) {
                                // Removal is done locally after a successful reply, and the full
                                // notify redraws every remaining row.
                                manager.removeItem(removePosition);
                                manager.getAdapter().notifyDataSetChanged();
                                showToast(bean.getMsg());
                            } else {
                                showToast(bean.getMsg());
                            }
                        }
                    }
                });
    }
}
