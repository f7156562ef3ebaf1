package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/**
 * Creating a group of the chosen type ("1" 500-member, "2" 3000-member, "3" paid, as
 * CreateGroupSelectTypeActivity picks them). The code names no create endpoint, so it shows the
 * type.
 */
@Route(path = ARouterPath.CreateGroupActivity)
public class CreateGroupActivity extends CommonPageActivity {

    public static void start(String group_type) {
        ARouter.getInstance().build(ARouterPath.getCreateGroupActivity())
                .withString("group_type", group_type)
                .navigation();
    }

    @Override
    protected String screenTitle() {
        return "创建群聊";
    }

    @Override
    protected String pageText() {
        String type = extra("group_type");
        // Any other type is shown as given. A missing extra reads as "", which leaves "群类型：" with
        // nothing after it.
        String name = "1".equals(type) ? "500人群" : "2".equals(type) ? "3000人群" : "3".equals(type) ? "付费群" : type;
        return "群类型：" + name;
    }
}
