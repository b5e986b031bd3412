// Stand-in for the NetEase NIM SDK (not served in a usable version): written from this app's callers.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserService {
    /** Fetches from the backend, in the asked order; accounts it does not know are left out. */
    AbortableFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);

    /** From the local cache (what earlier fetches brought); empty when none of them is cached. */
    List<NimUserInfo> getUserInfoList(List<String> accounts);
}
