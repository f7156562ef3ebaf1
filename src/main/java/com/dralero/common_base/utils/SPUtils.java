/*
 * Persists per-user and per-app settings as key/value pairs in Android SharedPreferences. Nearly
 * every saveX/getX pair goes through two helpers. save picks the typed putter and commits
 * synchronously, and get opens the private "dralero_eat" file. When a key was never written,
 * readers fall back to "" for strings, false for booleans and 0 for the badge count. saveSp, getSp
 * and deleteSp instead work on a separate "SAVE" file with caller-supplied keys and asynchronous
 * apply, so clearing that file leaves "dralero_eat" untouched. A getter sees only what its paired
 * setter wrote under the same literal key.
 */
package com.dralero.common_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralero.common_base.base.BaseApplication;

/**
 * sp工具
 */
public class SPUtils {

    /**
     * Writes one value under key in the "dralero_eat" file, choosing the putter by the runtime
     * type of value; the generic T only lets callers pass strings or boxed primitives without
     * casts.
     */
    public static <T> void save(Context mContext, String key, T value) {
        SharedPreferences.Editor sp = get(mContext).edit();
        // Checks run in the order String, Float, Boolean, Long, Integer; a null value or any other
        // type (for example a Double) matches no branch, so the commit below stores nothing for
        // that key and leaves any earlier value in place.
        if (value instanceof String) {
            sp.putString(key, (String) value);
        } else if (value instanceof Float) {
            sp.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            sp.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            sp.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            sp.putInt(key, (Integer) value);
        }
        // commit writes to disk before returning, so a getter called right after sees the value;
        // its boolean result is not checked here.
        sp.commit();
    }

    public static SharedPreferences get(Context mContext) {
        // Every helper in this class except saveSp, getSp and deleteSp reads and writes this one
        // file, so keys must be unique across all of them.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("dralero_eat", Context.MODE_PRIVATE);
        return sharedPreferences;
    }
    /**
     * Unlike most setters it takes no Context and uses BaseApplication.getContext(), so that
     * context must be available before the call.
     */
    public static void saveProjectEdit(String projectEdit) {
        save(BaseApplication.getContext(), "ProjectEdit", projectEdit);
    }
    public static String getProjectEdit() {
        SharedPreferences sharedPreferences = get(BaseApplication.getContext());
        return sharedPreferences.getString("ProjectEdit", "");
    }
    public static void saveProject(Context context, String project) {
        save(context, "project", project);
    }
    public static String getProject(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("project", "");
    }
    /**
     * Stored under the plain key "uid", which is distinct from saveUserId's "userId" and saveFid's
     * "f_uid".
     */
    public static void saveRongUid(Context context, String uid) {
        save(context, "uid", uid);
    }
    public static String getRongUid(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("uid", "");
    }
    public static void saveUserId(Context context, String userId) {
        save(context, "userId", userId);
    }
    public static String getUserId(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("userId", "");
    }
    public static void saveFid(Context context, String f_uid) {
        save(context, "f_uid", f_uid);
    }
    public static String getFid(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("f_uid", "");
    }
    public static void saveMac(Context context, String bluetoothMac) {
        save(context, "bluetooth_mac", bluetoothMac);
    }

    public static String getMac(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("bluetooth_mac", "");
    }
    public static void saveSafe(Context context, boolean safe) {
        save(context, "safe", safe);
    }
    /**
     * Returns false until saveSafe has stored a value under "safe".
     */
    public static boolean isSafe(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getBoolean("safe", false);
    }

    //服务协议
    public static void saveProtocolA(Context context, String protocolA) {
        save(context, "protocolA", protocolA);
    }

    public static String getProtocolA(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("protocolA", "");
    }

    //隐私协议
    public static void saveProtocolB(Context context, String protocolB) {
        save(context, "protocolB", protocolB);
    }

    public static String getProtocolB(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("protocolB", "");
    }

    //保存邀请码

    public static void saveInviteCode(Context context, String inviteCode) {
        save(context, "inviteCode", inviteCode);
    }

    public static String getInviteCode(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("inviteCode", "");
    }

    //昵称
    public static void saveNickname(Context context, String nickname) {
        save(context, "nickname", nickname);
    }

    public static String getNickname(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("nickname", "");
    }

    //手机号码
    public static void savePhone(Context context, String phone) {
        save(context, "phone", phone);
    }

    public static String getPhone(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("phone", "");
    }

    //性别
    public static void saveSex(Context context, String sex) {
        save(context, "sex", sex);
    }

    public static String getSex(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("sex", "");
    }

