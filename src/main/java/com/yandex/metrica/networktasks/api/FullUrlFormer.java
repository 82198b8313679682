package com.yandex.metrica.networktasks.api;

import java.util.List;

/**
 * Forms one URL per attempt: the host at the attempt's index followed by the path.
 */
public class FullUrlFormer {

    private final List<String> hosts;
    private final String path;
    private int attemptIndex;
    private String url;

    public FullUrlFormer(List<String> hosts, String path) {
        this.hosts = hosts;
        this.path = path;
    }

    public void buildUrl() {
        url = hosts.get(attemptIndex) + path;
    }

    public void nextAttempt() {
        attemptIndex++;
    }

    public boolean hasMoreHosts() {
        return attemptIndex < hosts.size();
    }

    public String getUrl() {
        return url;
    }
}
