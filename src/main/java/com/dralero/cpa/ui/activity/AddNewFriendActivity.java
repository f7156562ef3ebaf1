/*
 * Shows only a search bar at first. Each search posts the keywords and turns every returned entry
 * into a Person row whose status marks whether the user is already a friend. A tap then reads that
 * status: a friend opens the private chat, while a non-friend leads to the application screen
 * unless the row is the user themself.
 */
package com.dralero.cpa.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.models.response.SearchHomeGroupResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import okhttp3.Call;

/**
 * Finds people by keyword (api/message/search_msg, msg_type 1, as SearchHomeActivity does). A
 * friend's row opens the chat; any other row goes to the friend application.
 */
@Route(path = ARouterPath.AddNewFriendActivity)
public class AddNewFriendActivity extends PeopleListActivity {

    /**
     * The row marker for a non-friend; onPersonClick compares status with this same constant to
     * pick the branch.
     */
    private static final String ADD = "添加";

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getAddNewFriendActivity()).navigation();
    }

    @Override
    protected String screenTitle() {
        return "添加好友";
    }

    @Override
    protected void load() {
        // Nothing is requested here; rows appear only after onSearch.
        showSearch("请输入手机号/昵称");
    }

    @Override
    protected void onSearch(String keywords) {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/message/search_msg")
                .addParams("keywords", keywords)
                .addParams("msg_type", "1")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure show gets null rather than an empty list.
                        show(null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        SearchHomeGroupResponse resp = JsonUtils.parseByGson(response, SearchHomeGroupResponse.class);
                        // Starts empty, so an answer whose code is not 0 still replaces the rows
                        // with an empty list, after showing the server message if there is one.
                        List<Person> people = new ArrayList<>();
                        if (resp != null && "0".equals(resp.getCode() + "") && resp.getData() != null) {
                            for (SearchHomeGroupResponse.DataBean bean : resp.getData()) {
                                Person person = new Person();
                                person.id = text(bean.getId());
                                person.userId = text(bean.getUserId());
                                person.name = text(bean.getNickname());
                                person.head = text(bean.getAvatar());
                                person.desc = "ID：" + person.userId;
                                // For example, is_friend 0 gives status "添加"; 1 or any other value
                                // gives "", and tapping that row opens the chat.
                                person.status = bean.getIs_friend() == 0 ? ADD : "";
                                people.add(person);
                            }
                        } else if (resp != null && resp.getMsg() != null) {
                            showToast(resp.getMsg());
                        }
                        show(people);
                    }
                });
    }

    @Override
    protected void onPersonClick(Person person) {
        if (!ADD.equals(person.status)) {
            Bundle bundle = new Bundle();
            bundle.putString("u_id", person.userId);
            bundle.putString("u_head", person.head);
            // The Rong id is saved before the chat starts.
            SPUtils.saveFid(this, person.userId);
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE,
                    person.userId, person.name, bundle);
        } else if (person.userId.equals(SPUtils.getRongUid(this))) {
            showToast("不能添加自己为好友！");
        } else {
            // Passes the Rong id first and the server id second, in the order start declares.
            ApplyRequestActivity.start(person.userId, person.id);
        }
    }
}
