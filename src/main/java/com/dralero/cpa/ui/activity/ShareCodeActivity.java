/*
 * Runs the invite-a-friend screen: doWork sets the header and posts an invitation request. A
 * successful reply replaces data, builds a pager of poster pages (avatar, nickname, total and a QR
 * code each) and fills the invite-code labels and a registration-link QR. Saving or sharing a
 * poster waits 500 ms, checks storage permissions, draws the view held in image_item_banner into a
 * bitmap and writes it as a PNG. In share mode the PNG is uploaded, and the returned URL goes into
 * shareImgUrl before a two-option share dialog opens. Link shares first fetch the profile avatar
 * as a thumbnail, and every share reports back through one listener that hides the loading dialog.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.XBanner;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.ViewPagerViewAdapter;
import com.dralero.common_base.umeng.share.ShareUtil;
import com.dralero.common_base.utils.AndroidUtils;
import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.common_base.utils.ImageUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.common_base.zxing.util.ZxingUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.models.response.InvitationResponse;
import com.dralero.cpa.models.response.MyInfoResponse;
import com.dralero.cpa.models.response.UploadResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.ShareCenterShareDialog;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

/**
 * Registers this activity under the ARouter path that start() builds, so navigation by that path
 * lands here.
 */
@Route(path = ARouterPath.ShareCodeActivity)
public class ShareCodeActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.image)
    BGABanner image;
    @BindView(R.id.qrcode_ll)
    LinearLayout qrcode_ll;
    @BindView(R.id.image2)
    RoundImageView image2;
    @BindView(R.id.image1)
    BGABanner image1;
    @BindView(R.id.save_poster)
    TextView savePoster;
    @BindView(R.id.un_poster1)
    LinearLayout un_poster1;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.invite_code)
    TextView inviteCode;
    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.t)
    LinearLayout t;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.invite_code1)
    TextView inviteCode1;
    @BindView(R.id.copy1)
    TextView copy1;
    @BindView(R.id.img)
    RoundImageView img;
    @BindView(R.id.img1)
    RoundImageView img1;
    @BindView(R.id.head2)
    CircleImageView head2;
    @BindView(R.id.name2)
    TextView name2;
    @BindView(R.id.count2)
    TextView count2;
    @BindView(R.id.qrcode2)
    RoundImageView qrcode2;
    @BindView(R.id.image_item_banner_content_fl2)
    FrameLayout image_item_banner_content_fl2;
    @BindView(R.id.un_poster)
    LinearLayout unPoster;
    @BindView(R.id.poster)
    LinearLayout poster;
    @BindView(R.id.share_wx)
    TextView shareWx;
    @BindView(R.id.share_circle)
    TextView shareCircle;
    @BindView(R.id.bg)
    LinearLayout bg;

    @BindView(R.id.bannervp)
    ViewPager mViewPager;
    /**
     * Starts as an empty bean and is replaced whole by a successful request(); clicks and QR
     * builders before then read this empty bean's fields.
     */
    InvitationResponse.DataBean data = new InvitationResponse.DataBean();
    /**
     * Set to the first picture when setBanner2 runs and to the selected page's picture on each
     * page change; only read back in setBanner2 to load image2.
     */
    String sharePic = "";
    /**
     * The poster view the capture methods draw. setQrCode(View) reassigns it for every page it
     * fills, and page selection reassigns it again, so it holds whichever page was touched last.
     */
    FrameLayout image_item_banner;
    FrameLayout image_item_banner_content_fl;
    ImageView image_banner_item;
    /**
     * Empty until upload succeeds; it then holds the server URL of the uploaded poster, which
     * onWeChatClick passes to ShareUtil.sharePic.
     */
    String shareImgUrl = "";

    /**
     * One listener shared by every share call in this class. Result, error and cancel each hide
     * the loading dialog; error and cancel also show a toast.
     */
    private UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            hideLoadingDialog();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast("分享失败！");
            hideLoadingDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast("分享取消！");
            hideLoadingDialog();
        }
    };


    /**
     * Navigates through ARouter with no extras; all content is fetched after the screen opens.
     */
    public static void start() {
        ARouter.getInstance()
                .build(ARouterPath.getShareCodeActivity())
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_code;
    }

    /**
     * Header setup runs first, then the invitation request; every later view fill depends on that
     * response.
     */
    @Override
    public void doWork() {
        super.doWork();
        initTitle();
        request();
    }

    private void initTitle() {
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_white_back);
        title.setText("邀请好友");
        title.setTextColor(getResources().getColor(R.color.colorWhite));
        bottomLineView.setVisibility(View.GONE);
    }

    /**
     * The link is rebuilt from data on each click, so it carries whatever invite code the latest
     * response set; only the two link-share branches use it. Share paths show the loading dialog
     * first, while plain saving shows none.
     */
    @OnClick({R.id.backLayout, R.id.save_poster, R.id.share_circle, R.id.share_poster, R.id.share_wx})
    public void onViewClicked(View view) {
        UMWeb web = new UMWeb("http://app-host.example/#/pages/register/register?invite_code=" + data.getInvite_code());
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.save_poster:
                savePoster(0);
                break;
            case R.id.share_poster:
                showLoadingDialog();
                savePoster(1);
                break;
            case R.id.share_wx:
                showLoadingDialog();
                wxFriend(web);
                break;
            case R.id.share_circle:
                showLoadingDialog();
                wxCircle(web);
                break;
        }
    }

    /**
     * Reached only after a successful upload. The circle option maps to WEIXIN_CIRCLE and the chat
     * option to WEIXIN, and both go through onWeChatClick.
     */
    private void sharePoster() {
        ShareCenterShareDialog.show(ShareCodeActivity.this, new ShareCenterShareDialog.OnDialogClickListener() {
            @Override
            public void onWeCircle() {
                onWeChatClick(SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void onWeChat() {
                onWeChatClick(SHARE_MEDIA.WEIXIN);
            }
        }).showDialog();
    }

    /**
     * Clears the loading dialog whenever the screen loses the foreground, for example while the
     * share target app is open.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideLoadingDialog();
    }

    /**
     * Shares the uploaded poster by URL, so shareImgUrl must already hold the upload result.
     */
    private void onWeChatClick(SHARE_MEDIA share_media) {
        showLoadingDialog();
        ShareUtil.sharePic(ShareCodeActivity.this, shareImgUrl, listener, share_media);
    }

    /**
     * i selects the mode: 0 saves the poster only, and any other value saves, uploads and then
     * offers sharing. The capture is deferred 500 ms on a Handler created on the UI thread.
     */
    private void savePoster(int i) {
        try {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int horizontalMargin = DisplayUtils.dp2px(this, 80);
            lp.setMargins(horizontalMargin, 0, horizontalMargin, 0);

            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sharePaperHelper(i);
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the profile so its avatar can be the link thumbnail, then shares the link to
     * WEIXIN_CIRCLE. A null parse does nothing, and a non-zero code shows the server message
     * through ForceOfflineCheck.
     */
    private void wxCircle(UMWeb web) {
        OkHttpUtil.publicPost()
                .url("https://app-host.example/api/person/my_info")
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
                            // Prefixing "" makes the check work for a numeric or a string code; a
                            // null code becomes "null" and fails.
                            if ("0".equals("" + bean.getCode())) {
                                String avatar_path = bean.getData().getAvatar_path();
                                UMImage image = new UMImage(ShareCodeActivity.this, avatar_path);
                                web.setThumb(image);
                                ShareUtil.shareUrl(ShareCodeActivity.this, "找项目，谈合作，用推圈子", web, listener, SHARE_MEDIA.WEIXIN_CIRCLE);
                            } else {
                                ForceOfflineCheck.showToast(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as wxCircle, but the link goes to the WEIXIN target.
     */
    private void wxFriend(UMWeb web) {
        OkHttpUtil.publicPost()
                .url("https://app-host.example/api/person/my_info")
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
                            if ("0".equals("" + bean.getCode())) {
                                String avatar_path = bean.getData().getAvatar_path();
                                UMImage image = new UMImage(ShareCodeActivity.this, avatar_path);
                                web.setThumb(image);
                                ShareUtil.shareUrl(ShareCodeActivity.this, "找项目，谈合作，用推圈子", web, listener, SHARE_MEDIA.WEIXIN);
                            } else {
                                ForceOfflineCheck.showToast(bean.getMsg());
                            }
                        }
                    }
                });

    }

    /**
     * 保存图片到本地
     */
    private void sharePaperHelper(int i) {
        RxPermissions rxPermissions = new RxPermissions(ShareCodeActivity.this);
        // Both storage permissions must already be held to capture at once; otherwise both are
        // requested together and a single capture runs once all of them are granted.
        if (rxPermissions.isGranted("android.permission.READ_EXTERNAL_STORAGE") &&
                rxPermissions.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            // 0 only writes the file; any other value also uploads it for sharing.
            if (i == 0) {
                shotScrollView(image_item_banner);
            } else {
                shotScrollView2(image_item_banner);
            }
        } else {
            rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            // One combined result arrives for both permissions; when it is false,
                            // nothing is captured and no message is shown.
                            if (granted) {
                                if (i == 0) {
                                    shotScrollView(image_item_banner);
                                } else {
                                    shotScrollView2(image_item_banner);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 截屏保存到本地
     */
    public void shotScrollView(View scrollView) {
        // Color.alpha(0xFFFFFF) takes the top byte of the int, which is 0, so the background is
        // set to the colour value 0 before drawing.
        scrollView.setBackgroundColor(Color.alpha(0xFFFFFF));
        // The bitmap matches the view's current size and uses RGB_565, two bytes per pixel, so a
        // 900×1600 view takes about 2.9 MB. A view that has not been laid out has a width or
        // height of 0, and createBitmap then throws outside this method's try.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), scrollView.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        // A relative path under AppConfig.PHOTO_PATH_C with a random UUID name, so repeated saves
        // never overwrite each other.
        String picName = AppConfig.PHOTO_PATH_C + UUID.randomUUID().toString() + ".png";
        // The file is written only when external storage is mounted; otherwise the method goes
        // straight to the delayed hide below.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            FileOutputStream os = null;
            try {
                File file = new File(externalStorageDirectory, picName);
                // Creates any missing folders of the photo path so the FileOutputStream can open.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                os = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                showToast("图片已保存到：" + file.getAbsolutePath());
                Uri uri = Uri.fromFile(file);
                // Asks the media scanner to index the new file so it shows up in the gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                os.flush();
                // Returns the live view to a fully transparent background once its pixels are in
                // the file.
                scrollView.setBackgroundColor(0x00000000);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The bitmap is not used after the write, so its pixel memory is freed here along
                // with the stream.
                try {
                    os.close();
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // Runs 500 ms later whether or not the file was written, and hides the bound
        // image_item_banner_content_fl2 view.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 这里写要刷新的UI操作
                image_item_banner_content_fl2.setVisibility(View.GONE);
                image_item_banner_content_fl2.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * 截屏保存到本地并上传
     */
    public void shotScrollView2(View scrollView) {

        // Parses to opaque white; the background goes back to transparent once the PNG is written.
        // Nothing in this method resets the 1.1 scale set on the live view.
        scrollView.setBackgroundColor(Color.parseColor("#ffffff"));
        scrollView.setScaleX(1.1f);
        scrollView.setScaleY(1.1f);
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), scrollView.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        String picName = AppConfig.PHOTO_PATH_C + UUID.randomUUID().toString() + ".png";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            FileOutputStream os = null;
            try {
                File file = new File(externalStorageDirectory, picName);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                os = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                Uri uri = Uri.fromFile(file);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                os.flush();
                scrollView.setBackgroundColor(0x00000000);
                // Runs only after the write and the scanner broadcast succeed. An exception
                // earlier in the try skips the upload, so no share dialog appears.
                upload(file, picName);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    os.close();
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // Same delayed hide as in shotScrollView, run regardless of the write outcome.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // 这里写要刷新的UI操作
                image_item_banner_content_fl2.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Compresses the saved PNG and posts the copy as the multipart part "file". On code 0 the
     * returned URL becomes shareImgUrl and the share dialog opens; a network error only hides the
     * loading dialog.
     */
    public void upload(File file, String picName) {
        // ImageUtils.compress returns the path of the compressed copy, and that copy is what gets
        // uploaded.
        String compresspath = ImageUtils.compress(this, file.getName(), file);
        File f = new File(compresspath);
        OkHttpUtil.publicPost()
                .url("https://app-host.example/api/login/upload")
                .addFile("file", f.getName(), new File(f.getPath()))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        UploadResponse uploadResp = JsonUtils.parseByGson(response, UploadResponse.class);
                        if (uploadResp != null) {
                            if ("0".equals("" + uploadResp.getCode())) {//成功
                                String url = uploadResp.getUrl();
                                // Stored before the dialog opens, because the dialog's callbacks
                                // read shareImgUrl when the user picks a target.
                                shareImgUrl = url;
                                sharePoster();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                    }
                });


    }

    /**
     * 邀请好友
     */
    public void request() {
        OkHttpUtil.publicPost()
                .url("https://app-host.example/api/person/invitation")
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Runs on every parsed or unparsed response, before the code check.
                        hideLoadingDialog();
                        InvitationResponse bean = JsonUtils.parseByGson(response, InvitationResponse.class);
                        if (bean != null) {
                            if ("0".equals("" + bean.getCode())) {//成功
                                // data must be assigned before setViewPager, because the adapter's
                                // fillView reads it through setQrCode(View) for each page.
                                data = bean.getData();
                                setViewPager(data.getPic());
                                setData(data);
                            } else {
                                showToast(bean.getMsg());
                            }
                        }
                    }
                });

    }

    /**
     * Concatenating with "" turns a null code into the text "null", which this method then shows
     * as an empty label. One 300×300 QR bitmap of the registration link is shared by img and img1.
     */
    private void setData(InvitationResponse.DataBean data) {
        String invite_code = "" + data.getInvite_code();
        if (invite_code.equals("null")) {
            inviteCode.setText("");
            inviteCode1.setText("");
        } else {
            inviteCode.setText(invite_code);
            inviteCode1.setText(invite_code);
        }
        // Encodes the same registration link that onViewClicked shares, with the invite code
        // appended.
        Bitmap code = ZxingUtils.create2DCode("http://app-host.example/#/pages/register/register?invite_code=" + data.getInvite_code(), 300, 300);
        img.setImageBitmap(code);
        img1.setImageBitmap(code);

        // Both copy buttons copy the invite code from the data passed in here, not from the field
        // read at click time.
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtils.copy(ShareCodeActivity.this, data.getInvite_code());
            }
        });
        copy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtils.copy(ShareCodeActivity.this, data.getInvite_code());
            }
        });
    }

    /**
     * Fills the activity-level QR views, then loads the XBanner pages from item_share_code_banner.
     * pic must not be empty, because get(0) seeds sharePic and image2.
     */
    private void setBanner2(List<InvitationResponse.DataBean.PicBean> pic) {
        setQrCode();
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                setQrCode(view);
                // Each loaded banner page replaces image_item_banner, so the field ends on the
                // last page loaded.
                image_item_banner = view.findViewById(R.id.image_item_banner);
                image_item_banner_content_fl = view.findViewById(R.id.image_item_banner_content_fl);
                image_banner_item = view.findViewById(R.id.image);
                InvitationResponse.DataBean.PicBean picBean = (InvitationResponse.DataBean.PicBean) model;
                Glide.with(mContext).load(picBean.getPic()).into(image_banner_item);
            }
        });
        banner.setBannerData(R.layout.item_share_code_banner, pic);
        sharePic = pic.get(0).getPic();
        Glide.with(mContext).load(sharePic).into(image2);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The try keeps a position outside pic from stopping the listener; image2 then
                // keeps its previous picture.
                try {
                    InvitationResponse.DataBean.PicBean picBean = pic.get(position);
                    sharePic = picBean.getPic();
                    Glide.with(mContext).load(sharePic).into(image2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pages are 10 dp apart, and the pager gets 80 dp margins on each side so neighbouring pages
     * show at its edges. ScaleInTransformer(0.9f) draws side pages smaller than the centred one.
     */
    private void setViewPager(final List<InvitationResponse.DataBean.PicBean> pic) {
        mViewPager.setPageMargin(DisplayUtils.dp2px(this, 10));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int horizontalMargin = DisplayUtils.dp2px(this, 80);
        lp.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        mViewPager.setLayoutParams(lp);
        // Keeping 3 pages on each side attached means that for small lists every page view exists.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(true, new ScaleInTransformer(0.9f));
        mViewPager.setAdapter(new ViewPagerViewAdapter<InvitationResponse.DataBean.PicBean>(this, pic, R.layout.item_share_code_banner2) {
            @Override
            protected void fillView(View item, int position, InvitationResponse.DataBean.PicBean item2) {
                setQrCode(item);
                // Stores the adapter position on the page under the image_item_banner id key;
                // findPageView reads it back to match pages.
                item.setTag(R.id.image_item_banner, position);
                ImageView imageView = item.findViewById(R.id.image);
                Glide.with(ShareCodeActivity.this).load(item2.getPic()).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });
        // Right after setAdapter the pager may have no child yet. getChildAt(0) then returns null
        // and the lookup throws, which is caught, so image_item_banner keeps the page fillView set
        // last.
        try {
            View inflate = mViewPager.getChildAt(0);
            image_item_banner = inflate.findViewById(R.id.image_item_banner);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // The attached child is looked up by the adapter position stored on it, since
                    // child indexes do not follow adapter positions once pages are detached.
                    View inflate = findPageView(position);
                    // When the selected page is not attached, findPageView returns null and the
                    // lookup throws, which is caught, so image_item_banner keeps its previous
                    // view.
                    image_item_banner = inflate.findViewById(R.id.image_item_banner);
                    viewPagerLeftRight(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Looks up the QR and profile views in the activity's content view and builds one 55×55 QR
     * bitmap from data.getUrl(), shared by qrcode and qrcode2. A null total shows as the text
     * "null" after the currency sign.
     */
    private void setQrCode() {
        RoundImageView qrcode = findViewById(R.id.qrcode);
        CircleImageView head1 = findViewById(R.id.head);
        TextView name1 = findViewById(R.id.name);
        TextView count1 = findViewById(R.id.count);
        Bitmap code = ZxingUtils.create2DCode(data.getUrl(), 55, 55);
        Glide.with(mContext).load(data.getAvatar()).into(head1);
        name1.setText(data.getNickname());
        count1.setText("总收益  ¥ " + data.getTotal());
        qrcode.setImageBitmap(code);
        Glide.with(mContext).load(data.getAvatar()).into(head2);
        name2.setText(data.getNickname());
        count2.setText("总收益 ¥ " + data.getTotal());
        qrcode2.setImageBitmap(code);
    }

    /**
     * Fills one page's avatar, nickname, total and QR, building a fresh QR bitmap per page. It
     * also points image_item_banner at that page, so after the adapter fills pages the field holds
     * the last one filled.
     */
    private void setQrCode(View item) {
        image_item_banner = item.findViewById(R.id.image_item_banner);
        RoundImageView qrcode = item.findViewById(R.id.qrcode);
        CircleImageView head1 = item.findViewById(R.id.head);
        TextView name1 = item.findViewById(R.id.name);
        TextView count1 = item.findViewById(R.id.count);
        Glide.with(mContext).load(data.getAvatar()).into(head1);
        name1.setText(data.getNickname());
        count1.setText("总收益  ¥ " + data.getTotal());
        qrcode.setImageBitmap(ZxingUtils.create2DCode(data.getUrl(), 55, 55));
    }

    private void viewPagerLeftRight(int position) throws Exception {
    }

    /**
     * Scans only the children currently attached to the pager and returns the first whose Integer
     * tag equals position; it returns null if that page is detached. For example, with eight pages
     * and position 4 selected, the offscreen limit of 3 keeps positions 1 to 7 attached, but their
     * child order depends on when each was added.
     */
    private View findPageView(int position) {
        for (int k = 0; k < mViewPager.getChildCount(); k++) {
            View child = mViewPager.getChildAt(k);
            Object tag = child.getTag(R.id.image_item_banner);
            if (tag instanceof Integer && (Integer) tag == position) {
                return child;
            }
        }
        return null;
    }
}
