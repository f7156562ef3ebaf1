/*
 * Fetches the current user's review counts once, when the page starts, and writes them as four
 * labelled lines into the common page's content view. A reply with a non-zero code shows the
 * server's message as a toast instead. A failed request or a reply that cannot be parsed leaves
 * the page unchanged.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.models.response.WaitUnCheckStatResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** Review counts of the user's projects (api/person/wait_check_stat, as ProjectAgreeUnCheckFragment shows them). */
@Route(path = ARouterPath.CountStatisticsActivity)
public class CountStatisticsActivity extends CommonPageActivity {

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getCountStatisticsActivity()).navigation();
    }

    @Override
    protected String screenTitle() {
        return "数据统计";
    }

    @Override
    public void doWork() {
        super.doWork();
        // The request carries no form parameters of its own.
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/wait_check_stat")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        WaitUnCheckStatResponse resp = JsonUtils.parseByGson(response, WaitUnCheckStatResponse.class);
                        if (resp == null) {
                            return;
                        }
                        // The code is compared as text, so 0 + "" gives "0". A reply with code 0
                        // but no data also falls to the toast branch.
                        if ("0".equals(resp.getCode() + "") && resp.getData() != null) {
                            // For wait_check 3, auth_check 1, review 0 and report 2 the view reads
                            // "待审核：3", "授权审核：1", "复审：0" and "举报：2" on four lines.
                            content.setText("待审核：" + resp.getData().getWait_check()
                                    + "\n授权审核：" + resp.getData().getAuth_check()
                                    + "\n复审：" + resp.getData().getReview()
                                    + "\n举报：" + resp.getData().getReport());
                        } else {
                            showToast(resp.getMsg());
                        }
                    }
                });
    }
}
