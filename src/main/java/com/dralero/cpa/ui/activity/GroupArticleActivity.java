/*
 * Loads in two chained requests. load resolves the routed Rong group id to the server group id,
 * and only on success does loadArticles fetch page 1 of posts and map each one into a Person row
 * for the inherited list. Every failure path calls show(null), and the article step otherwise
 * calls show with a list that may be empty. Post rows have no click action.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.models.response.GroupArticleListResponse;
import com.dralero.cpa.models.response.RongGroupInfoToGroupUserResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The group's posts (api/person/groupd, as GroupInfoByUserActivity lists them). The caller hands
 * the Rong group id, which api/message/rong_group turns into the server group id first.
 */
@Route(path = ARouterPath.GroupArticleActivity)
public class GroupArticleActivity extends PeopleListActivity {

    public static void start(String targetId) {
        ARouter.getInstance().build(ARouterPath.getGroupArticleActivity())
                .withString("targetId", targetId)
                .navigation();
    }

    @Override
    protected String screenTitle() {
        return "群动态";
    }

    @Override
    protected void load() {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/message/rong_group")
                .addParams("rong_id", extra("targetId"))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        show(null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        RongGroupInfoToGroupUserResponse resp = JsonUtils.parseByGson(response, RongGroupInfoToGroupUserResponse.class);
                        // All three checks must hold: a parsed body, code "0" and a data object.
                        // The numeric id is turned into text for the next request, e.g. 42 becomes
                        // "42".
                        if (resp != null && "0".equals(resp.getCode() + "") && resp.getData() != null) {
                            loadArticles(resp.getData().getId() + "");
                        } else {
                            // A missing message skips the toast, but show(null) is still reached.
                            if (resp != null && resp.getMsg() != null) {
                                showToast(resp.getMsg());
                            }
                            show(null);
                        }
                    }
                });
    }

    private void loadArticles(String groupId) {
        // Only page 1 is requested.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/groupd")
                .addParams("group_id", groupId)
                .addParams("page", "1")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        show(null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupArticleListResponse resp = JsonUtils.parseByGson(response, GroupArticleListResponse.class);
                        // Created before the checks, so a refused reply still hands show an empty
                        // list, not null.
                        List<Person> rows = new ArrayList<>();
                        if (resp != null && "0".equals(resp.getCode() + "") && resp.getList() != null) {
                            for (GroupArticleListResponse.ListBean bean : resp.getList()) {
                                Person row = new Person();
                                // Each field goes through text before use, and the share id serves
                                // as the row id.
                                row.id = text(bean.getShare_id());
                                row.name = text(bean.getNickname());
                                row.head = text(bean.getAvatar());
                                // The description stacks two lines, e.g. descr "Hello" and addtime
                                // "2 hours" give "Hello\n2 hours".
                                row.desc = text(bean.getDescr()) + "\n" + text(bean.getAddtime());
                                rows.add(row);
                            }
                        } else if (resp != null && resp.getMsg() != null) {
                            showToast(resp.getMsg());
                        }
                        show(rows);
                    }
                });
    }

    /**
     * Taps on a post do nothing.
     */
    @Override
    protected void onPersonClick(Person row) {
    }
}
