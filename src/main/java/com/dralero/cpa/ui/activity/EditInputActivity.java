/*
 * Edits one profile field on the single-input screen. start packs the current value and the whole
 * profile, as JSON, into the route. save hands both to saveProfile, which rebuilds the full
 * profile form, replaces the one key given by resultKey and posts it. On code 0 it returns the new
 * value under that key and finishes. saveProfile is static and takes the screen as a parameter, so
 * it depends on no instance state.
 */
package com.dralero.cpa.ui.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.PersonInfoResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Edits the company name for UserInfoActivity (request 1000). Like the other profile fields it is
 * saved here (api/person/modify_info, the rest of the profile as it is): UserInfoActivity reloads
 * the profile when it comes back. The value also goes back as "company".
 */
@Route(path = ARouterPath.EditInputActivity)
public class EditInputActivity extends SingleInputActivity {

    /**
     * Used by start so UserInfoActivity can match the returned value in onActivityResult.
     */
    public static final int REQUEST_CODE = 1000;

    public static void start(String company, PersonInfoResponse.DataBean data, UserInfoActivity activity) {
        // The whole profile travels as JSON. A null profile serializes as "null", which
        // saveProfile later rejects.
        ARouter.getInstance().build(ARouterPath.getEditInputActivity())
                .withString("text", company)
                .withString("data", new Gson().toJson(data))
                .navigation(activity, REQUEST_CODE);
    }

    @Override
    protected String screenTitle() {
        return "公司名称";
    }

    @Override
    protected String hint() {
        return "请输入公司名称";
    }

    /** The modify_info field, and the extra UserInfoActivity reads the value from. */
    protected String resultKey() {
        return "company";
    }

    @Override
    protected String initialText() {
        return extra("text");
    }

    @Override
    protected void save(String value) {
        saveProfile(this, extra("data"), resultKey(), value);
    }

    /** Saves the profile (its JSON) with key set to value, then returns value under key. */
    static void saveProfile(final BaseActivity screen, String profileJson, final String key, final String value) {
        // Gson turns the JSON text "null" into a null object, so a screen started without a
        // profile reaches the check below.
        PersonInfoResponse.DataBean p = new Gson().fromJson(profileJson, PersonInfoResponse.DataBean.class);
        if (p == null) {
            // Nothing is sent, and the screen stays open so the user can go back and try again
            // once the profile has loaded.
            screen.showToast("资料未加载，请稍后重试");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // avatar is always sent as an empty string.
        params.put("avatar", "");
        // Each field is passed through text, so the map never holds null values.
        params.put("nickname", text(p.getNickname()));
        params.put("company", text(p.getCompany()));
        params.put("position", text(p.getPosition()));
        params.put("wx", text(p.getWx()));
        params.put("tag", text(p.getTag()));
        params.put("province", text(p.getProvince()));
        params.put("city", text(p.getCity()));
        // Put last, so it overwrites the profile's own value for that key: with key "company", an
        // old "Old Ltd" is replaced by the typed value.
        params.put(key, value);
        OkHttpUtil.publicPost().url("https://cpa.example/api/person/modify_info")
                .params(params)
                .tag(screen)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse res = JsonUtils.parseByGson(response, PublicResponse.class);
                        // An unparseable reply leaves the screen open with no message.
                        if (res == null) return;
                        screen.showToast(res.getMsg());
                        if ("0".equals(res.getCode() + "")) {
                            // The value goes back under the same key that was saved, so
                            // UserInfoActivity reads "company" for this screen.
                            screen.setResult(RESULT_OK, new Intent().putExtra(key, value));
                            screen.finish();
                        }
                    }
                });
    }

    /**
     * Maps null to "" so a missing profile field is sent as empty.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }
}
