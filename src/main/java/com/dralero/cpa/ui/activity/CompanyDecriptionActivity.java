/*
 * start serialises the VIP data with Gson into the "data" string extra, and pageText parses it
 * back to build the displayed text. A null data is sent as an empty string, and a null parse
 * result gives an empty page.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.models.response.VipCenterResponse;
import com.google.gson.Gson;

/**
 * The company plan of the VIP centre (its third price, VipCenterActivity's position 2): the plan's
 * name, price and cards, and the service phone, from the data VipCenterActivity hands over.
 */
@Route(path = ARouterPath.CompanyDecriptionActivity)
public class CompanyDecriptionActivity extends CommonPageActivity {

    /**
     * Index into the plan list. The plan section appears only when the list has at least three
     * entries, that is size > 2.
     */
    private static final int COMPANY_PLAN = 2;

    public static void start(VipCenterResponse.DataBean data) {
        ARouter.getInstance().build(ARouterPath.getCompanyDecriptionActivity())
                .withString("data", data == null ? "" : new Gson().toJson(data))
                .navigation();
    }

    @Override
    protected String screenTitle() {
        return "公司介绍";
    }

    @Override
    protected String pageText() {
        VipCenterResponse.DataBean data = JsonUtils.parseByGson(extra("data"), VipCenterResponse.DataBean.class);
        if (data == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        // With a two-entry list, size 2 is not above 2, so the plan is skipped and only the phone
        // line, if present, is shown.
        if (data.getList() != null && data.getList().size() > COMPANY_PLAN) {
            VipCenterResponse.DataBean.ListBean plan = data.getList().get(COMPANY_PLAN);
            text.append(plan.getName()).append("\n")
                    .append("价格：").append(plan.getExpense()).append("\n")
                    .append("含").append(plan.getTop_card()).append("张置顶卡\n")
                    .append("含").append(plan.getCommun_card()).append("张沟通卡\n")
                    .append("含").append(plan.getDirect_card()).append("张定向卡\n\n");
        }
        // Appended independently of the plan, so a short or missing list still yields the phone
        // line on its own.
        if (data.getService_mobile() != null) {
            text.append("咨询电话：").append(data.getService_mobile());
        }
        return text.toString();
    }
}
