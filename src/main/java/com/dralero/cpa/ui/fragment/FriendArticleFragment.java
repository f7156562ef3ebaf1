package com.dralero.cpa.ui.fragment;

import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.models.response.ArticleListResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The "朋友" tab of the community: the friends' articles. It is NewArticleFragment (same layout,
 * rows, taps, refresh and to-top; its committed view binding applies through the superclass) with
 * the list read from api/circle/firend with type 1: type 2 is the discover tab, type 3 the newest.
 */
public class FriendArticleFragment extends NewArticleFragment {

    @Override
    public void request(int page) {
        OkHttpUtil.publicPost()
                .url("https://app.example/api/circle/firend")
                .addParams("type", "1")
                .addParams("page", String.valueOf(page))
                .addParams("cid", "0")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        manager.releaseRefresh();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        manager.releaseRefresh();
                        refreshLayout.setRefreshing(false);
                        ArticleListResponse resp = JsonUtils.parseByGson(response, ArticleListResponse.class);
                        if (resp == null) {
                            return;
                        }
                        if ("0".equals(resp.getCode() + "")) {
                            if (page == 1) {
                                manager.resetPage();
                            }
                            manager.setData(resp.getData().getList());
                        } else {
                            ForceOfflineCheck.showToast(resp.getMsg());
                        }
                    }
                });
    }
}
