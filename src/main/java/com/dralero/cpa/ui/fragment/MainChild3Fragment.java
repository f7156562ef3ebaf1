/*
 * Shows the signed-in user's profile page and routes taps on its menu entries to other screens.
 * Each onResume posts to the my_info endpoint; when the parsed response has code 0, the returned
 * DataBean is kept in data and used to fill the avatar, name, job line, membership label, expiry,
 * level icon and tag text, and the id, username, nickname and avatar are saved through SPUtils.
 * onViewClicked, wired up by the generated binding class, switches on the tapped view's id and
 * starts the matching screen. Most entries are gated by hideLayout, and the vip entry reads data,
 * so it relies on an earlier successful load.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.MyInfoResponse;
import com.dralero.cpa.models.response.ProjectEditAuthBean;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.AboutMeActivity;
import com.dralero.cpa.ui.activity.CardCenterActivity;
import com.dralero.cpa.ui.activity.GuaranteeHistoryActivity;
import com.dralero.cpa.ui.activity.HelpListActivity;
import com.dralero.cpa.ui.activity.MyArticleActivity;
import com.dralero.cpa.ui.activity.MyCollectActivity;
import com.dralero.cpa.ui.activity.OrderReportActivity;
import com.dralero.cpa.ui.activity.ProjectAgreeActivity;
import com.dralero.cpa.ui.activity.ProjectManagerActivity;
import com.dralero.cpa.ui.activity.SettingActivity;
import com.dralero.cpa.ui.activity.ShareCenterActivity;
import com.dralero.cpa.ui.activity.SubmitDetailActivity;
import com.dralero.cpa.ui.activity.UserInfoActivity;
import com.dralero.cpa.ui.activity.VipCenterActivity;
import com.dralero.cpa.ui.activity.WalletActivity;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MainChild3Fragment extends BaseFragment {
    @BindView(R.id.logo)
    CircleImageView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.level)
    ImageView level;
    @BindView(R.id.jobName)
    TextView jobName;
    @BindView(R.id.infoLayout)
    LinearLayout infoLayout;
    @BindView(R.id.labelRecyclerView)
    TextView labelRecyclerView;
    @BindView(R.id.invite)
    ImageView invite;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.vip)
    TextView vip;
    @BindView(R.id.topMenu1)
    TextView topMenu1;
    @BindView(R.id.topMenu2)
    TextView topMenu2;
    @BindView(R.id.topMenu3)
    TextView topMenu3;
    @BindView(R.id.topMenu4)
    TextView topMenu4;
    @BindView(R.id.centerMenu1)
    LinearLayout centerMenu1;
    @BindView(R.id.centerMenu2)
    LinearLayout centerMenu2;
    @BindView(R.id.centerMenu3)
    LinearLayout centerMenu3;
    @BindView(R.id.centerMenu4)
    LinearLayout centerMenu4;
    @BindView(R.id.vipLayout)
    LinearLayout vipLayout;
    @BindView(R.id.vipLine)
    View vipLine;
    @BindView(R.id.lineMenu3)
    View lineMenu3;
    @BindView(R.id.lineMenu4)
    View lineMenu4;
    @BindView(R.id.menu1)
    TextView menu1;
    @BindView(R.id.menu2)
    TextView menu2;
    @BindView(R.id.menu3)
    TextView menu3;
    @BindView(R.id.menu4)
    TextView menu4;
    /**
     * While true, every entry except topMenu1, topMenu2 and menu2 to menu4 shows a toast and
     * returns without starting its screen; it starts false and this class never assigns it.
     */
    boolean hideLayout = false;
    /**
     * Nothing is set up here; loading happens in onResume, so it repeats each time the fragment
     * comes back to the foreground.
     */
    @Override
    protected void doWork(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_child3;
    }

    /**
     * Fetches the profile again on every resume, so the page shows the server's current data
     * rather than a copy kept from the first load.
     */
    @Override
    public void onResume() {
        super.onResume();
        my_info();
    }

    /**
     * On a network error nothing happens and the views keep whatever they showed before. A
     * response that does not parse to a MyInfoResponse is also ignored. A parsed response with any
     * code other than 0 only shows its msg as a toast.
     */
    private void my_info() {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/my_info")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyInfoResponse myInfoResponse = JsonUtils.parseByGson(response, MyInfoResponse.class);
                        if (myInfoResponse != null) {
                            // Appending an empty string turns the code into text, so the test
                            // works whatever type getCode returns; for example 0 becomes "0" and
                            // matches.
                            if ("0".equals(myInfoResponse.getCode() + "")) {
                                data = myInfoResponse.getData();
                                Glide.with(getActivity()).load(data.getAvatar_path()).into(logo);
                                SPUtils.saveUserId(getActivity(), data.getId() + "");
                                name.setText(data.getNickname());
                                SPUtils.saveRongUid(getActivity(), data.getUsername());
                                SPUtils.saveUserId(getActivity(), "" + data.getId());
                                SPUtils.saveNickname(getActivity(), data.getNickname());
                                SPUtils.saveAvatar(getActivity(), data.getAvatar_path());
                                // Concatenating with an empty string turns a null company into the
                                // text "null", which is what this test catches. Null becomes an
                                // empty string and any other value is used as it is.
                                String company = data.getCompany() + "";
                                if (company.equals("null")) {
                                    company = "";
                                } else {
                                    company = data.getCompany();
                                }
                                String position = data.getPosition() + "";
                                if (position.equals("null")) {
                                    position = "";
                                } else {
                                    position = data.getPosition();
                                }
                                // The job line is hidden only when both parts are empty. For
                                // example, company null and position "P" gives "" and "P", so the
                                // line is shown as " P".
                                jobName.setVisibility((company.isEmpty() && position.isEmpty()) ? View.GONE : View.VISIBLE);
                                jobName.setText(company + " " + position);
                                // Role 1 gets the open-membership label and roles 2 to 4 get the
                                // member label; any other role leaves the vip text as it was.
                                switch (data.getRole() + "") {
                                    case "1"://普通用户
                                        vip.setText("开通会员");
                                        break;
                                    case "2"://会员用户
                                    case "3"://SVIP用户
                                    case "4"://VIP用户
                                        vip.setText("会员用户");
                                        break;
                                }
                                // This switch sets the expiry text and the level icon for each
                                // role. For a role outside 1 to 4, time and level keep the
                                // visibility and content they had before.
                                switch (data.getRole() + "") {
                                    case "1"://普通用户
                                        vip.setText("开通会员");
                                        time.setVisibility(View.GONE);
                                        level.setVisibility(View.GONE);
                                        break;
                                    // For roles 2 to 4, time and level are made visible and set
                                    // explicitly, so a role change within one fragment instance
                                    // shows them again after role 1 hid them.
                                    case "2"://会员用户
                                        time.setText(data.getEnd_time() + "到期");
                                        level.setVisibility(View.VISIBLE);
                                        ImageLoadUtil.localRes(getActivity(), R.mipmap.icon_vip, level);
                                        time.setVisibility(View.VISIBLE);
                                        break;
                                    case "3"://SVIP用户
                                        time.setText(data.getEnd_time() + "到期");
                                        level.setVisibility(View.VISIBLE);
                                        ImageLoadUtil.localRes(getActivity(), R.mipmap.icon_svip, level);
                                        time.setVisibility(View.VISIBLE);
                                        break;
                                    case "4"://VIP用户
                                        time.setText(data.getEnd_time() + "到期");
                                        level.setVisibility(View.VISIBLE);
                                        ImageLoadUtil.localRes(getActivity(), R.mipmap.icon_vip1, level);
                                        time.setVisibility(View.VISIBLE);
                                        break;
                                }
                                // Joins the tags with two spaces and adds no separator after the
                                // last one. For example, ["a","b","c"] gives "a  b  c", and an
                                // empty list gives an empty string.
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < data.getTag().size(); i++) {
                                    if (i != data.getTag().size() - 1) {
                                        sb.append(data.getTag().get(i) + "  ");
                                    } else {
                                        sb.append(data.getTag().get(i));
                                    }
                                }
                                labelRecyclerView.setText(sb.toString());
                            } else {
                                ForceOfflineCheck.showToast(myInfoResponse.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Holds the last DataBean from a response with code 0; it stays null until such a response
     * arrives, and the vip tap reads it.
     */
    MyInfoResponse.DataBean data;
    @BindView(R.id.projectlayout)
    CardView projectlayout;

    /**
     * Each gated case returns straight after its toast, so it never reaches its break or the start
     * call.
     */
    @OnClick({R.id.infoLayout, R.id.vip, R.id.invite, R.id.topMenu1, R.id.topMenu2, R.id.topMenu3,
            R.id.topMenu4, R.id.centerMenu1, R.id.centerMenu2, R.id.centerMenu3, R.id.centerMenu4,
            R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.infoLayout://用户信息
                if (hideLayout) {
                    showToast("内测中请等待");
                    return;
                }
                // The cast requires the host activity to be a MainActivity; any other host throws
                // ClassCastException at this line.
                UserInfoActivity.start((MainActivity) getActivity());
                break;
            case R.id.vip://开通会员
                if (hideLayout) {
                    showToast("内测中请等待");
                    return;
                }
                // Any exception from this call is caught and dropped, and the tap does nothing.
                // This includes a NullPointerException when data is still null because no load has
                // succeeded yet.
                try {
                    VipCenterActivity.start(data.getRole_name(),data.getEnd_time(),data.getAvatar_path());
                }catch (Exception e){
                }

                break;
            case R.id.invite://邀请
                if (hideLayout) {
                    showToast("内测中请等待");
                    return;
                }
                ShareCenterActivity.start();
                break;
            case R.id.topMenu1://我的文章
                MyArticleActivity.start();
                break;
            case R.id.topMenu2://我的收藏
                MyCollectActivity.start();
                break;
            case R.id.topMenu3://银行卡
                if (hideLayout) {
                    showToast("内测中请等待");
                    return;
                }
                CardCenterActivity.start();
                break;
            case R.id.topMenu4://钱包
                if (hideLayout) {
                    showToast("内测中请等待");
                    return;
                }
                WalletActivity.start();
                break;
            case R.id.centerMenu1://项目管理
                if (hideLayout) {
                    showToast("内测中请等待");
                    return;
                }
                // The edit flags are serialized with Gson and saved before the start call, so they
                // are already stored by the time the project manager screen starts.
                ProjectEditAuthBean bean = new ProjectEditAuthBean();
                bean.setLoginUserProject(true);
                bean.setEdit(true);
                SPUtils.saveProjectEdit(new Gson().toJson(bean));
                ProjectManagerActivity.start();
                break;
            case R.id.centerMenu2:
                if (hideLayout) {
                    showToast("内测中请等待");
                    return;
                }
                ProjectAgreeActivity.start();
                break;
            case R.id.centerMenu3://提交明细
                if (hideLayout) {
                    showToast("内测中请等待");
                    return;
                }
                SubmitDetailActivity.start();
                break;
            case R.id.centerMenu4://担保记录
                if (hideLayout) {
                    showToast("内测中请等待");
                    return;
                }
                GuaranteeHistoryActivity.start();
                break;
            case R.id.menu1://订单反馈
                if (hideLayout) {
                    showToast("内测中请等待");
                    return;
                }
                OrderReportActivity.start();
                break;
            case R.id.menu2://帮助与反馈
                HelpListActivity.start();
                break;
            case R.id.menu3://关于我们
                AboutMeActivity.start();
                break;
            case R.id.menu4://设置
                SettingActivity.start();
                break;
        }
    }
}
