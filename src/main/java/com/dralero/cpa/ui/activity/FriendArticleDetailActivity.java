/*
 * Shows one circle article whose id arrives as the routed "id" extra, refetching it from the
 * server on every resume and rebuilding the author header, text, image grid, view count, contact
 * avatars and bottom action bar from the reply. The parsed article bean is captured by new click
 * listeners on each load, so calling, copying the chat ID, opening a private chat or going to the
 * membership screen act on the last loaded article. The more button opens a share dialog that is
 * built once and then toggled. Its entries share a link, report the author held in fuid, forward
 * to friends, or render the scroll view to a PNG for a poster screen.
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
import android.util.Log;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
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
import com.dralero.common_base.utils.AndroidUtils;
import com.dralero.common_base.utils.IntentUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.models.response.ActionResponse;
import com.dralero.cpa.models.response.ArticleDetailResponse;
import com.dralero.cpa.models.response.MyInfoResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.ArticleChatDialog;
import com.dralero.cpa.ui.dialog.ArticleShareDialog;
import com.dralero.cpa.ui.dialog.ArticleUpDialog;
import com.dralero.cpa.ui.dialog.WxChatDialog;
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
 * Opened through ARouter at this path; start() supplies the "id" string extra that fills the id
 * field. Network replies are handled in callbacks that write straight to the bound views, so the
 * layout must contain every id referenced here, including bossName, which is looked up by hand.
 */
