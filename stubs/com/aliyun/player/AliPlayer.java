// Stand-in for the Aliyun (ApsaraVideo) player SDK (not served): written from this app's callers.
package com.aliyun.player;

import com.aliyun.player.nativeclass.MediaInfo;

/** The app only reads the prepared media's info from a player it is handed. */
public interface AliPlayer {
    MediaInfo getMediaInfo();
}
