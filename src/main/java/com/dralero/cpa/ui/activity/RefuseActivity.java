package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dralero.cpa.ARouterPath;

/**
 * 驳回原因 (reasons for a rejection). No screen opens it; its nested Data is the uploaded-picture
 * row (server id + local path) that the project and timer-message editors keep in their lists.
 */
@Route(path = ARouterPath.RefuseActivity)
public class RefuseActivity extends CommonPageActivity {

    /**
     * No extras are read; the page is its title alone.
     */
    @Override
    protected String screenTitle() {
        return "驳回原因";
    }

    /** One picture: the id the upload returned and the path or URL it is shown from. */
    public static class Data {
        /**
         * Both fields stay null until their setters run; nothing in this class fills them.
         */
        private String pic_id;
        private String pic_path;

        public String getPic_id() {
            return pic_id;
        }

        public void setPic_id(String pic_id) {
            this.pic_id = pic_id;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }
    }
}
