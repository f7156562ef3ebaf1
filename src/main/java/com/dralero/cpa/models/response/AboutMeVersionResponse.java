/*
 * Holds a response whose version details sit two levels down, reached as getData().getVersion(),
 * next to an int code. Only getters exist, so the object is read-only once built. Missing levels
 * stay null, so each level needs a null check.
 */
package com.dralero.cpa.models.response;

public class AboutMeVersionResponse {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private VersionBean version;

        public VersionBean getVersion() {
            return version;
        }

        public static class VersionBean {
            /**
             * version_code and version are both strings, so any numeric comparison needs parsing
             * first; only status is an int.
             */
            private String version_code;
            private String update_content;
            private int status;
            private String download;
            private String version;

            public String getVersion_code() {
                return version_code;
            }

            public String getUpdate_content() {
                return update_content;
            }

            public int getStatus() {
                return status;
            }

            public String getDownload() {
                return download;
            }

            public String getVersion() {
                return version;
            }
        }
    }
}
