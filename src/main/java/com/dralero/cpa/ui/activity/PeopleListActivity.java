/*
 * Shared base for screens that show a list of people and react when a row is tapped. doWork sets
 * up the title bar and builds an adapter that draws each Person row and sends taps to
 * onPersonClick, then calls the subclass's load(). Subclasses fill load() with loadFriends or
 * loadMembers, which post to the server, turn the reply into Person rows and hand them to show().
 * show() replaces the adapter data and switches the empty text on or off. showSearch reveals the
 * search bar; both the search button and the keyboard's search key pass trimmed, non-empty text
 * through search() to onSearch.
 */
package com.dralero.cpa.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.KeyBoardUtils;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.GroupMemberResponse;
import com.dralero.cpa.models.response.HomeAddressListResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Base of the screens that list people (friends, group members, search results) and act on a
 * tapped row: title bar, an optional search bar, the list and an empty text.
 */
public abstract class PeopleListActivity extends BaseActivity {

    /** One row: server id, Rong user id, name, avatar, second line and a right-hand label. */
    static class Person {
        /**
         * Every field starts as "" and the mappers pass server values through text(), so convert()
         * can call isEmpty() and setText without null checks.
         */
        String id = "";
        String userId = "";
        String name = "";
        String head = "";
        String desc = "";
        String status = "";
    }

    @BindView(R.id.searchBar)
    LinearLayout searchBar;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Stays null until doWork runs, so show() and the row click listener only work after doWork.
     */
    protected BaseQuickAdapter<Person, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_people_list;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle(screenTitle());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<Person, BaseViewHolder>(R.layout.item_people_list) {
            @Override
            protected void convert(BaseViewHolder helper, Person item) {
                helper.setText(R.id.name, item.name);
                helper.setText(R.id.desc, item.desc);
                TextView status = helper.getView(R.id.status);
                status.setText(item.status);
                // loadFriends and loadMembers never set status, so rows built by them always hide
                // the right-hand label.
                status.setVisibility(item.status.isEmpty() ? View.GONE : View.VISIBLE);
                ImageView logo = helper.getView(R.id.logo);
                ImageLoadUtil.netResA(PeopleListActivity.this, item.head, logo);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The null check means a position with no row never reaches onPersonClick.
                Person person = adapter.getItem(position);
                if (person != null) {
                    onPersonClick(person);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // load() is called last because the load paths end in show(), which writes into the
        // adapter created above.
        load();
    }

    protected abstract String screenTitle();

    /** Loads the rows (ends with show()). */
    protected abstract void load();

    protected abstract void onPersonClick(Person person);

    /** Shows the search bar; its button and the keyboard's search key call onSearch(text). */
    protected void showSearch(String hint) {
        searchBar.setVisibility(View.VISIBLE);
        input.setHint(hint);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves the
                // keyboard's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.search)
    public void onViewClicked() {
        search();
    }

    private void search() {
        // Because the text is trimmed first, input that is only spaces counts as empty. It gets
        // the toast, the keyboard stays open and onSearch is not called.
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            showToast("请输入搜索关键字");
            return;
        }
        KeyBoardUtils.closeKeybord(input, this);
        onSearch(text);
    }

    /**
     * Does nothing by default; a subclass that calls showSearch overrides this to act on the
     * query.
     */
    protected void onSearch(String text) {
    }

    /** Replaces the rows; an empty list shows the empty text. */
    protected void show(List<Person> people) {
        // The error callbacks pass null, which becomes an empty list, so a failed request also
        // shows the empty text.
        adapter.setNewData(people == null ? new ArrayList<Person>() : people);
        empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The user's friends (api/friends/address_list). */
    protected void loadFriends() {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/friends/address_list")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        show(null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null result from parseAddressList skips both branches below, so no
                        // toast appears and an empty list is shown.
                        HomeAddressListResponse resp = parseAddressList(response);
                        List<Person> people = new ArrayList<>();
                        // The code is compared as text (getCode() + ""), so a numeric 0 and the
                        // string "0" both count as success.
                        if (resp != null && "0".equals(resp.getCode() + "") && resp.getData() != null) {
                            // All groups' lists are flattened into one list in server order; a
                            // group whose list is null is skipped.
                            for (HomeAddressListResponse.DataBean group : resp.getData()) {
                                if (group.getList() == null) {
                                    continue;
                                }
                                for (HomeAddressListResponse.DataBean.ListBean bean : group.getList()) {
                                    Person person = new Person();
                                    person.id = text(bean.getId());
                                    person.userId = text(bean.getUserId());
                                    person.name = text(bean.getNickname());
                                    person.head = text(bean.getAvatar());
                                    people.add(person);
                                }
                            }
                        } else if (resp != null && resp.getMsg() != null && !resp.getMsg().equals("暂无好友")) {
                            showToast(resp.getMsg());
                        }
                        // show() is called on every response path, so a failed code still clears
                        // any earlier rows.
                        show(people);
                    }
                });
    }

    /**
     * The address list's "data" comes as one object (AddressBookActivity wraps it the same way);
     * it is read as a one-element list so an array also parses.
     */
    static HomeAddressListResponse parseAddressList(String json) {
        try {
            // Example: {"code":0,"data":{"list":[…]}} becomes "data":[{"list":[…]}]. An array is
            // left as it is. A JSON null or a primitive is removed, so Gson leaves getData() null.
            // A malformed body or a non-object root throws inside the try and gives null.
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            JsonElement data = root.get("data");
            if (data != null && data.isJsonObject()) {
                JsonArray array = new JsonArray();
                array.add(data);
                root.add("data", array);
            } else if (data != null && !data.isJsonArray()) {
                root.remove("data");
            }
            return new Gson().fromJson(root, HomeAddressListResponse.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Members of a group from api/groups/group_member or api/groups/group_admin (role 3 owner,
     * 2 administrator).
     */
    protected void loadMembers(String url, String groupId) {
        OkHttpUtil.publicPost()
                .url(url)
                .addParams("group_id", groupId == null ? "" : groupId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        show(null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupMemberResponse resp = JsonUtils.parseByGson(response, GroupMemberResponse.class);
                        List<Person> people = new ArrayList<>();
                        if (resp != null && "0".equals(resp.getCode() + "") && resp.getData() != null) {
                            for (GroupMemberResponse.DataBean bean : resp.getData()) {
                                Person person = new Person();
                                // The uid is turned into a string by concatenation; userId,
                                // nickname and avatar go through text() instead.
                                person.id = bean.getUid() + "";
                                person.userId = text(bean.getUserId());
                                person.name = text(bean.getNickname());
                                person.head = text(bean.getAvatar());
                                // Role 3 maps to "群主", role 2 maps to "管理员", and any other role
                                // leaves the second line blank.
                                person.desc = bean.getRole() == 3 ? "群主" : bean.getRole() == 2 ? "管理员" : "";
                                people.add(person);
                            }
                        } else if (resp != null && resp.getMsg() != null) {
                            showToast(resp.getMsg());
                        }
                        show(people);
                    }
                });
    }

    /**
     * Turns null into "" so Person fields keep their never-null rule.
     */
    static String text(String value) {
        return value == null ? "" : value;
    }

    /** An extra of the intent, "" when absent. */
    protected String extra(String name) {
        // Example: a screen started without the named extra gets "", so it can be sent as a
        // parameter or checked with isEmpty().
        return text(getIntent().getStringExtra(name));
    }
}
