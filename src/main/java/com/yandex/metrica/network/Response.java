package com.yandex.metrica.network;

import java.util.List;
import java.util.Map;

/**
 * The outcome of one HTTP request: status code, header fields and body.
 */
public class Response {

    private final int code;
    private final Map<String, List<String>> headers;
    private final byte[] responseData;

    public Response(int code, Map<String, List<String>> headers, byte[] responseData) {
        this.code = code;
        this.headers = headers;
        this.responseData = responseData;
    }

    public int getCode() {
        return code;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public byte[] getResponseData() {
        return responseData;
    }
}
