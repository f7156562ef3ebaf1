/*
 * Shows a contact list. On each resume it posts to the friends address_list endpoint and patches
 * the JSON so its data object parses as a list. It flattens the nested groups into SortData rows,
 * regroups them with SortDataUtils and hands them to the ListManager. The activity is itself the
 * IListAdapter, so ListManager calls back into fillView to draw each row, which shows a letter
 * heading only where the letter changes from the row above. A fixed header adds two entries for
 * group lists, and the title bar's right icon toggles a popup for creating groups, adding friends,
 * scanning a code or searching groups.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.IntentUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.PinYinUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.zxing.ScanActivity;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.HomeAddressListResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.AddressBookPopupWindow;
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

/**
 * CheckResult is suppressed because the RxPermissions subscription in scanCode discards the
 * Disposable that subscribe returns.
 */
@SuppressLint("CheckResult")
@Route(path = ARouterPath.AddressBookActivity)
public class AddressBookActivity extends BaseActivity implements IListAdapter<SortDataUtils.SortData> {

    /**
     * Opens this screen through ARouter at the path from ARouterPath.getAddressBookActivity(); no
     * extras are passed.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getAddressBookActivity()).navigation();
    }

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;

    /**
     * Owns the RecyclerView adapter and the smart refresh layout; built in initListAdapter, so it
     * is null until doWork has run.
     */
    private ListManager<SortDataUtils.SortData> manager;
    /**
     * Rows built from the latest response; initDataSource replaces this reference with the
     * regrouped list before it is handed to manager.setData.
     */
    private List<SortDataUtils.SortData> sortDataList = new ArrayList<>();
    /**
     * Position map returned by SortDataUtils.getPosition for the current grouping, rebuilt on
     * every initDataSource call.
     */
    private LinkedHashMap<String, Integer> positions;
    /**
     * Keyed by uid; any row whose uid is a key here is marked selected each time the list is
     * regrouped.
     */
    private Map<String, String> selectedMap = new HashMap<>();

    @Override
    public void doWork() {
        // initListAdapter must have run before any response arrives, since both request callbacks
        // use manager.
        super.doWork();
        initTitle();
        initListAdapter();
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("通讯录");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_book;
    }


