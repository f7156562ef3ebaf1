/*
 * Pairs a name with a logoS2 string and offers getters only, with no setters.
 */
package com.dralero.cpa.models.response;

public class ToolsBarResult {
    private String name;
    private String logoS2;

    public String getName() {
        return name;
    }

    public String getLogoS2() {
        return logoS2;
    }
}
