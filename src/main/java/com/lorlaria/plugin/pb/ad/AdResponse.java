/*
 * Holds the body, header map and status code of one ad request, all set once by the constructor.
 */
package com.lorlaria.plugin.pb.ad;

import java.util.Map;

public class AdResponse {
    private String content;
    private Map headers;
    private int statusCode;

    /**
     * Keeps the header map by reference, so later changes to the caller's map show through here.
     */
    public AdResponse(String content, Map headers, int statusCode) {
        this.content = content;
        this.headers = headers;
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getContent() {
        return content;
    }
}
