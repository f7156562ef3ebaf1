package com.dralero.cpa.ui.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.GetShareResponse;
import com.google.gson.Gson;

/**
 * 圈子详情: one shared group from the space feed. The row (not Serializable) travels as JSON; the
 * page shows the group's name, labels and description.
 */
@Route(path = ARouterPath.QuanziDetailActivity)
public class QuanziDetailActivity extends BaseActivity {

    public static void start(GetShareResponse.ListBean bean) {
        ARouter.getInstance().build(ARouterPath.getQuanziDetailActivity())
                .withString("bean", new Gson().toJson(bean)).navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_page;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle("圈子详情");
        GetShareResponse.ListBean bean = JsonUtils.parseByGson(getIntent().getStringExtra("bean"), GetShareResponse.ListBean.class);
        if (bean == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        text.append(bean.getGroup_name() == null ? "" : bean.getGroup_name()).append('\n');
        if (bean.getCate() != null) {
            for (String label : bean.getCate()) {
                text.append('#').append(label).append(' ');
            }
            text.append('\n');
        }
        text.append(bean.getDescr() == null ? "" : bean.getDescr());
        TextView content = findViewById(R.id.content);
        content.setText(text.toString());
    }
}
