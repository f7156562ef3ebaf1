/*
 * Shows a group's members in a list with owner and admins first, lets the user open a member's
 * profile, search members, and remove checked members. doWork injects the routed extras, sets up
 * the title bar, and starts loading. group_admin fetches the owner and admins, and on success
 * group_member fetches ordinary members; the combined dataAll then goes to the ListManager, which
 * draws each row through fillView. The right title button first opens a confirmation dialog that
 * turns on row checkboxes. A second press collects the checked members and, one second later,
 * posts the removal and sends kick messages. The network callbacks and fillView share the lists
 * dataAd, dataMe and dataAll, the set checkedMembers and the edit flag.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.im.content.ImGroupKickContent;
import com.dralero.cpa.models.response.ActionResponse;
import com.dralero.cpa.models.response.GroupMemberResponse;
import com.dralero.cpa.models.response.GroupSettingResponse;
import com.dralero.cpa.models.response.IsManagerResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.DeleteFriendsDialog;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered with ARouter so the start helpers below can open it by path. The activity is its own
 * IListAdapter, supplying the row layout, the layout manager and the row binding to its
 * ListManager.
 */
@Route(path = ARouterPath.GroupMemberActivity)
public class GroupMemberActivity extends BaseActivity implements IListAdapter<GroupMemberResponse.DataBean> {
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
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.editText)
    EditText editText;
    /**
     * Rows handed to the list: admins and owner first, then ordinary members, appended in that
     * order by the loading callbacks. fillView's section headers depend on this order.
     */
    List<GroupMemberResponse.DataBean> dataAll=new ArrayList<>();
    /**
     * Filled by ARouter.inject in doWork from the group_id extra and sent as the group_id
     * parameter of the group requests here.
     */
    @Autowired
    String group_id;
    /**
     * initTitle only checks this for null; any non-null value, as passed by start(String,String),
     * hides the right title button.
     */
    @Autowired
    String join;
    /**
     * True while rows show checkboxes for picking members to remove; flipped when the confirmation
     * dialog is accepted.
     */
    boolean edit=false;
    @Autowired
    boolean chat;
    /**
     * Owner and admin rows from group_admin, or the results after a search. Its size decides where
     * the second section header appears in fillView.
     */
    List<GroupMemberResponse.DataBean> dataAd=new ArrayList<>();
    /**
     * Ordinary member rows from group_member; its size is the count shown in the second header.
     */
    List<GroupMemberResponse.DataBean> dataMe=new ArrayList<>();
    /**
     * Members whose checkbox is ticked, kept up to date by the checkbox listener in fillView and
     * read when the Delete button is pressed.
     */
    Set<GroupMemberResponse.DataBean> checkedMembers=new HashSet<>();

    private ListManager<GroupMemberResponse.DataBean> manager;
    private String groupno;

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
    /**
     * Puts the group id and the chat flag into the route as extras; ARouter.inject in doWork
     * writes them into the matching fields.
     */
    public static void start(String group_id,boolean chat){
        ARouter.getInstance()
                .build(ARouterPath.getGroupMemberActivity())
                .withString("group_id",group_id)
                .withBoolean("chat",chat)
                .navigation();
    }
    /**
     * Passes only the group id, so join stays null and the right title button is shown.
     */
    public static void start(String group_id){
        ARouter.getInstance()
                .build(ARouterPath.getGroupMemberActivity())
                .withString("group_id",group_id)
                .navigation();
    }
    /**
     * Adds a join extra; a non-null value hides the right title button, so delete mode cannot be
     * entered from this entry.
     */
    public static void start(String group_id,String join){
        ARouter.getInstance()
                .build(ARouterPath.getGroupMemberActivity())
                .withString("group_id",group_id)
                .withString("join",join)
                .navigation();
    }

    @Override
    public void request(int tag) {

    }

    @Override
    public void doWork() {
        super.doWork();
        // Registration is wrapped so an exception from EventBus is printed rather than stopping
        // setup; onDestroy unregisters.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Injection must come before initTitle, which reads join, and before initList, which sends
        // group_id.
        ARouter.getInstance().inject(this);
        initTitle();
        initList();
    }
    @Subscribe
    public void onEvent(com.dralero.cpa.ui.activity.GroupInfoByUserActivity.GroupInfoByUser groupInfoByUser){
        rightWithIcon.setVisibility(View.GONE);
    }
    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("群成员");
        if (join!=null){
            rightWithIcon.setVisibility(View.GONE);
        }else{
            rightWithIcon.setVisibility(View.VISIBLE);
        }
        // The button starts as a more-options icon with no text, so its first press takes the
        // dialog branch below.
        ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_right_more);
        rightWithIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text 删除 (Delete) is set only after the dialog is confirmed, so this branch
                // is the second press and gathers the checked rows.
                if (rightWithIcon.getText().toString().equals("删除")){
                    StringBuilder ids=new StringBuilder();
                    StringBuilder userIds=new StringBuilder();
                    // Walks the adapter's current rows in order, so ids come out in list order and
                    // a checked member not among the current rows is skipped. Each id gets a
                    // trailing comma, e.g. uids 12 and 15 give "12,15,".
                    for (int i = 0; i <manager.getAdapter().getData().size(); i++) {
                        GroupMemberResponse.DataBean item = (GroupMemberResponse.DataBean) manager.getAdapter().getItem(i);
                        if (checkedMembers.contains(item)){
                            userIds.append(item.getUserId()+",");
                            ids.append(item.getUid()+",");
                        }
                    }
                    // Empty means no row was checked: a toast asks the user to select members to
                    // delete and nothing is sent.
                    if (ids.toString().isEmpty()){
                        showToast("请选择要删除的群成员！");
                    }else{
                        // The removal runs on a Handler after 1000 ms; the two builders are local
                        // and not changed after this point, so the runnable reads the same ids.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String result=ids.toString();
                                // Strips the trailing comma, so "12,15," becomes "12,15"; the user
                                // ids get the same trimming and both strings go to
                                // del_group_member.
                                if (result.contains(",")){
                                    result=result.substring(0,result.length()-1);
                                }else {
                                    result=ids.toString();
                                }
                                String userIds1=userIds.toString();
                                if (userIds1.contains(",")){
                                    userIds1=userIds1.substring(0,userIds1.length()-1);
                                }else {
                                    userIds1=userIds.toString();
                                }
                                del_group_member(group_id,result,userIds1);
                            }
                        }, 1000);
                    }
                }else {
                    try {
                        // First press: the confirmation dialog's sure() flips edit, redraws every
                        // row so fillView shows checkboxes, and relabels the button Delete with
                        // its icon cleared.
                        DeleteFriendsDialog.show(GroupMemberActivity.this, new DeleteFriendsDialog.OnDialogClickListener() {
                            @Override
                            public void sure() {
                                if (!edit){
                                    edit=true;
                                }else {
                                    edit=false;
                                }
                                manager.getAdapter().notifyDataSetChanged();
                                rightWithIcon.setText("删除");
                                ViewUtils.setRightEmpty(GroupMemberActivity.this, rightWithIcon);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }
    /***
     * 移除成员
     * @param group_id
     * @param member_id
     * @param rong_id
     */
    private void sendDeleteMemberMessage(String group_id,String member_id,String rong_id){
        // Needs group_no for the kick messages, so it first fetches the group settings by
        // group_id; nothing is done on a network error.
        OkHttpUtil
                .publicPost()
                .url("https://api.example/api/groups/group_setting")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupSettingResponse groupSettingResponse = JsonUtils.parseByGson(response, GroupSettingResponse.class);
                        if (groupSettingResponse!=null){
                            // Comparing against "" + code accepts a numeric or a string code, e.g.
                            // a code of 0 becomes "0".
                            if ("0".equals("" + groupSettingResponse.getCode())) {
                                GroupSettingResponse.DataBean data = groupSettingResponse.getData();
                                String group_no= data.getGroup_no();
                                // A comma-joined list such as "a,b" is split and each id gets its
                                // own kick message with the same group_no; a single id is sent
                                // once as is.
                                if (rong_id.contains(",")){
                                    String[] strings = rong_id.split(",");
                                    for (int i = 0; i < strings.length; i++) {
                                        ImGroupKickContent.sendKickMessage(strings[i],group_no);
                                    }
                                }else {
                                    ImGroupKickContent.sendKickMessage(rong_id,group_no);
                                }
                            } else {
                                // A non-zero code shows the server's message and sends no kick
                                // messages.
                                showToast(groupSettingResponse.getMsg());
                            }
                        }
                    }
                });

    }
    public void del_group_member(String group_id,String member_id,String rong_id){
        // The kick-message chain and the removal request below are started together and run
        // independently of each other.
        sendDeleteMemberMessage(group_id,member_id,rong_id);
        // member_id is the comma-joined uid list built by the Delete button.
        OkHttpUtil
                .publicPost()
                .url("https://api.example/api/groups/del_group_member")
                .addParams("group_id", group_id == null ? "" : group_id)
                .addParams("member_id", member_id == null ? "" : member_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (publicResponse!=null){
                            // On success the right button is put back to its icon and the screen
                            // closes, so the list is not reloaded here; the toast shows the
                            // server's message either way.
                            if ("0".equals("" + publicResponse.getCode())) {
                                rightWithIcon.setText("");
                                ViewUtils.setRight(GroupMemberActivity.this, rightWithIcon, R.mipmap.icon_right_more);
                                finish();
                                showToast(publicResponse.getMsg());
                            } else {
                                showToast(publicResponse.getMsg());
                            }
                        }
                    }
                });
    }
    private void initList() {
        // The activity is passed in as the IListAdapter; init is given the window's content view
        // to set the list up in.
        manager = new ListManager(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupMemberResponse.DataBean bean = (GroupMemberResponse.DataBean) adapter.getData().get(position);

                TextView label = view.findViewById(R.id.label);
                // label is the self marker that fillView shows when is_myself is 1, so a click on
                // one's own row sends nothing.
                if (label.getVisibility()==View.GONE){
                    /**判断当前用户是不是群管理员(user1为1是管理员)*/
                    OkHttpUtil
                            .publicPost()
                            .url("https://api.example/api/groups/group_setting")
                            .addParams("group_id", group_id == null ? "" : group_id)
                            .tag(this)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    GroupSettingResponse groupSettingResponse = JsonUtils.parseByGson(response, GroupSettingResponse.class);
                                    if (groupSettingResponse!=null){
                                        if ("0".equals("" + groupSettingResponse.getCode())) {
                                            GroupSettingResponse.DataBean data = groupSettingResponse.getData();
                                            String group_no = data.getGroup_no();
                                            // username1 is the current user's id from SPUtils and
                                            // username2 is the clicked member's user id.
                                            OkHttpUtil
                                                    .publicPost()
                                                    .url("https://api.example/api/groups/is_manger")
                                                    .addParams("group_no", group_no)
                                                    .addParams("username1", SPUtils.getRongUid(GroupMemberActivity.this))
                                                    .addParams("username2", bean.getUserId())
                                                    .tag(this)
                                                    .build()
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {

                                                        }

                                                        @Override
                                                        public void onResponse(String response, int id) {
                                                            IsManagerResponse isManagerResponse = JsonUtils.parseByGson(response, IsManagerResponse.class);
                                                            if (isManagerResponse!=null){
                                                                if ("0".equals("" + isManagerResponse.getCode())) {
                                                                    IsManagerResponse.DataBean data1 = isManagerResponse.getData();
                                                                    String gid = data1.getGid();
                                                                    String user1 = data1.getUser1();
                                                                    String user2 = data1.getUser2();
                                                                    // Only user1, the flag for the current user, picks
                                                                    // the route: "1" goes through addnew, which opens
                                                                    // the profile with false, while any other value
                                                                    // opens it at once with true and the member's uid.
                                                                    boolean manager1 = "1".equals(user1);
                                                                    boolean manager2 = "1".equals(user2);
                                                                    if (manager1){
                                                                        //是管理员，走接口获取fid跳转个人资料页面
                                                                        addnew(bean.getUserId(),bean.getUid());
                                                                    }else {
                                                                        //是普通成员
                                                                        FriendInfoActivity2.startByGroup(bean.getUserId(), true,""+bean.getUid(),"会话");
                                                                    }

                                                                }
                                                            }
                                                        }
                                                    });
                                        } else {
                                            // A non-zero settings code shows the server's message
                                            // and skips the manager check.
                                            showToast(groupSettingResponse.getMsg());
                                        }
                                    }
                                }
                            });

                }
            }
        });

        // Loading starts only after the row click listener is in place.
        group_admin(group_id);
    }

    /****
     * 用来获取fid
     * @param rong_id
     * @param fid
     */
    private static void addnew(String rong_id,int fid){
        // Static, so the request has no tag and cannot touch this activity's views. Only the
        // response code is read; on 0 it opens the member's profile with false and the fid as
        // text.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/friends/addnew")
                .addParams("fid", fid+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ActionResponse actionResponse = JsonUtils.parseByGson(response, ActionResponse.class);
                        if (actionResponse!=null) {
                            if ("0".equals("" + actionResponse.getCode())) {
                                FriendInfoActivity2.startByGroup(rong_id, false, fid+"", "会话");

                            }
                        }
                    }
                });
    }
    /***
     * 创建头部视图
     * @return
     */
    private View createHeaderView() {
        return View.inflate(this, R.layout.header_group_member_activity_list, null);
    }


    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_member;
    }

    @Override
    public int getItemLayoutId() {
        // The row layout whose views fillView looks up by id.
        return R.layout.item_group_member_activity_list;
    }


    @Override
    public void fillView(BaseViewHolder helper, GroupMemberResponse.DataBean data) {
        TextView managerName = helper.getView(R.id.managerName);
        CheckBox status = helper.getView(R.id.status);
        // Checkboxes show only in edit mode and never for role 3, the row that gets the admin
        // badge below, so that member cannot be picked.
        status.setVisibility(data.getRole()!=3&&edit?View.VISIBLE:View.GONE);
        // The listener is cleared before setChecked because a recycled holder still carries the
        // previous row's listener, which would otherwise add or remove that earlier member.
        status.setOnCheckedChangeListener(null);
        status.setChecked(checkedMembers.contains(data));
        status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    checkedMembers.add(data);
                }else{
                    checkedMembers.remove(data);
                }
            }
        });
        // Role 0 rows just get the text 群成员 (group members). Other roles show the header only at
        // position 0 or at position dataAd.size(), the first row after the admins. E.g. with 2
        // admins and 5 members, position 0 reads the owner and admin header with 2 and position 2
        // the ordinary member header with 5.
        if (data.getRole()==0){
            managerName.setText("群成员");
        }else{
            managerName.setVisibility((helper.getAdapterPosition()==0||helper.getAdapterPosition()==dataAd.size())?View.VISIBLE:View.GONE);
            managerName.setText(helper.getAdapterPosition()==0?"群主、管理员（"+" "+dataAd.size()+" 人）":"普通成员（"+dataMe.size()+" 人）");
        }
        CircleImageView logo = helper.getView(R.id.logo);
        ImageLoadUtil.netResA(this,data.getAvatar(),logo);
        TextView admin = helper.getView(R.id.admin);
        TextView manager = helper.getView(R.id.manager);
        // Role 3 shows the admin badge, role 2 the manager badge, and any other role neither.
        if (data.getRole()==3){
            admin.setVisibility(View.VISIBLE);
            manager.setVisibility(View.GONE);
        }else if (data.getRole()==2){
            admin.setVisibility(View.GONE);
            manager.setVisibility(View.VISIBLE);
        }else{
            admin.setVisibility(View.GONE);
            manager.setVisibility(View.GONE);
        }
        TextView username = helper.getView(R.id.username);
        username.setText(data.getNickname());
        TextView label = helper.getView(R.id.label);
        // Marks the current user's own row; the item click listener reads this visibility to
        // ignore that row.
        if (data.getIs_myself()==1){
            label.setVisibility(View.VISIBLE);
        }else{
            label.setVisibility(View.GONE);

        }
    }

    @Override
    public void fillMuteView(BaseViewHolder helper, GroupMemberResponse.DataBean data) {

    }

    /****
     * 获取群主、管理员列表
     * @param group_id
     */
    public void group_admin(String group_id){
        // First of the two loading requests. On success the owner and admins become dataAd, are
        // appended to dataAll, and group_member is called, so members follow admins. On an error
        // or a non-zero code the chain stops and no data is handed to the manager.
        OkHttpUtil
                .publicPost()
                .url("https://api.example/api/groups/group_admin")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // releaseRefresh is called on both outcomes so the manager's refresh state
                        // is ended either way.
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        GroupMemberResponse groupMemberResponse = JsonUtils.parseByGson(response, GroupMemberResponse.class);
                        if (groupMemberResponse!=null){
                            if ("0".equals("" + groupMemberResponse.getCode())) {
                                dataAd=groupMemberResponse.getData();
                                dataAll.addAll(dataAd);
                                group_member(group_id);
                            } else {
                                showToast(groupMemberResponse.getMsg());
                            }
                        }
                    }
                });
    }

    /***
     * 获取群成员列表
     * @param group_id
     */
    public void group_member(String group_id){
        // Second loading request: ordinary members become dataMe and are appended after the
        // admins, then the whole dataAll is given to the manager to display.
        OkHttpUtil
                .publicPost()
                .url("https://api.example/api/groups/group_member")
                .addParams("group_id", group_id == null ? "" : group_id)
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
                        GroupMemberResponse groupMemberResponse = JsonUtils.parseByGson(response, GroupMemberResponse.class);
                        if (groupMemberResponse!=null){
                            if ("0".equals("" + groupMemberResponse.getCode())) {
                                dataMe=groupMemberResponse.getData();
                                dataAll.addAll(dataMe);
                                manager.setData(dataAll);
                            } else {
                                showToast(groupMemberResponse.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Rows are laid out as a single vertical list.
        return new LinearLayoutManager(this);
    }


    @OnClick({R.id.backLayout,R.id.search})
    public void onViewClicked(View view) {
        // Back leaves through backToActivity; search sends the trimmed text, and a blank entry
        // only shows a toast asking the user to type something.
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.search:
                String keywords = editText.getText().toString().trim();
                if (keywords.isEmpty()){
                    showToast("请输入并开始搜索！");
                }else{
                    searchMember(group_id,keywords);
                }
                break;
        }
    }


    /**
     * Search results replace dataAd, so the first header's count becomes the number of results,
     * and are appended to dataAll before it is handed to the manager.
     */
    public void searchMember(String group_id,String keywords){
        OkHttpUtil
                .publicPost()
                .url("https://api.example/api/groups/search_group_member")
                .addParams("group_id", group_id == null ? "" : group_id)
                .addParams("keywords", keywords == null ? "" : keywords)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error the adapter's rows and dataAd are cleared and the list redrawn,
                        // so no rows are shown.
                        if (manager.getAdapter().getData().size()>0)manager.getAdapter().getData().clear();
                        manager.getAdapter().notifyDataSetChanged();
                        if (dataAd.size()>0)dataAd.clear();
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The same clearing runs before the response is parsed, so a failed or
                        // non-zero reply also leaves the list empty.
                        if (manager.getAdapter().getData().size()>0)manager.getAdapter().getData().clear();
                        manager.getAdapter().notifyDataSetChanged();
                        if (dataAd.size()>0)dataAd.clear();
                        manager.releaseRefresh();
                        GroupMemberResponse groupMemberResponse = JsonUtils.parseByGson(response, GroupMemberResponse.class);
                        if (groupMemberResponse!=null){
                            if ("0".equals("" + groupMemberResponse.getCode())) {
                                dataAd=groupMemberResponse.getData();
                                dataAll.addAll(dataAd);
                                manager.setData(dataAll);
                            } else {
                                showToast(groupMemberResponse.getMsg());
                            }
                        }
                    }
                });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in doWork, after the base class's own cleanup.
        EventBus.getDefault().unregister(this);
    }
}
