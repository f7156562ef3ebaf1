/*
 * Opened through start with the project id as the "projectId" extra. The page shows that id after
 * a fixed label; if the extra is absent, only the label appears, because extra returns an empty
 * string.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/** The public content of a Di project (DiProjectActivity3's chat entry); shows the project. */
@Route(path = ARouterPath.DiProjectPublicConentActivity)
public class DiProjectPublicConentActivity extends CommonPageActivity {

    public static void start(String projectId) {
        ARouter.getInstance().build(ARouterPath.getDiProjectPublicConentActivity())
                .withString("projectId", projectId)
                .navigation();
    }

    @Override
    protected String screenTitle() {
        return "项目内容";
    }

    @Override
    protected String pageText() {
        return "项目：" + extra("projectId");
    }
}
