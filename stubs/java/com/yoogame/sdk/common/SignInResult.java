// Stand-in for the channel SDK's sign-in result (the real SDK can't be had here).
package com.yoogame.sdk.common;

public class SignInResult {
    private final String uid;
    private final String sid;

    public SignInResult(String uid, String sid) {
        this.uid = uid;
        this.sid = sid;
    }

    public String getUid() {
        return uid;
    }

    public String getSid() {
        return sid;
    }

    @Override
    public String toString() {
        return "uid=" + uid + " sid=" + sid;
    }
}
