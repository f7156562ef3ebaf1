/*
 * Shows a paged feed of posts from the circle API and binds each one into a card with author,
 * badges, collapsible text, a picture grid or group summary, and a view count. ListManager drives
 * the list. It calls back into this fragment for layouts and the layout manager, calls
 * request(page) to load data, and calls fillView for each row. Loading starts once from initList,
 * again on each swipe-down, and again when an EventBus event tagged refershArticle arrives. Each
 * of these paths resets paging and asks for page 1. Per-row state such as the expanded flag,
 * measured line count and view count lives on the ListBean items, so it survives view recycling.
 */
package com.dralero.cpa.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.RecyclerViewUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.ArticleListResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.FriendArticleDetailActivity;
import com.dralero.cpa.ui.activity.FriendInfoActivity2;
import com.dralero.cpa.ui.activity.GroupArticleDetailActivity;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.PicUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 朋友圈文章
 */
public class NewArticleFragment extends BaseFragment implements IListAdapter<ArticleListResponse.DataBean.ListBean> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Pull-to-refresh comes from this SwipeRefreshLayout, since the SmartRefreshLayout's own
     * refresh is switched off in initList.
     */
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Owns the adapter and paging. It is created in initList, so it is null until doWork has run.
     */
    ListManager<ArticleListResponse.DataBean.ListBean> manager;

    @Override
    protected void doWork(View view) {
        // initList runs before registration, so manager is already set by the time refershArticle,
        // which calls manager.resetPage(), can first be delivered.
        initList(view);
        // Registration is what lets refershArticle receive events posted with its tag.
        EventBus.getDefault().register(this);
        // Both typefaces are read in fillView: boldFace for the user name and contentFace for the
        // post body.
        contentFace = Typeface.createFromAsset(getActivity().getAssets(), "font/PingFangMedium.otf");
        boldFace = Typeface.createFromAsset(getActivity().getAssets(), "font/PingFangBold.ttf");
    }

    /**
     * Holds the comma-joined aids of the latest first page. For example, aids 5, 9 and 12 give
     * "5,9,12", and an empty first page gives "".
     */
    private String ids = "";

    private void initList(View view) {
        manager = new ListManager(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items of type 1 open the friend-post detail and any other type opens the
                // group-post detail; the aid is passed as a string.
                ArticleListResponse.DataBean.ListBean listBean = (ArticleListResponse.DataBean.ListBean) adapter.getItem(position);
                if (listBean.getType() == 1) {
                    FriendArticleDetailActivity.start(listBean.getAid() + "");
                } else {
                    GroupArticleDetailActivity.start(listBean.getAid() + "");
                }
                // The view count is raised locally with no request, and the full adapter refresh
                // redraws lookNumber from the item.
                listBean.setSee(listBean.getSee() + 1);
                adapter.notifyDataSetChanged();
            }
        });
        // Refresh gestures go to refreshLayout instead, whose listener resets paging and reloads
        // page 1.
        smartRefresh.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                manager.resetPage();
                request(1);
            }
        });
        // Both spinner colours are the same pink.
        refreshLayout.setColorSchemeColors(Color.parseColor("#ffc2cb"), Color.parseColor("#ffc2cb"));
        // Starts the first load. Rows appear only when the asynchronous callback calls
        // manager.setData.
        request(1);
    }

    /**
     * No mute types or layouts are declared and isMuteAdapter returns false, and fillMuteView is
     * left empty to match.
     */
    @Override
    public int[] getMuteTypes() {
        return new int[0];
    }

    @Override
    public int[] getMuteLayouts() {
        return new int[0];
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_article;
    }

    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    /**
     * Posts type 3, cid 0 and the requested page. The result arrives asynchronously in one of the
     * two callbacks below.
     */
    @Override
    public void request(int page) {
        OkHttpUtil.publicPost()
                .url("https://app.example/api/circle/firend")
                .addParams("type", "3")
                .addParams("page", String.valueOf(page))
                .addParams("cid", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The manager's refresh state and the swipe spinner are cleared on failure
                        // too, so neither keeps spinning; no message is shown.
                        manager.releaseRefresh();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        refreshLayout.setRefreshing(false);
                        // A null parse result is ignored without any message.
                        ArticleListResponse articleListResponse = JsonUtils.parseByGson(response, ArticleListResponse.class);
                        if (articleListResponse != null) {
                            // Appending the code to "" makes the check work whether getCode
                            // returns a number or a string; only "0" counts as success.
                            if ("0".equals(articleListResponse.getCode() + "")) {
                                // On page 1, paging is reset again and ids is rebuilt from the new
                                // items. Later pages leave ids unchanged.
                                if (page == 1) {
                                    manager.resetPage();
                                    StringBuffer stringBuffer = new StringBuffer();
                                    List<ArticleListResponse.DataBean.ListBean> list = articleListResponse.getData().getList();
                                    for (int i = 0; i < list.size(); i++) {
                                        // Only the last aid is appended without a trailing comma.
                                        if (i == list.size() - 1) {
                                            stringBuffer.append(list.get(i).getAid());
                                        } else {
                                            stringBuffer.append(list.get(i).getAid() + ",");
                                        }
                                    }
                                    ids = stringBuffer.toString();
                                }
                                // Every successful page, including page 1, is handed to the
                                // manager.
                                manager.setData(articleListResponse.getData().getList());
                            } else {
                                // Any non-zero code shows the server message through
                                // ForceOfflineCheck.showToast.
                                ForceOfflineCheck.showToast(articleListResponse.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_friend_article_fragment_list;
    }

    /**
     * Both fields are assigned in doWork after initList has run.
     */
    Typeface contentFace;
    Typeface boldFace;

    /**
     * Called for each bound row. The listeners capture this item, so taps act on the post
     * currently shown in the holder.
     */
    @Override
    public void fillView(BaseViewHolder helper, ArticleListResponse.DataBean.ListBean item) {
        TextView bossName = helper.getView(R.id.bossName);
        // Only an exactly empty descr hides the subtitle line.
        if (!"".equals(item.getDescr())) {
            bossName.setText(item.getDescr());
            bossName.setVisibility(View.VISIBLE);
        } else {
            bossName.setVisibility(View.GONE);
        }
        CircleImageView userIcon = helper.getView(R.id.userIcon);
        Glide.with(getActivity()).load(item.getAvatar()).into(userIcon);
        helper.setText(R.id.userName, item.getUser());
        helper.setText(R.id.content, item.getContent());
        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendInfoActivity2.start("", item.getUid() + "", item.getUser());
            }
        });
        ImageView cert = helper.getView(R.id.cert);
        ImageView vip = helper.getView(R.id.vip);
        // vip 1 hides the badge, 2 shows icon_vip, 3 shows icon_svip and 4 shows icon_vip1. Any
        // other value leaves the badge as it is.
        if (item.getVip() == 1) {
            vip.setVisibility(View.GONE);
            vip.setImageResource(R.mipmap.icon_vip);
        } else if (item.getVip() == 2) {
            vip.setVisibility(View.VISIBLE);
            vip.setImageResource(R.mipmap.icon_vip);
        } else if (item.getVip() == 3) {
            vip.setVisibility(View.VISIBLE);
            vip.setImageResource(R.mipmap.icon_svip);
        } else if (item.getVip() == 4) {
            vip.setVisibility(View.VISIBLE);
            vip.setImageResource(R.mipmap.icon_vip1);
        }
        // ren 0 hides the cert mark, 1 shows the first-level icon, and every other value shows the
        // second icon.
        if (item.getRen() == 0) {
            //0 空白 1 初级认证 2 高级认证
            cert.setVisibility(View.GONE);
        } else if (item.getRen() == 1) {
            cert.setImageResource(R.mipmap.icon_renzheng1);
            cert.setVisibility(View.VISIBLE);
        } else {
            cert.setImageResource(R.mipmap.icon_renzheng_2);
            cert.setVisibility(View.VISIBLE);
        }
        TextView userName = helper.getView(R.id.userName);
        userName.setTypeface(boldFace);
        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendInfoActivity2.start("", item.getUid() + "", item.getUser());
            }
        });
        TextView content = helper.getView(R.id.content);
        TextView seeAll = helper.getView(R.id.seeAll);
        content.setTypeface(contentFace);
        // Line count is only known after layout, so it is read in a posted runnable. The maxLines
        // set further down is already applied when this runs. The count is stored on the item so
        // the toggle can later raise maxLines to it, and seeAll appears only above 4 lines.
        content.post(new Runnable() {
            @Override
            public void run() {
                item.setLineCount(content.getLineCount());
                if (content.getLineCount() > 4) {
                    seeAll.setVisibility(View.VISIBLE);
                    seeAll.postInvalidate();
                } else {
                    seeAll.setVisibility(View.GONE);
                    seeAll.postInvalidate();
                }
            }
        });
        // Switches between 4 lines and the stored full count, flipping the item's expand flag and
        // the button label.
        seeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isExpand()) {
                    content.setMaxLines(4);
                    content.postInvalidate();
                    item.setExpand(false);
                    seeAll.setText("查看全文");
                } else {
                    content.setMaxLines(item.getLineCount());
                    content.postInvalidate();
                    item.setExpand(true);
                    seeAll.setText("收起");
                }
            }
        });
        // Restores the collapsed or expanded state from the item on each bind, because the
        // recycled view may last have shown another post.
        if (item.isExpand()) {
            content.setMaxLines(item.getLineCount());
            seeAll.setText("收起");
        } else {
            content.setMaxLines(4);
            seeAll.setText("查看全文");
        }
        NineGridView nineGridView = helper.getView(R.id.nineGridView);
        LinearLayout groupLayout = helper.getView(R.id.groupLayout);
        // Type 1 shows the picture grid. Any other type hides the grid and shows a group card with
        // logo, name and description.
        if (item.getType() == 1) {
            groupLayout.setVisibility(View.GONE);
            nineGridView.setVisibility(View.VISIBLE);
        } else {
            RoundImageView logo = helper.getView(R.id.logo);
            Glide.with(getActivity()).load(item.getGroup_avatar()).into(logo);
            helper.setText(R.id.name, item.getGroup_name());
            helper.setText(R.id.desc, item.getGroup_desc());
            groupLayout.setVisibility(View.VISIBLE);
            nineGridView.setVisibility(View.GONE);
        }
        // Picture entries are built for every type, even when the grid is hidden.
        List<ImageInfo> infos = new ArrayList<>();
        List<String> pic = item.getPic();
        for (int i = 0; i < pic.size(); i++) {
            // Entries exactly equal to one fixed URL string are skipped. Each kept URL serves as
            // both the thumbnail and the full image.
            if (!pic.get(i).equals("http://app.example")) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setBigImageUrl(pic.get(i));
                imageInfo.setThumbnailUrl(pic.get(i));
                infos.add(imageInfo);
            }
        }
        nineGridView.setAdapter(new NineGridViewClickAdapter(getActivity(), infos) {
            @Override
            protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < imageInfo.size(); i++) {
                    list.add(imageInfo.get(i).getBigImageUrl());
                }
                PicUtils.startPrew(getActivity(), list, index);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                ImageView iv = super.generateImageView(context);
                // Centre-crops each image so it fills its grid cell.
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return iv;
            }
        });
        helper.setText(R.id.tag, item.getCate());
        helper.setText(R.id.lookNumber, item.getSee() + "");
    }

    @Override
    public void fillMuteView(BaseViewHolder helper, ArticleListResponse.DataBean.ListBean item) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void dettachActivity() {

    }

    /**
     * Scrolls the list back to its first row and does nothing when the adapter has no data. The
     * layout manager is cast to LinearLayoutManager, the type getLayoutManager creates.
     */
    public void toTop() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) manager.getListManager();
        List<ArticleListResponse.DataBean.ListBean> data = manager.getAdapter().getData();
        if (data != null && data.size() > 0) {
            RecyclerViewUtils.moveToPosition(layoutManager, recyclerView, 0);
        }
    }

    /**
     * Reloads page 1 whenever an event with this tag is posted; the String argument is not used.
     */
    @Subscriber(tag = "refershArticle")
    public void refershArticle(String voice) {
        manager.resetPage();
        request(1);
    }
}
