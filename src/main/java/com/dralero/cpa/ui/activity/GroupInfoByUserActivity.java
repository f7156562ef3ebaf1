/*
 * Shows a group's settings screen to a member. Each time the screen resumes, it sends separate
 * POST requests for group detail, tag statistics and settings. Their callbacks fill the header,
 * the tag row, the percentage chart and a five-slot member strip, and the IM SDK supplies the mute
 * state for targetId. The where extra picks the mode: "任务大厅" turns on a paged, pull-to-refresh
 * article list and hides the member-only controls, and "消息列表" makes leaving return clearRecord and
 * bannedB to the caller. Clicks start leave, mute, pin, join and member actions through more POSTs
 * and IM calls, while EventBus subscribers reload the page on setting changes and close it when
 * the current user is kicked.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.utils.AppManager;
import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.common_base.view.custom.FlowLayout;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.dialog.CenterTipsDialog;
import com.dralero.common_base.view.widgets.CirclePercentGroupView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.MainActivity;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.im.content.ImGroupExitContent;
import com.dralero.cpa.models.response.ActionResponse;
import com.dralero.cpa.models.response.GroupArticleListResponse;
import com.dralero.cpa.models.response.GroupDataResponse;
import com.dralero.cpa.models.response.GroupDetailResponse;
import com.dralero.cpa.models.response.GroupSettingResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.InviteGroupMemberDialog;
import com.dralero.cpa.ui.dialog.ReportDialog;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Screen reached through its ARouter path; holds the bound views, the injected extras and the
 * small state (clearRecord, bannedB, page, listBeans) that the request callbacks update.
 */
@Route(path = ARouterPath.GroupInfoByUserActivity)
public class GroupInfoByUserActivity extends BaseActivity {

