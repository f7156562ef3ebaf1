/*
 * Shows one cooperation task: the poster's card, the task's counters and flags, a list of up to
 * three sections, an avatar strip, and contact and share actions. Data comes either from the JSON
 * handed over by start(bean, task_detail, task_id) or from the task_detail endpoint. The raw JSON
 * string stays in task_detail, and the list cells, the profile click and the avatar strip each
 * parse it again. onResume reloads everything, and otherData then asks the homepage endpoint for
 * the friendship state kept in bean1. That state and contactC decide whether call, WeChat and chat
 * act at once or first go through the communication endpoint.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.adapter.entity.MultiItemEntity;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.umeng.share.ShareUtil;
import com.dralero.common_base.utils.AndroidUtils;
import com.dralero.common_base.utils.AppManager;
import com.dralero.common_base.utils.IntentUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.common_base.view.widgets.MultipleFlowLayout;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.models.response.DownLoadUrlResponse;
import com.dralero.cpa.models.response.FriendInfoResponse;
import com.dralero.cpa.models.response.MyCollectResponse;
import com.dralero.cpa.models.response.MyInfoResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.BusinessInfoShareDialog;
import com.dralero.cpa.ui.dialog.UseTelCardDialog;
import com.dralero.cpa.ui.dialog.UseTelCardTipsDialog;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared as the ARouter route target, and both start helpers navigate here with their extras. As
 * IListAdapter<MenuType> it supplies the layouts, the item types and the cell binding that
 * ListManager uses for the section list.
 */
@Route(path = ARouterPath.BusinessInfoActivity)
public class BusinessInfoActivity extends BaseActivity implements IListAdapter<BusinessInfoActivity.MenuType> {

    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;

