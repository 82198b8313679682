package com.yandex.metrica.networktasks.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CacheControlHttpsConnectionPerformerTest {

    private final MockWebServer server = new MockWebServer();
    private CacheControlHttpsConnectionPerformer performer;
    private String url;

    @Before
    public void startServer() throws Exception {
        HeldCertificate localhost = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(localhost).build().sslSocketFactory(), false);
        server.start(InetAddress.getByName("localhost"), 0);
        HandshakeCertificates trusted = new HandshakeCertificates.Builder().addTrustedCertificate(localhost.certificate()).build();
        performer = new CacheControlHttpsConnectionPerformer(trusted.sslSocketFactory());
        url = "https://localhost:" + server.getPort() + "/file";
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void okWithETagGivesResponseWithoutConditionSent() throws Exception {
        // Header names are case-insensitive: the lower-case name is found as "ETag".
        server.enqueue(new MockResponse().setResponseCode(200).addHeader("etag", "\"v1\"").setBody("body"));

        assertEquals(Arrays.asList("response \"v1\" body"), fetch(""));
        assertNull(server.takeRequest().getHeader("If-None-Match"));
    }

    @Test
    public void notModifiedWhenOldETagSent() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(304));

        assertEquals(Arrays.asList("notModified"), fetch("\"v1\""));
        assertEquals("\"v1\"", server.takeRequest().getHeader("If-None-Match"));
    }

    @Test
    public void otherCodeGivesError() {
        server.enqueue(new MockResponse().setResponseCode(404));

        assertEquals(Arrays.asList("error"), fetch(null));
    }

    @Test
    public void okWithoutETagGivesEmptyETag() {
        server.enqueue(new MockResponse().setResponseCode(200).setBody("body"));

        assertEquals(Arrays.asList("response  body"), fetch(null));
    }

    private List<String> fetch(final String oldETag) {
        final List<String> calls = new ArrayList<>();
        performer.fetch(url, new CacheControlHttpsConnectionPerformer.Client() {
            @Override
            public void onResponse(String eTag, byte[] content) {
                calls.add("response " + eTag + " " + new String(content, StandardCharsets.UTF_8));
            }

            @Override
            public void onError() {
                calls.add("error");
            }

            @Override
            public void onNotModified() {
                calls.add("notModified");
            }

            @Override
            public String getOldETag() {
                return oldETag;
            }
        });
        return calls;
    }
}
