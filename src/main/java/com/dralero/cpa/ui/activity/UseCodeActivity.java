package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/**
 * 使用激活码 (use an activation code) from the VIP centre, which passes the service phone number. The
 * code has no endpoint for redeeming, so the page shows whom to contact.
 */
@Route(path = ARouterPath.UseCodeActivity)
public class UseCodeActivity extends CommonPageActivity {

    /**
     * The service phone travels as the "service_mobile" extra and is only displayed.
     */
    public static void start(String service_mobile) {
        ARouter.getInstance().build(ARouterPath.getUseCodeActivity()).withString("service_mobile", service_mobile).navigation();
    }

    @Override
    protected String screenTitle() {
        return "使用激活码";
    }

    @Override
    protected String pageText() {
        // The number follows the colon directly, as passed.
        return "请联系客服获取激活码：" + extra("service_mobile");
    }
}
