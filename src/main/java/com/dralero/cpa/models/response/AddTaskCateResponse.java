/*
 * Holds a response whose data groups two lists, offer_array and require_array, along with the
 * support and resource ints. Each list entry has a type, title and id plus its own list of tags,
 * and each tag has an id and a title. The two sides share a shape but use separate classes, so an
 * offer entry cannot be put into the require list. Only getters exist, and unset ints read 0.
 */
package com.dralero.cpa.models.response;

import java.util.List;

public class AddTaskCateResponse {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int support;
        private int resource;
        private List<OfferArrayBean> offer_array;
        private List<RequireArrayBean> require_array;

        public int getSupport() {
            return support;
        }

        public int getResource() {
            return resource;
        }

        public List<OfferArrayBean> getOffer_array() {
            return offer_array;
        }

        public List<RequireArrayBean> getRequire_array() {
            return require_array;
        }

        public static class OfferArrayBean {
            private List<TagsBean> tags;
            private int type;
            private String title;
            private String id;

            public List<TagsBean> getTags() {
                return tags;
            }

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getId() {
                return id;
            }

            /**
             * TagsBean and TagsBeanX have identical fields but are unrelated types. Code handling
             * tags from both lists needs either two paths or a conversion between them.
             */
            public static class TagsBean {
                private String id;
                private String title;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }

        public static class RequireArrayBean {
            private List<TagsBeanX> tags;
            private int type;
            private String title;
            private String id;

            public List<TagsBeanX> getTags() {
                return tags;
            }

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getId() {
                return id;
            }

            /**
             * Used only under require_array, so tags read there have a different type from the
             * tags under offer_array, even though the fields match.
             */
            public static class TagsBeanX {
                private String id;
                private String title;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