    //头像
    public static void saveAvatar(Context context, String avatar) {
        // The avatar is stored under the key "icon", so getAvatar must read the same key; renaming
        // it on one side only would make reads return "".
        save(context, "icon", avatar);
    }

    public static String getAvatar(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("icon", "");
    }

    //保存用户密码
    public static void saveUserpwd(Context context, String password) {
        // Kept under the short key "upd"; getUserpwd reads the same key and returns "" when
        // nothing was stored.
        save(context, "upd", password);
    }

    public static String getUserpwd(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("upd", "");
    }


    /***
     * 保存是否首次
     * */

    public static void saveFirst(Context context, boolean first) {
        save(context, "first", first);
    }

    /**
     * Defaults to false when the key is missing, so a fresh install reports false here until
     * saveFirst has run.
     */
    public static boolean isFirst(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getBoolean("first", false);
    }

    public static void saveHasQuan(Context context, boolean hasQuan) {
        // The key "isquan" differs from the method name, and isHasQuan must use the same literal.
        save(context, "isquan", hasQuan);
    }

    public static boolean isHasQuan(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getBoolean("isquan", false);
    }

    public static void saveHasPwd(Context context, boolean b) {
        save(context, "ispwd", b);
    }

    public static boolean isHasPwd(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getBoolean("ispwd", false);
    }

    //保存pin

    public static void savePin(Context context, boolean b) {
        save(context, "pin", b);
    }

    /**
     * Reads the flag savePin stores under "pin"; a missing key yields false.
     */
    public static boolean getPin(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getBoolean("pin", false);
    }

    //省
    public static void saveSelectProvince(Context context, String selectProvince) {
        save(context, "selectProvince", selectProvince);
    }

    public static String getSelectProvince(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("selectProvince", "");
    }

    //选择市
    public static void saveSelectCity(Context context, String selectCity) {
        save(context, "selectCity", selectCity);
    }

    public static String getSelectCity(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("selectCity", "");
    }

    //选择市
    public static void saveSelectCity2(Context context, String selectCity2) {
        // Uses a key separate from "selectCity", so the two city values are stored and read
        // independently.
        save(context, "selectCity2", selectCity2);
    }

    public static String getSelectCity2(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("selectCity2", "");
    }


    //选择区
    public static void saveSelectDistrict(Context context, String selectDistrict) {
        save(context, "selectDistrict", selectDistrict);
    }

    public static String getSelectDistrict(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("selectDistrict", "");
    }

    //jw token
    public static void saveJwToken(Context context, String jw_token) {
        save(context, "jw_token", jw_token);
    }

    public static String getJwToken(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("jw_token", "");
    }


    //融云token
    public static void saveRongToken(Context context, String token) {
        save(context, "token", token);
    }

    public static String getRongToken(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("token", "");
    }

    /**
     * 消息小红点数量累计
     */
    public static void saveBadge(Context context, int badge) {
        // The new value comes only from the stored count: getBadge is read and one is added, so a
        // stored 3 becomes 4 and an empty store becomes 1.
        save(context, "badgeCount", getBadge(context) + 1);
    }

    /**
     * 清空小红点
     */
    public static void clearBadge(Context context) {
        // Resets the count to 0 through save, which stores an Integer and so stays readable by
        // getBadge's getInt.
        save(context, "badgeCount", 0);
    }

    public static int getBadge(Context context) {
        SharedPreferences sharedPreferences = get(context);
        // The key must hold an int; a value of another type under "badgeCount" makes getInt throw
        // a ClassCastException.
        int badge = sharedPreferences.getInt("badgeCount", 0);
        return badge;
    }


    /**
     * Stores a string under any caller-chosen key in the separate "SAVE" file, not in
     * "dralero_eat".
     */
    public static void saveSp(Context ctx, String param, String sharedata) {
        SharedPreferences settings = ctx.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(param, sharedata);
        // apply updates the in-memory map at once and writes to disk in the background, so getSp
        // sees the value immediately, even before the file is flushed.
        editor.apply();
    }

    /**
     * Here the parameter named sharedata is the key being looked up; a missing key yields "".
     */
    public static String getSp(Context ctx, String sharedata) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
        return sharedPreferences.getString(sharedata, "");
    }

    /**
     * Removes every entry of the "SAVE" file only; data written through save stays.
     */
    public static void deleteSp(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.apply();
    }

    //支付宝
    public static void saveAlipay(Context context, String alipay) {
        save(context, "alipay", alipay);
    }

    public static String getAlipay(Context context) {
        SharedPreferences sharedPreferences = get(context);
        return sharedPreferences.getString("alipay", "");
    }


}
