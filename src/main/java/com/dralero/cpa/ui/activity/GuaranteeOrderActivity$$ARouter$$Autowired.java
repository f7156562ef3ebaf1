/*
 * Copies the launching intent's "order_id" string extra into the order_id field of the target,
 * which must be a GuaranteeOrderActivity. Before the cast, it also fetches ARouter's
 * SerializationService into a field.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GuaranteeOrderActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        GuaranteeOrderActivity substitute = (GuaranteeOrderActivity)target;
        substitute.order_id = substitute.getIntent().getStringExtra("order_id");
    }
}
