// Stand-in for the old Sina Weibo SDK 3.x/4.x API (not served; the served core 11.11.1 is a different API):
// written from this app's callers. There is no Weibo app here: auth reports "not installed", share sends nothing.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
