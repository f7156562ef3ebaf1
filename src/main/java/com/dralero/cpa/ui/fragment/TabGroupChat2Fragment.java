/*
 * Shows a group's projects arranged by team: each outer row is a team, with its projects in a
 * three-column grid inside it. group_project fills the outer list; initList calls it first, and
 * every later request repeats it, replacing all current data. fillView binds the team name and the
 * inner grid, and gives each row a service icon. The icon's click chains two posts: group_setting
 * supplies the group number, and is_manger then reports on the current user and the team's service
 * user. That result sets the flag passed to FriendInfoActivity2. team_project sends a paged query
 * for a single team.
 */
package com.dralero.cpa.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.GroupProjectResponse;
import com.dralero.cpa.models.response.GroupSettingResponse;
import com.dralero.cpa.models.response.IsManagerResponse;
import com.dralero.cpa.models.response.TeamProjectResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.ChooseRobotActivity;
import com.dralero.cpa.ui.activity.FriendInfoActivity2;
import com.dralero.cpa.ui.activity.ProjectInfoActivity;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class TabGroupChat2Fragment extends BaseFragment implements IListAdapter<GroupProjectResponse.DataBean> {
    String group_id;
    public TabGroupChat2Fragment(){
    }
    /**
     * Saves the id in the arguments as well, so doWork still finds it after Android rebuilds the
     * fragment with the no-argument constructor.
     */
    public TabGroupChat2Fragment(String group_id){
        this.group_id=group_id;
        Bundle args = new Bundle();
        args.putString("group_id", group_id);
        setArguments(args);
    }
    @Override
    protected void doWork(View view) {
        // Needs arguments set by the one-argument constructor; the field is overwritten from them.
        group_id = getArguments().getString("group_id");
        initList(view);
        // This screen-level icon, unlike the per-row icon in fillView, opens ChooseRobotActivity
        // for the current group.
        services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseRobotActivity.start(group_id);
            }
        });
    }
    ListManager<GroupProjectResponse.DataBean> manager;

    private void initList(View view) {
        // The manager is created raw and takes this fragment as its adapter source for rows,
        // layouts and page requests.
        manager = new ListManager(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view1, position) -> {

        });
        // The first load calls group_project directly instead of going through request.
        group_project(group_id);
    }

    /**
     * The page number is ignored; each call reloads the whole project list for the group.
     */
    @Override
    public void request(int page) {
        group_project(group_id);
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
    public void fillView(BaseViewHolder holder, GroupProjectResponse.DataBean dataBean) {
        TextView team_name = holder.getView(R.id.team_name);
        team_name.setText(dataBean.getTeam_name());
        // This local shadows the screen-level services field and refers to the icon inside the
        // bound row.
        ImageView services = holder.getView(R.id.services);
        //给客服我
        services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first post uses the fragment's group id, not data from the row; the tag here
                // is the click listener, not the fragment.
                OkHttpUtil.publicPost()
                        .url("https://api.example/api/groups/group_setting")
                        .addParams("group_id",null==TabGroupChat2Fragment.this.group_id?"":TabGroupChat2Fragment.this.group_id)
                        .tag(this)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String json, int id) {
                                GroupSettingResponse r = JsonUtils.parseByGson(json,GroupSettingResponse.class);
                                if(null!=r){
                                    if("0".equals(""+r.getCode())){
                                        // The second post starts only after the first returns code
                                        // "0", and it needs the group number from that reply.
                                        String group_no = r.getData().getGroup_no();
                                        OkHttpUtil.publicPost()
                                                .url("https://api.example/api/groups/is_manger")
                                                .addParams("group_no",group_no)
                                                .addParams("username1", SPUtils.getRongUid(getActivity()))
                                                .addParams("username2",dataBean.getTeam_service_uid())
                                                .tag(this)
                                                .build()
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {

                                                    }

                                                    @Override
                                                    public void onResponse(String json, int id) {
                                                        IsManagerResponse r = JsonUtils.parseByGson(json,IsManagerResponse.class);
                                                        if(null!=r){
                                                            if("0".equals(""+r.getCode())){
                                                                IsManagerResponse.DataBean data = r.getData();
                                                                String gid = data.getGid();
                                                                String user1 = data.getUser1();
                                                                String user2 = data.getUser2();
                                                                // isClient stays true only if neither user1 nor
                                                                // user2 is "1"; for example, user1 "0" and user2 "1"
                                                                // give false.
                                                                boolean isClient = true;
                                                                if("1".equals(user1)){
                                                                    isClient=false;
                                                                }
                                                                if("1".equals(user2)){
                                                                    isClient=false;
                                                                }
                                                                if(isClient){
                                                                    // The two calls differ only in the boolean, which
                                                                    // always equals isClient; both pass the row's
                                                                    // userId, the team service uid and a fixed label.
                                                                    FriendInfoActivity2.startByGroup(dataBean.getUserId(),true,dataBean.getTeam_service_uid(),"群项目");
                                                                }else{
                                                                    FriendInfoActivity2.startByGroup(dataBean.getUserId(),false,dataBean.getTeam_service_uid(),"群项目");
                                                                }

                                                            }
                                                        }
                                                    }
                                                });
                                    }else{
                                        // Only a failed first step shows the server message as a
                                        // toast.
                                        showToast(r.getMsg());
                                    }
                                }
                            }
                        });
            }
        });
        RecyclerView list_recyclerview = holder.getView(R.id.list_recyclerview);
        // Every bound row is set visible, whatever state the reused view held before.
        holder.itemView.setVisibility(View.VISIBLE);
        // Each team row gets its own inner grid built from that team's project list.
        initProList(dataBean.getProject(),list_recyclerview);

    }
    private void initProList(List<GroupProjectResponse.DataBean.ProjectBean> list, RecyclerView recyclerView) {
        // Three columns: seven projects, for example, fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // A new adapter is made on each bind, so the grid always shows the list of the row being
        // bound.
        RBaseAdapter adapter = new RBaseAdapter<GroupProjectResponse.DataBean.ProjectBean>(getActivity(), R.layout.item_tab_group_chat_fragment2_list_list, list) {
            @Override
            protected void fillItem(RViewHolder holder, GroupProjectResponse.DataBean.ProjectBean projectBean, int position) {
                CircleImageView view = holder.getView(R.id.head);
                ImageLoadUtil.netResA(getActivity(),
                        projectBean.getUser_avatar(), view);
                TextView name = holder.getView(R.id.name);
                name.setText(projectBean.getPro_name());
                TextView count_type = holder.getView(R.id.count_type);
                TextView desc = holder.getView(R.id.desc);
                desc.setText(projectBean.getPro_name());
                TextView price = holder.getView(R.id.price);
                // The price text comes straight from the project's normal price string.
                price.setText(projectBean.getNomal_price());

            }

            @Override
            protected int getViewType(GroupProjectResponse.DataBean.ProjectBean projectBean, int position) {
                // One view type for every cell.
                return 0;
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RViewHolder holder, View view, int position) {
                // The project id is turned into a string by concatenation before it is passed to
                // ProjectInfoActivity.
                ProjectInfoActivity.start(""+((GroupProjectResponse.DataBean.ProjectBean) adapter.getItemData(position)).getId());
            }
        });

    }


    @Override
    public void fillMuteView(BaseViewHolder holder, GroupProjectResponse.DataBean dataBean) {

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_tab_group_chat_fragment2_list;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.services)
    ImageView services;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_group_chat2;
    }

    public void group_project(String group_id){
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/group_project")
                .addParams("group_id",null==group_id?"":group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the refresh indicator is released and the current
                        // rows stay.
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        // Old rows are cleared and the refresh released before parsing, so a reply
                        // that fails to parse leaves the list empty.
                        manager.getAdapter().getData().clear();
                        manager.getAdapter().notifyDataSetChanged();
                        manager.releaseRefresh();
                        GroupProjectResponse r = JsonUtils.parseByGson(json,GroupProjectResponse.class);
                        if(null!=r){
                            if("0".equals(""+r.getCode())){
                                List<GroupProjectResponse.DataBean> data = r.getData();
                                // An empty data list calls hideEmpty; otherwise the page counter
                                // is reset before the new data is set.
                                if(data.size()==0){
                                    manager.hideEmpty();
                                }else{
                                    manager.resetPage();
                                    manager.setData(data);
                                }
                            }else{
                                String msg = r.getMsg();
                                // Only an error message containing a fixed substring goes to
                                // ForceOfflineCheck; any other error message shows nothing.
                                if(msg.contains("登录")){
                                    ForceOfflineCheck.showToast(msg);
                                }
                            }

                        }
                    }
                });
    }
    /**
     * Sends the group, team and page, with each null turned into an empty string; a failed code
     * shows the server message.
     */
    public void team_project(String group_id,String team_id,String page){
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/team_project")
                .addParams("group_id",null==group_id?"":group_id)
                .addParams("team_id",null==team_id?"":team_id)
                .addParams("page",null==page?"":page)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String json, int id) {
                        TeamProjectResponse r = JsonUtils.parseByGson(json,TeamProjectResponse.class);
                        if(null!=r){
                            if("0".equals(""+r.getCode())){
                                TeamProjectResponse.DataBeanX dataBeanX = r.getData();
                                // On success the project list is read from the nested data object
                                // of the reply.
                                List<TeamProjectResponse.DataBeanX.DataBean> data = dataBeanX.getData();


                            }else{
                                showToast(r.getMsg());
                            }
                        }
                    }
                });
    }
}
