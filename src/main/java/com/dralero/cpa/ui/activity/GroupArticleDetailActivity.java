/*
 * Shows one circle article, picked by the id extra. Each onResume posts that id to the detail
 * endpoint and fills the author row, badges, text, either an image grid or a group card, view
 * count, tag and contact avatars from the reply. The contact button checks the reply's membership
 * fields, then opens the group conversation, asks to join or shows an upgrade dialog. Joining runs
 * group_apply, then group_setting, then checkGroup, which stores group values in AppConfig and
 * starts a RongIM group conversation. The more icon toggles one cached share dialog: share a link,
 * render the page to a PNG poster, or report the author in fuid.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.umeng.share.ShareUtil;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.im.content.ImGroupAddContent;
import com.dralero.cpa.models.response.ActionResponse;
import com.dralero.cpa.models.response.ArticleDetailResponse;
import com.dralero.cpa.models.response.GroupMemberResponse;
import com.dralero.cpa.models.response.GroupSettingResponse;
import com.dralero.cpa.models.response.MyInfoResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.ArticleGroupChatDialog;
import com.dralero.cpa.ui.dialog.ArticleGroupUpDialog;
import com.dralero.cpa.ui.dialog.ArticleShareDialog;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.PicUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

/**
 * Registers the screen under the ARouter path that start() navigates to. The bound fields below
 * are looked up by the view ids in the layout that getLayoutId returns.
 */
