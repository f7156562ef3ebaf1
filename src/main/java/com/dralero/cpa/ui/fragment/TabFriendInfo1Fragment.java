/*
 * Shows a friend's summary figures and tags. On every resume it posts the friend's uid to the
 * homepage endpoint and parses the JSON reply into FriendInfoResponse. When the code is 0 it
 * stores the data bean, then fills nine stat TextViews and a tag flow layout from it. The uid
 * travels in the argument Bundle, and doWork reads it back before onResume uses it. Errors and
 * non-zero codes leave the views as they were.
 */
package com.dralero.cpa.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.view.widgets.MultipleFlowLayout;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.FriendInfoResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TabFriendInfo1Fragment extends BaseFragment {

    /**
     * Friend id sent to the server; a null value is posted as an empty string.
     */
    String uid = null;
    /**
     * Data from the last reply with code 0; set only in onResponse and read by requestData and
     * setData.
     */
    FriendInfoResponse.DataBean bean = null;

    public TabFriendInfo1Fragment() {
    }

    /**
     * Puts uid in the arguments as well as the field, because the platform recreates fragments
     * through the empty constructor and only the Bundle is kept.
     */
    public TabFriendInfo1Fragment(String uid) {
        this.uid = uid;
        Bundle args = new Bundle();
        args.putString("uid", uid);
        setArguments(args);
    }

    @Override
    protected void doWork(View view) {
        // Requires arguments to be set, as the uid constructor does; the field is refreshed from
        // them here.
        uid = getArguments().getString("uid");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, so coming back to the screen reloads the figures.
        homepage(uid);
    }

    public void homepage(String uid) {
        LogUtils.e("/friends/homepage=uid=" + uid);
        OkHttpUtil.publicPost()
                .url("https://api.example/api/friends/homepage")
                .addParams("uid", uid == null ? "" : uid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        FriendInfoResponse value = JsonUtils.parseByGson(response, FriendInfoResponse.class);
                        if (value != null) {
                            // The code is compared as text, so it passes whether the JSON gives 0
                            // as a number or as "0"; any other code is ignored without feedback.
                            if ("0".equals("" + value.getCode())) {
                                bean = value.getData();
                                requestData();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }


    /**
     * Filled by the binding class after inflation and cleared by its unbind, so these views are
     * only usable in between.
     */
    @BindView(R.id.p1)
    TextView p1;
    @BindView(R.id.p2)
    TextView p2;
    @BindView(R.id.p3)
    TextView p3;
    @BindView(R.id.flowLayout)
    MultipleFlowLayout flowLayout;
    @BindView(R.id.p4)
    TextView p4;
    @BindView(R.id.p5)
    TextView p5;
    @BindView(R.id.p6)
    TextView p6;
    @BindView(R.id.p7)
    TextView p7;
    @BindView(R.id.p8)
    TextView p8;
    @BindView(R.id.p9)
    TextView p9;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_friend_info1;
    }

    /**
     * Fills the figures first, then turns each tag string into a pre-selected flow item whose cid
     * is its index. For example, tags ["a","b"] become items with cid "0" and "1". The selection
     * listener only logs the chosen items as JSON.
     */
    private void requestData() {
        setData();

        List<MultipleFlowLayout.Data> dataArrayList = new ArrayList<>();
        for (int i = 0; i < bean.getTag().size(); i++) {
            MultipleFlowLayout.Data info = new MultipleFlowLayout.Data();
            info.setCid(i + "");
            info.setCname(bean.getTag().get(i));
            info.setSelected(true);
            dataArrayList.add(info);
        }
        flowLayout.initFlowLayout(dataArrayList, R.layout.item_friend_info_tab1, R.id.label, new MultipleFlowLayout.OnDataSelectListener() {
            @Override
            public void onDataChanged(List<MultipleFlowLayout.Data> selectList, String dataJosnStr) {
                Log.e("tag", new Gson().toJson(selectList));
            }

            @Override
            public void reset() {

            }
        });
    }

    /**
     * Each TextView gets its getter's value turned into text by string concatenation, in three
     * groups of three matching p1 to p9.
     */
    private void setData() {
        p1.setText("" + bean.getDeal_money() == null ? "" : "" + bean.getDeal_money());
        p2.setText("" + bean.getCoop_times() == null ? "" : "" + bean.getCoop_times());
        p3.setText("" + bean.getCommunicate() == null ? "" : "" + bean.getCommunicate());

        p4.setText("" + bean.getMonth_recieve_count() == null ? "" : "" + bean.getMonth_recieve_count());
        p5.setText("" + bean.getMonth_orders() == null ? "" : "" + bean.getMonth_orders());
        p6.setText("" + bean.getMonth_report_orders() == null ? "" : "" + bean.getMonth_report_orders());

        p7.setText("" + bean.getRecieve_count() == null ? "" : "" + bean.getRecieve_count());
        p8.setText("" + bean.getOrders() == null ? "" : "" + bean.getOrders());
        p9.setText("" + bean.getReport_orders() == null ? "" : "" + bean.getReport_orders());
    }
}