    /**
     * Created in initList with this activity as its adapter source. recData hands it the pruned
     * section list on each load.
     */
    ListManager<MenuType> manager;

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.logo)
    CircleImageView userCardLogo;
    /**
     * task_id 点击跳转传递参数
     */
    MyCollectResponse.DataBean bean;
    /**
     * Raw JSON text of the task detail response. It is either passed in by start(bean,
     * task_detail, task_id) or assigned in task_detail() before parsing. fillMuteView, personInfo
     * and initUserList2 all parse it again instead of keeping parsed objects.
     */
    String task_detail;
    /**
     * Task id sent to the cooperation endpoints, the complaint screen and the share link. Each
     * request builder sends null as an empty string.
     */
    String task_id;
    String taskDetail = "";
    @BindView(R.id.taskName)
    TextView taskName;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.contact)
    TextView contact;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.consociation)
    TextView consociation;
    @BindView(R.id.userRecyclerView)
    RecyclerView userRecyclerView;
    @BindView(R.id.personInfoLayout)
    LinearLayout personInfoLayout;
    @BindView(R.id.communication_num)
    TextView communicationNum;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.call)
    TextView call;
    @BindView(R.id.wechat)
    TextView wechat;
    @BindView(R.id.renzheng1)
    ImageView renzheng1;
    @BindView(R.id.renzheng2)
    ImageView renzheng2;
    @BindView(R.id.vip1)
    ImageView vip1;
    @BindView(R.id.vip2)
    ImageView vip2;
    @BindView(R.id.bottomCardView)
    CardView bottomCardView;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.lookNumber)
    TextView lookNumber;
    @BindView(R.id.supportll)
    LinearLayout supportll;
    @BindView(R.id.support)
    TextView support;

    /**
     * Poster's phone, set by userCardData. org.json's getString turns a JSON null into the text
     * "null", which is why the call handler checks for both an empty string and that text.
     */
    String mobile = ""; // 电话
    /**
     * Poster's WeChat id, filled and checked the same way as mobile. It is copied to the
     * clipboard, not opened.
     */
    String wx = ""; // 微信号
    /**
     * Becomes true only when communication() gets code 0 with the exact success message, and any
     * parsed non-success resets it. Together with is_friend it lets the WeChat and chat actions
     * skip the card dialog for the rest of this page's life.
     */
    boolean contactC = false; // 是否沟通
    /**
     * Starts as an empty bean so getIs_friend() can be called before the homepage request answers.
     * userHomepage1 replaces it on a code 0 response.
     */
    FriendInfoResponse.DataBean bean1 = new FriendInfoResponse.DataBean();
    /**
     * When true, the contact, call and WeChat buttons only show a toast and return.
     */
    boolean debug = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_info;
    }

    /**
     * Opens the page with only a task id. bean and task_detail then stay unset, so requestData
     * takes the network path.
     */
    public static void start(String task_id) {
        ARouter.getInstance().build(ARouterPath.getBusinessInfoActivity())
                .withString("task_id", task_id)
                .navigation();
    }

    /**
     * Opens the page with an already fetched detail JSON and its collect bean, so requestData can
     * render without a request. task_id is still needed for the actions and the follow-up
     * requests.
     */
    public static void start(MyCollectResponse.DataBean bean, String task_detail, String task_id) {
        ARouter.getInstance().build(ARouterPath.getBusinessInfoActivity())
                .withSerializable("bean", bean)
                .withString("task_detail", task_detail)
                .withString("task_id", task_id)
                .navigation();
    }

    /**
     * Registers the activity in AppManager's stack, then sets up the title bar and the section
     * list. No data is loaded here; onResume does that, so every return to the page reloads.
     */
    @Override
    public void doWork() {
        super.doWork();
        AppManager.getAppManager().addActivity(this);// 添加Activity到堆栈
        initTitle();
        initList();
    }

    /**
     * The share icon is prepared but hidden. otherData and initUserList2 show it only when the
     * poster is not the logged-in user.
     */
    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("合作详情");
        rightWithIcon.setVisibility(View.GONE);
        ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_right_more);
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {
    }

    @Override
    public void dettachActivity() {
    }

    /**
     * Builds the ListManager over the window's content view. The list's item click listener does
     * nothing; the image cells attach their own listeners in fillMuteView.
     */
    private void initList() {
        manager = new ListManager<>(this);
        View view = getWindow().findViewById(android.R.id.content);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * Reloads on every resume, so the collect state, view count, avatars and friendship status
     * refresh after returning from chat, profile or complaint screens. Only a JSONException from
     * the local rendering path reaches this catch, because the network path handles its own errors
     * inside its callback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            requestData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-view handler for the back button. The multi-id handler below also lists backLayout
     * and sends it to the same backToActivity call.
     */
    @OnClick(R.id.backLayout)
    public void onViewClicked() {
        backToActivity();
    }

    @OnClick({R.id.backLayout, R.id.rightWithIcon, R.id.personInfoLayout, R.id.call, R.id.wechat, R.id.contact, R.id.collect})
    public void onViewClicked(View view) {
        click(view);
    }

    /**
     * Dispatches the bound clicks. For contact, call and WeChat the order is: the debug gate, then
     * a check that the contact value exists, then either the direct action or a card-use dialog.
     * The dialog's confirm calls communication() with a label that picks the action to run after
     * success.
     */
    private void click(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.rightWithIcon:
                // The share dialog opens only when detectionForDoubleClick() returns true; the
                // same gate comes before every card-use dialog in this class.
                if (IntentUtils.detectionForDoubleClick())
                    BusinessInfoShareDialog.show(this, new BusinessInfoShareDialog.OnDialogClickListener() {
                        @Override
                        public void onTouSu() {
                            ComplaintActivity.start(task_id);
                        }

                        @Override
                        public void onShareWeChat() {
                            // Two requests run in sequence. my_info must return code 0 before
                            // task_detail is fetched again for the title, and only a code 0 detail
                            // leads to the share. Errors on either call are ignored, so in that
                            // case the dialog produces nothing.
                            OkHttpUtil.publicPost()
                                    .url("https://service.example/api/person/my_info")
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
                                                // Prefixing the code with "" turns it into text, so
                                                // the comparison with "0" works whatever type
                                                // getCode returns.
                                                if ("0".equals("" + myInfoResponse.getCode())) {
                                                    myInfoResponse.getData().getAvatar_path();
                                                    OkHttpUtil.publicPost()
                                                            .url("https://service.example/api/cooperation/task_detail")
                                                            .addParams("task_id", task_id == null ? "" : task_id)
                                                            .tag(this)
                                                            .build()
                                                            .execute(new StringCallback() {
                                                                @Override
                                                                public void onError(Call call, Exception e, int id) {

                                                                }

                                                                @Override
                                                                public void onResponse(String detail, int id) {
                                                                    if (detail != null)
                                                                        try {
                                                                            JSONObject object = new JSONObject(detail);
                                                                            if ("0".equals("" + object.getInt("code"))) {
                                                                                String titleName = object.getJSONObject("data").getString("title");
                                                                                // The thumbnail is the bundled iconlogo resource,
                                                                                // not an image from the task.
                                                                                UMImage image = new UMImage(BusinessInfoActivity.this, R.mipmap.iconlogo);
                                                                                // The shared link carries the stored JWT token and
                                                                                // the task id as query parameters. The paper share
                                                                                // builds the same link.
                                                                                String cpa = "http://service.example/#/?token=" + SPUtils.getJwToken(BusinessInfoActivity.this) + "&task_id=" + task_id;
                                                                                UMWeb web = new UMWeb(cpa);
                                                                                web.setThumb(image);
                                                                                // Shares to WeChat with the task title, the link and
                                                                                // the logo thumbnail. The listener reacts only to
                                                                                // failure and cancel.
                                                                                ShareUtil.shareUrlWithPic(BusinessInfoActivity.this, titleName, web, listener,
                                                                                        SHARE_MEDIA.WEIXIN, BusinessInfoActivity.this.getResources().getResourceName(R.mipmap.iconlogo));
                                                                            }
                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                }
                                                            });
                                                } else {
                                                    ForceOfflineCheck.showToast(myInfoResponse.getMsg());
                                                }
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onSharePaper() {
                            // Runs the storage permission check before taking the screenshot.
                            sharePaperHelper();
                        }

                        @Override
                        public void onShareChat() {
                            // Forwards the collect bean, the raw JSON and the task id to the
                            // friend picker, along with the cooperation label.
                            ChooseFriendsActivity.start(bean, task_detail, "合作", task_id);
                        }
                    });
                break;
            case R.id.personInfoLayout:
                personInfo();
                break;
            // The selected state mirrors the server's collect flag set in otherData. A selected
            // toggle removes the collect, otherwise the task is collected; del_collect is given
            // the task id as its collect_id.
            case R.id.collect:  //  收藏
                if (collect.isSelected())
                    del_collect(task_id);
                else
                    collect_task(task_id);

                break;
            case R.id.contact:
                if (debug) {
                    showToast("内测中 请等待");
                    return;
                }
                // contactNow itself chooses between opening the chat and showing the card dialog.
                if (bean1 != null)
                    contactNow(view);
                break;
            case R.id.call:
                if (debug) {
                    showToast("内测中 请等待");
                    return;
                }
                // A missing JSON value arrives as the text "null", so both that text and an empty
                // string stop the call with a toast.
                if (mobile.isEmpty() || mobile.equals("null")) {
                    showToast("未获取到手机号");
                    return;
                }
                // Only is_friend == 1 dials straight away. Everyone else confirms card use, and
                // communication() dials after success. contactC is not checked on this branch.
                if (bean1.getIs_friend() == 1) {
                    IntentUtils.callEdit(this, mobile);
                } else {
                    if (IntentUtils.detectionForDoubleClick())
                        UseTelCardDialog.show(this, new UseTelCardDialog.OnDialogClickListener() {
                            @Override
                            public void sure() {
                                communication(task_id, "电话", view);
                            }
                        });
                }

                break;
            case R.id.wechat:
                if (debug) {
                    showToast("内测中 请等待");
                    return;
                }
                if (wx.isEmpty() || wx.equals("null")) {
                    showToast("未获取到微信号");
                    return;
                }
                // Friends, or anyone already unlocked in this session through contactC, get the id
                // copied directly.
                if (bean1.getIs_friend() == 1 || contactC) {
                    // 可以复制
                    AndroidUtils.copy(this, wx);
                } else {
                    if (IntentUtils.detectionForDoubleClick())
                        UseTelCardDialog.show(this, new UseTelCardDialog.OnDialogClickListener() {
                            @Override
                            public void sure() {
                                communication(task_id, "微信", view);
                            }
                        });
                }
                break;
        }
    }

    /**
     * The local path runs when both the passed JSON and the bean exist: it renders from
     * task_detail and builds the avatar strip, swallowing any error from the strip. Otherwise the
     * detail is fetched, which also fills task_detail for later use.
     */
    public void requestData() throws JSONException {
        if (task_detail != null && bean != null) {
            // 显示 基本信息
            showDetial();
            try {
                initUserList2();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            task_detail(task_id);
    }


    /**
     * Fetches the task detail. The response is stored and the card drawn before the code is
     * checked, and initUserList2 also runs whatever the code is. Only code 0 builds and prunes the
     * section list. For other codes a toast appears only when the message mentions login; network
     * errors are ignored.
     */
    public void task_detail(String task_id) {
        OkHttpUtil.publicPost()
                .url("https://service.example/api/cooperation/task_detail")
                .addParams("task_id", task_id == null ? "" : task_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null)
                            try {
                                // 录入数据
                                task_detail=response;
                                // task_detail is assigned before any parsing, so fillMuteView,
                                // initUserList2 and personInfo read this response; even a
                                // malformed body is stored.
                                showDetial2(response);
                                JSONObject object = new JSONObject(response);
                                int code = object.getInt("code");
                                try {
                                    // Runs before the code check. On this path both showDetial2
                                    // and this call build the avatar strip and request the
                                    // homepage, and the later adapter replaces the first.
                                    initUserList2();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if ("0".equals("" + code)) {
                                    // A fresh three-row list is pruned against this response
                                    // before it reaches the manager.
                                    List<MenuType> datas = getDatas();
                                    recData(object, datas);
                                } else {
                                   if (object.getString("msg").contains("登录")) ForceOfflineCheck.showToast(object.getString("msg"));
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    }
                });
    }

    /**
     * Renders the card, the counters and the avatar strip from a fresh response, in that order.
     * One catch covers all three, so a missing field in the user block also skips otherData and
     * the strip.
     */
    private void showDetial2(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject jobj = object.getJSONObject("data");
            userCardData(jobj.getJSONObject("user"));
            otherData(jobj);
            initUserList3(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renderer for the local path: counters and flags first, then the card, then the section list.
     * A JSONException propagates through requestData to onResume's catch, and the later steps are
     * left undone.
     */
    private void showDetial() throws JSONException {
        JSONObject object = new JSONObject(task_detail);
        JSONObject jobj = object.getJSONObject("data");
        otherData(jobj);
        userCardData(jobj.getJSONObject("user"));
        List<MenuType> datas = getDatas();
        recData(object, datas);
    }

    /**
     * Fills the poster card and stores nameN, head, User_id, mobile and wx for the chat and
     * contact actions. Every field is read with getString or getInt, so a missing key throws and
     * stops the rest of the card.
     */
    private void userCardData(JSONObject user) throws JSONException {
        nameN = user.getString("nickname");
        name.setText(nameN);
        head = user.getString("avatar");
        // 头像
        ImageLoadUtil.netResA(this, head, userCardLogo);
        String province = user.getString("province");
        User_id = user.getString("username");
        String city1 = user.getString("city");
        city.setText(province + "-" + city1);
        String company = user.getString("company");
        String position = user.getString("position");

        String string = company + "|" + position;
        // Strips the text "null" that getString yields for JSON nulls. Company A with a null
        // position gives "A|null", which becomes "A". A null company with position B gives
        // "null|B", which becomes "B". When both are null, "null|null" is left as "null" by the
        // first replace and emptied by the last one, so the description is hidden.
        string = string.replace("null|", "").replace("null|null", "").replace("|null", "").replace("null", "");
        // An empty result hides the description line.
        if (string.isEmpty()) {
            description.setVisibility(View.GONE);
        } else
            description.setText(string);
        // Both badges are reset first, so a certification value outside 0 to 2 leaves both hidden.
        renzheng1.setVisibility(View.GONE);
        renzheng2.setVisibility(View.GONE);

        // Value 1 shows renzheng2, value 2 shows renzheng1, and 0 shows neither.
        final int certification = user.getInt("certification");
        switch (certification) {
            case 0:
                renzheng1.setVisibility(View.GONE);
                renzheng2.setVisibility(View.GONE);
                break;
            case 1:
                renzheng1.setVisibility(View.GONE);
                renzheng2.setVisibility(View.VISIBLE);
                break;
            case 2:
                renzheng1.setVisibility(View.VISIBLE);
                renzheng2.setVisibility(View.GONE);
                break;

        }
        // vip2 is always hidden. vip1 gets one of three icons depending on the role label, is
        // hidden for the plain-member label, and keeps its previous visibility for any other
        // label.
        vip2.setVisibility(View.GONE);
        String role = user.getString("role");
        switch (role) {
            case "普通成员":
                vip1.setVisibility(View.GONE);
                break;
            case "季会员":
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_vip, vip1);

                break;
            case "年会员":
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_svip, vip1);
                break;
            case "企业会员":
                vip1.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(this, R.mipmap.icon_vip1, vip1);
                break;

        }
        // Stored as given, including the text "null" for missing values, which the click handlers
        // test for.
        mobile = user.getString("mobile");
        wx = user.getString("wx");
    }

    /**
     * Fills the counters and flags and stores the poster's uid. When that uid equals the logged-in
     * user id, it hides the share icon and the bottom bar. It then requests the friendship state,
     * so the contact label updates asynchronously after the card is shown.
     */
    private void otherData(JSONObject jobj) throws JSONException {
        int see_num = jobj.getInt("see_num");
        lookNumber.setText(see_num + "次浏览");
        String titleName = jobj.getString("title");
        taskName.setText(titleName);
        String cateString = jobj.getString("cate");
        type.setText(cateString);
        uid = jobj.getInt("uid");
        // support 0 hides the guarantee row; any other value shows it with fixed text.
        int support1 = jobj.getInt("support");
        if (support1 == 0)
            supportll.setVisibility(View.GONE);
        else {
            supportll.setVisibility(View.VISIBLE);
            support.setText("支持速推担保交易");
        }
        String use_id = SPUtils.getUserId(this);
        // uid is compared as text with the stored user id; for example, uid 42 matches "42".
        if (("" + uid).equals(use_id)) {
            rightWithIcon.setVisibility(View.GONE);
            bottomCardView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            rightWithIcon.setVisibility(View.VISIBLE);
            bottomCardView.setVisibility(View.VISIBLE);
        }
        userHomepage1(uid + "");
        String area = jobj.getString("area");
        consociation.setText(area);
        // Only the string "1" marks the task as collected. The collect click handler reads this
        // selected state.
        String coollect = jobj.getString("collect");
        collect.setSelected(coollect.equals("1"));
    }

    /**
     * Prunes the three default rows (offers, requires, resources, in that order) down to those
     * with content. A section is dropped when its array is missing or empty, or when its first one
     * or two names are the text "null". Removal indexes depend on how many rows earlier sections
     * left. Example: empty offers give [T2, T3]; requires with both names null then removes index
     * 0, leaving [T3]; present resources keep [T3].
     */
    private void recData(JSONObject object, List<MenuType> datas) throws JSONException {
        JSONObject jobj = object.getJSONObject("data");
        try {
            JSONArray jarr = jobj.getJSONArray("offers");
            if (jarr.length() == 1) {
                JSONObject jsonObject = jarr.getJSONObject(0);
                String string = jsonObject.getString("offer_name");
                if (string.equals("null")) {
                    datas.remove(0);
                }
            } else if (jarr.length() == 0) {
                datas.remove(0);
            } else {
                String string = jarr.getJSONObject(0).getString("offer_name");
                String string1 = jarr.getJSONObject(1).getString("offer_name");
                if (string.equals("null") && string1.equals("null")) {
                    datas.remove(0);
                }
            }
        } catch (Exception e) {
            // Only org.json's missing-key message triggers the removal. Any other failure, such as
            // a value that is not an array, keeps the row.
            if (e.toString().contains("No value for offers"))
                datas.remove(0);
        }

        try {
            JSONArray jarr = jobj.getJSONArray("requires");
            if (jarr.length() == 1) {
                JSONObject jsonObject = jarr.getJSONObject(0);
                String string = jsonObject.getString("require_name");
                if (string.equals("null")) {
                    // With three rows left, requires sits at index 1; with two, the offers row is
                    // gone and requires sits at index 0.
                    if (datas.size() == 3) datas.remove(1);
                    else if (datas.size() == 2) datas.remove(0);
                }
            } else if (jarr.length() == 0) {
                if (datas.size() == 3) datas.remove(1);
                else if (datas.size() == 2) datas.remove(0);
            } else {
                String string = jarr.getJSONObject(0).getString("require_name");
                String string1 = jarr.getJSONObject(1).getString("require_name");
                if (string.equals("null") && string1.equals("null")) {
                    if (datas.size() == 3) datas.remove(1);
                    else if (datas.size() == 2) datas.remove(0);
                }
            }
        } catch (Exception e) {
            if (e.toString().contains("No value for requires")) {
                if (datas.size() == 3) datas.remove(1);
                else if (datas.size() == 2) datas.remove(0);
            }
        }

        try {
            // resources is only checked for presence, so an empty array keeps the image row.
            JSONArray jarr = jobj.getJSONArray("resources");
        } catch (Exception e) {
            if (e.toString().contains("No value for resources")) {
                // Resources is always the last row, so the index removed is the current size minus
                // one.
                if (datas.size() == 3) datas.remove(2);
                else if (datas.size() == 2) datas.remove(1);
                else if (datas.size() == 1) datas.remove(0);
            }
        }

        // An empty list hides the section RecyclerView, and setData is still called with it.
        if (datas.size() == 0)
            recyclerView.setVisibility(View.GONE);
        else
            recyclerView.setVisibility(View.VISIBLE);
        manager.setData(datas);
    }

    /**
     * Returns true. getMuteLayouts lists the three item layouts in the same order as getMuteTypes
     * lists TYPE1 to TYPE3, and cells are bound in fillMuteView.
     */
    @Override
    public boolean isMuteAdapter() {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public int getItemLayoutId() {
        return 0;
    }

    @Override
    public int[] getMuteLayouts() {
        return new int[]{
                R.layout.item_business_info_type1,
                R.layout.item_business_info_type2,
                R.layout.item_business_info_type3,
        };
    }

    @Override
    public void fillView(BaseViewHolder holder, MenuType s) {

    }

    /**
     * Binds each section cell by parsing task_detail again, not from the MenuType fields, so a
     * text cell does nothing while task_detail is null. Each read sits in its own try block. A
     * missing second entry, or a value of the other shape, throws and skips only that block;
     * effects from earlier blocks remain.
     */
    @Override
    public void fillMuteView(BaseViewHolder holder, MenuType s) {
        switch (s.getItemType()) {
            case MenuType.TYPE2:
                // 资源需求
                if (task_detail == null) return;
                try {
                    JSONObject jobj = new JSONObject(task_detail);
                    JSONArray jarr = jobj.getJSONObject("data").getJSONArray("requires");
                    JSONObject jsonObject = jarr.getJSONObject(0);
                    String string = jsonObject.getString("require_name");
                    // Entry type 1 shows only its name in the first row. Any other type with a
                    // real name shows both the name and require_value, as text, in the second row.
                    if (jsonObject.getInt("require_type") == 1) {
                        holder.itemView.findViewById(R.id.menuName1ll).setVisibility(View.VISIBLE);
                        holder.setText(R.id.menuName1, string);
                    } else if (!string.equals("null")) {
                        String string2 = jsonObject.getString("require_value");
                        holder.itemView.findViewById(R.id.menuName2ll).setVisibility(View.VISIBLE);
                        holder.itemView.findViewById(R.id.content).setVisibility(View.VISIBLE);
                        holder.setText(R.id.menuName2, string);
                        holder.setText(R.id.content, string2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jobj = new JSONObject(task_detail);
                    JSONArray jarr = jobj.getJSONObject("data").getJSONArray("requires");
                    // The second entry, when present and named, fills the second row and replaces
                    // whatever the first entry put there.
                    JSONObject jsonObject = jarr.getJSONObject(1);
                    String string = jsonObject.getString("require_name");
                    if (!string.equals("null")) {
                        holder.itemView.findViewById(R.id.menuName2ll).setVisibility(View.VISIBLE);
                        holder.itemView.findViewById(R.id.content).setVisibility(View.VISIBLE);
                        holder.setText(R.id.menuName2, string);
                        holder.setText(R.id.content, jsonObject.getString("require_value"));
                    }
                } catch (Exception e) {
                }

                MultipleFlowLayout view1 = holder.getView(R.id.flowLayout);
                try {
                    JSONObject jobj = new JSONObject(task_detail);
                    JSONArray jarr = jobj.getJSONObject("data").getJSONArray("requires");
                    JSONObject jsonObject = jarr.getJSONObject(0);
                    view1.setVisibility(View.VISIBLE);
                    List<MultipleFlowLayout.Data> requires1 = new ArrayList<>();
                    // The tag flow reads the first entry's require_value as an array. When the
                    // value is plain text, getJSONArray throws and the empty catch swallows it.
                    JSONArray require_value = jsonObject.getJSONArray("require_value");
                    for (int i = 0; i < require_value.length(); i++) {
                        MultipleFlowLayout.Data data = new MultipleFlowLayout.Data();
                        String string2 = require_value.getString(i);
                        data.setCname(string2);
                        requires1.add(data);
                    }
                    view1.initCustomViewFlowLayoutNoListener(requires1, R.layout.item_tab_child, R.id.labelContent);
                } catch (Exception e) {
                }
                break;
            // Follows the same three steps as the requires cell, but reads offers, offer_type,
            // offer_name and offer_value.
            case MenuType.TYPE1:
                // 资源互换
                if (task_detail == null) return;
                try {
                    JSONObject jobj = new JSONObject(task_detail);
                    JSONArray jarr = jobj.getJSONObject("data").getJSONArray("offers");
                    JSONObject jsonObject = jarr.getJSONObject(0);
                    String string = jsonObject.getString("offer_name");
                    if (jsonObject.getInt("offer_type") == 1) {
                        holder.itemView.findViewById(R.id.menuName1ll).setVisibility(View.VISIBLE);
                        holder.setText(R.id.menuName1, string);
                    } else if (!string.equals("null")) {
                        String string2 = jsonObject.getString("offer_value");
                        holder.itemView.findViewById(R.id.menuName2ll).setVisibility(View.VISIBLE);
                        holder.itemView.findViewById(R.id.content).setVisibility(View.VISIBLE);
                        holder.setText(R.id.menuName2, string);
                        holder.setText(R.id.content, string2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jobj = new JSONObject(task_detail);
                    JSONArray jarr = jobj.getJSONObject("data").getJSONArray("offers");
                    JSONObject jsonObject = jarr.getJSONObject(1);
                    String string = jsonObject.getString("offer_name");
                    if (!string.equals("null")) {
                        holder.itemView.findViewById(R.id.menuName2ll).setVisibility(View.VISIBLE);
                        holder.itemView.findViewById(R.id.content).setVisibility(View.VISIBLE);
                        holder.setText(R.id.menuName2, string);
                        holder.setText(R.id.content, jsonObject.getString("offer_value"));
                    }
                } catch (Exception e) {
                }

                MultipleFlowLayout view11 = holder.getView(R.id.flowLayout);
                try {
                    JSONObject jobj = new JSONObject(task_detail);
                    JSONArray jarr = jobj.getJSONObject("data").getJSONArray("offers");
                    JSONObject jsonObject = jarr.getJSONObject(0);
                    view11.setVisibility(View.VISIBLE);
                    List<MultipleFlowLayout.Data> requires1 = new ArrayList<>();
                    JSONArray require_value = jsonObject.getJSONArray("offer_value");
                    for (int i = 0; i < require_value.length(); i++) {
                        MultipleFlowLayout.Data data = new MultipleFlowLayout.Data();
                        String string2 = require_value.getString(i);
                        data.setCname(string2);
                        requires1.add(data);
                    }
                    view11.initCustomViewFlowLayoutNoListener(requires1, R.layout.item_tab_child, R.id.labelContent);
                } catch (Exception e) {
                }
                break;
            case MenuType.TYPE3:
                // 资源展示
                final List<String> imgs = new ArrayList<>();
                try {
                    if (task_detail == null) return;
                    JSONObject object = new JSONObject(task_detail);
                    JSONObject job = object.getJSONObject("data");
                    JSONArray jarr = job.getJSONArray("resources");
                    for (int i = 0; i < jarr.length(); i++) {
                        // Collects the image URLs from resources, skipping entries equal to the
                        // bare static host string.
                        if (!jarr.getString(i).equals("http://static.example"))
                            imgs.add(jarr.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The image row is a horizontal list with the delete badge hidden. Tapping an
                // image opens the full preview at that index.
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
                layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager2);
                RBaseAdapter<String> adapter2 = new RBaseAdapter<String>(this, R.layout.item_img, imgs) {

                    @Override
                    protected int getViewType(String item, int position) {
                        return 0;
                    }

                    @Override
                    protected void fillItem(RViewHolder holder, String item, int viewType) {
                        CircleImageView circleImageView = holder.getView(R.id.img_del);
                        circleImageView.setVisibility(View.GONE);
                        RoundImageView imageView = holder.getView(R.id.roundImageView);
                        Glide.with(BusinessInfoActivity.this).load(item).into(imageView);
                    }
                };
                adapter2.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RViewHolder holder1, View view, int position) {
                        // imgs was created as an ArrayList, so the cast holds.
                        startPrew(BusinessInfoActivity.this, (ArrayList<String>) imgs, position);
                    }
                });
                recyclerView.setAdapter(adapter2);
                break;

        }
    }

    /**
     * 跳转大预览
     */
    public static void startPrew(Context context, ArrayList<String> imgs, int position) {
        // Saved previews go to a cpa folder under AppConfig.PHOTO_PATH. The whole list is passed,
        // with the tapped position as the starting page.
        File takePhotoDir = new File(AppConfig.PHOTO_PATH, "cpa");
        BGAPhotoPreviewActivity.IntentBuilder builder = new BGAPhotoPreviewActivity.IntentBuilder(context)
                .saveImgDir(takePhotoDir); // 保存图片的目录，如果传 null，则没有保存图片功能
        builder.previewPhotos(imgs).currentPosition(position);
        context.startActivity(builder.build());
    }


    /**
     * Collect toggle. Its selected state is the only record on this page of whether the task is
     * collected; otherData sets it, and collect_task and del_collect update it.
     */
    @BindView(R.id.collect)
    TextView collect;

    /**
     * 收藏任务
     *
     * @param task_id 任务id
     */
    public void collect_task(String task_id) {
        // On code 0 the toggle is selected. In either case the server message is toasted, and
        // network errors leave the toggle unchanged.
        OkHttpUtil.publicPost()
                .url("https://service.example/api/cooperation/collect_task")
                .addParams("task_id", task_id == null ? "" : task_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (publicResponse != null) {
                            if ("0".equals("" + publicResponse.getCode())) {
                                collect.setSelected(true);
                                showToast(publicResponse.getMsg());
                            } else {
                                showToast(publicResponse.getMsg());
                                return;
                            }
                        }
                    }
                });
    }

    /**
     * 删除收藏
     *
     * @param collect_id 收藏的帖子的id
     */
    public void del_collect(String collect_id) {
        LogUtils.e("/person/del_collect=collect_id=" + collect_id);
        // On code 0 the toggle is cleared. The click handler passes the task id here as
        // collect_id.
        OkHttpUtil.publicPost()
                .url("https://service.example/api/person/del_collect")
                .addParams("collect_id", collect_id == null ? "" : collect_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (publicResponse != null) {
                            if ("0".equals("" + publicResponse.getCode())) {
                                collect.setSelected(false);
                                showToast(publicResponse.getMsg());
                            } else {
                                showToast(publicResponse.getMsg());
                                return;
                            }
                        }
                    }
                });
    }

    /**
     * 立即沟通
     */
    private void contactNow(View v) {
        // Friends, or users already unlocked by communication() in this session, open a private
        // chat straight away. The bundle carries uid and the avatar; the conversation target is
        // User_id and its title is nameN.
        boolean isFriend = bean1.getIs_friend() == 1;
        if (isFriend || contactC) {  // 已是朋友或已沟通
            Bundle bundle = new Bundle();
            bundle.putString("u_id", uid + "");
            bundle.putString("u_head", head + "");
            RongIM.getInstance().startConversation(BusinessInfoActivity.this, Conversation.ConversationType.PRIVATE, User_id + "",
                    nameN, bundle);
        } else {  // 未沟通 互转
            if (IntentUtils.detectionForDoubleClick())
                UseTelCardDialog.show(this, new UseTelCardDialog.OnDialogClickListener() {
                    @Override
                    public void sure() {
                        communication(task_id, "私聊", v);
                    }
                });

        }
    }

    /**
     * Poster's nickname, avatar URL and username, set by userCardData. User_id is the chat target
     * and the id sent to the profile screen. Until the card loads, the string concatenations that
     * use it produce the text "null".
     */
    String nameN;
    String head;
    String User_id;

    /**
     * 个人主页
     */
    private void personInfo() {
        // Parses task_detail again for uid. If task_detail is still null or malformed, the
        // exception is caught and no profile opens.
        try {
            JSONObject obj = new JSONObject(task_detail);
            JSONObject job = obj.getJSONObject("data");
            uid = job.getInt("uid");
            FriendInfoActivity2.start(task_id, User_id, "" + uid, "合作详情",this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the avatar strip from a fresh response; a missing user_avatars array throws to
     * showDetial2's catch. A "-1" sentinel is appended after the avatars: it shows the more icon,
     * and tapping it opens the chat history. Example: two avatars give the count text 2 and three
     * cells, with the sentinel at index 2.
     */
    private void initUserList3(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        JSONObject jobj = object.getJSONObject("data");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        userRecyclerView.setLayoutManager(layoutManager);
        final List<String> data = new ArrayList<>();
        JSONArray jarr = jobj.getJSONArray("user_avatars");
        communicationNum.setText("" + jarr.length());
        for (int i = 0; i < jarr.length(); i++) {
            data.add(jarr.getString(i));
        }
        data.add("-1");
        RBaseAdapter<String> adapter2 = new RBaseAdapter<String>(this, R.layout.item_small_user_img, data) {

            @Override
            protected int getViewType(String item, int position) {
                return 0;
            }

            @Override
            protected void fillItem(RViewHolder holder, String item, int viewType) {
                CircleImageView circleImageView = holder.getView(R.id.logo);
                if ("-1".equals(item)) {
                    Glide.with(BusinessInfoActivity.this).load(R.mipmap.icon_goutong_more).into(circleImageView);
                } else
                    Glide.with(BusinessInfoActivity.this).load(item).into(circleImageView);
            }
        };
        adapter2.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View view, int i) {
                if ("-1".equals(data.get(i)))
                    ChatHistoryActivity.start(task_id);
            }
        });
        userRecyclerView.setAdapter(adapter2);
    }

    /**
     * Builds the same strip from task_detail, but tolerates a missing avatar array: the count
     * keeps its old text and only the more cell shows. It also repeats otherData's owner check and
     * homepage request, without touching bottomLayout.
     */
    private void initUserList2() throws Exception {
        JSONObject object = new JSONObject(task_detail);
        JSONObject jobj = object.getJSONObject("data");
        uid = jobj.getInt("uid");
        String use_id = SPUtils.getUserId(this);
        if (("" + uid).equals(use_id)) {
            rightWithIcon.setVisibility(View.GONE);
            bottomCardView.setVisibility(View.GONE);
        } else {
            rightWithIcon.setVisibility(View.VISIBLE);
            bottomCardView.setVisibility(View.VISIBLE);
        }
        userHomepage1(uid + "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        userRecyclerView.setLayoutManager(layoutManager);
        final List<String> data = new ArrayList<>();
        try {
            JSONArray jarr = jobj.getJSONArray("user_avatars");
            communicationNum.setText("" + jarr.length());
            for (int i = 0; i < jarr.length(); i++) {
                data.add(jarr.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.add("-1");
        RBaseAdapter<String> adapter2 = new RBaseAdapter<String>(this, R.layout.item_small_user_img, data) {

            @Override
            protected int getViewType(String item, int position) {
                return 0;
            }

            @Override
            protected void fillItem(RViewHolder holder, String item, int viewType) {
                CircleImageView circleImageView = holder.getView(R.id.logo);
                if ("-1".equals(item)) {
                    Glide.with(BusinessInfoActivity.this).load(R.mipmap.icon_goutong_more).into(circleImageView);
                } else
                    Glide.with(BusinessInfoActivity.this).load(item).into(circleImageView);
            }
        };
        adapter2.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View view, int i) {
                if ("-1".equals(data.get(i)))
                    ChatHistoryActivity.start(task_id);
            }
        });
        userRecyclerView.setAdapter(adapter2);
    }

    /**
     * Takes the screenshot only once both storage permissions are held. When they are already
     * granted it goes straight on. Otherwise it requests them, and RxPermissions emits true only
     * if every requested permission was granted, so a partial grant does nothing.
     */
    private void sharePaperHelper() {
        RxPermissions permissions = new RxPermissions(this);
        if (permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String cpa = "http://service.example/#/?token=" + SPUtils.getJwToken(this) + "&task_id=" + task_id;
            shotScrollView(cpa);
            return;
        }
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    String cpa = "http://service.example/#/?token=" + SPUtils.getJwToken(BusinessInfoActivity.this) + "&task_id=" + task_id;
                    shotScrollView(cpa);
                }
            }
        });
    }

    /**
     * Calls download_url first and takes the screenshot only on code 0. Nothing else from the
     * response is used, and errors are ignored.
     */
    private void requestSharePaper() {
        OkHttpUtil.publicPost()
                .url("https://service.example/api/cooperation/download_url")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DownLoadUrlResponse downLoadUrlResponse = JsonUtils.parseByGson(response, DownLoadUrlResponse.class);
                        if (downLoadUrlResponse != null) {
                            if ("0".equals("" + downLoadUrlResponse.getCode())) {
                                String cpa = "http://service.example/#/?token=" + SPUtils.getJwToken(BusinessInfoActivity.this) + "&task_id=" + task_id;
                                shotScrollView(cpa);
                            } else {
                                return;
                            }
                        }
                    }
                });
    }

    /**
     * Start and success pass silently; only failure and cancel show a toast.
     */
    private UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast("分享失败！");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast("分享取消！");
        }
    };

    /**
     * Row model for the section list. It is a non-static inner class, so each instance is tied to
     * an activity. getItemType returns the stored type for 1 to 3 and 0 for anything else; the
     * rows built by getDatas carry blank values in the other fields.
     */
    public class MenuType implements MultiItemEntity {
        public static final int TYPE1 = 1;
        public static final int TYPE2 = 2;
        public static final int TYPE3 = 3;

        @Override
        public int getItemType() {
            switch (type) {
                case TYPE1:
                    return 1;
                case TYPE2:
                    return 2;
                case TYPE3:
                    return 3;
            }
            return 0;
        }

        private int type;
        private String title;
        private String menuName1;
        private String menuName2;
        private List<String> data1;
        private String data2;
        private List<String> imgs;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMenuName1() {
            return menuName1;
        }

        public void setMenuName1(String menuName1) {
            this.menuName1 = menuName1;
        }

        public String getMenuName2() {
            return menuName2;
        }

        public void setMenuName2(String menuName2) {
            this.menuName2 = menuName2;
        }

        public List<String> getData1() {
            return data1;
        }

        public void setData1(List<String> data1) {
            this.data1 = data1;
        }

        public String getData2() {
            return data2;
        }

        public void setData2(String data2) {
            this.data2 = data2;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }

    @Override
    public int[] getMuteTypes() {
        // Listed in the same order as getMuteLayouts.
        return new int[]{MenuType.TYPE1, MenuType.TYPE2, MenuType.TYPE3};
    }

    public List<MenuType> getDatas() {
        // Returns a new list of three blank rows with types 1, 2 and 3, in that order. recData's
        // index-based removals rely on this order, and building a fresh list on every call keeps
        // earlier pruning from carrying over.
        List<MenuType> datas = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            MenuType bean = new MenuType();
            bean.setType(i);
            bean.setTitle("");
            bean.setMenuName1("");
            bean.setMenuName2("");
            List<String> strings = new ArrayList<>();
            strings.add("");
            bean.setData1(strings);
            bean.setData2("");
            List<String> strings2 = new ArrayList<>();
            strings2.add("");
            bean.setImgs(strings2);
            datas.add(bean);
        }
        return datas;
    }

    /**
     * 截取scrollview
     */
    public void shotScrollView(String cpa) {
        // Captures the whole scroll content, not only the visible part: the bitmap height is the
        // sum of the children's heights. Each child gets a white background first because RGB_565
        // has no alpha channel. Example: one child 2400 px tall on a 1080 px wide view gives a
        // 1080 by 2400 bitmap, about 5.2 MB at 2 bytes per pixel.
        ScrollView scrollView = findViewById(R.id.rootView);
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        // Random file name under AppConfig.PHOTO_PATH_C, placed inside the external storage root.
        // Nothing is written when storage is not mounted.
        String random = AppConfig.PHOTO_PATH_C + UUID.randomUUID().toString() + ".png";
        FileOutputStream fos = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            try {
                File file = new File(sdCardDir, random);
                // Parent directories are created the first time they are needed.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                // The poster screen receives the file path, the capture's height and width, and
                // the share link.
                SharePaperActivity.start(file.getAbsolutePath(), h, scrollView.getWidth(), cpa);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed and the bitmap recycled here whether or not the write
                // succeeded.
                try {
                    fos.close();
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 carries back a nickname, which replaces the shown name. Other results
        // are ignored.
        if (requestCode == 1000) {
            if (data != null) {
                String name = data.getStringExtra("nickname");
                this.name.setText(name);
            }
        }
    }

    /**
     * Poster's user id from the task data, used for the owner check, the homepage request and the
     * chat bundle. It is 0 until the first load.
     */
    int uid;

    /**
     * Loads the relationship with the poster. On code 0, bean1 is replaced and the contact label
     * shows the first text for is_friend 0 and the second for any other value. Other codes and
     * network errors keep the previous bean1.
     */
    public void userHomepage1(String friends_id) {
        OkHttpUtil.publicPost()
                .url("https://service.example/api/friends/homepage")
                .addParams("uid", friends_id == null ? "" : friends_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        FriendInfoResponse friendInfoResponse = JsonUtils.parseByGson(response, FriendInfoResponse.class);
                        if (friendInfoResponse != null) {
                            if ("0".equals("" + friendInfoResponse.getCode())) {
                                bean1 = friendInfoResponse.getData();
                                if (contact != null) {
                                    contact.setText(bean1.getIs_friend() == 0 ? "立即联系" : "发送消息");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * 互转
     */
    public void communication(String task_id, String type, View v) {
        // Spends or records a contact for the task, then runs the action named by type. Inside
        // this method, type is the String parameter, which hides the TextView field of the same
        // name. Success needs code 0 and the exact success message. Any parsed non-success clears
        // contactC, and so does an unparsable body; a network error leaves contactC unchanged.
        OkHttpUtil.publicPost()
                .url("https://service.example/api/cooperation/communication")
                .addParams("task_id", task_id == null ? "" : task_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (publicResponse != null) {
                            if ("0".equals("" + publicResponse.getCode())) {
                                // Compared against the exact success text; any other code-0
                                // message counts as not unlocked.
                                if (publicResponse.getMsg().equals("沟通成功")) {
                                    contactC = true;
                                    userHomepage1(uid + "");
                                    switch (type) {
                                        case "电话":
                                            // mobile and wx were saved by userCardData, so the
                                            // action uses the values loaded with the card.
                                            IntentUtils.callEdit(BusinessInfoActivity.this, mobile);
                                            break;
                                        case "微信":
                                            // 可以复制
                                            AndroidUtils.copy(BusinessInfoActivity.this, wx);
                                            break;
                                        case "私聊":
                                            Bundle bundle = new Bundle();
                                            bundle.putString("u_id", uid + "");
                                            bundle.putString("u_head", head + "");
                                            RongIM.getInstance().startConversation(BusinessInfoActivity.this, Conversation.ConversationType.PRIVATE, User_id + "",
                                                    nameN, bundle);
                                            break;
                                    }
                                } else {
                                    contactC = false;
                                    // Code 0 with another message offers the card center through
                                    // the tips dialog.
                                    UseTelCardTipsDialog.show(BusinessInfoActivity.this, new UseTelCardTipsDialog.OnDialogClickListener() {
                                        @Override
                                        public void sure() {
                                            CardCenterActivity.start();
                                        }
                                    });

                                }
                                // Shown for both code-0 outcomes, so a success also shows the
                                // server message.
                                showToast(publicResponse.getMsg());
                            } else {
                                contactC = false;
                                // For a non-zero code, the card-center dialog appears only when
                                // the message mentions insufficient cards; otherwise the message
                                // is toasted.
                                if (publicResponse.getMsg().contains("沟通卡不足"))
                                    UseTelCardTipsDialog.show(BusinessInfoActivity.this, new UseTelCardTipsDialog.OnDialogClickListener() {
                                        @Override
                                        public void sure() {
                                            CardCenterActivity.start();
                                        }
                                    });
                                else
                                    showToast(publicResponse.getMsg());
                                return;
                            }
                        } else contactC = false;

                    }
                });
    }
}
