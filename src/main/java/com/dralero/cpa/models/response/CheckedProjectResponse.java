/*
 * Holds a list of ids nested as data.data, reached through getData().getData(). Only getters
 * exist.
 */
package com.dralero.cpa.models.response;

import java.io.Serializable;
import java.util.List;

public class CheckedProjectResponse implements Serializable {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * Each nested class implements Serializable as well, because serializing the outer object also
     * serializes every field it holds; a nested class without it would make serialization fail.
     */
    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
