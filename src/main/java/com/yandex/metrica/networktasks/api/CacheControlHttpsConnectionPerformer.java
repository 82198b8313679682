/*
 * Performs one conditional HTTPS fetch and reports the result to a Client through its callbacks.
 * The client's old ETag, the URL and the socket factory go to an HttpRequestExecutor. A 200 hands
 * the client the new ETag and the body, and a 304 reports the content as unchanged. Any other
 * status code, or any throwable raised during the call, ends in onError.
 */
package com.yandex.metrica.networktasks.api;

import com.yandex.metrica.network.Response;

import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public class CacheControlHttpsConnectionPerformer {

    public void fetch(String url, Client client) {
        boolean success = false;
        try {
            Response response = requester.execute(client.getOldETag(), url, socketFactory);
            switch (response.getCode()) {
                case 200:
                    List<String> header = response.getHeaders().get("ETag");
                    // The ETag stays an empty string when the header is absent, its list is empty
                    // or its first value is null; only the first value is ever used.
                    String eTag = "";
                    if (header != null && header.size() > 0) {
                        String etagValue = header.get(0);
                        if (etagValue != null) {
                            eTag = etagValue;
                        }
                    }
                    byte[] content = response.getResponseData();
                    client.onResponse(eTag, content);
                    // success is set only after the callback returns, so if onResponse or
                    // onNotModified throws, the catch swallows it and onError is also called.
                    success = true;
                    break;
                case 304:
                    client.onNotModified();
                    success = true;
                    break;
                default:
                    break;
            }
        } catch (Throwable allExceptions) {
            // any failure is reported through onError below
        }
        if (!success) {
            client.onError();
        }
    }

    public interface Client {

        void onResponse(String eTag, byte[] content);

        void onError();

        void onNotModified();

        String getOldETag();
    }

    private final HttpRequestExecutor requester;
    private final SSLSocketFactory socketFactory;

    /**
     * This package-private constructor lets the request executor be supplied from outside; the
     * public constructor creates a new one.
     */
    CacheControlHttpsConnectionPerformer(HttpRequestExecutor requester, SSLSocketFactory socketFactory) {
        this.requester = requester;
        this.socketFactory = socketFactory;
    }

    public CacheControlHttpsConnectionPerformer(SSLSocketFactory socketFactory) {
        this(
                new HttpRequestExecutor(),
                socketFactory
        );
    }
}
