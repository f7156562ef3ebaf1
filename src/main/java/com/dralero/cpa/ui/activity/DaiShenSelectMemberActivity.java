/*
 * Shows the contact list from the server as a letter-grouped list where at most one member can be
 * ticked, and posts the chosen uid for the current project as the delegated reviewer. start passes
 * projectId and checkUserId, doWork injects them and sets up the title bar and search box, and
 * initList builds the list manager and calls request. request rebuilds allDataList and
 * sortDataList from the response and preselects checkUserId in map. Searching regroups allDataList
 * through initDataSource, which also refreshes positions for the letter headers drawn by fillView.
 * The "完成" action sends the single key in map, or "0" when nothing is ticked, through
 * add_group_member, which closes the screen on a success code.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.KeyBoardUtils;
import com.dralero.common_base.utils.PinYinUtils;
import com.dralero.common_base.view.custom.RightBar;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.ActionResponse;
import com.dralero.cpa.models.response.HomeAddressListResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.dralero.cpa.utils.SortDataUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

@Route(path = ARouterPath.DaiShenSelectMemberActivity)
public class DaiShenSelectMemberActivity extends BaseActivity implements IListAdapter<SortDataUtils.SortData> {


    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rightBar)
    RightBar rightBar;
    @BindView(R.id.letter)
    TextView letter;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.bottomLineView)
    View bottomLineView;


    /**
     * Rows currently shown; initDataSource replaces this with a new list, so the adapter keeps the
     * old instance until setNewData or setData hands it the new one.
     */
    private List<SortDataUtils.SortData> sortDataList=new ArrayList<>();
    /**
     * Full list as last loaded, kept as a separate copy so that clearing sortDataList in request
     * does not empty the source that searches regroup.
     */
    private List<SortDataUtils.SortData> allDataList = new ArrayList<>();
    private Map<String, String> selectedMap = new HashMap<>();
    /**
     * Rebuilt together with sortDataList in initDataSource and read by fillView, so the two must
     * change in step; it is null until the first initDataSource call, which happens before any row
     * is bound.
     */
    private LinkedHashMap<String, Integer> positions;
    private ListManager<SortDataUtils.SortData> manager;

    /**
     * Both ids stay 0 unless the launching intent carries them; checkUserId 0 becomes a
     * preselected key "0" that matches no contact.
     */
    int projectId = 0;
    int checkUserId = 0;


    /**
     * Builds the route with the two int extras that ARouter's inject later reads back into
     * projectId and checkUserId.
     */
    public static void start(int projectId,int checkUserId) {
        ARouter.getInstance()
                .build(ARouterPath.getDaiShenSelectMemberActivity())
                .withInt("projectId", projectId)
                .withInt("checkUserId", checkUserId)
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_dai_shen;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard so it does not stay open when this screen leaves the foreground.
        KeyBoardUtils.closeKeybord(editText, this);
    }

    @Override
    public void doWork() {
        super.doWork();
        // Must run before initList, because the response of the request started there reads
        // checkUserId to preselect a row.
        ARouter.getInstance().inject(this);
        initTitle();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty box acts here: clearing the text restores the full list, while
                // non-empty text waits for the search button. manager is created later in doWork
                // by initList, before the user can type.
                String string = s.toString().trim();
                if ("".equals(string)) {
                    initDataSource(string);
                    manager.getAdapter().setNewData(sortDataList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initList();
    }

    /**
     * Groups allDataList by filterStr with SortDataUtils, derives positions and the flattened
     * sortDataList from the same grouping, and marks rows as selected. An empty filter takes the
     * first branch; any other text takes the second, which also passes the new list to the
     * adapter.
     */
    private void initDataSource(String filterStr) {
        if ("".equals(filterStr)) {
            //查询所有
            LinkedHashMap<String, List<SortDataUtils.SortData>> dataMaps = SortDataUtils.group(allDataList, filterStr);
            this.positions = SortDataUtils.getPosition(dataMaps);
            sortDataList = SortDataUtils.getSortedData(dataMaps);
            for (int i = 0; i < sortDataList.size(); i++) {
                String uid = sortDataList.get(i).getUid();
                if (selectedMap.containsKey(uid)) {
                    sortDataList.get(i).setSelected(true);
                }
            }
            manager.getAdapter().notifyDataSetChanged();

        } else {//过滤数据
            // Filtering always starts from the full loaded list in allDataList, so each search
            // covers every contact.
            LinkedHashMap<String, List<SortDataUtils.SortData>> dataMaps = SortDataUtils.group(allDataList, filterStr);
            this.positions = SortDataUtils.getPosition(dataMaps);
            sortDataList = SortDataUtils.getSortedData(dataMaps);

            for (int i = 0; i < sortDataList.size(); i++) {
                if (map.containsKey(sortDataList.get(i).getUid())) {
                    sortDataList.get(i).setSelected(true);
                }
            }
            manager.getAdapter().setNewData(sortDataList);
            manager.getAdapter().notifyDataSetChanged();
        }
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("授权代审");
        rightWithIcon.setText("完成");
        rightWithIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yields the only key in map, because every put into map follows a clear; for
                // example map {"12":"12"} gives "12", and an empty map gives "0". Inside the loop
                // the variable named map hides the field, but map.entrySet() is evaluated on the
                // field.
                String uidStr = map.size() == 0 ? "0" : "";
                for (Map.Entry<String, String> map : map.entrySet()) {
                    uidStr = map.getKey();
                }
                add_group_member("" + uidStr);
            }
        });
    }

    private void initList() {
        // This activity is passed as the IListAdapter, so the manager takes row layout, layout
        // manager and row binding from getItemLayoutId, getLayoutManager and fillView.
        manager = new ListManager<SortDataUtils.SortData>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SortDataUtils.SortData data = (SortDataUtils.SortData) adapter.getItem(position);
                // Single choice: tapping the ticked row clears the selection, tapping any other
                // row replaces it; only the checkbox state changes, via fillView on refresh.
                if (map.containsKey(data.getUid())) {
                    map.clear();
                    manager.getAdapter().notifyDataSetChanged();
                } else {
                    map.clear();
                    map.put("" + data.getUid(), "" + data.getUid());
                    manager.getAdapter().notifyDataSetChanged();

                }

            }
        });
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The whole list arrives in one request, so a load-more request just stops the
                // spinner and turns load-more off after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        manager.hideLoading();
                        manager.getAdapter().loadMoreEnd(true);
                        manager.getAdapter().setEnableLoadMore(false);
                    }
                }, 1000);
            }
        }, recyclerView);
        request(1);
    }

    /**
     * 提交选中的代审成员
     */
    public void add_group_member(String  uid) {
        // Posts project_id and uid; on failure only the refresh indicator is released and the
        // screen stays open so the user can retry.
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/person/checkuser")
                .addParams("project_id", String.valueOf(projectId))
                .addParams("uid", String.valueOf(uid))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        ActionResponse actionResponse = JsonUtils.parseByGson(response, ActionResponse.class);
                        if (actionResponse != null) {
                            // Comparing through "" + keeps the check working whether getCode
                            // returns a number or a String; any other code leaves the screen open
                            // without a message.
                            if ("0".equals("" + actionResponse.getCode())) {
                                finish();

                            }
                        }
                    }
                });
    }
    @Override
    public void request(final int count) {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/friends/address_list")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        // Turns a data object into a one-element array so Gson can fill the
                        // list-typed data field, for example {"code":0,"data":{"list":[…]}}
                        // becomes {"code":0,"data":[{"list":[…]}]}. Every "}}" in the text is
                        // rewritten, not just the last one.
                        response = response.replace("\"data\":{", "\"data\":[{").replace("}}", "}]}");
                        HomeAddressListResponse listResponse = JsonUtils.parseByGson(response, HomeAddressListResponse.class);
                        if (listResponse != null) {
                            if ("0".equals("" + listResponse.getCode())) {
                                // Both the field and the adapter's own list are cleared so no rows
                                // from an earlier load remain.
                                sortDataList.clear();
                                manager.getAdapter().getData().clear();

                                List<HomeAddressListResponse.DataBean> rootList = listResponse.getData();
                                int index = 0;
                                for (int a = 0; a < rootList.size(); a++) {
                                    for (int b = 0; b < rootList.get(a).getList().size(); b++) {
                                        SortDataUtils.SortData data = new SortDataUtils.SortData();
                                        rootList.get(a).getList().get(b).getId();
                                        data.setImg(rootList.get(a).getList().get(b).getAvatar());
                                        data.setLetter(PinYinUtils.getFirst(rootList.get(a).getList().get(b).getNickname()));
                                        data.setName(rootList.get(a).getList().get(b).getNickname());
                                        data.setUid("" + rootList.get(a).getList().get(b).getId());
                                        // Trace for three items A, B, C: A goes to 0 giving [A]; B
                                        // is inserted at index 0 giving [B, A], index 1; C is
                                        // inserted at 1 giving [B, C, A]. So the very first item
                                        // ends up last, and the order is regrouped by
                                        // initDataSource anyway.
                                        if (a == 0 && b == 0) {
                                            sortDataList.add(0, data);
                                        } else {
                                            sortDataList.add(index, data);
                                            index++;
                                        }
                                    }
                                }

                                // Snapshot taken before initDataSource replaces sortDataList with
                                // the grouped list.
                                allDataList = new ArrayList<>(sortDataList);
                                initDataSource("");
                                // Hands the grouped list from initDataSource to the manager, so
                                // the adapter and positions describe the same rows.
                                manager.setData(sortDataList);
                                Log.e("tag",new Gson().toJson(sortDataList));
                                // Resetting map here makes checkUserId the preselected member
                                // after every load and drops any earlier choice.
                                map.clear();
                                map.put("" + checkUserId, "" + checkUserId);
                                manager.getAdapter().notifyDataSetChanged();

                            } else {
                                // The server's "no friends yet" message is not toasted; any other
                                // failure message is shown.
                                if (!listResponse.getMsg().equals("暂无好友"))
                                    ForceOfflineCheck.showToast(listResponse.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_add_granted_count_activity_list;
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {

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

    /**
     * Current selection keyed and valued by uid string; it holds at most one entry because every
     * put follows a clear. It is read by fillView, the row click handler, the done action and the
     * search filter.
     */
    Map<String, String> map = new HashMap<>();

    @Override
    public void fillView(BaseViewHolder holder, SortDataUtils.SortData SortData) {
        TextView letter = holder.getView(R.id.letter);
        CircleImageView logo = holder.getView(R.id.logo);
        TextView name = holder.getView(R.id.name);
        CheckBox status = holder.getView(R.id.status);

        if (map.containsKey(SortData.getUid())) {
            status.setChecked(true);
        }else{
            status.setChecked(false);
        }
        // containsValue scans every letter group each time a row is bound.
        if (positions.containsValue(holder.getAdapterPosition())) {
            letter.setText(SortData.getLetter());
            letter.setVisibility(View.VISIBLE);
        } else {
            letter.setVisibility(View.GONE);
        }
        ImageLoadUtil.netResA(this, SortData.getImg(), logo);
        name.setText(SortData.getName());
    }

    @Override
    public void fillMuteView(BaseViewHolder holder, SortDataUtils.SortData SortData) {

    }

    @Override
    public void dettachActivity() {
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A plain vertical list; the manager calls this when setting up the RecyclerView.
        return new LinearLayoutManager(this);
    }


    @OnClick({R.id.backLayout, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.search:
                String s = editText.getText().toString();
                // An empty box restores the full list and must pass it to the adapter here,
                // because the empty branch of initDataSource only notifies; the filtering branch
                // calls setNewData itself.
                if ("".equals(s)) {
                    initDataSource("");
                    manager.getAdapter().setNewData(sortDataList);
                } else {
                    initDataSource(s);
                }
                break;
        }
    }
}
