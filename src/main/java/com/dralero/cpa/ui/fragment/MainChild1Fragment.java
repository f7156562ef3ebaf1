/*
 * Runs the message home screen. It sizes a status-bar spacer, puts two tab fragments in a pager
 * and sends four header buttons to their actions. The fourth button opens a popup whose scan entry
 * asks for camera permission and starts ScanActivity with request code 1. onActivityResult then
 * opens text containing "http" as a web page, or parses it as JSON with id and userId to start a
 * friend request, refusing the current user's own id. The first button posts a request and, once
 * any response arrives, opens a fixed private RongIM conversation.
 */
package com.dralero.cpa.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.ViewPagerFragmentAdapter;
import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.common_base.utils.IntentUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.StatusBarUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.view.widgets.NoScrollViewPager;
import com.dralero.common_base.zxing.ScanActivity;
import com.dralero.common_base.zxing.WebActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.GroupControlChatResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.AddNewFriendActivity;
import com.dralero.cpa.ui.activity.AddressBookActivity;
import com.dralero.cpa.ui.activity.ApplyRequestActivity;
import com.dralero.cpa.ui.activity.CreateGroupSelectTypeActivity;
import com.dralero.cpa.ui.activity.SearchGroupActivity;
import com.dralero.cpa.ui.activity.SearchHomeActivity;
import com.dralero.cpa.ui.dialog.ScanPopupWindow;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainChild1Fragment extends BaseFragment {

    @BindView(R.id.menu1)
    ImageView menu1;
    @BindView(R.id.menu2)
    ImageView menu2;
    @BindView(R.id.menu3)
    ImageView menu3;
    @BindView(R.id.menu4)
    ImageView menu4;

    @BindView(R.id.messageViewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.main_child1_type)
    TextView main_child1_type;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_child1;
    }

    boolean isMessaged = true;

    @Override
    protected void doWork(View root) {
        // The layout may lack bar0, so the sizing is skipped when it is not found rather than
        // failing.
        View status_bar = root.findViewById(R.id.bar0);
        if (status_bar != null) {
            // The spacer gets the full display width and exactly the status bar's height. Because
            // these are brand-new params, any constraints set on the view in XML are dropped.
            ConstraintLayout.LayoutParams barLayoutParams = new ConstraintLayout.LayoutParams(DisplayUtils.getDisplayWidth(getActivity()), StatusBarUtils.getStatusBarHeight(getActivity()));
            status_bar.setLayoutParams(barLayoutParams);
        }
        initViewPager();
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TabMainChild11Fragment());
        fragments.add(new TabMainChild12Fragment());
        // The child fragment manager makes this fragment own the two tab fragments. The empty list
        // means the pages get no titles.
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getChildFragmentManager(), fragments, new ArrayList<>()));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With only two pages, a limit of 2 keeps both pages created while either one is shown.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * One handler serves all four buttons, chosen by view id. The binding class attaches
     * debouncing listeners that forward here.
     */
    @OnClick({R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu1:
                group_control();
                break;
            case R.id.menu2:
                AddressBookActivity.start();
                break;
            case R.id.menu3:
                // An empty string opens the search screen with no initial query.
                SearchHomeActivity.start("");
                break;
            case R.id.menu4:
                more();
                break;
        }
    }

    /**
     * A new popup is built on every click. init must run with the activity before the listener is
     * set and the popup is shown anchored to menu4.
     */
    private void more() {
         //<editor-fold defaultstate="collapsed" desc="更多">
        ScanPopupWindow window = new ScanPopupWindow();
        window.init(getActivity());
        window.setOnPopupWindowListener(new ScanPopupWindow.OnPopupWindowListener() {


            @Override
            public void createGroup() {
                // 创建群
                CreateGroupSelectTypeActivity.start();
            }

            @Override
            public void addFriends() {
                //添加好友
                AddNewFriendActivity.start();
            }

            @Override
            public void scanCode() {
                //扫一扫
                if (IntentUtils.detectionForDoubleClick()) {
                    // requestEach emits one Permission result, here for the camera only. If it is
                    // granted, the scanner starts. If it is denied and the system would not show a
                    // rationale, a toast asks the user to enable the camera. A denial where a
                    // rationale would be shown does nothing.
                    new RxPermissions(getActivity()).requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {// 开启成功
                                Intent intent = new Intent(getActivity(), ScanActivity.class);
                                // Because the call is made on the fragment, the result comes back
                                // to this fragment's onActivityResult with code 1.
                                startActivityForResult(intent, 1);
                            } else if (!permission.shouldShowRequestPermissionRationale) {
                                ToastUtils.shortToast(getActivity(), "请开启相机权限!");
                            }
                        }
                    });
                }
            }

            @Override
            public void searchGroup() {
                //搜索群
                SearchGroupActivity.start();
            }
        });
        window.showPopDown(menu4);
        //</editor-fold>
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //<editor-fold defaultstate="collapsed" desc="扫描结果">
        if (requestCode == 1 && data != null) {
            String result = data.getStringExtra("result");
            LogUtils.e("处理扫描结果==" + result);
            if (result.contains("http")) {
                WebActivity.startSelf(getActivity(), result, "");
            } else {
                try {
                    JSONObject object = new JSONObject(result);
                    String id = object.getString("id");
                    String userId = object.getString("userId");
                    // The scanned userId is compared with the stored Rong user id, so scanning
                    // your own code only shows a toast.
                    if ((userId).equals(SPUtils.getRongUid(getActivity()))) {
                        showToast("不能添加自己为好友！");
                        return;
                    }
                    //扫一扫加好友
                    ApplyRequestActivity.start(userId, id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        //</editor-fold>
    }



    /**
     * Posts with this fragment as the request tag. A network error only hides the loading dialog
     * and opens nothing.
     */
    public void group_control() {

            OkHttpUtil.publicPost()
                    .url("https://api.example/api/groups/group_control")
                    .tag(this)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoadingDialog();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            hideLoadingDialog();
                            // The code is turned into a string, so a numeric 0 matches "0". Every
                            // outcome, whether code 0, another code or an unparseable body, opens
                            // the same private conversation. That conversation uses target id
                            // "110", a fixed title, and a bundle whose u_id is "110" and whose
                            // u_head is empty.
                            GroupControlChatResponse baseResponse = JsonUtils.parseByGson(response, GroupControlChatResponse.class);
                            if (baseResponse != null) {
                                String code = baseResponse.getCode() + "";
                                if ("0".equals(code)) {
                                    Bundle bundle=new Bundle();
                                    bundle.putString("u_id","110");
                                    bundle.putString("u_head","");
                                    bundle.putString("extra","群控");
                                    RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE,"110","群控",bundle);
                                }else{
                                    Bundle bundle=new Bundle();
                                    bundle.putString("u_id","110");
                                    bundle.putString("u_head","");
                                    bundle.putString("extra","群控");
                                    RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE,"110","群控",bundle);
                                }
                            }else{
                                Bundle bundle=new Bundle();
                                bundle.putString("u_id","110");
                                bundle.putString("u_head","");
                                bundle.putString("extra","群控");
                                RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE,"110","群控",bundle);
                            }
                        }
                    });

    }
}
