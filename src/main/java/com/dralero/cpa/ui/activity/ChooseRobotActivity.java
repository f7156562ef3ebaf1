/*
 * Lets the user pick one member of a group from a member list and hands that choice back to the
 * screen that asked for it. load decides what to fetch: the group's members when a group id was
 * passed, nothing otherwise. onPersonClick ends the screen with the tapped member as the result.
 * Only the three-argument start opens the screen for a result.
 */
package com.dralero.cpa.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/**
 * Picks the group member who serves a project (its customer service / checker) from
 * api/groups/group_member. Started for a result (request 1011, CreateProjectActivity) it returns
 * the member's uid as "robot_id" and nickname as "robot_name".
 */
@Route(path = ARouterPath.ChooseRobotActivity)
public class ChooseRobotActivity extends PeopleListActivity {

    /**
     * Passed by the three-argument start so the caller can match this result in onActivityResult.
     */
    public static final int REQUEST_CODE = 1011;

    /**
     * Opened without a request code, so the caller is not sent the result set on a pick.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getChooseRobotActivity()).navigation();
    }

    public static void start(String group_id) {
        ARouter.getInstance().build(ARouterPath.getChooseRobotActivity())
                .withString("group_id", group_id)
                .navigation();
    }

    public static void start(String group_id, String title, Activity activity) {
        ARouter.getInstance().build(ARouterPath.getChooseRobotActivity())
                .withString("group_id", group_id)
                .withString("title", title)
                .navigation(activity, REQUEST_CODE);
    }

    @Override
    protected String screenTitle() {
        String title = extra("title");
        // With no title extra (an empty string), the default title 选择客服 is used.
        return title.isEmpty() ? "选择客服" : title;
    }

    @Override
    protected void load() {
        String groupId = extra("group_id");
        if (groupId.isEmpty()) {
            // With no group id there is nothing to query, so show(null) is called instead of
            // making a request.
            show(null);
        } else {
            loadMembers("https://api.example/api/groups/group_member", groupId);
        }
    }

    @Override
    protected void onPersonClick(Person member) {
        Intent data = new Intent();
        data.putExtra("robot_id", member.id);
        data.putExtra("robot_name", member.name);
        // RESULT_OK plus finish delivers robot_id and robot_name to the caller that used
        // REQUEST_CODE.
        setResult(RESULT_OK, data);
        finish();
    }
}
