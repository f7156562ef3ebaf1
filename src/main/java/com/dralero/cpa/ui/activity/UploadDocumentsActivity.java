package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.models.response.DayTaskResponse;
import com.google.gson.Gson;

/**
 * 上传凭证 for one daily share task (task id, submission id and the task row as JSON). The code has
 * no endpoint for submitting the proof, so the page shows the task.
 */
@Route(path = ARouterPath.UploadDocumentsActivity)
public class UploadDocumentsActivity extends CommonPageActivity {

    /**
     * The task row travels as Gson JSON in "bean"; id and sub_id travel as plain string extras.
     */
    public static void start(String id, String sub_id, DayTaskResponse.DataBean bean) {
        ARouter.getInstance().build(ARouterPath.getUploadDocumentsActivity())
                .withString("id", id)
                .withString("sub_id", sub_id)
                .withString("bean", new Gson().toJson(bean))
                .navigation();
    }

    @Override
    protected String screenTitle() {
        return "上传凭证";
    }

    @Override
    protected String pageText() {
        DayTaskResponse.DataBean bean = JsonUtils.parseByGson(extra("bean"), DayTaskResponse.DataBean.class);
        // A missing or unparseable "bean" gives an empty page text.
        if (bean == null) {
            return "";
        }
        // Title first, then the summary on the next line; a null summary adds nothing after the
        // line break.
        return bean.getTitle() + "\n" + (bean.getSummary() == null ? "" : bean.getSummary());
    }
}
