/*
 * Holds only an int code, which reads 0 if never set.
 */
package com.dralero.cpa.models.response;

public class DownLoadUrlResponse {
    private int code;

    public int getCode() {
        return code;
    }
}
