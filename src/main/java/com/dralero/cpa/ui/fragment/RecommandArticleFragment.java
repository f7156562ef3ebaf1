/*
 * Shows a paged list of recommended article posts for the id given to newInstance, loading pages
 * from a POST endpoint and binding each post into a row. The fragment is the IListAdapter for a
 * ListManager: initList creates the manager, which calls back into getItemLayoutId,
 * getLayoutManager and fillView, while request passes parsed pages to it through setData. The
 * article ids of the first page are joined into the ids field and sent with every later request.
 * Tapping a row opens a friend or group detail screen by its type, and an event bus message tagged
 * "topArticle" scrolls the list back to the first row.
 */
package com.dralero.cpa.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class RecommandArticleFragment extends BaseFragment  implements IListAdapter<ArticleListResponse.DataBean.ListBean>  {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Holds the adapter and paging state; it is created in initList, so it stays null until doWork
     * has run.
     */
    ListManager<ArticleListResponse.DataBean.ListBean> manager;
    /**
     * Read from the arguments in onCreate and sent as the cid parameter; id+"" turns a null id
     * into the text "null".
     */
    private String id ;
    /**
     * Comma-joined aids of the latest first page, e.g. aids 7, 9 and 12 give "7,9,12"; it starts
     * empty, so the first request sends an empty ids parameter.
     */
    private String ids ="";
    /**
     * Both typefaces are loaded in doWork and applied to the name and content views in fillView.
     */
    Typeface boldFace;
    Typeface contentFace;
    /**
     * onCreate reads the "id" key without a null check on getArguments(), so the fragment needs to
     * be created through this method.
     */
    public static RecommandArticleFragment newInstance(String uid) {
        Bundle args = new Bundle();
        args.putString("id", uid);
        RecommandArticleFragment fragment = new RecommandArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getArguments().getString("id");
    }

    @Override
    protected void doWork(View view) {
        // Registration lets topArticle receive posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        contentFace = Typeface.createFromAsset(getActivity().getAssets(),"font/PingFangMedium.otf"); //黑体
        boldFace = Typeface.createFromAsset(getActivity().getAssets(),"font/PingFangBold.ttf");//粗体
        // The fonts are loaded first so they are already set when rows bind inside initList.
        initList(view);
    }

    private void initList(View view) {
        manager = new ListManager<ArticleListResponse.DataBean.ListBean>(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleListResponse.DataBean.ListBean item = (ArticleListResponse.DataBean.ListBean)adapter.getItem(position);
                // Type 1 opens the friend article detail; any other type opens the group article
                // detail, both with the aid as text.
                if(item.getType()==1){
                    FriendArticleDetailActivity.start(item.getAid()+"");
                }else{
                    GroupArticleDetailActivity.start(item.getAid()+"");
                }
                // Raises only the in-memory view count by one; notifyDataSetChanged rebinds the
                // rows so the lookNumber text shows the new value.
                item.setSee(item.getSee()+1);
                adapter.notifyDataSetChanged();
            }
        });
        // With pull-to-refresh turned off, the only page 1 load comes from the call below.
        smartRefresh.setEnableRefresh(false);
        request(1);
    }

    @Override
    public void request(int page) {
        OkHttpUtil.publicPost()
                .url("https://app.example/api/circle/firend")
                .addParams("type","2")
                .addParams("page",String.valueOf(page))
                .addParams("cid",id+"")
                .addParams("ids",ids)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed call only ends the loading state; the list and ids are left as
                        // they were.
                        manager.releaseRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        // A null parse result is ignored, so an unreadable body changes nothing
                        // beyond the released refresh.
                        ArticleListResponse bean = JsonUtils.parseByGson(response,ArticleListResponse.class);
                        if(bean!=null){
                            // The code is turned into text before the compare, so 0 as a number or
                            // as a string both count as success; any other code shows the server
                            // message.
                            if("0".equals(bean.getCode()+"")){
                                // On page 1 the page counter is reset and ids is rebuilt from this
                                // page's aids.
                                if(page==1){
                                    manager.resetPage();
                                    StringBuffer sb = new StringBuffer();
                                    List<ArticleListResponse.DataBean.ListBean> list = bean.getData().getList();
                                    for (int i = 0; i < list.size(); i++) {
                                        // The last aid is appended without a trailing comma; an
                                        // empty list gives an empty ids string.
                                        if(i==list.size()-1){
                                            sb.append(list.get(i).getAid());
                                        }else{
                                            sb.append(list.get(i).getAid()+",");
                                        }
                                    }
                                    ids = sb.toString();
                                }
                                // Every successful page, including the first, is handed to the
                                // manager.
                                manager.setData(bean.getData().getList());
                            }else{
                                ForceOfflineCheck.showToast(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Single row layout, since isMuteAdapter returns false and the multi-type arrays below are
     * empty.
     */
    @Override
    public int getItemLayoutId() {
        return R.layout.item_recommand_article_fragment_list;
    }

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
    public void fillView(BaseViewHolder holder, final ArticleListResponse.DataBean.ListBean bean) {
        TextView bossName = holder.getView(R.id.bossName);
        // Only an exact empty descr hides the label; any other value is shown.
        if(!"".equals(bean.getDescr())){
            bossName.setText(bean.getDescr());
            bossName.setVisibility(View.VISIBLE);
        }else{
            bossName.setVisibility(View.GONE);
        }
        CircleImageView userIcon = holder.getView(R.id.userIcon);
        Glide.with(getActivity()).load(bean.getAvatar()).into(userIcon);
        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendInfoActivity2.start("",bean.getUid()+"",bean.getUser());
            }
        });
        holder.setText(R.id.userName,bean.getUser());
        holder.setText(R.id.content,bean.getContent());
        ImageView cert = holder.getView(R.id.cert);
        ImageView vip = holder.getView(R.id.vip);
        // Vip 2 and 3 show the vip and svip icons and 4 a third icon; 1 hides it, and any value
        // outside 1 to 4 leaves the view as the recycled row last set it.
        if (bean.getVip()==1) {
            vip.setVisibility(View.GONE);
            vip.setImageResource(R.mipmap.icon_vip);
        } else if (bean.getVip()==2){
            vip.setVisibility(View.VISIBLE);
            vip.setImageResource(R.mipmap.icon_vip);
        }else if (bean.getVip() ==3){
            vip.setVisibility(View.VISIBLE);
            vip.setImageResource(R.mipmap.icon_svip);
        }else if (bean.getVip() == 4){
            vip.setVisibility(View.VISIBLE);
            vip.setImageResource(R.mipmap.icon_vip1);
        }
        // Ren 0 hides the badge, 1 shows the first badge, and every other value shows the second.
        if(bean.getRen()==0){
            cert.setVisibility(View.GONE);
        }else if(bean.getRen()==1){
            cert.setImageResource(R.mipmap.icon_renzheng1);
            cert.setVisibility(View.VISIBLE);
        }else{
            cert.setImageResource(R.mipmap.icon_renzheng_2);
            cert.setVisibility(View.VISIBLE);
        }
        TextView userName = holder.getView(R.id.userName);
        TextView content = holder.getView(R.id.content);
        TextView seeAll = holder.getView(R.id.seeAll);
        userName.setTypeface(boldFace);
        content.setTypeface(contentFace);
        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendInfoActivity2.start("",bean.getUid()+"",bean.getUser());
            }
        });
        // The line count is only known after layout, so it is read in a posted task and stored on
        // the bean for the expand toggle; more than 4 lines shows the see-all label.
        content.post(new Runnable() {
            @Override
            public void run() {
                bean.setLineCount(content.getLineCount());
                if(content.getLineCount()>4){
                    seeAll.setVisibility(View.VISIBLE);
                    seeAll.postInvalidate();
                }else{
                    seeAll.setVisibility(View.GONE);
                    seeAll.postInvalidate();
                }
            }
        });
        seeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing returns to 4 lines; expanding uses the line count saved by the posted
                // task above.
                if(bean.isExpand()){
                    content.setMaxLines(4);
                    content.postInvalidate();
                    bean.setExpand(false);
                    seeAll.setText("查看全文");
                }else{
                    content.setMaxLines(bean.getLineCount());
                    content.postInvalidate();
                    bean.setExpand(true);
                    seeAll.setText("收起");
                }
            }
        });
        // Rows are recycled, so the expand state kept on the bean is reapplied on each bind;
        // expanded rows get Integer.MAX_VALUE lines.
        if(bean.isExpand()){
            content.setMaxLines(Integer.MAX_VALUE);
            seeAll.setText("收起");
        }else{
            content.setMaxLines(4);
            seeAll.setText("查看全文");
        }
        NineGridView nineGridView = holder.getView(R.id.nineGridView);
        LinearLayout llGroupInfo = holder.getView(R.id.groupLayout);
        // Type 1 shows the image grid; other types show the group card with its logo, name and
        // description and hide the grid.
        if (bean.getType() == 1) {
            llGroupInfo.setVisibility(View.GONE);
            nineGridView.setVisibility(View.VISIBLE);
        } else {
            RoundImageView logo = holder.getView(R.id.logo);
            Glide.with(getActivity()).load(bean.getGroup_avatar()).into(logo);
            holder.setText(R.id.name,bean.getGroup_name());
            holder.setText(R.id.desc,bean.getGroup_desc());
            llGroupInfo.setVisibility(View.VISIBLE);
            nineGridView.setVisibility(View.GONE);
        }
        List<ImageInfo> imageInfo = new ArrayList<>();
        List<String> pic = bean.getPic();
        for (int i = 0; i < pic.size(); i++) {
            // Entries equal to this exact string are skipped; each kept URL serves as both
            // thumbnail and full image.
            if(!pic.get(i).equals("http://app.example")){
                ImageInfo info = new ImageInfo();
                info.setBigImageUrl(pic.get(i));
                info.setThumbnailUrl(pic.get(i));
                imageInfo.add(info);
            }
        }
        nineGridView.setAdapter(new NineGridViewClickAdapter(getActivity(), imageInfo) {
            @Override
            protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                // The preview gets every full-size URL of the grid and opens at the tapped index.
                ArrayList<String> mImageList = new ArrayList<>();
                for (int i = 0; i < imageInfo.size(); i++) {
                    mImageList.add(imageInfo.get(i).getBigImageUrl());
                }
                PicUtils.startPrew(getActivity(), mImageList,index);
            }
            @Override
            protected ImageView generateImageView(Context context) {
                ImageView imageView = super.generateImageView(context);
                // Center crop fills each grid cell without distorting the image.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        });
        holder.setText(R.id.tag,bean.getCate());
        // The view count is turned into text; the click handler above raises it locally.
        holder.setText(R.id.lookNumber,bean.getSee()+"");
    }

    @Override
    public void fillMuteView(BaseViewHolder helper, ArticleListResponse.DataBean.ListBean item) {
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // The cast in topArticle relies on this being a LinearLayoutManager.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommand_article;
    }


    public void toTop() {
        Log.e("tag", "manager:"+manager+" isVi"+isVisible()+" id:"+id);
    }

    /**
     * Any post with this tag scrolls to row 0; the null checks skip the scroll when views are not
     * bound or no layout manager is set.
     */
    @Subscriber(tag = "topArticle")   //置顶
    public void topArticle(String message){
        if(recyclerView!=null){
            if (recyclerView.getLayoutManager() != null) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if(linearLayoutManager!=null){
                    Log.e("tag","置顶");
                    RecyclerViewUtils.moveToPosition(linearLayoutManager, recyclerView, 0);
                }else{
                    Log.e("tag","置顶失败");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the event bus no longer reaches this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
