/*
 * Keeps, for each logged-in uid, the groups known to that account as LitePal rows, with static
 * helpers to clear, list, look up, insert or refresh them. Rows are matched by the uid and gid
 * pair. add checks for an existing pair and either hands off to update or saves a new row. The
 * getters turn a null column into an empty string, so the equality checks in update never meet
 * null on the stored side.
 */
package com.dralero.cpa.im.db;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class RongGroup extends DataSupport {
    /**
     * LitePal row id; update passes it so each write targets exactly the row that was loaded.
     */
    public long id;
    public String uid;
    public String gid;
    public String gname;//群名称
    public String gicon;//群头像

    public String getUid() {
        if (uid == null) {
            return "";
        }
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGid() {
        if (gid == null) {
            return "";
        }
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGname() {
        if (gname == null) {
            return "";
        }
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getGicon() {
        if (gicon == null) {
            return "";
        }
        return gicon;
    }

    public void setGicon(String gicon) {
        this.gicon = gicon;
    }
    public static void clearGroup(String uid) {
        // Removes every group row of this uid, whatever its gid.
        deleteAll(RongGroup.class, "uid=?", uid);
    }
    public static List<RongGroup> getGroups(String uid) {
        List<RongGroup> bks = DataSupport.where("uid=?", uid).find(RongGroup.class);
        // find may yield null; an empty list lets callers iterate without a null check.
        if (bks == null)
            bks = new ArrayList<>();
        return bks;
    }

    /**
     * Returns the first row for the pair, or null when none exists; any further duplicates for the
     * same pair are ignored.
     */
    public static RongGroup getGroup(String uid,String gid) {
        List<RongGroup> bks = DataSupport.where("uid=? and gid=?", uid,gid).find(RongGroup.class);
        RongGroup bk = null;
        if (bks != null && !bks.isEmpty())
            bk = bks.get(0);
        return bk;
    }
    /**
     * Writes the given name and icon into every row matching uid and gid, and returns true only if
     * some field differed. For example, with a stored name of "A", a call with "B" saves the row
     * and returns true, while a call with the same values saves nothing and returns false.
     */
    public static boolean update(String uid,String gid,String name,String icon) {
        boolean result  = false;
        List<RongGroup> bks = DataSupport.where("uid=? and gid=?",uid, gid).find(RongGroup.class);
        if (bks != null) {
            // once a change is found, every following entry is saved as well
            boolean change=false;
            for (int i = 0; i < bks.size(); i++) {
                RongGroup entity = bks.get(i);
                if(!entity.getGid().equals(gid)){
                    change=true;
                    entity.setGid(gid);
                }
                if(!entity.getGname().equals(name)){
                    change=true;
                    entity.setGname(name);
                }
                if(!entity.getGicon().equals(icon)){
                    change=true;
                    entity.setGicon(icon);
                }
                if(change){
                    result=true;
                    entity.update(entity.id);
                }
            }
        }
        return result;
    }
    /**
     * Upsert: for an existing pair the result is update's, so it is false when nothing changed
     * even though the row exists; otherwise a new row is saved and save()'s result is returned.
     */
    public static boolean add(String uid,String gid,String name,String icon) {
        boolean result=false;
        List<RongGroup> bks = DataSupport.where("uid=? and gid=?", uid,gid).find(RongGroup.class);
        if(bks!=null&&!bks.isEmpty()){
            result=update(uid,gid,name,icon);
        }else {
            //不存在，添加此群
            RongGroup user=new RongGroup();
            user.setGid(gid);
            user.setGname(name);
            user.setGicon(icon);
            user.setUid(uid);
            result = user.save();
        }
        return result;
    }
    /**
     * True when at least one row matches the uid and gid pair.
     */
    public static boolean exist(String uid,String gid) {
        List<RongGroup> bks = DataSupport.where("uid=? and gid=?", uid, gid).find(RongGroup.class);
        return bks != null && !bks.isEmpty();
    }
}
