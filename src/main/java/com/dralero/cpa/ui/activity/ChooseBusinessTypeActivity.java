/*
 * Shows a paged grid of cooperation categories fetched from the server; tapping one opens
 * AddTaskActivity with that category's id. Loading follows doWork, then initList, then request(1),
 * then category(); the page number is never used, so each request fetches the whole list. If the
 * reply's code is 0, the pager is filled with eight items per page in four columns. Any other code
 * shows the server's message as a toast, and errors or replies that fail to parse are ignored. The
 * IListAdapter methods describe a four-column list of MenuItem rows with one view type. Unlike the
 * article chooser, this screen stays open after a tap.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.widgets.CategoryViewPager;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.CateGoryResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@Route(path = ARouterPath.ChooseBusinessTypeActivity)
public class ChooseBusinessTypeActivity extends BaseActivity implements IListAdapter<ChooseBusinessTypeActivity.MenuItem> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tips1)
    TextView tips1;
    @BindView(R.id.tips2)
    TextView tips2;
    @BindView(R.id.tips3)
    TextView tips3;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.categoryViewPager)
    CategoryViewPager categoryViewPager;
    private ListManager<MenuItem> manager;
    @BindView(R.id.parent)
    ConstraintLayout parent;
    @BindView(R.id.img)
    ImageView img;
    /**
     * Eight fixed labels; menuIcons is sized to match and holds zeros, since nothing in this class
     * assigns its entries.
     */
    private String[] menus = {
            "项目推广", "优质产品", "线下广告", "代理加盟", "资源互换", "广告推广", "效果渠道", "联合活动"
    };
    private int[] menuIcons = new int[menus.length];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_business_type;
    }

    public static void start() {
        ARouter.getInstance()
                .build(ARouterPath.getChooseBusinessTypeActivity()).navigation();
    }

    @Override
    public void doWork() {
        super.doWork();
        initList();
    }

    private void initList() {
        // Always asks for page 1; request ignores the number anyway.
        request(1);
    }

    @Override
    public void request(int page) {
        // Any page value leads to the same full category request, so paging never yields different
        // data.
        category();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_choose_business_type_activity_list;
    }

    @Override
    public void fillView(BaseViewHolder holder, MenuItem data) {
        // Both views are looked up by id in the item_choose_business_type_activity_list row
        // layout, which must contain them.
        TextView ownerTxt = holder.getView(R.id.owner_txt);
        ImageView ownerImg = holder.getView(R.id.owner_img);
        ownerTxt.setText(data.getName());
        // Loads the icon path into the row's image, using this activity as the loading context.
        ImageLoadUtil.netResA(this, data.getIcon(), ownerImg);
    }

    @Override
    public boolean isMuteAdapter() {
        // With only one view type, getMuteLayouts and getMuteTypes return empty arrays and
        // fillMuteView does nothing.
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
    public void fillMuteView(BaseViewHolder holder, MenuItem data) {

    }

    /**
     * The activity itself is the adapter, so there is nothing to attach or detach.
     */
    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Returns a new four-column grid manager on every call instead of reusing one.
        return new GridLayoutManager(this, 4);
    }

    @OnClick(R.id.close)
    public void onViewClicked() {
        backToActivity();
    }

    private void category() {
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/cooperation/category")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CateGoryResponse userInfoResponse = JsonUtils.parseByGson(response, CateGoryResponse.class);
                        if (userInfoResponse != null) {
                            // Compares the code as text, so a numeric 0 and a string "0" both
                            // count as success.
                            if ("0".equals("" + userInfoResponse.getCode())) {
                                List<CateGoryResponse.DataBean> datas = userInfoResponse.getData();
                                initCategory(datas);
                            } else {
                                ForceOfflineCheck.showToast(userInfoResponse.getMsg());
                            }
                        }
                    }
                });
    }

    private void initCategory(List<CateGoryResponse.DataBean> datas) {
        List<CategoryViewPager.Item> menuItem = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            // Builds each item from the category's id as a string, its icon_path and its
            // cate_name, in server order.
            menuItem.add(new CategoryViewPager.Item("" + datas.get(i).getId(),
                    datas.get(i).getIcon_path(),
                    datas.get(i).getCate_name(), -1));
        }
        categoryViewPager.setOnePageSize(8);
        categoryViewPager.setCollCount(4);
        categoryViewPager.setData(menuItem);
        categoryViewPager.setListener(new CategoryViewPager.OnMenuClickListener() {
            @Override
            public void OnMenuClick(String id, String title, int postion) {
                // Passes only the id; the name is not forwarded.
                AddTaskActivity.start(id);
            }
        });
    }

    /**
     * Inner (non-static) class holding an icon path and a display name for fillView; because it is
     * non-static, each instance needs an enclosing activity instance.
     */
    public class MenuItem {
        private String icon;
        private String name;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
