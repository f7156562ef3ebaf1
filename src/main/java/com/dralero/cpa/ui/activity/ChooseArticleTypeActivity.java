/*
 * Shows a paged grid of article categories fetched from the server and opens the publishing screen
 * for the category the user taps. doWork runs the base class's work and then posts to the category
 * endpoint. If the reply parses and its code is 0, the category list becomes CategoryViewPager
 * items. For any other code, the server's message is shown as a toast. Network errors and replies
 * that fail to parse are ignored, so the grid stays empty. Tapping a category passes its id and
 * title to PublishArticleActivity and closes this screen; the close button returns to the previous
 * screen.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.widgets.CategoryViewPager;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.ArticleTypeResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Registers this screen under its ARouter path; start() navigates to the same path.
 */
@Route(path = ARouterPath.ChooseArticleTypeActivity)
public class ChooseArticleTypeActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tips1)
    TextView tips1;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tips2)
    TextView tips2;
    @BindView(R.id.tips3)
    TextView tips3;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.parent)
    ConstraintLayout parent;
    @BindView(R.id.categoryViewPager)
    CategoryViewPager categoryViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_article_type;
    }

    /**
     * Needs no Context because ARouter does the navigation, so any code can open this screen.
     */
    public static void start() {
        ARouter.getInstance()
                .build(ARouterPath.getChooseArticleTypeActivity()).navigation();
    }

    @Override
    public void doWork() {
        super.doWork();
        category();
    }

    /**
     * The post is asynchronous, so the grid is filled later from onResponse and stays empty until
     * then.
     */
    private void category() {
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/circle/cate")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ArticleTypeResponse articleTypeResponse = JsonUtils.parseByGson(response, ArticleTypeResponse.class);
                        if (articleTypeResponse != null) {
                            // Compares the code as text so it matches whether getCode yields a
                            // number or a string; a code of 0 becomes "0" and passes, while 401
                            // becomes "401" and goes to the toast.
                            if ("0".equals("" + articleTypeResponse.getCode())) {
                                List<ArticleTypeResponse.DataBean.CateBean> cateBeans = articleTypeResponse.getData().getCate();
                                initCategory(cateBeans);
                            } else {
                                ForceOfflineCheck.showToast(articleTypeResponse.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Maps each category in order to an item whose id is the cid as a string (cid 12 becomes
     * "12"), with pic as the image and cate as the label; an empty list gives an empty grid.
     */
    private void initCategory(List<ArticleTypeResponse.DataBean.CateBean> datas) {
        List<CategoryViewPager.Item> menuItem = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            menuItem.add(new CategoryViewPager.Item("" + datas.get(i).getCid(),
                    datas.get(i).getPic(),
                    datas.get(i).getCate(), -1));
        }
        // Layout is configured with eight items per page and four columns before the data is
        // handed over.
        categoryViewPager.setOnePageSize(8);
        categoryViewPager.setCollCount(4);
        categoryViewPager.setData(menuItem);
        categoryViewPager.setListener(new CategoryViewPager.OnMenuClickListener() {
            @Override
            public void OnMenuClick(String id, String title, int postion) {
                // finish removes the chooser after handing off, so backing out of the publishing
                // screen does not return here.
                PublishArticleActivity.start(id,title);
                finish();
            }
        });
    }

    @OnClick(R.id.close)
    public void onViewClicked() {
        // Leaves through BaseActivity's backToActivity instead of calling finish directly.
        backToActivity();
    }
}
