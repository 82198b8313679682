package com.yandex.metrica.networktasks.api;

/**
 * Holds the response code of the last attempt, set by the caller that performed the request.
 */
public class ResponseDataHolder {

    private int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
