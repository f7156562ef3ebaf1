/*
 * Shows one project's name, price and explanation. The project is fetched by the "id" extra when
 * the screen starts. doWork first sets up the shared header (back row visible, gray back icon,
 * title), then starts project_detail, whose reply fills the three bound text views. Tapping the
 * back row leaves the screen through backToActivity.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.ProjectDetailResponse2;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** 项目详情 */
@Route(path = ARouterPath.DiProjectDetailActivity)
public class DiProjectDetailActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife from activity_di_project_detail; they are usable once binding has
     * run, before doWork touches them.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.content)
    TextView content;

    /**
     * Puts the project id and an edit flag into the route.
     */
    public static void start(String id, boolean edit) {
        ARouter.getInstance().build(ARouterPath.getDiProjectDetailActivity())
                .withString("id", id)
                .withBoolean("edit", edit)
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_di_project_detail;
    }

    @Override
    public void doWork() {
        super.doWork();
        // The header's back row is made visible here, and its icon is swapped for the gray
        // variant.
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("项目详情");
        // The id comes straight from the intent extra and is passed on unchanged.
        project_detail(getIntent().getStringExtra("id"));
    }

    /**
     * 项目详情
     */
    public void project_detail(String project_id) {
        OkHttpUtil.publicPost()
                .url("https://service.example/api/dan/projectinfo")
                .addParams("project_id", project_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply that cannot be parsed is dropped without a message.
                        ProjectDetailResponse2 dan = JsonUtils.parseByGson(response, ProjectDetailResponse2.class);
                        if (dan != null) {
                            // The code is compared as text, so a numeric 0 and a string "0" both
                            // count as success.
                            if ("0".equals(dan.getCode() + "")) {
                                ProjectDetailResponse2.InfoBean info = dan.getInfo();
                                name.setText(info.getName());
                                // The price is formatted with %s and a 元 suffix, so a price of
                                // 12.5 shows as "12.5元".
                                price.setText(String.format("%s元", info.getPrice()));
                                content.setText(info.getExplain());
                            } else {
                                // Any non-zero code shows the server's message and leaves the
                                // fields empty.
                                showToast(dan.getMsg());
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.backLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back row is the only click target handled.
            case R.id.backLayout://返回
                backToActivity();
                break;
        }
    }
}
