/*
 * Shows the message list tab. It is a paged list of conversation and notice rows loaded from the
 * msg_list endpoint, and fillView draws each row through the ListManager that this fragment feeds
 * as its IListAdapter. Pull-to-refresh, onResume, the refreshMessage event and incoming IM events
 * all reload page 1, while load-more asks for later pages until currentPage equals totalPage. Each
 * response is sorted pinned-first, appended to dataAll and filtered into dataAllLast, which is
 * what the adapter is given and what delete indexes into. Taps route by msg_type to a chat or a
 * screen and then mark the row read. Long presses offer pin and delete, each backed by a server
 * call, and EventBus is used both ways: the fragment posts unread-count refresh tags and
 * subscribes to refresh tags.
 */
package com.dralero.cpa.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.dialog.CenterTipsDialog;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.event.RongMessage;
import com.dralero.cpa.im.content.ImFriendAddContent;
import com.dralero.cpa.im.content.ImFriendDeleteContent;
import com.dralero.cpa.im.content.ImGroupAddContent;
import com.dralero.cpa.im.content.ImGroupDelContent;
import com.dralero.cpa.im.content.ImGroupExitContent;
import com.dralero.cpa.im.content.ImGroupKickContent;
import com.dralero.cpa.im.content.ImGroupNoSendContent;
import com.dralero.cpa.models.response.GroupMemberResponse;
import com.dralero.cpa.models.response.MainChild1FragmentResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.DiProjectActivity;
import com.dralero.cpa.ui.activity.DiProjectActivity3;
import com.dralero.cpa.ui.activity.GroupNotifyActivity;
import com.dralero.cpa.ui.activity.NewFriendsActivity;
import com.dralero.cpa.ui.activity.SystemMessageActivity;
import com.dralero.cpa.ui.activity.TimerTaskMessageActivity;
import com.dralero.cpa.ui.dialog.HomeMsgLongClickDialog;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements IListAdapter so the fragment itself can be handed to ListManager in initList as the
 * source of the row layout, layout manager, row binding and page requests.
 */
