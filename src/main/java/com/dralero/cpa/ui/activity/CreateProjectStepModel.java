package com.dralero.cpa.ui.activity;

/**
 * The steps of a project as CreateProjectActivity2 sends them (Gson, field names as the server reads them).
 */
public class CreateProjectStepModel {

    /**
     * There are only setters because Gson writes the private fields by name. Renaming a field
     * changes what the server receives.
     */
    public static class StepBean {
        private String flow_desc;
        private String flow_pic;

        public void setFlow_desc(String flow_desc) {
            this.flow_desc = flow_desc;
        }

        public void setFlow_pic(String flow_pic) {
            this.flow_pic = flow_pic;
        }
    }
}
