// Stand-in for the Aliyun (ApsaraVideo) player SDK (not served): written from this app's callers.
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    private String videoId;
    private final List<String> thumbnailList = new ArrayList<>();

    public String getVideoId() {
        return videoId;
    }

    public List<String> getThumbnailList() {
        return thumbnailList;
    }
}