    @BindView(R.id.user_logo)
    CircleImageView user_logo;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.groupNum)
    TextView groupNum;
    @BindView(R.id.group_create_time)
    TextView groupCreateTime;
    @BindView(R.id.top)
    LinearLayout top;
    /**
     * Mute checkbox; checked means do-not-disturb for the group conversation.
     */
    @BindView(R.id.msg)
    CheckBox msg;
    /**
     * Pin checkbox, set from the server's msg_top value and sent back as msg_top when clicked.
     */
    @BindView(R.id.top_c)
    CheckBox top_c;
    @BindView(R.id.dissolve)
    TextView dissolve;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.group_num)
    TextView group_num;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.member_head_1)
    CircleImageView memberHead1;
    @BindView(R.id.member_head_2)
    CircleImageView memberHead2;
    @BindView(R.id.member_head_3)
    CircleImageView memberHead3;
    @BindView(R.id.member_head_4)
    CircleImageView memberHead4;
    @BindView(R.id.member_head_5)
    CircleImageView memberHead5;
    @BindView(R.id.member_name_1)
    TextView memberName1;
    @BindView(R.id.member_name_2)
    TextView memberName2;
    @BindView(R.id.member_name_3)
    TextView memberName3;
    @BindView(R.id.member_name_4)
    TextView memberName4;
    @BindView(R.id.member_name_5)
    TextView memberName5;
    @BindView(R.id.group_user_num)
    TextView group_user_num;
    @BindView(R.id.group_report)
    TextView group_report;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    /**
     * Percentage chart filled with one slice per tag statistic by group_data.
     */
    @BindView(R.id.groupView)
    CirclePercentGroupView groupView;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.join)
    Button join;
    @BindView(R.id.del_msg_user)
    TextView del_msg;

    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.articleLayout)
    LinearLayout articleLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.bottomLineView)
    View bottomLineView;

    /**
     * Containers of the five member slots; setData shows them one by one as members and the invite
     * button are placed.
     */
    @BindView(R.id.member_ll_1)
    LinearLayout memberLl1;
    @BindView(R.id.member_ll_2)
    LinearLayout memberLl2;
    @BindView(R.id.member_ll_3)
    LinearLayout memberLl3;
    @BindView(R.id.member_ll_4)
    LinearLayout memberLl4;
    @BindView(R.id.member_ll_5)
    LinearLayout memberLl5;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.group_no)
    LinearLayout group_no;
    @BindView(R.id.group_no_ll)
    LinearLayout group_no_ll;

    /**
     * Filled from the navigation extra of the same name; "0" lets join apply at once, other
     * non-null values open the apply form, and null sends join to group_setting2.
     */
    @Autowired(name = "verify_need")
    String verify_need;
    /**
     * Server-side group id sent with every group request; most requests turn null into an empty
     * string, but delChatLog and getGroupArticle pass it as is.
     */
    @Autowired(name = "group_id")
    String group_id;
    /**
     * Selects the screen mode; compared with "任务大厅" in onResume and setData, and with "消息列表" when
     * leaving.
     */
    @Autowired(name = "where")
    String where;
    /**
     * IM conversation id of the group, used for the mute state and passed to the article editor;
     * only the second start overload sets it.
     */
    @Autowired(name = "targetId")
    String targetId;
    /**
     * Returned to the caller by backB; true only after the user confirms deleting the chat
     * history.
     */
    boolean clearRecord = false;
    /**
     * Mirrors the server's banned flag (1 gives true) from the latest settings reply and is
     * returned to the caller by backB.
     */
    boolean bannedB = false;
    /**
     * Latest id received on the setMessageId event.
     */
    String msgid = "";


    /**
     * Opens the screen with the join-verification flag and no IM target id, without asking for a
     * result.
     */
    public static void start(String verify_need, String group_id, String where) {
        ARouter.getInstance().build(ARouterPath.getGroupInfoByUserActivity())
                .withString("verify_need", verify_need)
                .withString("group_id", group_id)
                .withString("where", where)
                .navigation();
    }

    /**
     * Opens the screen from activity with request code 1002 and the IM target id; backB answers
     * with result code 1002 when where is "消息列表".
     */
    public static void start(String group_id, String where, String targetId, Activity activity) {
        ARouter.getInstance().build(ARouterPath.getGroupInfoByUserActivity())
                .withString("group_id", group_id)
                .withString("where", where)
                .withString("targetId", targetId)
                .navigation(activity, 1002);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_info_by_user;
    }

    @Override
    public void doWork() {
        super.doWork();
        // Paired with the unregister in onDestroy; without it the setMessageId,
        // groupSettingChanged and kick subscribers never run.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);

    }


    @Override
    protected void onResume() {

        super.onResume();
        // Rebuilds the whole screen each time it comes to the front, so changes made on member,
        // report or apply screens show on return; listeners and requests are set up again every
        // time.
        initTitle();
        // Task-hall mode hides the pin, notice, delete-history and leave controls, shows the
        // bottom section and wires pull-to-refresh and load-more to page.
        if (where != null && where.equals("任务大厅")) {
            rightWithIcon.setVisibility(View.VISIBLE);
            group_no.setVisibility(View.GONE);
            top.setVisibility(View.GONE);
            del_msg.setVisibility(View.GONE);
            dissolve.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            smartRefresh.setEnableRefresh(true);
            smartRefresh.setEnableLoadMore(true);
            smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Requests the next page; getGroupArticle appends because page is no longer 1.
                    page++;
                    getGroupArticle();
                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Resetting to 1 makes getGroupArticle clear listBeans before adding the first
                    // page.
                    page = 1;
                    getGroupArticle();
                }
            });
            articleLayout.setVisibility(View.GONE);
            group_no_ll.setVisibility(View.VISIBLE);
            title.setText("群聊设置");
            getGroupArticle();
        } else {
            // Any other or missing where hides the bottom section and turns off the paging
            // gestures.
            title.setText("群聊设置");
            bottomLayout.setVisibility(View.GONE);
            smartRefresh.setEnableRefresh(false);
            smartRefresh.setEnableLoadMore(false);
        }
        // The three requests run independently, and their replies can arrive in any order;
        // group_detail and group_setting both write the member count, so the later reply wins.
        group_detail(group_id);
        group_data(group_id);
        group_setting(group_id);
        // Empties the tag row right away; the reply to group_data refills it.
        createTagView(new ArrayList<String>());
        // Reads the mute state from the IM SDK to set the msg checkbox.
        msgQuiteStatus();
    }


    /**
     * Loads the group's tag categories and tag percentages; errors are ignored, and a code other
     * than 0 shows the server message.
     */
    public void group_data(String group_id) {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/group_data")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                GroupDataResponse groupDataResponse = JsonUtils.parseByGson(response, GroupDataResponse.class);
                if (groupDataResponse != null) {
                    // Joining the code to "" lets the comparison work whether getCode returns a
                    // number or a string.
                    if ("0".equals("" + groupDataResponse.getCode())) {
                        createTagView(groupDataResponse.getData().getGroup_cate());

                        List<CirclePercentGroupView.Data> datas = new ArrayList<>();
                        List<GroupDataResponse.DataBean.StatBean> stat = groupDataResponse.getData().getStat();
                        CirclePercentGroupView.Data data1 = null;
                        // Builds one chart slice per stat entry; entries 0 to 7 take color_2 by
                        // index, which needs at least eight colors in color_2.
                        for (int i = 0; i < stat.size(); i++) {
                            data1 = new CirclePercentGroupView.Data();
                            if (i > 7) {
                                // Entries past index 7 use a new Random seeded with 6; every
                                // instance with that seed gives the same first nextInt, so all of
                                // these entries get one color.
                                data1.setColor(CirclePercentGroupView.color_2[new Random(6l).nextInt(CirclePercentGroupView.color_2.length)]);
                            } else {
                                data1.setColor(CirclePercentGroupView.color_2[i]);
                            }
                            data1.setName(stat.get(i).getTag_name());
                            // The fraction text becomes a whole percent by string edits: "1.00"
                            // loses ".00" and gains "00", giving "100"; "0.35" loses "0.", giving
                            // "35". The number is then cut to an int by BigDecimal.intValue().
                            String tag_percent = stat.get(i).getTag_percent();
                            if (tag_percent.contains(".00")) {
                                tag_percent = tag_percent.replace(".00", "");
                                tag_percent += "00";
                            } else if (tag_percent.contains("0.")) {
                                tag_percent = tag_percent.replace("0.", "");
                            }
                            data1.setPercent(BigDecimal.valueOf(Double.valueOf(tag_percent)).intValue());
                            datas.add(data1);
                        }
                        groupView.setData(datas);

                    } else {
                        showToast(groupDataResponse.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through backB, so the result extras are set the same way as
        // for the toolbar back button.
        backB();
    }

    private void backB() {
        // Only the message-list mode sets a result; code 1002 matches the request code used by the
        // second start overload.
        if (where != null && where.equals("消息列表")) {
            // Reuses the launching intent as the result, so its original extras go back along with
            // the two flags.
            Intent intent = getIntent();
            intent.putExtra("clearRecord", clearRecord);
            intent.putExtra("bannedB", bannedB);
            setResult(1002, intent);
        }
        backToActivity();
    }

    //群组信息
    public void group_detail(String group_id) {
        // Fills the header with the member count, avatar, name and creation time; a name longer
        // than eight characters keeps its first eight plus "...", so a ten-character name shows
        // eight and "...".
        OkHttpUtil.publicPost()
                .url("https://api.example/api/cooperation/group_detail")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                GroupDetailResponse groupDetailResponse = JsonUtils.parseByGson(response, GroupDetailResponse.class);
                if (groupDetailResponse != null) {
                    if ("0".equals("" + groupDetailResponse.getCode())) {
                        groupNum.setText("" + groupDetailResponse.getData().getPeople_num());
                        ImageLoadUtil.netResA(GroupInfoByUserActivity.this, groupDetailResponse.getData().getGroup_avatar(), user_logo);
                        String name = groupDetailResponse.getData().getGroup_name();
                        if(name.length()>8){
                            name = name.substring(0,8)+"...";
                        }
                        groupName.setText(name);
                        groupCreateTime.setText("创建时间： " + groupDetailResponse.getData().getCreate_time());
                    } else {
                        showToast(groupDetailResponse.getMsg());
                    }
                }
            }
        });
    }

    public void group_setting3(String group_id, String user_id) {
        // Leaves the group in chained steps: fetch the settings to learn the group's IM id
        // (group_no), send the IM exit message, then ask the server to delete user_id from the
        // group. A settings reply with a code other than 0 stops the chain without a message.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/group_setting")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                GroupSettingResponse groupSettingResponse = JsonUtils.parseByGson(response, GroupSettingResponse.class);
                if (groupSettingResponse != null) {
                    if ("0".equals("" + groupSettingResponse.getCode())) {
                        // This local targetId is the IM id from the server and hides the field of
                        // the same name inside this callback.
                        String targetId = groupSettingResponse.getData().getGroup_no();
                        // The exit message goes out before the server removal, so it is sent
                        // whatever del_group_member later replies.
                        ImGroupExitContent.sendExitMessage(targetId);
                        OkHttpUtil.publicPost()
                                .url("https://api.example/api/groups/del_group_member")
                                .addParams("group_id", group_id == null ? "" : group_id)
                                .addParams("member_id", user_id == null ? "" : user_id)
                                .tag(this)
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                                if (publicResponse != null) {
                                    if ("0".equals("" + publicResponse.getCode())) {
                                        // Clears this group's IM messages older than the current
                                        // time; the success and error callbacks do nothing.
                                        RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.GROUP,
                                                targetId, System.currentTimeMillis(), true, new RongIMClient.OperationCallback() {
                                                    @Override
                                                    public void onSuccess() {

                                                    }

                                                    @Override
                                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                                    }
                                                });
                                        AppManager.getAppManager().finishActivity2(PrivateChatActivity.class);
                                        // Restores the right icon to the "more" image with no text
                                        // before the screen finishes.
                                        rightWithIcon.setText("");
                                        ViewUtils.setRight(GroupInfoByUserActivity.this, rightWithIcon, R.mipmap.icon_right_more);
                                        finish();
                                        showToast("已退出该群！");

                                    } else {
                                        showToast(publicResponse.getMsg());
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    public void group_setting(String group_id) {
        // Loads the settings that drive most of the screen: banned flag, notice text, IM group
        // number, member count, pin state and, through setData, the name and member strip. Errors
        // and codes other than 0 leave the screen unchanged.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/group_setting")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                GroupSettingResponse groupSettingResponse = JsonUtils.parseByGson(response, GroupSettingResponse.class);
                if (groupSettingResponse != null) {
                    if ("0".equals("" + groupSettingResponse.getCode())) {
                        GroupSettingResponse.DataBean bean = groupSettingResponse.getData();
                        bannedB = bean.getBanned() == 1 ? true : false;
                        group_report.setText(bean.getNotice());
                        group_num.setText(groupSettingResponse.getData().getGroup_no());
                        groupNum.setText("" + bean.getPeople_num());
                        // msg_top 1 checks the pin box and any other value unchecks it, so the
                        // state left from an earlier resume is always overwritten.
                        if (bean.getMsg_top() == 1) {
                            top_c.setChecked(true);
                        } else {
                            top_c.setChecked(false);
                        }
                        setData(groupSettingResponse.getData());
                    }
                }
            }
        });
    }

    private void initTitle() {
        // Styles the toolbar white with a gray back icon and a "more" icon whose click opens
        // ReportDialog; confirming starts the group report screen. Runs on every resume and
        // replaces the earlier listener.
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        rightWithIcon.setVisibility(View.VISIBLE);
        ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_right_more);
        rightWithIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportDialog.show(GroupInfoByUserActivity.this, new ReportDialog.OnDialogClickListener() {
                    @Override
                    public void sure() {
                        AddReportActivity.startGroup(group_id);
                    }
                });
            }
        });

    }

    public void createTagView(List<String> group_cate) {
        // Rebuilds the tag row from scratch, inflating one item_group_tab per category with 5dp
        // right and bottom margins so FlowLayout wraps them with gaps; an empty list only clears
        // the row.
        flowLayout.removeAllViewsInLayout();
        for (int i = 0; i < group_cate.size(); i++) {
            View view4 = View.inflate(this, R.layout.item_group_tab, null);
            TextView label = view4.findViewById(R.id.label);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DisplayUtils.dp2px(this, 5);
            params.bottomMargin = DisplayUtils.dp2px(this, 5);
            label.setText(group_cate.get(i));
            if (!group_cate.isEmpty()) {
                label.setText(group_cate.get(i));
            }
            view4.setLayoutParams(params);
            flowLayout.addView(view4);
        }
    }


    @OnClick({R.id.del_msg_user, R.id.dissolve, R.id.backLayout, R.id.groupNum, R.id.group_user_num, R.id.join, R.id.msg, R.id.top_c, R.id.group_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backB();
                break;
            case R.id.del_msg_user:
                // Reset so that cancelling the dialog leaves false; only sure sets it.
                clearRecord = false;
                CenterTipsDialog centerTipsDialog = new CenterTipsDialog(this, R.style.CenterDialogStyle);
                centerTipsDialog.initContent("是否删除聊天记录？");
                centerTipsDialog.setListener(new CenterTipsDialog.OnDialogClickListener() {
                    @Override
                    public void sure() {
                        clearRecord = true;
                        // backB runs before delChatLog, so the result already carries clearRecord
                        // true; the delete request is then sent while the screen closes.
                        backB();
                        delChatLog();
                    }
                });
                centerTipsDialog.showDialog();
                break;
            case R.id.dissolve:
                CenterTipsDialog centerTipsDialog1 = new CenterTipsDialog(this, R.style.CenterDialogStyle);
                centerTipsDialog1.initContent("是否退出该群？");
                centerTipsDialog1.setListener(new CenterTipsDialog.OnDialogClickListener() {
                    @Override
                    public void sure() {
                        // Removes the current user, read from SPUtils, through the chained leave
                        // in group_setting3.
                        del_group_member(group_id, SPUtils.getUserId(GroupInfoByUserActivity.this));
                    }
                });
                centerTipsDialog1.showDialog();
                break;
            case R.id.msg:
                // A CheckBox has already toggled when its click is delivered, so isChecked is the
                // new state: checked sets do-not-disturb in the IM SDK, and the same "1" or "0" is
                // sent to the server in the msg_fee slot.
                msgQuite(msg.isChecked());
                update_group_setting_quit("" + group_id, msg.isChecked() ? "1" : "0", "", "", "", "");
                break;
            case R.id.top_c:
                // Sends only msg_top, "1" when checked and "0" otherwise; the other settings go as
                // empty strings.
                update_group_setting("" + group_id, "", top_c.isChecked() ? "1" : "0", "", "", "");
                break;
            case R.id.group_no:
                GroupBoardActivity.start(group_id, true);
                break;
            case R.id.group_user_num:
                // Posted sticky before the member screen starts, so that screen can still receive
                // it if it subscribes after the post.
                EventBus.getDefault().postSticky(new GroupInfoByUser(true));
                GroupMemberActivity.start(group_id);
                break;
            case R.id.groupNum:
                GroupMemberActivity.start(group_id, "申请加入");
                break;
            case R.id.join:
                // verify_need "0" joins at once with the user's nickname as the verification text;
                // any other non-null value opens the apply form; null goes to group_setting2.
                if (verify_need != null) {
                    if (verify_need.equals("0")) {
                        group_apply(group_id, SPUtils.getNickname(this));
                    } else {
                        ApplyGroupActivity.start(group_id);
                    }
                } else {
                    group_setting2(group_id);
                }
                break;
        }
    }

    @Subscriber(tag = "setMessageId")
    public void onEvent(String id) {
        LogUtils.e("===============msgid==" + id);
        msgid = id;

    }

    private void delChatLog() {
        // Sends the delete request with the group id as friend_id; both the reply and the error
        // are ignored.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/friends/del_msg")
                .addParams("friend_id", group_id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    //加入群组
    public void group_apply(String group_id, String verify) {
        // Shows the server message for every parsed reply; on code 0 it also closes this screen
        // through AppManager and then finish.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/group_apply")
                .addParams("group_id", group_id == null ? "" : group_id)
                .addParams("verify", verify == null ? "" : verify)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (publicResponse != null) {
                    showToast(publicResponse.getMsg());
                    if ("0".equals("" + publicResponse.getCode())) {
                        AppManager.getAppManager().finishActivity2(GroupInfoByUserActivity.class);
                        finish();
                    }
                }
            }
        });
    }


    public void update_group_setting(String group_id, String msg_fee, String msg_top, String verify_need, String banned, String group_name) {
        // General settings update: every parameter is sent with nulls turned into empty strings,
        // and the server message is shown whatever the code.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/update_group_setting")
                .addParams("group_id", group_id == null ? "" : group_id)
                .addParams("msg_fee", msg_fee == null ? "" : msg_fee)
                .addParams("msg_top", msg_top == null ? "" : msg_top)
                .addParams("verify_need", verify_need == null ? "" : verify_need)
                .addParams("banned", banned == null ? "" : banned)
                .addParams("group_name", group_name == null ? "" : group_name)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (publicResponse != null) {
                    showToast(publicResponse.getMsg());
                }
            }
        });
    }


    public void update_group_setting_quit(String group_id, String msg_fee, String msg_top, String verify_need, String banned, String group_name) {
        // Same request as update_group_setting, but a code 0 reply also starts MainActivity with 0
        // and closes this screen.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/update_group_setting")
                .addParams("group_id", group_id == null ? "" : group_id)
                .addParams("msg_fee", msg_fee == null ? "" : msg_fee)
                .addParams("msg_top", msg_top == null ? "" : msg_top)
                .addParams("verify_need", verify_need == null ? "" : verify_need)
                .addParams("banned", banned == null ? "" : banned)
                .addParams("group_name", group_name == null ? "" : group_name)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse publicResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (publicResponse != null) {
                    if ("0".equals("" + publicResponse.getCode())) {
                        showToast(publicResponse.getMsg());
                        MainActivity.start(0);
                        finish();
                    } else {
                        showToast(publicResponse.getMsg());
                    }
                }
            }
        });
    }


    private void msgQuiteStatus() {
        // Checks msg when the IM status is anything other than NOTIFY; on error the checkbox keeps
        // its current state.
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP,
                targetId,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        msg.setChecked(conversationNotificationStatus != Conversation.ConversationNotificationStatus.NOTIFY);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
    }

    private void msgQuite(boolean isChecked) {
        // Checked maps to DO_NOT_DISTURB and unchecked to NOTIFY; the SDK callbacks do nothing.
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                targetId,
                isChecked ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
    }

    public void group_setting2(String group_id) {
        // Fetches the settings only to get group_no and sends the IM exit message for it; a code
        // other than 0 shows the server message.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/group_setting")
                .addParams("group_id", group_id == null ? "" : group_id)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                GroupSettingResponse groupSettingResponse = JsonUtils.parseByGson(response, GroupSettingResponse.class);
                if (groupSettingResponse != null) {
                    if ("0".equals("" + groupSettingResponse.getCode())) {
                        ImGroupExitContent.sendExitMessage(groupSettingResponse.getData().getGroup_no());
                    } else {
                        showToast(groupSettingResponse.getMsg());
                    }
                }
            }
        });
    }

    public void del_group_member(String group_id, String user_id) {
        // Leaving the group is handed entirely to group_setting3.
        group_setting3(group_id, user_id);
    }

    /**
     * Sticky EventBus payload posted before the member list opens; that post always sets the flag
     * to true.
     */
    public class GroupInfoByUser {
        private boolean isByUser = false;

        public GroupInfoByUser(boolean isByUser) {
            this.isByUser = isByUser;
        }

        public boolean isByUser() {
            return isByUser;
        }

        public void setByUser(boolean byUser) {
            isByUser = byUser;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in doWork so the destroyed screen stops receiving events.
        EventBus.getDefault().unregister(this);
    }


    @Subscriber(tag = "groupSettingChanged")
    public void groupSettingChanged(String groupId) {
        Log.e("tag", "群聊设置  发生变化");
        group_detail(group_id);
        group_data(group_id);
        group_setting(group_id);
        // Views may only be changed on the main thread, so the tag-row clear is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createTagView(new ArrayList<String>());
            }
        });
        msgQuiteStatus();
    }

    //被踢出的用户中包含自己时回到首页
    @Subscriber(tag = "kick")
    public void kick(String uids) {
        Log.e("tag", "群聊设置  被踢出用户" + uids);
        // A null or empty list means nobody to check.
        if (uids == null || "".equals(uids)) {
            return;
        }
        // uids is a comma-separated list of IM user ids; for "a,b" with the stored IM id "b",
        // isKick becomes true, MainActivity starts and this screen closes.
        String[] uid_arr = uids.split(",");
        String rongUid = SPUtils.getRongUid(this);
        boolean isKick = false;
        for (int i = 0; i < uid_arr.length; i++) {
            if (rongUid.equals(uid_arr[i])) {
                isKick = true;
            }
        }
        if (isKick) {
            MainActivity.start(0);
            finish();
        }
    }

    /**
     * Current article page, starting at 1; onRefresh resets it and onLoadMore increments it before
     * each request.
     */
    private int page = 1;
    /**
     * Created on the first successful article load and bound to listBeans, which every later load
     * changes in place.
     */
    private RBaseAdapter<GroupArticleListResponse.ListBean> adapter;
    private List<GroupArticleListResponse.ListBean> listBeans = new ArrayList<>();

    private void initAdapter() {
        // The first call builds the adapter and sets up the RecyclerView with nested scrolling
        // off; later calls only report that listBeans changed.
        if (adapter == null) {
            adapter = new RBaseAdapter<GroupArticleListResponse.ListBean>(this, R.layout.item_group_article_activity_list, listBeans) {
                @Override
                protected void fillItem(final RViewHolder holder, final GroupArticleListResponse.ListBean bean, int position) {
                    // Binds avatar, nickname, text and time, and sets the edit and delete buttons
                    // for this row.
                    CircleImageView userLogo = holder.getView(R.id.userLogo);
                    Glide.with(GroupInfoByUserActivity.this).load(bean.getAvatar()).into(userLogo);
                    holder.setText(R.id.name, bean.getNickname());
                    holder.setText(R.id.content, bean.getDescr());
                    holder.setText(R.id.time, bean.getAddtime());
                    TextView delete = holder.getView(R.id.delete);
                    TextView edit = holder.getView(R.id.edit);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CenterTipsDialog centerTipsDialog = new CenterTipsDialog(GroupInfoByUserActivity.this, R.style.CenterDialogStyle);
                            centerTipsDialog.initContent("是否删除该动态?");
                            centerTipsDialog.setListener(new CenterTipsDialog.OnDialogClickListener() {
                                @Override
                                public void sure() {
                                    // The position is read when the user confirms, not when the
                                    // row is bound, so it matches the row's current place in
                                    // listBeans.
                                    deleteArticle(bean.getShare_id(), holder.getAdapterPosition());
                                }
                            });
                            centerTipsDialog.showDialog();
                        }
                    });
                    edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the article editor with mode 1, the IM target id, the current
                            // text and the share id.
                            PublishGroupArticleActivity.start(GroupInfoByUserActivity.this, 1, targetId, bean.getDescr(), bean.getShare_id());
                        }
                    });
                    // Edit and delete show only when the item's uid equals its share_id; otherwise
                    // both are hidden, so recycled rows don't keep them.
                    if (bean.getUid().equals(bean.getShare_id())) {
                        edit.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.VISIBLE);
                    } else {
                        edit.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                    }
                }

                @Override
                protected int getViewType(GroupArticleListResponse.ListBean item, int position) {
                    // Every row uses the same view type.
                    return 0;
                }


            };
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void deleteArticle(String share_id, final int position) {
        // Shows a loading dialog that both callbacks hide; on code 0 it removes the row at
        // position from listBeans and refreshes the whole list.
        showLoadingDialog("请稍后");
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/delshare")
                .addParams("share_id", share_id + "")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                ActionResponse groupArticleListResponse = JsonUtils.parseByGson(response, ActionResponse.class);
                if (groupArticleListResponse != null) {
                    if ("0".equals("" + groupArticleListResponse.getCode())) {
                        showToast(groupArticleListResponse.getMsg());
                        listBeans.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(groupArticleListResponse.getMsg());
                    }
                }
            }
        });
    }

    private void getGroupArticle() {
        // Requests the current page; both callbacks first stop the refresh and load-more spinners,
        // so neither keeps running after a reply or an error.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/groupd")
                .addParams("group_id", group_id)
                .addParams("page", String.valueOf(page))
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                smartRefresh.finishLoadMore();
                smartRefresh.finishRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                smartRefresh.finishLoadMore();
                smartRefresh.finishRefresh();
                GroupArticleListResponse groupArticleListResponse = JsonUtils.parseByGson(response, GroupArticleListResponse.class);
                if (groupArticleListResponse != null) {
                    if ("0".equals("" + groupArticleListResponse.getCode())) {
                        // Page 1 replaces the list; later pages are appended.
                        if (page == 1) {
                            listBeans.clear();
                        }
                        listBeans.addAll(groupArticleListResponse.getList());
                        initAdapter();
                    } else {
                        showToast(groupArticleListResponse.getMsg());
                    }
                }
            }
        });
    }


    private void setData(GroupSettingResponse.DataBean groupSettingResponse) {
        // Fills the name, group number, banned flag, member count and five-slot member strip. Slot
        // 1 starts as the invite button. For each member index i up to 3, slot i+1 takes that
        // member, and outside task-hall mode the invite moves to slot i+2. With two members, i=0
        // fills slot 1 and puts the invite in slot 2, and i=1 fills slot 2 and moves the invite to
        // slot 3. Index 4 fills slot 5 only in task-hall mode.
        String name = groupSettingResponse.getGroup_name();
        if(name.length()>8){
            name = name.substring(0,8)+"...";
        }
        groupName.setText(name);
        group_num.setText("" + groupSettingResponse.getGroup_no());
        bannedB = groupSettingResponse.getBanned() == 1 ? true : false;
        final List<GroupSettingResponse.DataBean.MemberBean> member = groupSettingResponse.getMember();
        if (where != null && where.equals("任务大厅")) {
            // In task-hall mode the member-count label loses its right-side icon.
            ViewUtils.setRightEmpty(mContext, group_user_num);
        }
        group_user_num.setText("" + member.size());
        // Slots 2 to 5 start hidden on every call, so a shorter member list doesn't leave earlier
        // members showing.
        viewInVisible(memberHead5, memberName5, memberHead4, memberName4, memberHead3, memberName3, memberHead2, memberName2);
        ImageLoadUtil.localRes(this, R.mipmap.icon_add_user, memberHead1);
        memberName1.setText("邀请");

        for (int i = 0; i < member.size(); i++) {
            String name1 = member.get(i).getNickname();
            // Nicknames longer than four characters keep their first five plus "..."; a
            // six-character name becomes five characters and "...".
            if(name1.length()>4){
                name1 = name1.substring(0,5)+"...";
            }
            switch (i) {
                case 0:
                    if (where == null || !where.equals("任务大厅")) {
                        changeInviteLocal(memberHead2, memberName2);
                    }
                    viewVisible(memberLl2, memberHead2, memberName2);
                    ImageLoadUtil.netResA(this, member.get(i).getAvatar(), memberHead1);
                    memberName1.setText(name1);
                    break;
                case 1:
                    // Drops the invite click from slots 2 to 5 before the invite moves, so a slot
                    // that now shows a member no longer opens the invite dialog.
                    viewClearListener(memberHead5, memberName5, memberHead4, memberName4, memberHead3, memberName3, memberHead2, memberName2);
                    if (where == null || !where.equals("任务大厅")) {
                        changeInviteLocal(memberHead3, memberName3);
                        viewVisible(memberLl3, memberHead3, memberName3);
                    }
                    ImageLoadUtil.netResA(this, member.get(i).getAvatar(), memberHead2);
                    memberName2.setText(name1);
                    break;
                case 2:
                    viewClearListener(memberHead5, memberName5, memberHead4, memberName4, memberHead3, memberName3, memberHead2, memberName2);
                    if (where == null || !where.equals("任务大厅")) {
                        viewVisible(memberLl4, memberHead4, memberName4);
                        changeInviteLocal(memberHead4, memberName4);
                    }
                    ImageLoadUtil.netResA(this, member.get(i).getAvatar(), memberHead3);
                    memberName3.setText(name1);
                    break;
                case 3:
                    viewClearListener(memberHead5, memberName5, memberHead4, memberName4, memberHead3, memberName3, memberHead2, memberName2);
                    if (where == null || !where.equals("任务大厅")) {
                        viewVisible(memberLl5, memberHead5, memberName5);
                        changeInviteLocal(memberHead5, memberName5);
                    }
                    ImageLoadUtil.netResA(this, member.get(i).getAvatar(), memberHead4);
                    memberName4.setText(name1);
                    break;
                case 4:
                    if (where != null && where.equals("任务大厅")) {
                        viewClearListener(memberHead5, memberName5, memberHead4, memberName4, memberHead3, memberName3, memberHead2, memberName2);
                        viewVisible(memberLl5, memberHead5, memberName5);
                        ImageLoadUtil.netResA(this, member.get(i).getAvatar(), memberHead5);
                        memberName5.setText(name1);
                    }
                    break;
            }
        }
    }

    /**
     * Shows each passed view.
     */
    private void viewVisible(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes any click listener from each passed view.
     */
    private void viewClearListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(null);
        }
    }

    /**
     * Hides each passed view but keeps its space in the layout.
     */
    private void viewInVisible(View... views) {
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void changeInviteLocal(View... views) {
        // Expects views[0] to be the ImageView head and views[1] the TextView name; shows the
        // add-user icon and the "邀请" label there, then wires both to the invite dialog.
        ImageLoadUtil.localRes(this, R.mipmap.icon_add_user, (ImageView) views[0]);
        ((TextView) views[1]).setText("邀请");
        toInvite(views);
    }

    private void toInvite(View... views) {

        // Attaches the invite click to every passed view, but only while views[1] reads "邀请";
        // confirming the dialog opens AddGroupMemberActivity for this group.
        for (View view : views) {
            if (((TextView) views[1]).getText().toString().equals("邀请")) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InviteGroupMemberDialog.show(GroupInfoByUserActivity.this, new InviteGroupMemberDialog.OnDialogClickListener() {
                            @Override
                            public void sure() {
                                AddGroupMemberActivity.start(group_id);
                            }
                        });
                    }
                });
            }

        }
    }
}
