// Stand-in for the Aliyun (ApsaraVideo) player SDK (not served): written from this app's callers.
package com.aliyun.player.source;

/** A VOD video played by its id and the play auth issued for it. */
public class VidAuth {
    private String vid;
    private String playAuth;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }
}
