/*
 * Fills PeopleListActivity with the admin title, a loadMembers call for the routed group id, and a
 * click that opens the tapped member's card.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/** The group's owner and administrators (api/groups/group_admin); a tap opens the member's card. */
@Route(path = ARouterPath.GroupAdminListActivity)
public class GroupAdminListActivity extends PeopleListActivity {

    public static void start(String group_id) {
        ARouter.getInstance().build(ARouterPath.getGroupAdminListActivity())
                .withString("group_id", group_id)
                .navigation();
    }

    @Override
    protected String screenTitle() {
        return "群管理员";
    }

    @Override
    protected void load() {
        loadMembers("https://api.example/api/groups/group_admin", extra("group_id"));
    }

    @Override
    protected void onPersonClick(Person member) {
        // Both the member's userId and id are passed, with the fixed admin label as the third
        // argument.
        FriendInfoActivity2.startByGroup(member.userId, member.id, "群管理员");
    }
}