@Route(path = ARouterPath.FriendArticleDetailActivity)
public class FriendArticleDetailActivity extends BaseActivity {

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.nineGridView)
    NineGridView nineGridView;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.cert)
    ImageView cert;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.wechat)
    TextView wechat;
    @BindView(R.id.contact)
    TextView contact;
    @BindView(R.id.seeAll)
    TextView seeAll;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.logo)
    RoundImageView logo;
    @BindView(R.id.tag)
    TextView tag;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.groupLayout)
    LinearLayout groupLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.vip)
    ImageView vip;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userIcon)
    CircleImageView userIcon;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.bg)
    LinearLayout bg;
    /**
     * Article id, sent as the aid parameter to the detail and log endpoints and appended to every
     * share link; it comes from the "id" extra.
     */
    @Autowired(name = "id")
    String id;
    /**
     * Author uid of the loaded article, kept as text. It stays empty until the first successful
     * detail reply, so a report opened before that passes an empty uid.
     */
    private String fuid="";
    /**
     * Builds the route with the article id under the "id" key that the Autowired field reads, then
     * navigates.
     */
    public static void start(String id) {
        ARouter.getInstance()
               .build(ARouterPath.getFriendArticleDetailActivity())
               .withString("id", id)
               .navigation();
    }

    @BindView(R.id.userRecyclerView)
    RecyclerView userRecyclerView;
    @BindView(R.id.call)
    TextView call;
    @BindView(R.id.collect)
    TextView collect;
    @BindView(R.id.lookNumber)
    TextView lookNumber;
    @BindView(R.id.communication_num)
    TextView communicationNum;

    /**
     * Hides the see-all link and styles the title bar once; the article content itself is loaded
     * in onResume, not here.
     */
    @Override
    public void doWork() {
        super.doWork();
        seeAll.setVisibility(View.GONE);
        initTitle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_article_detail;
    }

    /**
     * Fetching on each resume means returning from the chat, VIP, report or share screens reloads
     * the article and replaces all click listeners with ones bound to the fresh data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
    }

    /**
     * Posts the article id to the detail endpoint, tagged with this activity, and fills the whole
     * screen from the reply. A failed request is ignored, so whatever was shown before stays on
     * screen.
     */
    private void getInfo() {
        OkHttpUtil.publicPost()
                  .url("https://app.example/api/circle/detail")
                  .addParams("aid", id)
                  .tag(this)
                  .build()
                  .execute(new StringCallback() {
                      @Override
                      public void onError(Call call, Exception e, int id) {

                      }

                      @Override
                      public void onResponse(String response, int id) {
                          ArticleDetailResponse detailResponse = JsonUtils.parseByGson(
                                  response,
                                  ArticleDetailResponse.class);
                          if (detailResponse != null) {
                              // Appending "" turns the code into text whatever its type, so a
                              // numeric 0 and a string "0" both count as success.
                              if ("0".equals(detailResponse.getCode() + "")) {
                                  final ArticleDetailResponse.DataBean bean = detailResponse.getData();
                                  // Stored so the share dialog's report entry, built only once,
                                  // can read the author of the latest reply.
                                  fuid=bean.getUid() + "";

                                  TextView bossName = findViewById(R.id.bossName);
                                  // The description line is shown only when it differs from the
                                  // empty string; an empty one collapses the view instead of
                                  // leaving a blank gap.
                                  if (!"".equals(bean.getDescr())) {
                                      bossName.setText(bean.getDescr());
                                      bossName.setVisibility(View.VISIBLE);
                                  } else {
                                      bossName.setVisibility(View.GONE);
                                  }
                                  Glide.with(FriendArticleDetailActivity.this)
                                       .load(bean.getAvatar())
                                       .into(userIcon);
                                  userName.setText(bean.getUser());
                                  content.setText(bean.getContent());
                                  userIcon.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          FriendInfoActivity2.start("", bean.getUid() + "", bean.getUser());
                                      }
                                  });
                                  userName.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          FriendInfoActivity2.start("", bean.getUid() + "", bean.getUser());
                                      }
                                  });
                                  userName.setTypeface(Typeface.createFromAsset(
                                          FriendArticleDetailActivity.this.getAssets(),
                                          "font/PingFangBold.ttf"));
                                  content.setTypeface(Typeface.createFromAsset(
                                          FriendArticleDetailActivity.this.getAssets(),
                                          "font/PingFangMedium.otf"));
                                  content.setMaxLines(299);
                                  content.postInvalidate();
                                  // Level 2 shows the VIP icon, 3 the SVIP icon and 4 the third
                                  // icon; level 1 hides the view. Any other value leaves the icon
                                  // exactly as the previous load or the layout left it.
                                  if(1 == bean.getVip()) {
                                      vip.setVisibility(View.GONE);
                                      vip.setImageResource(R.mipmap.icon_vip);
                                  }else if(2 == bean.getVip()){
                                      vip.setVisibility(View.VISIBLE);
                                      vip.setImageResource(R.mipmap.icon_vip);
                                  }else if(3 == bean.getVip()){
                                      vip.setVisibility(View.VISIBLE);
                                      vip.setImageResource(R.mipmap.icon_svip);
                                  }else if(4 == bean.getVip()){
                                      vip.setVisibility(View.VISIBLE);
                                      vip.setImageResource(R.mipmap.icon_vip1);
                                  }
                                  // Certification 0 hides the badge, 1 shows the first badge, and
                                  // every other value, such as 2, shows the second badge.
                                  if(0 == bean.getRen()){
                                      cert.setVisibility(View.GONE);
                                  }else if(1 == bean.getRen()){
                                      cert.setImageResource(R.mipmap.icon_renzheng1);
                                      cert.setVisibility(View.VISIBLE);
                                  }else {
                                      cert.setImageResource(R.mipmap.icon_renzheng_2);
                                      cert.setVisibility(View.VISIBLE);
                                  }
                                  content.setText(bean.getContent());
                                  // Only type 1 switches from the group layout to the image grid;
                                  // other types keep whatever visibility those views already have.
                                  if (bean.getType() == 1) {
                                      groupLayout.setVisibility(View.GONE);
                                      nineGridView.setVisibility(View.VISIBLE);
                                  }
                                  List<ImageInfo> imageInfo = new ArrayList<>();
                                  // Each picture becomes a grid tile that uses the same URL for
                                  // thumbnail and full size. An entry equal to the bare host
                                  // string carries no image path and is skipped, so a list [a,
                                  // host, b] yields two tiles.
                                  final List<String> pic = bean.getPic();
                                  for (int i = 0; i < pic.size(); i++) {
                                      if (pic.get(i).equals("http://app.example")) {
                                          //过滤一下，入参有这个域名 说明是多的
                                      } else {
                                          ImageInfo info = new ImageInfo();
                                          info.setBigImageUrl(pic.get(i));
                                          info.setThumbnailUrl(pic.get(i));
                                          imageInfo.add(info);
                                      }
                                  }
                                  // The grid adapter overrides tap handling and image creation;
                                  // the list passed in is what the grid lays out.
                                  NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(
                                          FriendArticleDetailActivity.this,
                                          imageInfo) {
                                      @Override
                                      protected void onImageItemClick(
                                              Context context,
                                              NineGridView nineGridView,
                                              int index,
                                              List<ImageInfo> imageInfo) {
                                          // Collects the full-size URLs of every tile in grid
                                          // order and hands them with the tapped index to the
                                          // preview, so tapping the second of three tiles opens
                                          // the preview at index 1 with all three images.
                                          ArrayList<String> pic = new ArrayList<>();
                                          for (int i = 0; i < imageInfo.size(); i++) {
                                              pic.add(imageInfo.get(i).getBigImageUrl());
                                          }
                                          PicUtils.startPrew(
                                                  FriendArticleDetailActivity.this,
                                                  pic,
                                                  index);
                                      }

                                      @Override
                                      protected ImageView generateImageView(Context context) {
                                          // Reuses the library's image view and switches it to
                                          // centre-crop so tiles are filled without stretching.
                                          ImageView imageView = super.generateImageView(context);
                                          imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                          return imageView;
                                      }
                                  };
                                  nineGridView.setAdapter(adapter);
                                  // The view count is appended to "" so a numeric value is shown
                                  // as its text rather than treated as a resource id.
                                  lookNumber.setText(bean.getSee() + "");
                                  collect.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {

                                      }
                                  });

                                  // Passes the author's mobile number from the reply to
                                  // IntentUtils.callEdit.
                                  call.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          IntentUtils.callEdit(
                                                  FriendArticleDetailActivity.this,
                                                  bean.getMobile());
                                      }
                                  });
                                  // Shows the author's chat ID in a dialog; confirming copies that
                                  // ID to the clipboard and shows a "copied" toast.
                                  wechat.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          WxChatDialog.show(
                                                  FriendArticleDetailActivity.this,
                                                  bean.getWx(),
                                                  new WxChatDialog.OnDialogClickListener() {
                                                      @Override
                                                      public void sure(String s) {
                                                          AndroidUtils.copy(
                                                                  FriendArticleDetailActivity.this,
                                                                  bean.getWx());
                                                          showToast("已复制");
                                                      }
                                                  });
                                      }
                                  });

                                  // Decides how a chat may start. A friend opens a private
                                  // conversation at once. A user whose myvip is 0 gets a dialog
                                  // whose confirm goes to the VIP centre. Otherwise is_contact 0
                                  // shows the limit dialog, and any other value logs the contact
                                  // and then opens the chat.
                                  contact.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {

                                        if (bean.getIs_friend() == 1) {
                                            // The extras carry the author's uid, avatar and a
                                            // fromCircle flag of "1" into the conversation screen;
                                            // the conversation itself is keyed by the author's
                                            // chat-service id, not by uid.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("u_id", bean.getUid() + "");
                                            bundle.putString("u_head", bean.getAvatar() + "");
                                            bundle.putString("fromCircle", "1");
                                            RongIM.getInstance()
                                                  .startConversation(FriendArticleDetailActivity.this,
                                                          Conversation.ConversationType.PRIVATE,
                                                          bean.getRong() + "",
                                                          bean.getUser(),
                                                          bundle);
                                        } else {
                                          if (bean.getMyvip() == 0) {
                                              //没开通联系人
                                              ArticleChatDialog.show(
                                                      FriendArticleDetailActivity.this,
                                                      new ArticleChatDialog.OnDialogClickListener() {
                                                          @Override
                                                          public void sure() {
                                                              toVipCenterClose();
                                                          }
                                                      });
                                          } else {
                                              if (bean.getIs_contact() == 0) {
                                                  //开通联系人   上限
                                                  ArticleUpDialog.show(
                                                          FriendArticleDetailActivity.this,
                                                          new ArticleUpDialog.OnDialogClickListener() {
                                                              @Override
                                                              public void sure() {

                                                              }
                                                          });
                                              } else {
                                                  //开通直接来

                                                  //记录信息
                                                  recordLog();

                                                  Bundle bundle = new Bundle();
                                                  bundle.putString("u_id", bean.getUid() + "");
                                                  bundle.putString("u_head", bean.getAvatar() + "");
                                                  bundle.putString("fromCircle", "1");
                                                  RongIM.getInstance()
                                                          .startConversation(FriendArticleDetailActivity.this,
                                                                  Conversation.ConversationType.PRIVATE,
                                                                  bean.getRong() + "",
                                                                  bean.getUser(),
                                                                  bundle);
                                              }
                                          }
                                        }
                                      }
                                  });
                                  // Hands the article text to the share dialog as its share text.
                                  rightWithIcon.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          showDialog(bean.getContent());
                                      }
                                  });
                                  tag.setText(bean.getCate());
                                  // Fills the horizontal strip of avatars of users who have
                                  // contacted this author.
                                  initUser(bean.getContact_user());

                                  //不能操作自己
                                  if (SPUtils.getRongUid(FriendArticleDetailActivity.this)
                                             .equals(bean.getRong())) {
                                      bottomLayout.setVisibility(View.GONE);
                                  } else {
                                      bottomLayout.setVisibility(View.VISIBLE);
                                  }

                              } else {
                                  // A non-zero code passes the server message to
                                  // ForceOfflineCheck.showToast and leaves the screen unchanged.
                                  ForceOfflineCheck.showToast(detailResponse.getMsg());
                              }
                          }
                      }
                  });
    }

    /**
     * Posts the article id to the log endpoint to record a contact; the reply is parsed, but no
     * branch acts on it.
     */
    private void recordLog() {
        OkHttpUtil.publicPost()
                  .url("https://app.example/api/circle/log")
                  .addParams("aid", id)
                  .tag(this)
                  .build()
                  .execute(new StringCallback() {
                      @Override
                      public void onError(Call call, Exception e, int id) {

                      }

                      @Override
                      public void onResponse(String response, int id) {
                          if (response != null) {
                              ActionResponse actionResponse = JsonUtils.parseByGson(response, ActionResponse.class);
                              if (actionResponse != null) {
                                  if ("0".equals(actionResponse.getCode())) {

                                  }
                              }
                          }
                      }
                  });
    }

    /**
     * Fetches the signed-in user's profile, then opens the VIP centre with the role name, end time
     * and avatar path from it. A non-zero code routes the message through ForceOfflineCheck
     * instead, and a network error does nothing.
     */
    private void toVipCenterClose() {
        OkHttpUtil.publicPost()
                  .url("https://app.example/api/person/my_info")
                  .tag(this)
                  .build()
                  .execute(new StringCallback() {

                      @Override
                      public void onError(Call call, Exception e, int id) {

                      }

                      @Override
                      public void onResponse(String response, int id) {
                          MyInfoResponse infoResponse = JsonUtils.parseByGson(
                                  response,
                                  MyInfoResponse.class);
                          if (infoResponse != null) {
                              if ("0".equals(infoResponse.getCode() + "")) {
                                  MyInfoResponse.DataBean dataBean = infoResponse.getData();
                                  VipCenterActivity.start(dataBean.getRole_name(),
                                          dataBean.getEnd_time(),
                                          dataBean.getAvatar_path());
                              } else {
                                  ForceOfflineCheck.showToast(infoResponse.getMsg());
                              }
                          }
                      }
                  });
    }

    /**
     * Sets a white bar with the gray back arrow, the title text and a visible right-hand more icon
     * placed by ViewUtils.setRight; the click handler for that icon is attached only after the
     * article loads.
     */
    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("详情");
        rightWithIcon.setVisibility(View.VISIBLE);
        ViewUtils.setRight(
                this,
                rightWithIcon,
                R.mipmap.icon_right_more);
    }

    /**
     * The switch handles only the back layout, which returns through backToActivity.
     */
    @OnClick({R.id.backLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
        }
    }

    /**
     * Lays avatar URLs out horizontally and appends a "-1" sentinel that is drawn as the more
     * icon. Three contact users therefore give four items, with the sentinel at position 3.
     */
    private void initUser(List<ArticleDetailResponse.DataBean.ContactUserBean> contact_user) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        userRecyclerView.setLayoutManager(manager);
        final List<String> pic = new ArrayList<>();
        for (int i = 0; i < contact_user.size(); i++) {
            pic.add(contact_user.get(i).getAvatar());
        }
        pic.add("-1");
        RBaseAdapter<String> adapter = new RBaseAdapter<String>(this, R.layout.item_small_user_img, pic) {
            @Override
            protected void fillItem(RViewHolder holder, String item, int position) {
                // The sentinel is matched by exact string, so a real avatar URL never takes the
                // more-icon branch.
                CircleImageView logo = holder.getView(R.id.logo);
                if ("-1".equals(item)) {
                    Glide.with(FriendArticleDetailActivity.this)
                         .load(R.mipmap.icon_goutong_more)
                         .into(logo);
                } else {
                    Glide.with(FriendArticleDetailActivity.this)
                         .load(item)
                         .into(logo);
                }
            }

            @Override
            protected int getViewType(String item, int position) {
                // Every item, including the sentinel, shares one view type and the same item
                // layout.
                return 0;
            }
        };
        adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View view, int position) {
                if ("-1".equals(pic.get(position))) {

                } else {

                }
            }
        });
        userRecyclerView.setAdapter(adapter);
    }

    /**
     * Created lazily on the first more-button tap and reused afterwards. Its callbacks keep the
     * text passed on that first call, so later calls only toggle its visibility.
     */
    private ArticleShareDialog dialog;

    /**
     * The first call builds and shows the dialog; each later call hides it if it is showing and
     * shows it otherwise.
     */
    private void showDialog(final String context) {
        if (dialog == null) {
            dialog = ArticleShareDialog.show(this, new ArticleShareDialog.OnDialogClickListener() {
                @Override
                public void onWeChat() {
                    // Each share link carries the user's stored token and the article id as query
                    // parameters, with the app logo as thumbnail and the article text as
                    // description.
                    String url = "https://app.example/#/pages/particulars/particulars?token=" + SPUtils.getJwToken(
                            FriendArticleDetailActivity.this) + "&id=" + id;
                    UMImage image = new UMImage(FriendArticleDetailActivity.this,
                            R.mipmap.iconlogo);
                    UMWeb web = new UMWeb(url);
                    web.setThumb(image);
                    ShareUtil.shareUrlWithPic(
                            FriendArticleDetailActivity.this,
                            context,
                            web,
                            listener,
                            SHARE_MEDIA.WEIXIN,
                            getResources().getResourceName(R.mipmap.iconlogo));
                }

                @Override
                public void onReport() {
                    // Reads fuid when tapped, not when the dialog was built, so it reports the
                    // author of the latest loaded article.
                    AddReportActivity.start(fuid);
                }

                @Override
                public void onWeCircle() {
                    // Same link and thumbnail as the entry above, sent to the timeline share
                    // target instead of the chat target.
                    String url = "https://app.example/#/pages/particulars/particulars?token=" + SPUtils.getJwToken(
                            FriendArticleDetailActivity.this) + "&id=" + id;
                    UMImage image = new UMImage(FriendArticleDetailActivity.this,
                            R.mipmap.iconlogo);
                    UMWeb web = new UMWeb(url);
                    web.setThumb(image);
                    ShareUtil.shareUrlWithPic(
                            FriendArticleDetailActivity.this,
                            context,
                            web,
                            listener,
                            SHARE_MEDIA.WEIXIN_CIRCLE,
                            getResources().getResourceName(R.mipmap.iconlogo));
                }

                @Override
                public void onPaper() {
                    String url = "https://app.example/#/pages/particulars/particulars?token=" + SPUtils.getJwToken(
                            FriendArticleDetailActivity.this) + "&id=" + id;
                    // Builds the same link as the share entries and passes it on to the poster
                    // flow.
                    shotScrollView(url);
                }

                @Override
                public void onChat() {
                    Log.e("tag","123");
                    // Opens the friend picker with the article id so the article can be forwarded
                    // in chat.
                    ArticleChooseFriendsActivity.start(id);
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
     * Shared by both link-share entries: errors and cancels show a toast, while start and success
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
     * Renders the scroll view's full content to a PNG for the poster screen. The height is the sum
     * of the children's heights, the width that of the scroll view. For example, one child 2400 px
     * tall in a 1080 px wide view gives a 1080 by 2400 bitmap. Before layout either size can be 0,
     * and Bitmap.createBitmap then throws IllegalArgumentException.
     */
    public void shotScrollView(String url) {
        NestedScrollView scrollView = findViewById(R.id.scrollView);
        int h = 0;
        Bitmap bitmap;
        // 获取scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // RGB_565 has no alpha channel, so areas left transparent would come out black;
            // painting each child white makes the image background white.
            scrollView.getChildAt(i)
                      .setBackgroundColor(Color.parseColor("#ffffff"));
        }
        final int fh = h;

        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        // Drawing the scroll view onto a canvas the size of its content paints every child,
        // including parts scrolled off screen.
        scrollView.draw(canvas);

        FileOutputStream fos = null;
        // A random UUID name keeps each poster from overwriting an earlier one in the same folder.
        String fileName = AppConfig.PHOTO_PATH_C + UUID.randomUUID().toString() + ".png";

        // Nothing is written and no poster screen opens unless external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();

            try {
                File file = new File(sdCardDir, fileName);
                // Creates the folder under external storage on first use so the stream can open.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                // The PNG is fully encoded before the poster screen is launched with its absolute
                // path, the content height, the width and the share link.
                SharePaperActivity.start(file.getAbsolutePath(), fh, scrollView.getWidth(), url);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                // Closing the stream and recycling the bitmap run whether or not writing
                // succeeded; the poster screen works from the saved file, not from this bitmap.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
