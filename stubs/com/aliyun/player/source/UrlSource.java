// Stand-in for the Aliyun (ApsaraVideo) player SDK (not served): written from this app's callers.
package com.aliyun.player.source;

/** A video played from its address: a URL or a file path. */
public class UrlSource {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