@Route(path = ARouterPath.GroupArticleDetailActivity)
public class GroupArticleDetailActivity extends BaseActivity {

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bg)
    LinearLayout bg;
    /**
     * Article id. It is sent as aid to the detail and log requests and appended to every share
     * link built in showDialog.
     */
    String id;
    @BindView(R.id.nineGridView)
    NineGridView nineGridView;
    @BindView(R.id.userIcon)
    CircleImageView userIcon;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.vip)
    ImageView vip;
    @BindView(R.id.cert)
    ImageView cert;
    @BindView(R.id.seeAll)
    TextView seeAll;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.contact)
    TextView contact;
    @BindView(R.id.lookNumber)
    TextView lookNumber;
    @BindView(R.id.logo)
    RoundImageView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.groupLayout)
    LinearLayout groupLayout;
    @BindView(R.id.userRecyclerView)
    RecyclerView userRecyclerView;
    @BindView(R.id.communication_num)
    TextView communicationNum;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.tag)
    TextView tag;
    /**
     * Author uid as text. It is copied from each detail reply and passed to the report screen, so
     * a report opened before the first reply arrives sends an empty string.
     */
    private String fuid="";

    /**
     * Static, so callers need no Context; the article id travels as the "id" string extra of the
     * ARouter navigation.
     */
    public static void start(String id) {
        ARouter.getInstance().build(ARouterPath.getGroupArticleDetailActivity())
                .withString("id", id)
                .navigation();
    }

    @Override
    public void doWork() {
        super.doWork();
        // The full text is shown through a large line limit in getInfo, so the see-all link stays
        // hidden.
        seeAll.setVisibility(View.GONE);
        initTitle();
        ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_right_more);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in doWork, refreshes counts and membership flags after returning
        // from the apply, VIP or conversation screens.
        getInfo();
    }

    private void getInfo() {
        // Tagging the request with the activity lets it be cancelled by tag along with the other
        // calls here that carry the same tag.
        OkHttpUtil.publicPost()
                .url("https://api.backend.example/api/circle/detail")
                .addParams("aid", id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply that Gson cannot parse yields null, and then nothing on screen
                        // changes.
                        ArticleDetailResponse bean = JsonUtils.parseByGson(response, ArticleDetailResponse.class);
                        if (bean != null) {
                            // Appending "" turns the code into text whatever type getCode returns,
                            // so only a code that prints as 0 counts as success.
                            if ("0".equals(bean.getCode() + "")) {
                                ArticleDetailResponse.DataBean data = bean.getData();
                                // bossName is not a bound field, so it is looked up on each reply.
                                // A null descr also passes the check and shows the view with empty
                                // text.
                                TextView textView_bossName = findViewById(R.id.bossName);
                                if (!"".equals(data.getDescr())){
                                    textView_bossName.setText(data.getDescr());
                                    textView_bossName.setVisibility(View.VISIBLE);
                                }else{
                                    textView_bossName.setVisibility(View.GONE);
                                }
                                // Kept as text for the report action; the click listeners below
                                // read the uid from data directly.
                                fuid = data.getUid()+"";
                                Glide.with(GroupArticleDetailActivity.this).load(data.getAvatar()).into(userIcon);
                                userName.setText(data.getUser());
                                content.setText(data.getContent());
                                // Both typefaces are created from assets anew on every reply and
                                // applied to the name and body text.
                                userName.setTypeface(Typeface.createFromAsset(GroupArticleDetailActivity.this.getAssets(), "font/PingFangBold.ttf"));
                                content.setTypeface(Typeface.createFromAsset(GroupArticleDetailActivity.this.getAssets(), "font/PingFangMedium.otf"));
                                // Avatar and name open the same profile screen, with an empty
                                // first argument, the author uid and the author name.
                                userIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FriendInfoActivity2.start("", data.getUid() + "", data.getUser());
                                    }
                                });
                                userName.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FriendInfoActivity2.start("", data.getUid() + "", data.getUser());
                                    }
                                });
                                // A 299-line limit lets long articles show in full in practice,
                                // since no collapse control is offered.
                                content.setMaxLines(299);
                                content.postInvalidate();
                                //1未开通过，2青铜，3至尊，4白银
                                if(data.getVip() == 1){
                                    // Level 1 hides the badge, while 2, 3 and 4 show icon_vip,
                                    // icon_svip and icon_vip1. Any other value leaves the badge as
                                    // the previous reply set it.
                                    vip.setVisibility(View.GONE);
                                    vip.setImageResource(R.mipmap.icon_vip);
                                }else if(data.getVip() == 2){
                                    vip.setVisibility(View.VISIBLE);
                                    vip.setImageResource(R.mipmap.icon_vip);
                                }else if(data.getVip() == 3){
                                    vip.setVisibility(View.VISIBLE);
                                    vip.setImageResource(R.mipmap.icon_svip);
                                }else if(data.getVip() == 4){
                                    vip.setVisibility(View.VISIBLE);
                                    vip.setImageResource(R.mipmap.icon_vip1);
                                }

                                // 是否认证 0 无， 1个人，2企业
                                if (0 == data.getRen()) {
                                    // 0 hides the badge and 1 shows the personal icon; every other
                                    // value, negatives included, shows icon_renzheng_2.
                                    cert.setVisibility(View.GONE);
                                } else if (1 == data.getRen()) {
                                    cert.setImageResource(R.mipmap.icon_renzheng1);
                                    cert.setVisibility(View.VISIBLE);
                                } else {
                                    cert.setImageResource(R.mipmap.icon_renzheng_2);
                                    cert.setVisibility(View.VISIBLE);
                                }
                                content.setText(data.getContent());
                                // Type 1 shows the picture grid and hides the group card; any
                                // other type shows the group card instead. The grid adapter below
                                // is filled in both cases.
                                if (data.getType() == 1) {
                                    //图片
                                    groupLayout.setVisibility(View.GONE);
                                    nineGridView.setVisibility(View.VISIBLE);
                                } else {
                                    Glide.with(GroupArticleDetailActivity.this).load(data.getGroup_avatar()).into(logo);
                                    name.setText(data.getGroup_name());
                                    desc.setText(data.getGroup_desc());
                                    groupLayout.setVisibility(View.VISIBLE);
                                    nineGridView.setVisibility(View.GONE);
                                }


                                // getPic must not be null because its size drives the loop. An
                                // empty list gives an empty grid, and each URL serves as both
                                // thumbnail and full image.
                                List<ImageInfo> imageInfo = new ArrayList<>();
                                List<String> pic = data.getPic();
                                for (int i = 0; i < pic.size(); i++) {
                                    ImageInfo imageInfo2 = new ImageInfo();
                                    imageInfo2.setBigImageUrl(pic.get(i));
                                    imageInfo2.setThumbnailUrl(pic.get(i));
                                    imageInfo.add(imageInfo2);
                                }
                                // A tap collects every full-size URL in grid order and opens the
                                // preview at the tapped index. For example, tapping the third of
                                // five images passes index 2.
                                NineGridViewClickAdapter mAdapter = new NineGridViewClickAdapter(GroupArticleDetailActivity.this, imageInfo) {
                                    @Override
                                    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                                        ArrayList<String> img = new ArrayList<>();
                                        for (int i = 0; i < imageInfo.size(); i++) {
                                            img.add(imageInfo.get(i).getBigImageUrl());
                                        }
                                        PicUtils.startPrew(GroupArticleDetailActivity.this, img, index);
                                    }

                                    @Override
                                    protected ImageView generateImageView(Context context) {
                                        // Keeps the framework's view and only switches it to
                                        // centre-crop, so cells of mixed aspect ratio fill their
                                        // squares.
                                        ImageView imageView = super.generateImageView(context);
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        return imageView;
                                    }
                                };
                                nineGridView.setAdapter(mAdapter);
                                // Appending "" makes the count text, so setText is not handed an
                                // int that it would read as a resource id.
                                lookNumber.setText(data.getSee() + "");
                                // The listener captures this reply's data; the next onResume
                                // installs a new one with fresh flags.
                                contact.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //要主动加群
                                        if (data.getMygroup() == 0) {
                                            // mygroup 0 stops here with a toast, before any
                                            // contact or friend check.
                                            showToast("群不存在");
                                            return;
                                        }
                                        // Either flag is enough. For example, is_friend 1 with
                                        // mygroup 1 opens the conversation, mygroup 2 opens
                                        // ApplyGroupActivity, and any other non-zero value such as
                                        // 3 calls group_apply.
                                        if (data.getIs_contact() == 1 || data.getIs_friend() == 1) {
                                            if (data.getMygroup() == 1) {
                                                if (!"".equals(data.getTs())) {
                                                    // Passes banned 0, own_group 0 and overdue 1 with
                                                    // the reply's ts, its RongIM group id and the group
                                                    // name; checkGroup stores these before the
                                                    // conversation opens.
                                                    checkGroup(data.getGroupid() + "", 0, 0, 1, data.getTs(),
                                                            data.getRong(),data.getGroup_name());
                                                } else {
                                                    checkGroup(data.getGroupid() + "", 0, 0, 1, data.getTs(),
                                                            data.getRong(),data.getGroup_name());
                                                }
                                            } else if (data.getMygroup() == 2) {
                                                ApplyGroupActivity.start(data.getGroupid() + "");
                                            } else {
                                                // The request's verify text is the user's saved
                                                // nickname; a null nickname is sent as an empty
                                                // string.
                                                group_apply(data.getGroupid() + "", SPUtils.getNickname(GroupArticleDetailActivity.this));
                                            }
                                        } else {
                                            // Without either flag, myvip 1 shows the upgrade
                                            // dialog, whose confirm does nothing. Any other value
                                            // shows the chat dialog, whose confirm loads the
                                            // profile and opens the VIP center.
                                            if (data.getMyvip() == 1) {
                                                ArticleGroupUpDialog.show(GroupArticleDetailActivity.this, new ArticleGroupUpDialog.OnDialogClickListener() {
                                                    @Override
                                                    public void sure() {
                                                    }
                                                });
                                            } else {
                                                ArticleGroupChatDialog.show(GroupArticleDetailActivity.this, new ArticleGroupChatDialog.OnDialogClickListener() {
                                                    @Override
                                                    public void sure() {
                                                        toVipCenterClose();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });

                                // This replaces the listener set through @OnClick, but both call
                                // showDialog, so the toggle behaves the same.
                                rightWithIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDialog();
                                    }
                                });

                                tag.setText(data.getCate());

                                // getContact_user must not be null, since initUser reads its size.
                                initUser(data.getContact_user());


                            } else {
                                // A non-zero code hands the server message to ForceOfflineCheck
                                // instead of the plain toast.
                                ForceOfflineCheck.showToast(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the user's own profile so the VIP center opens with the current role name, end time
     * and avatar path. A non-zero code shows the server message instead.
     */
    private void toVipCenterClose() {
        OkHttpUtil.publicPost()
                .url("https://api.backend.example/api/person/my_info")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyInfoResponse bean = JsonUtils.parseByGson(response, MyInfoResponse.class);
                        if (bean != null) {
                            if ("0".equals(bean.getCode() + "")) {
                                MyInfoResponse.DataBean data = bean.getData();
                                VipCenterActivity.start(data.getRole_name(), data.getEnd_time(), data.getAvatar_path());
                            } else {
                                ForceOfflineCheck.showToast(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Second step of joining, run after a successful apply. A null group id is sent as an empty
     * string. From the settings reply it sends the add message for group_no and then opens the
     * conversation, using group_no as the RongIM target with banned from the reply, own_group 0,
     * overdue 0 and an empty ts.
     */
    public void group_setting(String group_id){
        OkHttpUtil.publicPost()
                .url("https://api.backend.example/api/groups/group_setting")
                .addParams("group_id",group_id==null?"":group_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupSettingResponse groupSettingResponse = JsonUtils.parseByGson(response, GroupSettingResponse.class);
                        if(groupSettingResponse!=null){
                            if("0".equals(groupSettingResponse.getCode()+"")){
                                GroupSettingResponse.DataBean data = groupSettingResponse.getData();
                                String group_no = data.getGroup_no();
                                String group_name = data.getGroup_name();
                                int banned = data.getBanned();  //是否禁言 1 禁言
                                // The add message goes out before checkGroup starts its own
                                // request, so it is sent even if that lookup later fails.
                                ImGroupAddContent.sendAddMessage(group_no);
                                checkGroup(group_id+"",banned,0,0,"",group_no,group_name);
                            }else{
                                showToast(groupSettingResponse.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * First step of joining. Both outcomes toast the server message, but only code 0 goes on to
     * group_setting with the same group id.
     */
    public void group_apply(String group_id , String verify){
        OkHttpUtil.publicPost()
                .url("https://api.backend.example/api/groups/group_apply")
                .addParams("group_id",group_id==null?"":group_id)
                .addParams("verify",verify==null?"":verify)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse publicResponse = JsonUtils.parseByGson(response,PublicResponse.class);
                        if(publicResponse!=null){
                            if("0".equals(publicResponse.getCode()+"")){
                                showToast(publicResponse.getMsg());
                                group_setting(group_id);
                            }else{
                                showToast(publicResponse.getMsg());
                            }
                        }
                    }
                });
    }

    private void initTitle() {
        // White bar with the gray back arrow, title text and the more icon shown on the right.
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("详情");
        rightWithIcon.setVisibility(View.VISIBLE);
        ViewUtils.setRight(this, rightWithIcon, R.mipmap.icon_right_more);

    }

    @Override
    protected int getLayoutId() {
        // Layout that holds every view id bound above, including the scrollView and bossName ids
        // looked up by findViewById.
        return R.layout.activity_group_article_detail;
    }

    @OnClick(R.id.backLayout)
    public void onViewClicked() {
        backToActivity();
    }

    /**
     * Dispatches by view id: back returns through backToActivity, and the more icon toggles the
     * share dialog.
     */
    @OnClick({R.id.backLayout, R.id.rightWithIcon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.rightWithIcon:
                showDialog();
                break;
        }
    }


    /**
     * Builds the dialog on first use and keeps it in the dialog field. Later calls dismiss it when
     * showing and show it otherwise, so repeated taps toggle it.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = ArticleShareDialog.show(this, new ArticleShareDialog.OnDialogClickListener() {
                @Override
                public void onWeChat() {
                    // The shared page link carries the saved token and the article id, with the
                    // app logo as thumbnail, and goes to the WEIXIN target.
                    UMImage image = new UMImage(GroupArticleDetailActivity.this, R.mipmap.iconlogo);
                    String itemUrl = "http://api.backend.example/#/pages/particulars/particulars?token=" +
                            SPUtils.getJwToken(GroupArticleDetailActivity.this) + "&id=" + id;
                    UMWeb web = new UMWeb(itemUrl);
                    web.setThumb(image);
                    ShareUtil.shareUrlWithPic(GroupArticleDetailActivity.this, "合作分享", web, listener, SHARE_MEDIA.WEIXIN, getResources().getResourceName(R.mipmap.iconlogo));
                }

                @Override
                public void onWeCircle() {
                    // Same link and thumbnail as onWeChat, sent to the WEIXIN_CIRCLE target
                    // instead.
                    UMImage image = new UMImage(GroupArticleDetailActivity.this, R.mipmap.iconlogo);
                    String itemUrl = "http://api.backend.example/#/pages/particulars/particulars?token=" +
                            SPUtils.getJwToken(GroupArticleDetailActivity.this) + "&id=" + id;
                    UMWeb web = new UMWeb(itemUrl);
                    web.setThumb(image);
                    ShareUtil.shareUrlWithPic(GroupArticleDetailActivity.this, "合作分享", web, listener, SHARE_MEDIA.WEIXIN_CIRCLE, getResources().getResourceName(R.mipmap.iconlogo));
                }

                @Override
                public void onChat() {
                }

                @Override
                public void onPaper() {
                    // The poster link is built from the token and id, then passed on to the poster
                    // screen together with the captured page image.
                    String url = "https://api.backend.example/#/pages/particulars/particulars?token=" +
                            SPUtils.getJwToken(GroupArticleDetailActivity.this) + "&id=" + id;
                    shotScrollView(url);
                }

                @Override
                public void onReport() {
                    // Reports the article author by the uid saved from the last detail reply.
                    AddReportActivity.start(fuid);
                }
            });
            dialog.showDialog();
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                dialog.showDialog();
            }
        }
    }

    /**
     * Null until the first tap on the more icon; showDialog keeps it for the life of the activity.
     */
    ArticleShareDialog dialog;

    /**
     * Shared by both link actions. Only failure and cancellation give feedback; start and success
     * stay silent.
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
     * Shows contact avatars in a horizontal row and appends the "-1" sentinel so the last cell
     * shows the more icon. Two contacts give ["a","b","-1"], three cells; an empty list gives only
     * the icon. A real avatar string equal to "-1" would also show the icon.
     */
    private void initUser(final List<ArticleDetailResponse.DataBean.ContactUserBean> contact_user) {
        final LinearLayoutManager mManager = new LinearLayoutManager(this);
        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        userRecyclerView.setLayoutManager(mManager);

        final List<String> strings = new ArrayList<>();
        for (int i = 0; i < contact_user.size(); i++) {
            strings.add(contact_user.get(i).getAvatar());
        }
        strings.add("-1");

        RBaseAdapter<String> adapter = new RBaseAdapter<String>(this, R.layout.item_small_user_img, strings) {
            @Override
            protected void fillItem(RViewHolder holder, final String item, int position) {
                CircleImageView logo = holder.getView(R.id.logo);
                if ("-1".equals(item)) {
                    Glide.with(GroupArticleDetailActivity.this).load(R.mipmap.icon_goutong_more).into(logo);
                } else {
                    Glide.with(GroupArticleDetailActivity.this).load(item).into(logo);
                }
            }

            @Override
            protected int getViewType(String s, int position) {
                // Every item uses the one item_small_user_img layout, so a single view type is
                // enough.
                return 0;
            }
        };
        adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View view, int position) {
                "-1".equals(strings.get(position));
            }
        });
        userRecyclerView.setAdapter(adapter);
    }

    /**
     * Renders the whole scroll content, not just the visible part, into a bitmap, saves it as a
     * PNG under external storage and opens SharePaperActivity with its path, size and the link.
     * When external storage is not mounted, nothing is saved or opened.
     */
    public void shotScrollView(final String url) {
        NestedScrollView scrollView = findViewById(R.id.scrollView);
        int h = 0;
        Bitmap bitmap;

        // The height is the sum of the direct children, so scrolled-off content is included. One
        // child of 2400 px on a 1080 px wide view gives a 1080 x 2400 bitmap, about 5.2 MB at two
        // bytes per RGB_565 pixel.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // RGB_565 has no alpha channel and a new bitmap starts black, so transparent areas
            // would come out black without a white background.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // createBitmap rejects zero width or height, so this needs the scroll view to be laid out
        // with content.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        // The random name keeps each capture apart; the path is relative and is joined to the
        // storage root further down.
        String fileName = AppConfig.PHOTO_PATH_C + UUID.randomUUID().toString() + ".png";
        // 保存的格式为PNG
        String status = Environment.getExternalStorageState();
        FileOutputStream fos = null;
        // 判断是否有SD卡:
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            try {
                File file = new File(sdcardDir, fileName);
                // Creates missing parent folders so the output stream can open the file.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                // Passes the capture's height and width along with the path, so the poster screen
                // receives the image dimensions.
                SharePaperActivity.start(file.getAbsolutePath(), h, scrollView.getWidth(), url);

                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    fos.close();
                    // Frees the pixel memory once it is written, since the bitmap is not used
                    // after this.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    //已经加群了
    public void checkGroup(String gid, final int banned, final int own_group, final int overdue, final String ts, final String rong,final String groupname) {
        // Opens the group conversation once the user is in the group. It fetches the member list
        // to work out admin rights, and a missing or non-zero reply shows the failure toast and
        // opens nothing.
        OkHttpUtil.publicPost()
                .url("https://api.backend.example/api/groups/group_admin")
                .addParams("group_id", gid == null ? "" : gid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupMemberResponse bean = JsonUtils.parseByGson(response, GroupMemberResponse.class);
                        if (bean != null) {
                            if ("0".equals(bean.getCode() + "")) {
                                List<GroupMemberResponse.DataBean> data = bean.getData();
                                // The saved user id is compared as text. Any member entry with
                                // that uid and role 2 or 3 sets isAdmin, and the loop does not
                                // stop early.
                                String uId = SPUtils.getUserId(GroupArticleDetailActivity.this);
                                boolean isAdmin = false;
                                for (int i = 0; i < data.size(); i++) {
                                    if (uId.equals(data.get(i).getUid() + "")) {
                                        if (data.get(i).getRole() == 3 || data.get(i).getRole() == 2) {
                                            isAdmin = true;
                                        }
                                    }
                                }

                                // The log request runs alongside; the conversation opens without
                                // waiting for it.
                                recordLog();
                                // gid must be decimal integer text here; the callers pass a
                                // numeric group id turned into text.
                                AppConfig.id = Integer.parseInt(gid);
                                // The bundle carries the group id as u_id, the banned flag as text
                                // and the admin flag into startConversation.
                                Bundle bundle = new Bundle();
                                bundle.putString("u_id", gid + "");
                                bundle.putString("banned", banned + "");
                                bundle.putBoolean("admin", isAdmin);
                                // Static fields hold the last opened group's values until the next
                                // call overwrites them.
                                AppConfig.own_group = own_group;
                                AppConfig.overdue = overdue;
                                AppConfig.ts = ts;
                                // The RongIM target id is the rong string and the conversation
                                // title is the group name.
                                RongIM.getInstance().startConversation(GroupArticleDetailActivity.this,
                                        Conversation.ConversationType.GROUP,
                                        rong + "",groupname, bundle);
                            } else {
                                showToast("获取群信息失败！");
                            }
                        } else {
                            showToast("获取群信息失败！");
                        }
                    }
                });
    }

    /**
     * Posts the article id to the log endpoint when a group conversation is opened from this page;
     * the reply does not change anything on screen.
     */
    private void recordLog() {
        OkHttpUtil.publicPost()
                .url("https://api.backend.example/api/circle/log")
                .addParams("aid", id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response == null) {

                        } else {
                            ActionResponse bean = JsonUtils.parseByGson(response, ActionResponse.class);
                            if (bean != null) {
                                if ("0".equals(bean.getCode())) {
                                }
                            }
                        }
                    }
                });
    }

}
