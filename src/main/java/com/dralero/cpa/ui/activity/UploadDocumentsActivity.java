package com.dralero.cpa.ui.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.DayTaskResponse;
import com.google.gson.Gson;

/**
 * 上传凭证 for one daily share task (task id, submission id and the task row as JSON). The code has
 * no endpoint for submitting the proof, so the page shows the task.
 */
@Route(path = ARouterPath.UploadDocumentsActivity)
public class UploadDocumentsActivity extends BaseActivity {

    public static void start(String id, String sub_id, DayTaskResponse.DataBean bean) {
        ARouter.getInstance().build(ARouterPath.getUploadDocumentsActivity())
                .withString("id", id)
                .withString("sub_id", sub_id)
                .withString("bean", new Gson().toJson(bean))
                .navigation();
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
        setTitle("上传凭证");
        DayTaskResponse.DataBean bean = JsonUtils.parseByGson(getIntent().getStringExtra("bean"), DayTaskResponse.DataBean.class);
        if (bean != null) {
            TextView content = findViewById(R.id.content);
            content.setText(bean.getTitle() + "\n" + (bean.getSummary() == null ? "" : bean.getSummary()));
        }
    }
}
