// Stand-in for the Aliyun (ApsaraVideo) player SDK (not served): written from this app's callers.
package com.aliyun.player.bean;

/** Why a video could not be played. */
public class ErrorInfo {
    private final String msg;

    public ErrorInfo(String msg) {
        this.msg = msg;
    }
}
