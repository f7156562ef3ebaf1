/*
 * Lets the user pick a team for a new project and returns it to the caller. start opens the screen
 * for a result under REQUEST_CODE. doWork builds and attaches the list, then request() loads the
 * group's teams. request() maps each row of "data" into a Team; tapping a row puts its id and name
 * into the result intent and finishes.
 */
package com.dralero.cpa.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Picks the project team (分组) of a new project in a group. The group's teams come from
 * api/groups/group_project (as on the group chat's project tab); a tap returns "teamId" (the row's
 * team_id, else id) and "teamName" to CreateProjectActivity under request 1000.
 */
@Route(path = ARouterPath.ProjectChooseGroupActivity)
public class ProjectChooseGroupActivity extends BaseActivity {

    /**
     * The caller must match this code in onActivityResult; start passes it to navigation so the
     * screen is opened for a result.
     */
    public static final int REQUEST_CODE = 1000;

    public static void start(String groupId, Activity activity) {
        ARouter.getInstance().build(ARouterPath.getProjectChooseGroupActivity())
                .withString("groupId", groupId)
                .navigation(activity, REQUEST_CODE);
    }

    /** One team: its id and name. */
    static class Team {
        String id;
        String name;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private BaseQuickAdapter<Team, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_choose_group;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle("选择分组");
        // Reuses a list item layout and fills only its name view.
        adapter = new BaseQuickAdapter<Team, BaseViewHolder>(R.layout.item_all_help_activity_list) {
            @Override
            protected void convert(BaseViewHolder helper, Team item) {
                helper.setText(R.id.name, item.name);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The team is read straight from the adapter data, so the position must be a
                // current row.
                Team team = adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("teamId", team.id);
                intent.putExtra("teamName", team.name);
                // Only a tap sets RESULT_OK; leaving by back returns no teamId or teamName.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        request();
    }

    private void request() {
        String groupId = getIntent().getStringExtra("groupId");
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/group_project")
                .addParams("group_id", groupId == null ? "" : groupId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // A network failure is ignored and the list stays empty.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject root = new JSONObject(response);
                            // Defaulting to -1 makes a missing code count as failure; a missing
                            // msg gives an empty toast text.
                            if (root.optInt("code", -1) != 0) {
                                showToast(root.optString("msg"));
                                return;
                            }
                            JSONArray rows = root.optJSONArray("data");
                            List<Team> teams = new ArrayList<>();
                            // A missing or non-array "data" gives null, so the loop does not run
                            // and an empty list is shown.
                            for (int i = 0; rows != null && i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                Team team = new Team();
                                // Example: {"team_id":"7","id":"3"} gives "7"; {"id":"3"} gives
                                // "3"; a row with neither key gives "".
                                team.id = row.optString("team_id", row.optString("id"));
                                // A row with no team_name shows a blank name.
                                team.name = row.optString("team_name");
                                teams.add(team);
                            }
                            // Replaces any earlier rows. If a row is not an object, getJSONObject
                            // throws before this line, so the old rows stay.
                            adapter.setNewData(teams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
