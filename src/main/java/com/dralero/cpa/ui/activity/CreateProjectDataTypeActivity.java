package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/**
 * Explains the project's data types. CreateProjectActivity adds the text fields and audit pictures
 * itself and reads no result from this screen.
 */
@Route(path = ARouterPath.CreateProjectDataTypeActivity)
public class CreateProjectDataTypeActivity extends CommonPageActivity {

    public static void start(CreateProjectActivity activity) {
        // Opened without a request code, so nothing comes back to CreateProjectActivity.
        ARouter.getInstance().build(ARouterPath.getCreateProjectDataTypeActivity()).navigation(activity);
    }

    @Override
    protected String screenTitle() {
        return "数据类型";
    }

    @Override
    protected String pageText() {
        // Fixed text: if the number of audit pictures allowed changes, this page does not follow
        // it.
        return "文本：提交数据时需要填写的文字项，每项填写一个名称。\n\n审核图片：提交数据时需要上传的截图，最多9张。";
    }
}
