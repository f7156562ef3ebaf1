package com.dralero.cpa.models.response;

/**
 * Holds only DataBean and has no fields of its own.
 */
public class CreateProjectOrderFormatBean {
    /**
     * One entry of the order format sent as JSON: type "2" for a text field with its label as key,
     * type "1" for an audit image.
     */
    public static class DataBean {
        /**
         * There are setters but no getters, so these values are read back only by reflection when
         * serialized.
         */
        private String type;
        private String key;

        public void setType(String type) {
            this.type = type;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
