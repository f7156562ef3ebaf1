/*
 * Fills the routed fields of DataDetailActivity from its launch Intent. sub_id and position are
 * read straight from the extras. resp and respa arrive as JSON strings and are turned back into
 * typed objects by the SerializationService that the router supplies. When no such service is
 * found, those two fields are left as they were and an error is logged instead.
 */
package com.dralero.cpa.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.models.response.CheckedProjectResponse;
import com.dralero.cpa.models.response.WaitUnCheckProjectResponse;

public class DataDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DataDetailActivity substitute = (DataDetailActivity)target;
    // getStringExtra yields null when the extra is absent, which replaces the field's "" default.
    substitute.sub_id = substitute.getIntent().getStringExtra("sub_id");
    if (null != serializationService) {
      substitute.resp = serializationService.parseObject(substitute.getIntent().getStringExtra("resp"), new TypeWrapper<WaitUnCheckProjectResponse>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'resp' in class 'DataDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.respa = serializationService.parseObject(substitute.getIntent().getStringExtra("respa"), new TypeWrapper<CheckedProjectResponse>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'respa' in class 'DataDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // The field's own value is passed as the default, so a missing "position" extra leaves it
    // unchanged (0 for a fresh activity).
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
  }
}
