/*
 * Keeps the friends of each logged-in uid as LitePal rows keyed by the uid and fuid pair, with
 * static helpers to clear, list, look up, insert or refresh them. add checks for an existing pair
 * and then either calls update or saves a new row. The getters map null columns to empty strings,
 * so the comparisons in update never meet null on the stored side.
 */
package com.dralero.cpa.im.db;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class RongUser extends DataSupport {
    /**
     * LitePal row id, passed to update so the write hits the row that was loaded.
     */
    public long id;
    public String uid;//登录者uid
    public String fuid;//好友uid
    public String fname;
    public String ficon;

    public String getUid() {
        if (uid == null) {
            return "";
        }
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFuid() {
        if (fuid == null) {
            return "";
        }
        return fuid;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public String getFname() {
        if (fname == null) {
            return "";
        }
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFicon() {
        if (ficon == null) {
            return "";
        }
        return ficon;
    }

    public void setFicon(String ficon) {
        this.ficon = ficon;
    }

    public static void clearUser(String uid) {
        // Deletes every friend row stored under this logged-in uid.
        deleteAll(RongUser.class, "uid=?", uid);
    }

    public static List<RongUser> getUsers(String uid) {
        List<RongUser> bks = DataSupport.where("uid=?", uid).find(RongUser.class);
        // An empty list replaces a null result, so callers can loop directly.
        if (bks == null)
            bks = new ArrayList<>();
        return bks;
    }
    /**
     * Returns the first row for the pair, or null if there is none.
     */
    public static RongUser getUser(String uid,String fuid) {
        List<RongUser> bks = DataSupport.where("uid=? and fuid=?", uid,fuid).find(RongUser.class);
        RongUser bk = null;
        if (bks != null && !bks.isEmpty())
            bk = bks.get(0);
        return bk;
    }
    /**
     * Copies name and icon onto every row matching uid and fuid. The return value is true only
     * when at least one field differed, such as a stored icon "x" versus a new "y".
     */
    public static boolean update(String uid,String fid,String name,String icon) {
        boolean result = false;
        List<RongUser> bks = DataSupport.where("uid=? and fuid=?", uid, fid).find(RongUser.class);
        if (bks != null) {
            boolean change=false;
            for (int i = 0; i < bks.size(); i++) {
                RongUser entity = bks.get(i);
                if(!entity.getFuid().equals(fid)){
                    change=true;
                    entity.setFuid(fid);
                }
                if(!entity.getFname().equals(name)){
                    change=true;
                    entity.setFname(name);
                }
                if(!entity.getFicon().equals(icon)){
                    change=true;
                    entity.setFicon(icon);
                }
                if(change){
                    result=true;
                }
                // Runs for every matched row, changed or not, so each row is written back even
                // when the call returns false.
                entity.update(entity.id);
            }
        }
        return result;
    }
    /**
     * Upsert: for an existing pair the result is update's change flag; otherwise a new row is
     * saved and save()'s result is returned.
     */
    public static boolean add(String uid,String fid,String name,String icon) {
        boolean result=false;
        List<RongUser> bks = DataSupport.where("uid=? and fuid=?", uid,fid).find(RongUser.class);
        if(bks!=null&&!bks.isEmpty()){
            result=update(uid,fid,name,icon);
        }else {
            //不存在，添加此用户
            RongUser user=new RongUser();
            user.setFuid(fid);
            user.setFname(name);
            user.setFicon(icon);
            user.setUid(uid);
            result = user.save();
        }
        return result;
    }
    /**
     * True when at least one friend row exists for the pair.
     */
    public static boolean exist(String uid,String fid){
        List<RongUser> bks = DataSupport.where("uid=? and fuid=?", uid,fid).find(RongUser.class);
        return bks != null && !bks.isEmpty();
    }
}
