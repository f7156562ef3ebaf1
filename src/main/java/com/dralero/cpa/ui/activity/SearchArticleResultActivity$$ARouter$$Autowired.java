/*
 * Copies the "keyword" and "tag" string extras from the launching Intent into the same-named
 * fields of a SearchArticleResultActivity; an extra that was not passed leaves its field null.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchArticleResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed anything other than a
    // SearchArticleResultActivity.
    SearchArticleResultActivity substitute = (SearchArticleResultActivity)target;
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
    substitute.tag = substitute.getIntent().getStringExtra("tag");
  }
}
