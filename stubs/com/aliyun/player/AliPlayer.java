// Stand-in for the Aliyun (ApsaraVideo) player SDK (not served): written from this app's callers.
package com.aliyun.player;

/** A player for one video, made by AliPlayerFactory. */
public interface AliPlayer extends IPlayer {
}
