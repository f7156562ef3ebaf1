package com.dralero.cpa.net;

import com.dralero.common_base.base.BaseApplication;
import com.dralero.common_base.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * The app's authenticated POST: a form post that carries the stored JWT (saved at login by
 * SPUtils.saveJwToken) as "Authorization: Bearer &lt;token&gt;". Without a stored token no header is sent.
 */
public class OkHttpUtil {

    public static final String HEADER_AUTHORIZATION = "Authorization";

    /**
     * Returns a new builder on every call. The caller adds the url, params and tag.
     */
    public static PostFormBuilder publicPost() {
        PostFormBuilder builder = OkHttpUtils.post();
        String token = SPUtils.getJwToken(BaseApplication.getContext());
        // An empty token counts as no token, so a logged-out user sends no header instead of a
        // bare "Bearer ".
        if (token != null && !"".equals(token)) {
            builder.addHeader(HEADER_AUTHORIZATION, "Bearer " + token);
        }
        return builder;
    }
}
