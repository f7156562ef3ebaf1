/*
 * Builds a four-page tab screen on TabPagerActivity. addPages fills the fragment list and the
 * title list in parallel, so entry i of each list belongs to the same tab. The first three
 * fragments get this activity as their purchase listener, while the fourth gets none.
 */
package com.dralero.cpa.ui.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.ui.fragment.TabCardCenter1Fragment;
import com.dralero.cpa.ui.fragment.TabCardCenter2Fragment;
import com.dralero.cpa.ui.fragment.TabCardCenter3Fragment;
import com.dralero.cpa.ui.fragment.TabCardCenter4Fragment;

import java.util.List;

/**
 * The card shop: one tab per card type (api/login/card_shop card_type 1-3) and the fourth tab. A
 * bought card is reported back through the tabs' BuyListener; the result tells the opener.
 */
@Route(path = ARouterPath.CardCenterActivity)
public class CardCenterActivity extends TabPagerActivity implements TabCardCenter1Fragment.BuyListener,
        TabCardCenter2Fragment.BuyListener, TabCardCenter3Fragment.BuyListener {

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getCardCenterActivity()).navigation();
    }

    @Override
    protected String screenTitle() {
        return "卡券中心";
    }

    @Override
    protected void addPages(List<Fragment> fragments, List<String> titles) {
        // Keep this order in step with the titles below; moving one fragment without moving its
        // title puts the wrong label on the tab.
        fragments.add(new TabCardCenter1Fragment(this));
        fragments.add(new TabCardCenter2Fragment(this));
        fragments.add(new TabCardCenter3Fragment(this));
        fragments.add(new TabCardCenter4Fragment());
        titles.add("置顶卡");
        titles.add("沟通卡");
        titles.add("定向卡");
        titles.add("我的卡包");
    }

    @Override
    public void change(boolean isChange) {
        // Only a true flag sets RESULT_OK. A false call leaves any earlier result in place, so
        // after one purchase the result stays OK even if later calls pass false.
        if (isChange) {
            setResult(RESULT_OK);
        }
    }
}