public class TabMainChild11Fragment extends BaseFragment implements IListAdapter<MainChild1FragmentResponse.DataBeanX.DataBean> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Created in initList and used by nearly every method here, so nothing may touch it before
     * doWork has run initList.
     */
    private ListManager<MainChild1FragmentResponse.DataBeanX.DataBean> manager;
    /**
     * The filtered list last given to the adapter. msg_del removes from it by adapter position, so
     * its order has to match the rows on screen. Each successful non-empty load replaces it with a
     * new list.
     */
    List<MainChild1FragmentResponse.DataBeanX.DataBean> dataAllLast=new ArrayList<>();
    /**
     * Kept as strings copied from the server's last_page and current_page. An empty totalPage
     * means there is no page info yet, and load-more stops while it is empty.
     */
    private String totalPage = "";
    private String currentPage = "0";
    /**
     * Every row fetched since the last page-1 load, accumulated across pages before the
     * group-notice filter is applied.
     */
    List<MainChild1FragmentResponse.DataBeanX.DataBean> dataAll=new ArrayList<>();
    /**
     * The next page number for load-more. It is reset to 1 on refresh, pause and view destruction,
     * and it is stepped back when a page request fails.
     */
    int pageI=1;
    /**
     * Main-thread handler that is used here to cancel mRunnable.
     */
    private  Handler mHandler=new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_mainchild11;

    }

    @Override
    public void attachActivity(AppCompatActivity context) {

    }

    @Override
    protected void doWork(View rootView) {
        // Must run before the lines below, because it creates manager.
        initList(rootView);
        // Pull-to-refresh clears the page info, restarts paging at page 1 and asks subscribers to
        // refresh the unread count.
        manager.getSmartRefresh().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                EventBus.getDefault().post("","refreshUnReadNumber");
                initRefresh();
                pageI = 1;
                request(pageI);


            }
        });
        // Set after initList's own load-more listener. It requests the next page or ends loading.
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ends paging when the last page is reached or no page info exists. Example:
                // totalPage "3" and currentPage "3" ends, and so does totalPage "" right after
                // initRefresh.
                if (currentPage.equals(totalPage) || totalPage.isEmpty()) {
                    pageI=1;
                    manager.hideLoading();
                    manager.getAdapter().loadMoreEnd(true);
                } else {
                    // After a refresh pageI is 1, so the first load-more bumps it to 2 and
                    // requests page 2, and the post-increment leaves pageI at 3 for the next
                    // load-more.
                    if(pageI==1){
                        pageI=2;
                    }

                    request(pageI++);
                }
            }
        }, recyclerView);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post("","refreshUnReadNumber");
        // A zero delay still defers the reload until onResume has returned and the current
        // main-thread message has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initRefresh();
                pageI = 1;
                request(pageI);
            }
        }, 0);

    }
    @Override
    public void onPause() {
        super.onPause();
        // Ensures the next load after returning starts from page 1.
        pageI = 1;
        removeRefreshMsgList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pageI = 1;
        removeRefreshMsgList();
    }
    private void removeRefreshMsgList() {

        // Drops any run of mRunnable still queued on mHandler.
        mHandler.removeCallbacks(mRunnable);

    }

    private void initRefresh() {
        // Clearing totalPage makes load-more end at once until a fresh response supplies page info
        // again.
        totalPage = "";
        currentPage = "1";
    }
    private void initList(View rootView) {
        // Manager is bound to the inflated root view, and the adapter listeners below depend on it
        // existing.
        manager = new ListManager<>(this);
        manager.init(rootView);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MainChild1FragmentResponse.DataBeanX.DataBean bean = (MainChild1FragmentResponse.DataBeanX.DataBean) adapter.getItem(position);
                // Publishes the tapped row's id under the setMessageId tag before navigating.
                EventBus.getDefault().post(bean.getId()+"","setMessageId");
                // Dispatches on msg_type. A type outside 1 to 9 opens nothing but still reaches
                // msgRead below.
                switch (bean.getMsg_type()){
                    case 1:
                        Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
                        String targetId = bean.getUserId() + "";
                        String title = bean.getNickname();
                        Bundle bundle = new Bundle();
                        bundle.putString("u_id", "" + bean.getOther_id());
                        bundle.putString("u_head", "" + bean.getAvatar());
                        // Stores other_id through SPUtils before the private chat opens. The chat
                        // target is userId, while the bundle's u_id carries other_id.
                        SPUtils.saveFid(getActivity(), bean.getOther_id() + "");
                        String be_get_time = bean.getCreate_time();
                        RongIM.getInstance().startConversation(getActivity(), type, targetId, title, bundle);
                        break;
                    case 2:
                        NewFriendsActivity.start();
                        break;
                    case 3:
                        GroupNotifyActivity.start();
                        break;
                    case 4:
                        // When in_group is "0" the method returns here, so msgRead is skipped and
                        // the row stays unread.
                        if (bean.getIn_group().equals("0")) {
                            showToast("请重新加入该群！");
                            return;
                        }
                        // The group chat is opened only inside checkUserPermission, after its
                        // server call succeeds.
                        checkUserPermission(bean.getOther_id() + "", bean);
                        break;
                    case 5:
                        TimerTaskMessageActivity.start();
                        break;
                    case 6:
                        // Takes the same route as type 4 without the in_group check.
                        // checkUserPermission adds the office flag for this type.
                        checkUserPermission(bean.getOther_id() + "", bean);
                        break;
                    case 7:
                        SystemMessageActivity.start();
                        break;
                    case 8:
                        // Clears the IM unread state using rong_token as the private target id,
                        // and posts the unread refresh only on success. Opening the screen below
                        // does not wait for it.
                        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, bean.getRong_token(), new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                EventBus.getDefault().post("", "refreshUnReadNumber");
                            }
                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                            }
                        });

                        // is_guan 1 selects DiProjectActivity3, and any other value selects
                        // DiProjectActivity.
                        if (bean.getIs_guan() == 1) {
                            DiProjectActivity3.start("" + bean.getOther_id(), bean.getNickname(), bean.getAvatar());
                        } else {
                            DiProjectActivity.start("" + bean.getOther_id(), bean.getNickname(), bean.getAvatar());
                        }
                        break;
                    case 9:
                        // Type 9 always opens DiProjectActivity3, with the extra "system"
                        // argument.
                        DiProjectActivity3.start("" + bean.getOther_id(), bean.getNickname(), bean.getAvatar(), "system");
                        break;
                }
                // Marks the row read on the server. The position captured at tap time is later
                // used to redraw that row.
                msgRead(""+bean.getId(),position);
            }
        });

        manager.getAdapter().setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
               // Declared final so the dialog callbacks below can read the row after this method
               // returns.
               final MainChild1FragmentResponse.DataBeanX.DataBean bean = (MainChild1FragmentResponse.DataBeanX.DataBean) adapter.getItem(position);
                final int msgId = bean.getId();
                String isTop="";
                // The label is chosen from top: 0 gives the pin label, and any other value gives
                // the unpin label.
                if(bean.getTop()==0){
                   isTop="置顶聊天";
                }else{
                    isTop="取消置顶";
                }
                LogUtils.e("HomeMsgLongClickDialog-","view=getX="+ view.getX());
                final String finalIsTop = isTop;
                HomeMsgLongClickDialog.show(getActivity(), isTop, view, new HomeMsgLongClickDialog.OnDialogClickListener() {
                    @Override
                    public void top() {
                        // The label decides the type sent. Example: top 0 gives "置顶聊天", which
                        // sends type "1", while the unpin label sends "0".
                        msg_top(""+msgId, (finalIsTop.equals("置顶聊天")?"1":"0"),position);
                    }

                    @Override
                    public void del() {
                        // Deletion only happens after the user confirms in this dialog.
                        CenterTipsDialog centerTipsDialog =new CenterTipsDialog(getActivity(),R.style.CenterDialogStyle);
                        centerTipsDialog.initContent("是否删除该消息？");
                        centerTipsDialog.setListener(new CenterTipsDialog.OnDialogClickListener() {
                            @Override
                            public void sure() {
                                // The server delete and the IM unread clear start without waiting
                                // for each other. Only types 1 (private) and 4 (group) clear IM
                                // unread state, using userId as the target.
                                msg_del(""+msgId,position);
                                switch (bean.getMsg_type()) {
                                    case 1:
                                        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, bean.getUserId(), new RongIMClient.ResultCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {
                                                EventBus.getDefault().post("", "refreshUnReadNumber");
                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode e) {

                                            }
                                        });

                                        break;
                                    case 4:
                                        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.GROUP, bean.getUserId(), new RongIMClient.ResultCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {
                                                EventBus.getDefault().post("", "refreshUnReadNumber");
                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode e) {

                                            }
                                        });
                                        break;
                                    default:
                                        //暂不处理
                                        break;
                                }
                            }
                        });
                        centerTipsDialog.showDialog();
                    }
                });
                // Returning true consumes the long press, so the normal click listener does not
                // also fire.
                return true;
            }
        });

        // The list starts with load-more finished and pull-to-refresh enabled.
        manager.getAdapter().loadMoreEnd(true);
        manager.getSmartRefresh().setEnableRefresh(true);
        // This listener only ends load-more. doWork registers its paging listener after initList
        // returns.
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                manager.hideLoading();
                manager.getAdapter().loadMoreEnd(true);
            }
        }, recyclerView);
    }
    /**
     * Asks the server for the group's member list to find the current user's role, then opens the
     * group chat with that result.
     */
    public void checkUserPermission(String gid,final MainChild1FragmentResponse.DataBeanX.DataBean bean) {
        OkHttpUtil.publicPost().url("https://app.example/api/groups/group_admin")
                .addParams("group_id", (gid == null) ? "" : gid).tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        GroupMemberResponse groupMemberResponse = JsonUtils.parseByGson(response, GroupMemberResponse.class);
                        if (groupMemberResponse != null) {
                            // Only code 0 continues. Any other code, a parse failure or a network
                            // error opens nothing and shows nothing.
                            if ("0".equals("" + groupMemberResponse.getCode())) {
                                List<GroupMemberResponse.DataBean> list = groupMemberResponse.getData();
                                String userId = SPUtils.getUserId(getActivity());
                                boolean flag =false;
                                // flag becomes true if any entry whose uid matches the saved user
                                // id has role 2 or 3. The loop scans the whole list, so duplicate
                                // entries do no harm.
                                for (int i = 0; i < list.size(); i++) {
                                    if (userId.equals("" + list.get(i).getUid())) {
                                        if(list.get(i).getRole()==3||list.get(i).getRole()==2){
                                            flag=true;
                                        }
                                    }
                                }
                                // Copies row values into static AppConfig fields (id, own_group,
                                // overdue, ts) before the group conversation starts.
                                AppConfig.id = bean.getOther_id();
                                Bundle bundle = new Bundle();
                                bundle.putString("u_id", bean.getOther_id() + "");
                                bundle.putString("banned", bean.getBanned() + "");
                                bundle.putBoolean("admin",flag);
                                // The office extra is added only for type 6 rows.
                                if(bean.getMsg_type()==6){
                                    bundle.putBoolean("office",true);
                                }
                                AppConfig.own_group=bean.getOwn_group();
                                AppConfig.overdue=bean.getOverdue();
                                AppConfig.ts=bean.getTs();
                                // The group target id is userId and the title is group_name.
                                RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.GROUP, "" + bean.getUserId(), bean.getGroup_name(), bundle);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * Deletes a message on the server and, on success, drops the row at removePosition from the
     * shown list.
     */
    private void msg_del(String msgId,final int removePosition) {
        OkHttpUtil.publicPost().url("https://app.example/api/message/msg_del")
                .addParams("msg_id", msgId == null ? "" : msgId)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (publicResponse != null) {
                    // On success the row is removed by index and the list is re-set. An
                    // out-of-range index, for example after a reload shortened the list, is caught
                    // and printed. The server message is toasted for any parsed response.
                    if ("0".equals("" + publicResponse.getCode())) {
                        try {
                              dataAllLast.remove(removePosition);
                               manager.setData(dataAllLast);
                           }catch (Exception e){
                               e.printStackTrace();
                           }
                    }
                    showToast(publicResponse.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }
    /**
     * Pins or unpins a message on the server. type is "1" or "0", as chosen in the long-press
     * handler.
     */
    private void msg_top(String msgId,String type,int position) {
        OkHttpUtil.publicPost().url("https://app.example/api/message/msg_top")
                .addParams("type", type == null ? "" : type)
                .addParams("msg_id", msgId == null ? "" : msgId)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (publicResponse != null) {
                    if ("0".equals("" + publicResponse.getCode())) {
                        // Reloads page 1 directly so the row moves to or from the pinned block.
                        // pageI and the page info are left as they are.
                        requestMsgList(1);
                    }
                    showToast(publicResponse.getMsg());

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
        @Override
    public void request(int page) {
        requestMsgList(page);
    }
    /**
     * Each run reloads page 1 and queues itself again, so once started it keeps going until
     * removeRefreshMsgList cancels it.
     */
    private  Runnable mRunnable =new Runnable(){
        @Override
        public void run() {
            requestMsgList(1);
            mHandler.postDelayed(this,1000);//每1s执行一次runable.
        }
    };

    /**
     * The parameter pageI hides the field. Inside the callbacks, pageI is the requested page, and
     * the field is reached as TabMainChild11Fragment.this.pageI.
     */
    private void requestMsgList(int pageI) {
        OkHttpUtil.publicPost().url("https://app.example/api/message/msg_list")
                .addParams("page", pageI+"")
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Stops the refresh spinner on failure as well as on success.
                manager.releaseRefresh();
                // Rolls back the load-more step for a failed page. Example: request(2) left the
                // field at 3, so 3 - 1 == 2 and the field returns to 2, which retries page 2 next
                // time.
                if (TabMainChild11Fragment.this.pageI - 1 == pageI) {
                    TabMainChild11Fragment.this.pageI--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                manager.releaseRefresh();
                // The adapter is emptied before parsing, so a parse failure or an error code
                // leaves the list empty until the next successful load.
                if (manager.getAdapter().getData().size() > 0) {

                    manager.setData(new ArrayList<MainChild1FragmentResponse.DataBeanX.DataBean>());
                }
                MainChild1FragmentResponse mainChild1FragmentResponse = JsonUtils.parseByGson(response, MainChild1FragmentResponse.class);
                if (mainChild1FragmentResponse != null) {
                    if ("0".equals("" + mainChild1FragmentResponse.getCode())) {
                        try {

                            final List<MainChild1FragmentResponse.DataBeanX.DataBean> data = mainChild1FragmentResponse.getData().getData();
                            // An empty page only hides the empty view. dataAll, dataAllLast and
                            // the page info keep their old values.
                            if (data.size() == 0) {
                                manager.hideEmpty();
                            } else {
                                // Rebuilds the page with pinned rows first, keeping server order
                                // within each group. Rows whose top is neither 0 nor 1 are
                                // dropped. Example: [A top0, B top1, C top0] becomes [B, A, C].
                                List<MainChild1FragmentResponse.DataBeanX.DataBean> list2=new ArrayList<>();
                                for (int i = 0; i < data.size(); i++) {
                                    if(data.get(i).getTop()==1){
                                        MainChild1FragmentResponse.DataBeanX.DataBean dataBean=data.get(i);
                                        list2.add(dataBean);
                                    }

                                }
                                for (int i = 0; i < data.size(); i++) {
                                    if(data.get(i).getTop()==0){
                                        MainChild1FragmentResponse.DataBeanX.DataBean dataBean=data.get(i);
                                        list2.add(dataBean);
                                    }
                                }
                                // A page-1 response discards the accumulated rows, and later pages
                                // append to them.
                                if(pageI==1){
                                    if(dataAll.size()>0){
                                        dataAll.clear();
                                    }
                                }
                                 // Load-more compares these two values to decide whether more
                                 // pages exist.
                                 totalPage = mainChild1FragmentResponse.getData().getLast_page() + "";
                                 currentPage = mainChild1FragmentResponse.getData().getCurrent_page() + "";

                                dataAll.addAll(list2);
                                // A new list is built each time, so the list object previously
                                // given to the adapter is not modified here.
                                dataAllLast=new ArrayList<>();
                                // 群通知只保留第一条
                                int isHaveGroupNotice=0;
                                // The notice counter runs over all accumulated pages. Example:
                                // types [3, 1, 3, 4] become [3, 1, 4].
                                for (int i = 0; i <dataAll.size() ; i++) {
                                    MainChild1FragmentResponse.DataBeanX.DataBean dataBean=dataAll.get(i);
                                     if(dataBean.getMsg_type()==3){
                                        isHaveGroupNotice++;
                                        if(isHaveGroupNotice<2){
                                            dataAllLast.add(dataBean);
                                        }
                                     }else if(dataBean.getMsg_type()!=3){
                                         dataAllLast.add(dataBean);
                                     }

                                }

                              manager.setData(dataAllLast);
                            }
                        } catch (NullPointerException e) {
                            if (!mainChild1FragmentResponse.getMsg().contains("消息")) {
                                ForceOfflineCheck.showToast(mainChild1FragmentResponse.getMsg());
                            }
                        }

                    } else {
                        // The same toast rule as the null case applies to any non-zero code.
                        if (!mainChild1FragmentResponse.getMsg().contains("消息")) {
                            ForceOfflineCheck.showToast(mainChild1FragmentResponse.getMsg());
                        }

                    }
                }
            }
        });
    }
    /**
     * Reports a message as read and, on success, redraws the row at the given position.
     */
    private void msgRead(String msg_id, final int position) {
        OkHttpUtil.publicPost().url("https://app.example/api/message/read")
                .addParams("msg_id", "" + msg_id)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // The response is parsed with the list model only to read its code and msg.
                MainChild1FragmentResponse mainChild1FragmentResponse = JsonUtils.parseByGson(response, MainChild1FragmentResponse.class);
                if (mainChild1FragmentResponse != null) {
                    if ("0".equals("" + mainChild1FragmentResponse.getCode())) {
                        // Redraws just the tapped row. A non-zero code is toasted through
                        // ForceOfflineCheck.
                        manager.getAdapter().notifyItemChanged(position);
                    } else {
                        ForceOfflineCheck.showToast(mainChild1FragmentResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        // Layout inflated for every row of this list.
        return R.layout.item_tab_mainchild1_fragment1_list;
    }

    @Override
    public boolean isMuteAdapter() {
        // The list uses a single row type, so the mute-type hooks below return empty arrays.
        return false;
    }

    /**
     * Binds one row. Pinned rows get a grey background and other rows a white one, and the set_top
     * icon is hidden for unpinned rows.
     */
    @Override
    public void fillView(BaseViewHolder holder, MainChild1FragmentResponse.DataBeanX.DataBean bean) {
        LinearLayout msgBg = holder.getView(R.id.msgbg);
        View redView =holder.getView(R.id.redView);
        ImageView set_top =holder.getView(R.id.set_top);
        if(bean.getTop()==1){
            msgBg.setBackgroundColor(Color.parseColor("#f7f7f7"));
        }else {
            set_top.setVisibility(View.GONE);
            msgBg.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        CircleImageView logo = holder.getView(R.id.logo);
        TextView name = holder.getView(R.id.name);
        TextView desc = holder.getView(R.id.desc);
        ImageView userLevel = holder.getView(R.id.user_level);
        TextView msgTime = holder.getView(R.id.msg_time);
        TextView status = holder.getView(R.id.status);
        RoundTextView isGroup = holder.getView(R.id.isgroup);
        ConstraintLayout redViewcl = holder.getView(R.id.redViewcl);
        // msg_free 1 puts the mute icon to the left of the time. Further down, the same flag hides
        // the unread badge.
        if (bean.getMsg_free() == 1) {
            ViewUtils.setLeft(getActivity(), msgTime, R.mipmap.icon_msg_disturbing);
        } else {
            ViewUtils.setLeftEmpty(getActivity(), msgTime);
        }

        // The group/official tag is hidden by default, and only types 4, 5, 6, 8 and 9 show it,
        // with their own label.
        isGroup.setVisibility(View.GONE);
        String lname = "";
        String ldesc = bean.getMsg();
        // Defaults that hide the level icon. Only type 1 with role 2, 3 or 4 turns isVip off so
        // that the icon shows.
        boolean isVip = true;
        int luserLevel = R.mipmap.icon_vip;
        switch (bean.getMsg_type()){
            case 1:
                // Role 1 or an unlisted role keeps the defaults, so the level icon stays hidden.
                switch (bean.getRole()) {
                    case 1:
                        isVip =true;
                        luserLevel = R.mipmap.icon_vip;
                        break;
                    case 2:
                        isVip =false;
                        luserLevel = R.mipmap.icon_vip;
                        break;
                    case 3:
                        isVip =false;
                        luserLevel = R.mipmap.icon_svip;
                        break;
                    case 4:
                        isVip =false;
                        luserLevel = R.mipmap.icon_vip1;
                        break;
                }
                lname = bean.getNickname();
                break;
            case 2:
                lname = "新的好友";
                isVip = true;
                luserLevel =  R.mipmap.icon_vip;
                break;
            case 3:
                lname = "群通知";
                isVip = true;
                luserLevel =  R.mipmap.icon_vip;
                break;
            case 4:
                lname = bean.getGroup_name();
                isGroup.setVisibility(View.VISIBLE);
                isGroup.setText("群");
                isVip = true;
                luserLevel =  R.mipmap.icon_vip;
                break;
            case 5:
                isGroup.setVisibility(View.VISIBLE);
                isGroup.setText("官方");
                lname = "定向发布消息";
                isVip = true;
                luserLevel =  R.mipmap.icon_vip;
                break;
            case 6:
                isGroup.setVisibility(View.VISIBLE);
                isGroup.setText("官方");
                lname = "官方项目";
                isVip = true;
                luserLevel =  R.mipmap.icon_vip;
                break;
            case 7:
                lname = "系统消息";
                isVip = true;
                luserLevel =  R.mipmap.icon_vip;
                break;
            case 8:
                lname = bean.getNickname();
                isGroup.setVisibility(View.VISIBLE);
                isGroup.setText("官方");
                isVip = true;
                luserLevel =  R.mipmap.icon_vip;
                break;
            case 9:
                lname = bean.getNickname();
                isGroup.setVisibility(View.VISIBLE);
                isGroup.setText("官方");
                isVip = true;
                luserLevel =  R.mipmap.icon_vip;
                break;
        }
        // Names longer than 8 characters are cut. Example: a 10-character nickname shows its first
        // 8 characters plus "···". A null name is passed straight to setText.
        if(lname!=null&&lname.length()>8){
            name.setText(lname.substring(0,8)+"···");
        }else{
            name.setText(lname);
        }

        // Types 8 and 9 prefer message when it is non-empty and fall back to msg. All other types
        // use msg, replacing the value set above.
        if (bean.getMsg_type() == 8||bean.getMsg_type()== 9) {
            if (bean.getMessage() == null || bean.getMessage().isEmpty()) {
                ldesc = bean.getMsg();
            } else {
                ldesc = bean.getMessage();
            }
        } else {
            ldesc = bean.getMsg();
        }
        // Example: a 25-character preview shows its first 19 characters followed by "...".
        if(ldesc.length()>19){
            ldesc=ldesc.substring(0,19)+"...";
        }
        // Friend-request rows ignore the preview and show the nickname with fixed request text.
        if (bean.getMsg_type() == 2) {
            desc.setText(bean.getNickname() + "请求添加你为好友");
        } else {
            desc.setText(ldesc);
        }


        msgTime.setText(bean.getCreate_time());
        String groupChatNum ="";
        // Status 0 counts as unread: the badge shows unless the row is muted. A count above 99
        // shows "...", and any other count, including 0, is shown as-is. Any other status hides
        // the whole badge group and leaves the text empty.
        if(bean.getStatus()==0){
            if (bean.getMsg_free() == 1) {
                redView.setVisibility(View.GONE);
                status.setVisibility(View.GONE);
                redViewcl.setVisibility(View.GONE);
            }else{
                redViewcl.setVisibility(View.VISIBLE);
                redView.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
                if (bean.getNum()>0){
                    if (bean.getNum()>99){
                        groupChatNum = "...";
                    }else {
                        groupChatNum = ""+bean.getNum();
                    }
                }else {
                    groupChatNum = ""+bean.getNum();
                }
            }
        }else{
            redViewcl.setVisibility(View.GONE);
            redView.setVisibility(View.GONE);
            status.setVisibility(View.GONE);
        }
        status.setText(groupChatNum);
        int finalLuserLevel = luserLevel;
        // The level image is always set, and visibility alone decides whether it appears.
        userLevel.setImageResource(finalLuserLevel);
        boolean finalIsVip = isVip;
        if (finalIsVip) {
            userLevel.setVisibility(View.GONE);
        } else {
            userLevel.setVisibility(View.VISIBLE);
        }
        // Types 1, 4 and 8 load the network avatar. Types 2, 3, 5, 6 and 7 use fixed icons, and
        // type 9 or any unknown type falls through to the launcher icon.
        if (bean.getMsg_type() == 1) {
            ImageLoadUtil.netResA(getActivity(), bean.getAvatar(), logo);

        }  else if (bean.getMsg_type() == 2) {
            logo.setImageResource(R.mipmap.icon_request_add_friend);
        } else if (bean.getMsg_type() == 3) {
            logo.setImageResource(R.mipmap.icon_group_notify);
        } else if (bean.getMsg_type() == 4) {
            ImageLoadUtil.netResA(getActivity(), bean.getAvatar(), logo);
        } else if (bean.getMsg_type() == 5) {
            logo.setImageResource(R.mipmap.icon_directional_release);
        } else if (bean.getMsg_type() == 6) {
            logo.setImageResource(R.mipmap.icon_guanfang);

        } else if (bean.getMsg_type() == 7) {
            logo.setImageResource(R.mipmap.icon_system_notify);

        }else if (bean.getMsg_type() == 8) {
            ImageLoadUtil.netResA(getActivity(), bean.getAvatar(), logo);
        } else {
            logo.setImageResource(R.mipmap.ic_launcher);

        }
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
    public void fillMuteView(BaseViewHolder holder, MainChild1FragmentResponse.DataBeanX.DataBean data) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Rows are laid out as a vertical list.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call made in doWork.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the refreshMessage tag exactly like a pull-to-refresh.
     */
    @Subscriber(tag = "refreshMessage")
    public void refreshMessage(String refresh){
        EventBus.getDefault().post("","refreshUnReadNumber");
        initRefresh();
        pageI = 1;
        request(pageI);
    }
    @Subscriber(tag = "refreshMain")
    public void refreshMain(RongMessage event) {
        Message message = event.getMessage();
        Log.e("tag", "refreshMain");
        // Friend and group membership changes ask subscribers to refresh the unread count and
        // group settings, and a kick is forwarded under the kick tag. Other content posts nothing
        // extra here.
        if (message.getContent() instanceof ImFriendAddContent
                || message.getContent() instanceof ImFriendDeleteContent
                || message.getContent() instanceof ImGroupDelContent
                || message.getContent() instanceof ImGroupExitContent
                || message.getContent() instanceof ImGroupNoSendContent
                || message.getContent() instanceof ImGroupAddContent) {

            EventBus.getDefault().post("", "refreshUnReadNumber");
            EventBus.getDefault().post("", "groupSettingChanged");
        } else if (message.getContent() instanceof ImGroupKickContent) {
            EventBus.getDefault().post("", "kick");

        }
        // Every incoming message reloads page 1 without resetting pageI or the page info. For the
        // types above, refreshUnReadNumber is posted a second time here.
        requestMsgList(1);
        EventBus.getDefault().post("", "refreshUnReadNumber");
    }

    private void userLevel(MainChild1FragmentResponse.DataBeanX.DataBean bean) {

    }

    private void setHeadImg(MainChild1FragmentResponse.DataBeanX.DataBean bean) {

    }

    private void msgStatus(MainChild1FragmentResponse.DataBeanX.DataBean bean) {

    }

    private void itemTest(BaseViewHolder holder) {
        TextView name = holder.itemView.findViewById(R.id.name);
        int pos = holder.getAdapterPosition();
        switch (pos) {
            case 0:
                name.setText("群通知");
                break;
            case 1:
                name.setText("新的好友");
                break;
            case 2:
                name.setText("定向发布消息");
                break;
            case 3:
                name.setText("系统消息");
                break;
            case 4:
                name.setText("官方项目");
                break;
            default:
                break;
        }
    }
    private void clearChatMsg(String userId) {
        RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.PRIVATE, userId, System.currentTimeMillis(), true, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
}
