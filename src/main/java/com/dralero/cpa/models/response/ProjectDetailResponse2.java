package com.dralero.cpa.models.response;

import java.util.List;

/**
 * Holds a second kind of project detail reply, whose content sits under info rather than data.
 * info carries an avatar and name, a checker's id and name, price, tag, explanation, a group id,
 * ids, ordered steps and a list of format entries that pair a type number with a key. Each step
 * has its own type, text, picture list and url.
 */
public class ProjectDetailResponse2 {
    private int code;
    private String msg;
    /**
     * Read it with getInfo(); this class has no getData().
     */
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String avatar_id;
        private String avatar;
        private String name;
        /**
         * check_uid and check_uid_name arrive as two separate Strings; nothing here keeps them
         * consistent.
         */
        private String check_uid_name;
        private String check_uid;
        private String price;
        private String tag;
        private String explain;
        private List<StepBean> step;
        private List<FormatBean> format;
        /**
         * group_id and is are ints and read 0 when absent, while id and uid are Strings that stay
         * null.
         */
        private int group_id;
        private String id;
        private int is;
        private String uid;

        public String getAvatar_id() {
            return avatar_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getCheck_uid_name() {
            return check_uid_name;
        }

        public String getCheck_uid() {
            return check_uid;
        }

        public String getPrice() {
            return price;
        }

        public String getTag() {
            return tag;
        }

        public String getExplain() {
            return explain;
        }

        public List<StepBean> getStep() {
            return step;
        }

        public List<FormatBean> getFormat() {
            return format;
        }

        public int getGroup_id() {
            return group_id;
        }

        public String getId() {
            return id;
        }

        public int getIs() {
            return is;
        }

        public String getUid() {
            return uid;
        }

        public static class FormatBean {
            /**
             * type is an int paired with key; the class gives its values no meaning and it reads 0
             * when absent.
             */
            private int type;
            private String key;

            public int getType() {
                return type;
            }

            public String getKey() {
                return key;
            }
        }

        public static class StepBean {
            private int type;
            private String content;
            /**
             * Pictures come as PicBean entries with their own id and url, apart from the step's
             * own url field.
             */
            private List<PicBean> pic;
            private String url;

            public int getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            public List<PicBean> getPic() {
                return pic;
            }

            public String getUrl() {
                return url;
            }

            public static class PicBean {
                private String id;
                private String url;

                public String getId() {
                    return id;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
