// Stand-in for the JPush SDK (not served): written from this app's callers; no push server here.
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {
    public String message;
    public String extra;
}
