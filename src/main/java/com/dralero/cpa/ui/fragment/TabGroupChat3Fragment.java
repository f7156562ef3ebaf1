/*
 * Shows a group's description in a text box and lets members with an editing role change it.
 * doWork restores the group id and office flag from the arguments and sets the label. It then
 * sends two independent POST requests: one fetches the member list to decide whether this user may
 * edit, the other loads the description text. Their responses may arrive in either order, since
 * each touches different state. Tapping edit unlocks the box and shows save; save posts the
 * trimmed text and, on success, locks the box again.
 */
package com.dralero.cpa.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.KeyBoardUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.GroupDescResponse;
import com.dralero.cpa.models.response.GroupMemberResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class TabGroupChat3Fragment extends BaseFragment implements IListAdapter {
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.administrator_edit)
    TextView administratorEdit;
    @BindView(R.id.administrator_save)
    TextView administratorSave;
    @BindView(R.id.tips)
    TextView tips;
    /**
     * Kept both as fields and in the arguments bundle; doWork re-reads the bundle so the values
     * survive when the system recreates the fragment through the empty constructor.
     */
    String group_id;
    boolean office;

    /**
     * Sets no arguments itself, so doWork relies on arguments restored from an earlier instance.
     */
    public TabGroupChat3Fragment() {
    }

    public TabGroupChat3Fragment(String group_id) {
        this(group_id, false);
    }

    /**
     * office only picks the label text in doWork; the group id goes with every request this class
     * sends, with null sent as an empty string.
     */
    public TabGroupChat3Fragment(String group_id, boolean office) {
        this.group_id = group_id;
        this.office = office;
        Bundle args = new Bundle();
        args.putString("group_id", group_id);
        args.putBoolean("office", office);
        setArguments(args);
    }

    @Override
    protected void doWork(View view) {
        group_id = getArguments().getString("group_id");
        office = getArguments().getBoolean("office");
        if (office) {
            tips.setText("商务合作");
        } else {
            tips.setText("群简介：");
        }
        checkUserPermission(group_id);
        group_desc(group_id);
    }

    public void checkUserPermission(String group_id) {
        OkHttpUtil.publicPost().url("https://api.example/api/groups/group_admin")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        GroupMemberResponse result = JsonUtils.parseByGson(response, GroupMemberResponse.class);
                        if (null != result) {
                            // Appending "" turns the code into text, so the check holds whether
                            // the response stores the code as a number or as a string.
                            if ("0".equals(result.getCode() + "")) {
                                List<GroupMemberResponse.DataBean> data = result.getData();
                                String userId = SPUtils.getUserId(getActivity());
                                // Defaults to 0, so a user missing from the list, or an empty
                                // list, ends up read-only; if the user appears more than once, the
                                // last entry's role wins.
                                int role = 0;
                                // Uid is compared as text against the stored user id, so uid 42
                                // matches "42".
                                for (int i = 0; i < data.size(); i++) {
                                    //查询身份
                                    if (userId.equals("" + data.get(i).getUid())) {
                                        role = data.get(i).getRole();
                                    }
                                }
                                //管理员权限
                                if (role == 3 || role == 2) {
                                    // Roles 2 and 3 get the edit button and an enabled box; every
                                    // other role, including the default 0, takes the read-only
                                    // branch.
                                    administratorEdit.setVisibility(View.VISIBLE);
                                    content.setFocusable(true);
                                    content.setEnabled(true);
                                } else {
                                    //普通成员，无管理权限
                                    administratorEdit.setVisibility(View.GONE);
                                    content.setFocusable(false);
                                    content.setEnabled(false);
                                }
                            } else {
                                // A non-zero code shows the server message through the
                                // offline-check helper rather than the fragment's own toast.
                                ForceOfflineCheck.showToast(result.getMsg());
                            }
                        }
                    }

                    // Network failures are dropped, and the box keeps whatever enabled state it
                    // had.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * This fragment builds no ListManager of its own; the list hooks below only return fixed
     * values or do nothing.
     */
    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_group_chat3;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_tab_group_chat3_fragment_list;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void request(int pageIndex) {
    }

    @Override
    public void fillView(BaseViewHolder holder, Object obj) {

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
    public void fillMuteView(BaseViewHolder holder, Object obj) {

    }

    @OnClick({R.id.administrator_edit, R.id.administrator_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.administrator_edit:
                // Edit only unlocks the box and swaps buttons; nothing is sent until save is
                // tapped.
                content.setEnabled(true);
                administratorEdit.setVisibility(View.GONE);
                administratorSave.setVisibility(View.VISIBLE);
                KeyBoardUtils.showKeyBord(getActivity());
                break;
            case R.id.administrator_save:
                // Whitespace-only input such as "   " trims to empty, so a toast appears and no
                // request is made.
                if (content.getText().toString().trim().isEmpty()) {
                    showToast("请输入群简介！");
                    return;
                }
                // The same trimmed text that passed the check is what gets posted.
                edit_group_desc(group_id, content.getText().toString().trim());
                break;
        }
    }

    public void edit_group_desc(String group_id, String group_desc) {
        OkHttpUtil.publicPost().url("https://api.example/api/groups/edit_group_desc")
                .addParams("group_id", group_id == null ? "" : group_id)
                .addParams("group_desc", group_desc == null ? "" : group_desc)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse result = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (null != result) {
                            if ("0".equals(result.getCode() + "")) {
                                // Success returns the view to its locked state: box disabled, save
                                // hidden, edit shown.
                                content.setEnabled(false);
                                KeyBoardUtils.showInputMethod(getActivity());
                                administratorSave.setVisibility(View.GONE);
                                administratorEdit.setVisibility(View.VISIBLE);
                            } else if (!result.getMsg().contains("暂无")) {
                                showToast(result.getMsg());
                            }
                        }
                    }

                    // Transport errors leave the box in edit mode with no feedback.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    public void group_desc(String group_id) {
        OkHttpUtil.publicPost().url("https://api.example/api/groups/group_desc")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        GroupDescResponse result = JsonUtils.parseByGson(response, GroupDescResponse.class);
                        if (null != result) {
                            if ("0".equals(result.getCode() + "")) {
                                // Overwrites anything typed into the box before this response
                                // arrives.
                                content.setText(result.getData().getGoods_desc());
                            } else if (!result.getMsg().contains("暂无")) {
                                // Only messages without the marker checked in edit_group_desc
                                // reach the user.
                                showToast(result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }
}
