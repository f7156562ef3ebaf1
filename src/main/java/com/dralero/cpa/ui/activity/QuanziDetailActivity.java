/*
 * Turns the row into JSON in start and back into a ListBean in pageText, which builds the page
 * text from it.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.models.response.GetShareResponse;
import com.google.gson.Gson;

/**
 * 圈子详情: one shared group from the space feed. The row (not Serializable) travels as JSON; the
 * page shows the group's name, labels and description.
 */
@Route(path = ARouterPath.QuanziDetailActivity)
public class QuanziDetailActivity extends CommonPageActivity {

    public static void start(GetShareResponse.ListBean bean) {
        ARouter.getInstance().build(ARouterPath.getQuanziDetailActivity())
                .withString("bean", new Gson().toJson(bean)).navigation();
    }

    @Override
    protected String screenTitle() {
        return "圈子详情";
    }

    @Override
    protected String pageText() {
        // A missing or unparsable extra gives an empty page.
        GetShareResponse.ListBean bean = JsonUtils.parseByGson(extra("bean"), GetShareResponse.ListBean.class);
        if (bean == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        // A null name still leaves an empty first line.
        text.append(bean.getGroup_name() == null ? "" : bean.getGroup_name()).append('\n');
        if (bean.getCate() != null) {
            // Each label gets a '#' in front and a space after, so labels a and b give "#a #b " on
            // their own line. With no label list, that line is left out.
            for (String label : bean.getCate()) {
                text.append('#').append(label).append(' ');
            }
            text.append('\n');
        }
        text.append(bean.getDescr() == null ? "" : bean.getDescr());
        return text.toString();
    }
}
