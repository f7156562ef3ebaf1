package com.dralero.cpa.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.models.response.MyCollectResponse;
import com.dralero.cpa.models.response.VisitingCardResponse;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * Picks one of the user's friends (api/friends/address_list).
 * <ul>
 * <li>start(activity, title): for a result (request 1000): the friend's "id", "name", "head",
 * which the chat screens send as a business card.</li>
 * <li>start(card): opens the chosen friend's chat with the recommended card ("type" 发送名片,
 * "f_id", "f_name", "f_head"), which the chat sends as its 名片 plugin does.</li>
 * <li>start(collect, task_detail, title, task_id): opens the chosen friend's chat with the project
 * to share ("bean2_string", or "task_detail" + "task_id"), which the chat screen sends on opening.</li>
 * </ul>
 */
@Route(path = ARouterPath.ChooseFriendsActivity)
public class ChooseFriendsActivity extends PeopleListActivity {

    /**
     * Request code of the pick-for-result flow; the calling screen matches it when the friend
     * comes back.
     */
    public static final int REQUEST_CODE = 1000;

    public static void start(Activity activity, String title) {
        ARouter.getInstance().build(ARouterPath.getChooseFriendsActivity())
                .withString("title", title)
                .navigation(activity, REQUEST_CODE);
    }

    public static void start(VisitingCardResponse.DataBean card) {
        ARouter.getInstance().build(ARouterPath.getChooseFriendsActivity())
                .withSerializable("card", card)
                .navigation();
    }

    public static void start(MyCollectResponse.DataBean bean, String task_detail, String title, String task_id) {
        ARouter.getInstance().build(ARouterPath.getChooseFriendsActivity())
                .withSerializable("bean", bean)
                .withString("task_detail", task_detail)
                .withString("title", title)
                .withString("task_id", task_id)
                .navigation();
    }

    @Override
    protected String screenTitle() {
        String title = extra("title");
        return title.isEmpty() ? "选择好友" : title;
    }

    @Override
    protected void load() {
        loadFriends();
    }

    @Override
    protected void onPersonClick(Person friend) {
        Intent intent = getIntent();
        // Any of the three share extras turns the tap into opening a chat. start(activity, title)
        // sets only "title", so it falls through to returning a result.
        if (intent.hasExtra("card") || intent.hasExtra("task_id") || intent.hasExtra("bean")) {
            Bundle bundle = new Bundle();
            // "u_id" carries friend.id, while the conversation below is keyed by friend.userId;
            // the two ids are not the same field.
            bundle.putString("u_id", friend.id);
            bundle.putString("u_head", friend.head);
            // "card" and "bean" are each optional; an absent extra gives null and that part of the
            // bundle is left out.
            VisitingCardResponse.DataBean card = (VisitingCardResponse.DataBean) intent.getSerializableExtra("card");
            if (card != null) {
                bundle.putString("type", "发送名片");
                bundle.putString("f_id", card.getId());
                bundle.putString("f_name", card.getNickname());
                bundle.putString("f_head", card.getAvatar());
            }
            Object collect = intent.getSerializableExtra("bean");
            if (collect != null) {
                bundle.putString("bean2_string", new Gson().toJson(collect));
            }
            // "task_id" is copied only together with "task_detail"; start(bean, ...) always sets
            // both.
            if (intent.hasExtra("task_detail")) {
                bundle.putString("task_detail", intent.getStringExtra("task_detail"));
                bundle.putString("task_id", intent.getStringExtra("task_id"));
            }
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE,
                    friend.userId, friend.name, bundle);
        } else {
            Intent data = new Intent();
            data.putExtra("id", friend.id);
            data.putExtra("name", friend.name);
            data.putExtra("head", friend.head);
            setResult(RESULT_OK, data);
        }
        // Both branches close the picker. In the result branch the result is set before finish(),
        // so the caller receives it.
        finish();
    }
}
