// Stand-in for Umeng's device-id library (see ZIDManager): the type UMConfigure hands to ZIDManager.init.
package com.umeng.umzid;

public interface IZIDCompletionCallback {
}
