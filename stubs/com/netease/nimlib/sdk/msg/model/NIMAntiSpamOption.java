// Stand-in for the NetEase NIM SDK (not served in a usable version): written from this app's callers.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** No anti-spam service here; the option is carried only. */
public class NIMAntiSpamOption implements Serializable {
}
