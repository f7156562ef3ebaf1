package com.dralero.cpa.ui.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.ui.fragment.TabGroupChat1Fragment;
import com.dralero.cpa.ui.fragment.TabGroupChat2Fragment;
import com.dralero.cpa.ui.fragment.TabGroupChat3Fragment;

import java.util.List;

/**
 * A group's chat, projects and introduction as tabs (TabGroupChat1-3Fragment). Reached by its
 * route with the extras "group_id" and "office" (an official group); no caller starts it directly,
 * GroupInfoByAdministratorActivity only closes it after leaving a group.
 */
@Route(path = ARouterPath.GroupChatActivity)
public class GroupChatActivity extends TabPagerActivity {

    @Override
    protected String screenTitle() {
        return "群聊";
    }

    /**
     * One title per fragment, added in the same order, so each tab keeps its label.
     */
    @Override
    protected void addPages(List<Fragment> fragments, List<String> titles) {
        String groupId = getIntent().getStringExtra("group_id");
        // A missing "office" extra means false; only the introduction tab gets it. groupId is null
        // if the extra is absent.
        boolean office = getIntent().getBooleanExtra("office", false);
        fragments.add(new TabGroupChat1Fragment(groupId));
        fragments.add(new TabGroupChat2Fragment(groupId));
        fragments.add(new TabGroupChat3Fragment(groupId, office));
        titles.add("群聊");
        titles.add("群项目");
        titles.add("群简介");
    }
}