    /**
     * rightWithIcon1 has no bound field and is handled only here, opening the search screen with
     * an empty query.
     */
    @OnClick({R.id.backLayout, R.id.rightWithIcon, R.id.rightWithIcon1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.rightWithIcon:
                more();
                break;
            case R.id.rightWithIcon1:
                SearchHomeActivity.start("");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from any screen started here reloads the whole
        // list.
        addressList();
    }


    private void initListAdapter() {
        manager = new ListManager<>(this);
        // The manager looks up its RecyclerView and refresh layout inside the window's content
        // view.
        manager.init(getWindow().findViewById(android.R.id.content));
        // Each tap opens FriendInfoActivity2 with the row's user_id and uid plus the label 通讯录.
        manager.getAdapter().setOnItemClickListener((adapter, view, position) -> {
            final SortDataUtils.SortData sortData = (SortDataUtils.SortData) adapter.getData().get(position);
            Log.e("tag22", "name:" + sortData.getName() + "uid:" + sortData.getUid());

            FriendInfoActivity2.start(sortData.getUser_id(), sortData.getUid(),"通讯录");
        });
        // The header occupies adapter position 0, which is why fillView subtracts one from the
        // holder position.
        manager.getAdapter().addHeaderView(createHeaderView());
        // Pull-to-refresh is off; new data comes only from the request made in onResume.
        manager.getSmartRefresh().setEnableRefresh(false);
    }

    /**
     * The first header entry is guarded by IntentUtils.detectionForDoubleClick and opens
     * GroupListActivity titled 群聊; the second opens DiProjectMsgGroupListActivity with no guard.
     */
    private View createHeaderView() {
        View headerView = View.inflate(this, R.layout.item_header_tab_contact, null);
        TextView menu1View = headerView.findViewById(R.id.menu1);
        TextView menu2View = headerView.findViewById(R.id.menu2);

        menu1View.setOnClickListener(v -> {
            if (IntentUtils.detectionForDoubleClick()) {
                GroupListActivity.start("群聊");
            }
        });

        menu2View.setOnClickListener(v -> {
            DiProjectMsgGroupListActivity.start();
        });
        return headerView;
    }

    private void addressList() {
        // Tagged with the activity; both callbacks end the refresh state before doing anything
        // else.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/friends/address_list")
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
                        // "data" arrives as an object; wrap it in an array so it parses as a list
                        String json = response.replace("\"data\":{", "\"data\":[{");
                        // Turns "}}" into "}]}" to close the array opened above; String.replace
                        // rewrites each occurrence in the body.
                        json = json.replace("}}", "}]}");
                        HomeAddressListResponse addressListResponse =
                                JsonUtils.parseByGson(json, HomeAddressListResponse.class);
                        if (addressListResponse != null) {
                            // Appending "" turns the code into a string whatever its declared
                            // type, so a numeric 0 and a string "0" both match.
                            if ("0".equals(addressListResponse.getCode() + "")) {
                                // Both the local list and the adapter's own data are cleared
                                // before rebuilding, so rows from the previous load do not stay
                                // behind.
                                sortDataList.clear();
                                manager.getAdapter().getData().clear();
                                List<HomeAddressListResponse.DataBean> datas =
                                        addressListResponse.getData();
                                int postion = 0;

                                // Each DataBean holds a nested contact list; every contact becomes
                                // one SortData whose letter comes from PinYinUtils.getFirst on the
                                // nickname and whose ids are converted to strings.
                                for (int i = 0; i < datas.size(); i++) {
                                    for (int j = 0; j < datas.get(i).getList().size(); j++) {
                                        SortDataUtils.SortData sortData = new SortDataUtils.SortData();
                                        sortData.setImg(datas.get(i).getList().get(j).getAvatar());
                                        sortData.setLetter(PinYinUtils.getFirst(datas.get(i).getList().get(j).getNickname()));
                                        sortData.setName(datas.get(i).getList().get(j).getNickname());
                                        sortData.setUid(datas.get(i).getList().get(j).getId() + "");
                                        sortData.setUser_id(datas.get(i).getList().get(j).getUserId() + "");
                                        if (i == 0 && j == 0) {
                                            sortDataList.add(0, sortData);
                                        } else {
                                            sortDataList.add(postion, sortData);
                                            postion++;
                                        }
                                    }
                                }
                                // Must come before setData, because initDataSource replaces
                                // sortDataList with the regrouped list that the adapter should
                                // receive.
                                initDataSource("");
                                manager.setData(sortDataList);
                            } else if(addressListResponse.getMsg().equals("暂无好友")){

                            } else {
                                // Any other non-zero code shows its message through
                                // ForceOfflineCheck.showToast, while a response whose msg is 暂无好友
                                // takes the empty branch above and leaves the list as it was.
                                ForceOfflineCheck.showToast(addressListResponse.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * ListManager lifecycle hooks; nothing is attached or released here.
     */
    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    /**
     * Only one row type is used, so the mute layout and type methods return empty arrays and
     * fillMuteView does nothing.
     */
    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    @Override
    public int[] getMuteLayouts() {
        return new int[0];
    }

    @Override
    public int[] getMuteTypes() {
        return new int[0];
    }

    @Override
    public int getItemLayoutId() {
        // Row layout holding the letter heading, avatar, name and divider that fillView reads back
        // by id.
        return R.layout.item_tab_mainchild1_fragment2_list;
    }

    @Override
    public void fillMuteView(BaseViewHolder holder, SortDataUtils.SortData data) {

    }

    @Override
    public void fillView(BaseViewHolder holder, SortDataUtils.SortData data) {
        TextView letter = holder.getView(R.id.letter);
        CircleImageView logo = holder.getView(R.id.logo);
        TextView user = holder.getView(R.id.name);
        View view = holder.getView(R.id.line);
        // Subtracts one for the header row so postion indexes the adapter's data list.
        int postion = holder.getAdapterPosition() - 1;

        String mLetter = manager.getAdapter().getData().get(postion).getLetter();
        // A heading shows on the first row or wherever the letter differs from the row above; for
        // example letters A, A, B give headings on rows 0 and 2 and none on row 1. The divider
        // follows the heading, except on row 0, where it is hidden.
        if (postion > 0) {
            if (mLetter.equals(manager.getAdapter().getData().get(postion - 1).getLetter())) {
                letter.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            } else {
                letter.setVisibility(View.VISIBLE);
                letter.setText(data.getLetter());
                view.setVisibility(View.VISIBLE);
            }
        } else {
            view.setVisibility(View.GONE);
            letter.setVisibility(View.VISIBLE);
            letter.setText(data.getLetter());
        }
        // The avatar is loaded by ImageLoadUtil.netResA into the circular view.
        ImageLoadUtil.netResA(this, data.getImg(), logo);
        user.setText(data.getName());

    }

    /**
     * Empty because the whole list arrives in one request from addressList.
     */
    @Override
    public void request(int pager) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }


    /**
     * Groups sortDataList with SortDataUtils.group, passing the search string as its second
     * argument, stores the position map, replaces sortDataList with the flattened sorted result
     * and re-marks rows found in selectedMap. An empty search takes the first branch and any other
     * string the second, which differs only in that argument.
     */
    private void initDataSource(String search) {
        String jsonStr = "";
        LinkedHashMap<String, List<SortDataUtils.SortData>> group = null;
        if ("".equals(search)) {
            group = SortDataUtils.group(sortDataList, jsonStr);
            positions = SortDataUtils.getPosition(group);
            sortDataList = SortDataUtils.getSortedData(group);
            for (int i = 0; i < sortDataList.size(); i++) {
                String uid = sortDataList.get(i).getUid();
                if (selectedMap.containsKey(uid))
                    sortDataList.get(i).setSelected(true);
            }
        } else {
            jsonStr = search;
            group = SortDataUtils.group(sortDataList, jsonStr);
            positions = SortDataUtils.getPosition(group);
            sortDataList = SortDataUtils.getSortedData(group);
            for (int i = 0; i < sortDataList.size(); i++) {
                if (selectedMap.containsKey(sortDataList.get(i).getUid()))
                    sortDataList.get(i).setSelected(true);
            }
        }
    }


    /**
     * Set by more() when a popup is shown, and reset to null when more() dismisses it.
     */
    AddressBookPopupWindow popupWindow = null;

    /**
     * Toggles the popup: a tap while it shows dismisses and drops it; otherwise a new one is
     * built, given its listener and shown below rightWithIcon.
     */
    private void more() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            popupWindow = new AddressBookPopupWindow();
            popupWindow.init(this);
            popupWindow.setOnPopupWindowListener(new AddressBookPopupWindow.OnPopupWindowListener() {
                @Override
                public void createGroup() {
                    CreateGroupSelectTypeActivity.start();
                }

                @Override
                public void addFriends() {
                    AddNewFriendActivity.start();
                }

                @Override
                public void scanCode() {
                    // After the double-click guard, the camera permission is requested. If
                    // granted, ScanActivity starts with request code 1; if denied with no
                    // rationale to show, a toast asks for the permission; a plain denial does
                    // nothing.
                    if (IntentUtils.detectionForDoubleClick()) {
                        RxPermissions rxPermissions = new RxPermissions(AddressBookActivity.this);
                        rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(permission -> {
                            if (permission.granted) {
                                Intent intent = new Intent(AddressBookActivity.this, ScanActivity.class);
                                startActivityForResult(intent, 1);
                            } else if (!permission.shouldShowRequestPermissionRationale) {
                                ToastUtils.shortToast(AddressBookActivity.this, "请开启相机权限!");
                            }
                        });
                    }
                }

                @Override
                public void searchGroup() {
                    SearchGroupActivity.start();
                }
            });
            popupWindow.showPopDown(rightWithIcon);
        }
    }


}
