package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

/**
 * Guarantee records (担保记录, MainChild3Fragment). It owns the route ARouterPath.GuaranteeHistoryActivity,
 * which is also where GuaranteeHistoryActivity2.start() leads. The list is GuaranteeHistoryActivity2's
 * (api/dan/changelog, GuaranteeHistoryResponse): the fields GuaranteeHistoryActivity_ViewBinding fills
 * (back, backLayout, title, bg, recyclerView) and onViewClicked are inherited from it.
 */
@Route(path = ARouterPath.GuaranteeHistoryActivity)
public class GuaranteeHistoryActivity extends GuaranteeHistoryActivity2 {

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getGuaranteeHistoryActivity()).navigation();
    }

    /**
     * Only the layout differs from GuaranteeHistoryActivity2. It must still hold back, backLayout,
     * title, bg and recyclerView for the inherited bindings.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_guarantee_history_records;
    }

    @Override
    public void doWork() {
        // Set after super.doWork() so it replaces any title set there.
        super.doWork();
        title.setText("担保记录");
    }
}
