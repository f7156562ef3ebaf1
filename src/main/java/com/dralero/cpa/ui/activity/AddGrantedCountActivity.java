/*
 * Shows the user's friends as a letter-grouped, checkable list so accounts can be picked for
 * authorization, and returns the picked ids to the caller. doWork reads the launch response into
 * data (accounts already granted), sets up the title bar and search box, starts the friends
 * request and then builds the ListManager. The network reply fills sortDataList and allDataList.
 * initDataSource regroups allDataList by the search key into sortDataList and positions, then
 * hands the result to the manager. selectedMap, keyed by uid, is the record of picks, so
 * selections survive each regroup and refetch until the right-hand title action returns them
 * through setResult.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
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
import com.dralero.cpa.models.response.GrantedManagerResponse;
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

@Route(path = ARouterPath.AddGrantedCountActivity)
public class AddGrantedCountActivity extends BaseActivity implements IListAdapter<SortDataUtils.SortData> {

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.back)
    ImageView back;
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
     * Created in initList, which doWork runs after request(1); that first call goes past the early
     * return that touches manager only because sortDataList is still empty, and its callbacks
     * arrive later.
     */
    private ListManager<SortDataUtils.SortData> manager;
    /**
     * Header row indexes from SortDataUtils.getPosition; it is null until initDataSource first
     * runs.
     */
    private LinkedHashMap<String, Integer> positions;
    /**
     * The list currently shown, rebuilt on each regroup; request treats it being non-empty as
     * already loaded.
     */
    private List<SortDataUtils.SortData> sortDataList = new ArrayList();
    /**
     * Every friend from the last reply, never filtered; regrouping and the returned result both
     * start from it.
     */
    private List<SortDataUtils.SortData> allDataList = new ArrayList();
    /**
     * Used as a set of selected uids, with the same uid as key and value.
     */
    private Map<String, String> selectedMap = new HashMap();

    /**
     * Raw JSON of the caller's granted-account reply, filled by the ARouter syringe.
     */
    @Autowired
    String response;

    /**
     * Opens this screen for a result with request code 1000, the same code passed to setResult
     * when picks are returned.
     */
    public static void start(GrantedManagerActivity activity, String response) {
        ARouter.getInstance().build(ARouterPath.getAddGrantedCountActivity())
                .withString("response",response).navigation(activity,1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen loses focus.
        KeyBoardUtils.closeKeybord(editText, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_granted_count;
    }

    @Override
    public void doWork() {
        super.doWork();
        if (response != null) {
            if (!response.isEmpty()) {
                GrantedManagerResponse responeInfo = JsonUtils.parseByGson(response, GrantedManagerResponse.class);
                // The code is compared as a string, so both numeric and text codes match "0".
                if ("0".equals(responeInfo.getCode() + "")) {
                    List<GrantedManagerResponse.DataBeanX.DataBean> data = responeInfo.getData().getData();
                    this.data = new ArrayList<>();

                    // Keeps only entries whose auth_uid is not "0"; for auth_uids 0, 57 and 88 it
                    // keeps 57 and 88, and onItemClick blocks re-adding those.
                    for (int i = 0; i < data.size(); i++) {
                        GrantedManagerResponse.DataBeanX.DataBean dataBean = data.get(i);
                        if (!(dataBean.getAuth_uid() + "").equals("0")) {
                            this.data.add(dataBean);
                        }
                    }
                }
            }
        }
        initTitle();
        // Runs before initList; this is fine only while sortDataList is empty, as it is here.
        request(1);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box, or leaving only spaces, restores the full grouped list without
                // a refetch; non-empty text filters only when search is tapped.
                if ("".equals(s.toString().trim())) {
                    initDataSource("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initList();
    }


    /**
     * Regroups allDataList by key, recomputes positions and sortDataList, then marks each row
     * whose uid is in selectedMap so picks made under one filter still show under another; it only
     * ever sets the flag to true.
     */
    private void initDataSource(String key) {
        LinkedHashMap<String, List<SortDataUtils.SortData>> groupMap;
        if (!"".equals(key)) {
            groupMap = SortDataUtils.group(allDataList, key);
            positions = SortDataUtils.getPosition(groupMap);
            sortDataList = SortDataUtils.getSortedData(groupMap);
            for (int i = 0; i < sortDataList.size(); i++) {

                if (selectedMap.containsKey(sortDataList.get(i).getUid())) {
                    sortDataList.get(i).setSelected(true);
                }
            }
        } else {
            groupMap = SortDataUtils.group(allDataList, key);
            positions = SortDataUtils.getPosition(groupMap);
            sortDataList = SortDataUtils.getSortedData(groupMap);
            for (int i = 0; i < sortDataList.size(); i++) {
                String userId = sortDataList.get(i).getUid();

                if (selectedMap.containsKey(userId)) {
                    sortDataList.get(i).setSelected(true);
                }
            }
        }

        manager.setData(sortDataList);
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("添加授权账户");
        rightWithIcon.setText("完成");
        rightWithIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the full unfiltered grouping rather than the visible list, so picks hidden
                // by a filter are still returned, in grouped order.
                List<String> ids = new ArrayList<>();
                List<SortDataUtils.SortData> data = SortDataUtils.getSortedData(SortDataUtils.group(allDataList, ""));
                for (int i = 0; i < data.size(); i++) {
                    SortDataUtils.SortData sortData = data.get(i);
                    if (selectedMap.containsKey(sortData.getUid())) {
                        ids.add(sortData.getUid());
                    }
                }
                Gson gson = new Gson();
                String user_ids = gson.toJson(ids);
                // Gson output ["12","34"] becomes 12,34 once brackets and quotes are stripped;
                // with no picks the result is an empty string.
                user_ids = user_ids.replace("[", "")
                        .replace("]", "")
                        .replace("\"", "");
                // The result goes on this screen's own launching Intent under "user", with code
                // 1000 to match start.
                getIntent().putExtra("user",user_ids);
                setResult(1000,getIntent());
                backToActivity();
            }

        });
    }

    private void initList() {
        manager = new ListManager<>(this);
        // Binds the list framework, given this class as its IListAdapter, to the activity's
        // content root.
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SortDataUtils.SortData sortData = (SortDataUtils.SortData) adapter.getData().get(position);

                // A friend whose uid equals any already-granted auth_uid cannot be toggled; the
                // match is by string, so uid "57" matches auth_uid 57.
                boolean isDisApproval = false;
                for (int i = 0; i < data.size(); i++) {
                    if (sortData.getUid().equals(data.get(i).getAuth_uid() + "")) {
                        isDisApproval = true;
                    }
                }
                if(isDisApproval){
                    showToast("该账户已经添加过授权");
                    return;
                }
                CheckBox cb = view.findViewById(R.id.status);
                SortDataUtils.SortData item = (SortDataUtils.SortData) adapter.getItem(position);
                // The new state is the inverse of the checkbox shown in the tapped row, written to
                // both the item and the box.
                item.setSelected(!cb.isChecked());
                cb.setChecked(!cb.isChecked());
                sortDataList.set(position, item);
                // selectedMap drives the returned result; deselecting removes the uid.
                if (item.isSelected()) {
                    selectedMap.put(item.getUid(), item.getUid());
                } else {
                    if (selectedMap.containsKey(item.getUid())) {
                        selectedMap.remove(item.getUid());
                    }
                }

                // Rebinds all rows so fillView redraws each checkbox from isSelected.
                adapter.notifyDataSetChanged();

            }
        });
    }


    @Override
    public void request(int page) {
        // Already loaded, so this only closes the load-more and refresh state; the search button
        // clears both lists first to force a refetch.
        if (sortDataList.size() > 0) {
            manager.getAdapter().loadMoreEnd(true);
            manager.releaseRefresh();
            return;
        }
        OkHttpUtil
                .publicPost()
                .url("https://app-server.example/api/friends/address_list")
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors only stop the refresh indicator; the list keeps what it had.
                        manager.releaseRefresh();
                    }

                    // Here response is the HTTP body, shadowing the launch-response field.
                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        // "data" may arrive as a single object; wrap it in an array before parsing
                        HomeAddressListResponse listResponse = JsonUtils.parseByGson(response.replace("\"data\":{","\"data\":[{")
                        .replace("}}","}]}"), HomeAddressListResponse.class);
                        if (listResponse != null) {
                            if ("0".equals(listResponse.getCode() + "")) {
                                List<HomeAddressListResponse.DataBean> dataBeans = listResponse.getData();
                                // The first friend goes to index 0, then each later one is
                                // inserted at a counter starting at 0, so friends A, B, C land as
                                // B, C, A; sortDataList is appended to here, not cleared.
                                int position = 0;
                                for (int i = 0; i < dataBeans.size(); i++) {
                                    for (int j = 0; j < dataBeans.get(i).getList().size(); j++) {
                                        SortDataUtils.SortData sortData = new SortDataUtils.SortData();
                                        sortData.setImg(dataBeans.get(i).getList().get(j).getAvatar());
                                        // The letter comes from PinYinUtils.getFirst on the
                                        // nickname and is what fillView shows as the group header.
                                        sortData.setLetter(PinYinUtils.getFirst(dataBeans.get(i).getList().get(j).getNickname()));
                                        sortData.setName(dataBeans.get(i).getList().get(j).getNickname());
                                        sortData.setUid(dataBeans.get(i).getList().get(j).getId() + "");
                                        sortData.setSelected(false);
                                        if (i == 0 && j == 0) {
                                            sortDataList.add(0, sortData);
                                        } else {
                                            sortDataList.add(position, sortData);
                                            position++;
                                        }


                                    }
                                }
                                // A separate list, so clearing or reassigning sortDataList leaves
                                // allDataList intact.
                                allDataList = new ArrayList<>(sortDataList);
                                initDataSource("");
                                manager.setData(sortDataList);

                            } else {
                                // A failing code shows its message unless it is the "暂无好友" (no
                                // friends) message.
                                if (!listResponse.getMsg().equals("暂无好友")) {
                                    ForceOfflineCheck.showToast(listResponse.getMsg());
                                }
                            }

                        }
                    }
                });

    }

    @Override
    public void fillView(BaseViewHolder helper, SortDataUtils.SortData item) {
        TextView letter = helper.getView(R.id.letter);
        CircleImageView logo = helper.getView(R.id.logo);
        ImageLoadUtil.netResA(this, item.getImg(), logo);
        TextView name = helper.getView(R.id.name);
        // If positions holds {A=0, B=3}, rows 0 and 3 show their letter and every other row hides
        // it.
        if (positions.containsValue(helper.getAdapterPosition())) {
            letter.setText(item.getLetter());
            letter.setVisibility(View.VISIBLE);
        } else {
            letter.setVisibility(View.GONE);
        }

        CheckBox status = helper.getView(R.id.status);
        status.setVisibility(View.VISIBLE);
        // The checkbox is set from the item on each bind, because rows are recycled.
        status.setChecked(item.isSelected());
        name.setText(item.getName());
    }

    @Override
    public int[] getMuteTypes() {
        // Empty, as isMuteAdapter returns false and only the single item layout is supplied.
        return new int[0];
    }

    @Override
    public int[] getMuteLayouts() {
        return new int[0];
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_add_granted_count_activity_list;
    }

    @Override
    public void attachActivity(AppCompatActivity updateActivity) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    @Override
    public void fillMuteView(BaseViewHolder helper, SortDataUtils.SortData sortData) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Already-granted accounts from the launch response, filtered in doWork to non-zero auth_uid;
     * it stays empty if no response was passed.
     */
    List<GrantedManagerResponse.DataBeanX.DataBean> data = new ArrayList<>();

    /**
     * Both clicks arrive through the view binding's debounced listeners.
     */
    @OnClick({R.id.backLayout, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.search:
                String key = editText.getText().toString();
                // An exactly empty key clears both lists so request(1) skips its early return and
                // refetches; initDataSource("") then shows an empty list until the reply arrives,
                // while selectedMap keeps the picks.
                if ("".equals(key)) {
                    sortDataList.clear();
                    allDataList.clear();
                    request(1);
                    initDataSource("");
                } else {
                    // Any other key filters locally; a key of only spaces is passed as it is.
                    initDataSource(key);
                }
                break;
        }
    }
}
