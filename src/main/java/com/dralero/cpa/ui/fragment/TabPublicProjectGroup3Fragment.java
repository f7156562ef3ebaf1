/*
 * Shows one group's description and lets it be edited and saved to the server. The group id goes
 * into the arguments bundle; doWork reads it back and loads the description into the content
 * field. The edit button enables the field, swaps itself for the save button and raises the
 * keyboard. Save sends the trimmed text if it is not blank, and on a success code the field is
 * disabled and the buttons swap back. The list-related IListAdapter overrides return fixed values
 * or do nothing.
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
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.GroupDescResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class TabPublicProjectGroup3Fragment extends BaseFragment implements IListAdapter {
    @BindView(R.id.administrator_edit)
    TextView administratorEdit;
    @BindView(R.id.administrator_save)
    TextView administratorSave;
    @BindView(R.id.content)
    EditText content;

    /**
     * Copied from the arguments in doWork, and read there and on save as the group to load and
     * update.
     */
    String group_id;

    /**
     * Android recreates fragments through a public no-argument constructor, and the arguments
     * bundle then supplies group_id.
     */
    public TabPublicProjectGroup3Fragment() {
    }

    public TabPublicProjectGroup3Fragment(String group_id) {
        this.group_id = group_id;
        // Storing the id in arguments lets it survive recreation, which the field alone would not.
        Bundle args = new Bundle();
        args.putString("group_id", group_id);
        setArguments(args);
    }

    @Override
    protected void doWork(View view) {
        // Precondition: the fragment must carry arguments, as the one-argument constructor sets,
        // or getArguments() returns null here.
        group_id = getArguments().getString("group_id");
        group_desc(group_id);
    }


    @Override
    public void request(int page) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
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
    public void fillMuteView(BaseViewHolder holder, Object itemEntity) {

    }

    @Override
    public void attachActivity(AppCompatActivity active) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    public void fillView(BaseViewHolder holder, Object itemEntity) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_group_chat3;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_tab_group_chat3_fragment_list;
    }

    @OnClick({R.id.administrator_edit, R.id.administrator_save})
    public void onViewClicked(View view) {
        // Both bound buttons route here, so the branch is chosen by the clicked view's id.
        switch (view.getId()) {
            case R.id.administrator_edit:
                // Enters edit mode: the field becomes editable and only the save button stays
                // visible.
                content.setEnabled(true);
                administratorEdit.setVisibility(View.GONE);
                administratorSave.setVisibility(View.VISIBLE);
                KeyBoardUtils.showKeyBord(getActivity());
                break;
            case R.id.administrator_save:
                // Text such as three spaces trims to empty, so it shows a toast and sends nothing.
                if (content.getText().toString().trim().isEmpty()) {
                    showToast("请输入群简介！");
                } else {
                    // The trimmed text is what gets saved, so leading and trailing spaces never
                    // reach the server.
                    edit_group_desc(group_id, content.getText().toString().trim());
                }

                break;
        }
    }

    /**
     * Loads the description for one group and writes it into the content field on a success code.
     */
    public void group_desc(String group_id) {
        String url = "https://cpa.example/api/groups/group_desc";
        OkHttpUtil.publicPost()
                .url(url)
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // When parsing gives null, every branch below is skipped and nothing is
                        // shown.
                        GroupDescResponse baseResopnse = JsonUtils.parseByGson(response, GroupDescResponse.class);
                        if (baseResopnse != null) {
                            // Adding "" turns the code into a string, so a numeric 0 and a string
                            // "0" both count as success.
                            if ("0".equals(baseResopnse.getCode() + "")) {
                                // The returned goods_desc replaces whatever the field held.
                                content.setText(baseResopnse.getData().getGoods_desc());
                            } else {
                                // Any other code shows the server's message.
                                showToast(baseResopnse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Posts the new description; a null id or text is sent as an empty string.
     */
    public void edit_group_desc(String group_id, String group_desc) {
        String url = "https://cpa.example/api/groups/edit_group_desc";
        OkHttpUtil.publicPost()
                .url(url)
                .addParams("group_id", group_id == null ? "" : group_id)
                .addParams("group_desc", group_desc == null ? "" : group_desc)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse baseResopnse = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (baseResopnse != null) {
                            if ("0".equals(baseResopnse.getCode() + "")) {
                                // A success returns to view mode: the field is locked and the edit
                                // button replaces save.
                                content.setEnabled(false);
                                KeyBoardUtils.showInputMethod(getActivity());
                                administratorSave.setVisibility(View.GONE);
                                administratorEdit.setVisibility(View.VISIBLE);
                                // The server's message is shown on success and on failure alike.
                                showToast(baseResopnse.getMsg());
                            } else {
                                showToast(baseResopnse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }
}
