/*
 * Shows a paged list of articles that match a search keyword. doWork loads two asset fonts, sets
 * up the title bar, then builds a ListManager around this activity, whose IListAdapter methods
 * supply the row layout, the layout manager and the row binding in fillView. request posts the
 * page number and keyword and, on a success code, hands the returned list to the manager, calling
 * resetPage first when the page is 1. Load-more asks the manager for the next page number. Tapping
 * a row opens a friend or group article detail screen according to the row's type and raises its
 * view count locally.
 */
package com.dralero.cpa.ui.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.ArticleListResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@Route(path = ARouterPath.SearchArticleResultActivity)
public class SearchArticleResultActivity extends BaseActivity implements IListAdapter<ArticleListResponse.DataBean.ListBean> {
    /**
     * Filled from the "keyword" extra and sent as the keyword parameter of every request.
     */
    @Autowired
    String keyword;
    /**
     * Filled from the "tag" extra; it is null when the screen was opened through start(String).
     */
    @Autowired
    String tag;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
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
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    String area = "";
    Typeface contentFace;
    Typeface boldFace;
    /**
     * Created in initList; both request callbacks call into it, so it must exist before any
     * response arrives.
     */
    private ListManager<ArticleListResponse.DataBean.ListBean> manager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_business_result;
    }

    /**
     * Routes with both extras set; the injector later copies them into keyword and tag.
     */
    public static void start(String keyword, String tag) {
        ARouter.getInstance().build(ARouterPath.getSearchArticleResultActivity())
                .withString("keyword", keyword)
                .withString("tag", tag)
                .navigation();
    }

    /**
     * Sets only "keyword", so tag ends up null after injection.
     */
    public static void start(String keyword) {
        ARouter.getInstance().build(ARouterPath.getSearchArticleResultActivity())
                .withString("keyword", keyword)
                .navigation();
    }

    @Override
    public void doWork() {
        super.doWork();
        // createFromAsset throws a RuntimeException if either font file is missing from assets,
        // which would abort doWork before the list is built.
        contentFace = Typeface.createFromAsset(getAssets(), "font/PingFangMedium.otf");
        boldFace = Typeface.createFromAsset(getAssets(), "font/PingFangBold.ttf");
        initTitle();
        // Runs after initTitle and issues the first page-1 request itself.
        initList();
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("搜索列表");
    }

    private void initList() {
        manager = new ListManager<>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter returns items as Object, so the row is cast back to the list bean
                // type.
                ArticleListResponse.DataBean.ListBean bean = (ArticleListResponse.DataBean.ListBean) adapter.getItem(position);
                // Type 1 opens the friend article detail and every other type opens the group
                // article detail; the aid becomes a string by concatenation, so aid 42 is passed
                // as "42".
                if (bean.getType() == 1) {
                    FriendArticleDetailActivity.start(bean.getAid() + "");
                } else {
                    GroupArticleDetailActivity.start(bean.getAid() + "");
                }
                // Bumps the bean's see count in memory and redraws every row, so lookNumber shows
                // the new count without another request.
                bean.setSee(bean.getSee() + 1);
                adapter.notifyDataSetChanged();
            }
        });
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number comes from the manager, so page tracking stays inside
                // ListManager.
                request(manager.nextPage());
            }
        }, recyclerView);
        request(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground reloads page 1, which runs request's page-1 branch again
        // (resetPage and the ids rebuild).
        request(1);

    }

    @Override
    public void fillView(BaseViewHolder helper, ArticleListResponse.DataBean.ListBean bean) {
        TextView bossName = helper.getView(R.id.bossName);
        // Only an exact empty string hides the label; a null description is not equal to "" and so
        // produces a visible label with no text.
        if (!"".equals(bean.getDescr())) {
            bossName.setText(bean.getDescr());
            bossName.setVisibility(View.VISIBLE);
        } else {
            bossName.setVisibility(View.GONE);
        }

        CircleImageView userIcon = helper.getView(R.id.userIcon);
        // Glide.with(this) ties the avatar load to this activity's lifecycle.
        Glide.with(this).load(bean.getAvatar()).into(userIcon);
        helper.setText(R.id.userName, bean.getUser());
        helper.setText(R.id.content, bean.getContent());
        ImageView cert = helper.getView(R.id.cert);
        ImageView vip = helper.getView(R.id.vip);
        // vip 1 hides the badge, 2 shows icon_vip, 3 icon_svip and 4 icon_vip1; any other value
        // leaves the badge exactly as the reused row last showed it.
        if (bean.getVip() == 1) {
            vip.setVisibility(View.GONE);
            vip.setImageResource(R.mipmap.icon_vip);
        } else if (bean.getVip() == 2) {
            vip.setVisibility(View.VISIBLE);
            vip.setImageResource(R.mipmap.icon_vip);
        } else if (bean.getVip() == 3) {
            vip.setVisibility(View.VISIBLE);
            vip.setImageResource(R.mipmap.icon_svip);
        } else if (bean.getVip() == 4) {
            vip.setVisibility(View.VISIBLE);
            vip.setImageResource(R.mipmap.icon_vip1);
        }
        // ren 0 hides the badge, 1 shows icon_renzheng1, and every other value shows
        // icon_renzheng_2.
        if (bean.getRen() == 0) {
            cert.setVisibility(View.GONE);
        } else if (bean.getRen() == 1) {
            cert.setImageResource(R.mipmap.icon_renzheng1);
            cert.setVisibility(View.VISIBLE);
        } else {
            cert.setImageResource(R.mipmap.icon_renzheng_2);
            cert.setVisibility(View.VISIBLE);
        }
        TextView content = helper.getView(R.id.content);
        TextView seeAll = helper.getView(R.id.seeAll);
        // The line count is known only after the TextView has been laid out, so the check is
        // posted; it stores the count on the bean and shows seeAll only above 4 lines, so 6 lines
        // show it and 3 hide it.
        content.post(new Runnable() {
            @Override
            public void run() {
                bean.setLineCount(content.getLineCount());
                if (content.getLineCount() > 4) {
                    seeAll.setVisibility(View.VISIBLE);
                    seeAll.postInvalidate();
                } else {
                    seeAll.setVisibility(View.GONE);
                    seeAll.postInvalidate();
                }
            }

        });
        // Toggles between 4 lines and the full line count recorded by the posted check, keeping
        // the state on the bean so a rebind restores it.
        seeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isExpand()) {
                    content.setMaxLines(4);
                    content.postInvalidate();
                    bean.setExpand(false);
                    seeAll.setText("查看全文");
                } else {
                    // seeAll only becomes visible after the posted check has stored lineCount, so
                    // the full height used here is already known.
                    content.setMaxLines(bean.getLineCount());
                    content.postInvalidate();
                    bean.setExpand(true);
                    seeAll.setText("收起");
                }
            }
        });
        // The label and the maxLines of the content view are restored from the bean for recycled
        // rows.
        if (bean.isExpand()) {
            content.setMaxLines(bean.getLineCount());
            seeAll.setText("收起");
        } else {
            content.setMaxLines(4);
            seeAll.setText("查看全文");
        }
        NineGridView nineGridView = helper.getView(R.id.nineGridView);
        LinearLayout groupLayout = helper.getView(R.id.groupLayout);
        // Type 1 shows the image grid and hides the group card; any other type fills the group
        // card with its avatar, name and description and hides the grid, although the grid adapter
        // below is set in both cases.
        if (bean.getType() == 1) {
            groupLayout.setVisibility(View.GONE);
            nineGridView.setVisibility(View.VISIBLE);
        } else {
            RoundImageView logo = helper.getView(R.id.logo);
            Glide.with(this).load(bean.getGroup_avatar()).into(logo);
            helper.setText(R.id.name, bean.getGroup_name());
            helper.setText(R.id.desc, bean.getGroup_desc());
            groupLayout.setVisibility(View.VISIBLE);
            nineGridView.setVisibility(View.GONE);
        }
        // Each kept URL serves as both thumbnail and full-size image, so a list of three URLs
        // yields three ImageInfo entries with matching pairs.
        List<ImageInfo> imageInfo = new ArrayList<>();
        List<String> pic = bean.getPic();
        for (int i = 0; i < pic.size(); i++) {
            // a bare host entry stands for no image
            if (!pic.get(i).equals("http://service.example")) {
                ImageInfo info = new ImageInfo();
                info.setBigImageUrl(pic.get(i));
                info.setThumbnailUrl(pic.get(i));
                imageInfo.add(info);
            }
        }
        nineGridView.setAdapter(new NineGridViewClickAdapter(this, imageInfo) {
            @Override
            protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfoList) {
                // Only delegates to the library's own click handling.
                super.onImageItemClick(context, nineGridView, index, imageInfoList);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                ImageView iv = super.generateImageView(context);
                // CENTER_CROP fills each grid cell completely, cropping any part of the image that
                // overflows.
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return iv;
            }
        });
        helper.setText(R.id.tag, bean.getCate());
        // Shows the see count, including any local increment made in onItemClick.
        helper.setText(R.id.lookNumber, bean.getSee() + "");
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A vertical linear layout, one article per row.
        return new LinearLayoutManager(this);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_recommand_article_fragment_list;
    }

    /**
     * Returns false, alongside the empty arrays from getMuteTypes and getMuteLayouts and the empty
     * fillMuteView.
     */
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

    @Override
    public void fillMuteView(BaseViewHolder helper, ArticleListResponse.DataBean.ListBean listBean) {

    }

    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    /**
     * Comma-joined aids of the most recent page-1 result, rebuilt on each first-page load; aids 5,
     * 9 and 12 give "5,9,12".
     */
    private String ids = "";

    /**
     * Posts the page and keyword; both callbacks call releaseRefresh first, so the refresh
     * indicator stops on failure as well as on success.
     */
    @Override
    public void request(final int page) {
        OkHttpUtil.publicPost()
                .url("https://service.example/api/circle/firend")
                .addParams("page", String.valueOf(page))
                .addParams("keyword", keyword)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        ArticleListResponse ser = JsonUtils.parseByGson(response, ArticleListResponse.class);
                        // A response that Gson cannot parse yields null and is ignored without any
                        // message.
                        if (ser != null) {
                            // The code is compared through its string form, so only a code that
                            // prints as "0" counts as success; any other code shows the server's
                            // msg.
                            if ("0".equals(ser.getCode() + "")) {
                                if (page == 1) {
                                    manager.resetPage();
                                    StringBuffer sb = new StringBuffer();
                                    List<ArticleListResponse.DataBean.ListBean> list = ser.getData().getList();
                                    // The last aid is appended without a trailing comma, so the
                                    // joined string never ends in a separator.
                                    for (int j = 0; j < list.size(); j++) {
                                        if (j == list.size() - 1) {
                                            sb.append(list.get(j).getAid());
                                        } else {
                                            sb.append(list.get(j).getAid() + ",");
                                        }
                                    }
                                    ids = sb.toString();
                                }
                                // Runs for every successful page; on page 1 it comes after
                                // resetPage and the ids rebuild.
                                manager.setData(ser.getData().getList());
                            } else {
                                ForceOfflineCheck.showToast(ser.getMsg());
                            }
                        }
                    }
                });

    }

    @OnClick(R.id.backLayout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                // The back layout is the only id bound to this handler.
                backToActivity();
                break;
        }
    }


}
