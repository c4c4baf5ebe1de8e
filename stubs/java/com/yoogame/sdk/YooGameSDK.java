// Stand-in for the channel SDK's sign-in, billing and ads (the real SDK can't be had here).
package com.yoogame.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.yoogame.sdk.common.SignInResult;
import com.yoogame.sdk.interfaces.InitCallback;
import com.yoogame.sdk.interfaces.PaymentCallback;
import com.yoogame.sdk.interfaces.SignInCallback;
import com.yoogame.sdk.interfaces.SignOutCallback;
import com.yoogame.sdk.interfaces.SubmitCallback;
import com.yoogame.sdk.interfaces.YGRewardedAdCallback;
import com.yoogame.sdk.payment.entity.OrderInfo;
import com.yoogame.sdk.payment.entity.RoleInfo;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class YooGameSDK {
    private static final String TAG = "YooGameSDK";
    private static final YooGameSDK INSTANCE = new YooGameSDK();

    private final Set<String> loadedAds = ConcurrentHashMap.newKeySet();

    private YooGameSDK() {
    }

    public static YooGameSDK getInstance() {
        return INSTANCE;
    }

    public Context wrapConfigurationContext(Context c) {
        return c;
    }

    public void init(Activity a, String appKey, String appId, InitCallback cb) {
        Log.i(TAG, "init appId=" + appId);
        cb.onSuccess();
    }

    public void onCreate(Activity a, Bundle savedInstanceState) {
    }

    public void onStart(Activity a) {
    }

    public void onResume(Activity a) {
    }

    public void onPause(Activity a) {
    }

    public void onStop(Activity a) {
    }

    public void onDestroy(Activity a) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onWindowFocusChanged(Activity a, boolean hasFocus) {
    }

    public void signIn(Activity a, SignInCallback cb) {
        SignInResult result = new SignInResult(guestUid(a), UUID.randomUUID().toString());
        Log.i(TAG, "signIn " + result);
        cb.onSuccess(result);
    }

    public void autoSignIn(Activity a, SignInCallback cb) {
        signIn(a, cb);
    }

    public void signOut(Activity a, SignOutCallback cb) {
        Log.i(TAG, "signOut");
        cb.onSuccess(1);
    }

    public void pay(Activity a, OrderInfo order, PaymentCallback cb) {
        Log.i(TAG, "pay " + order);
        cb.onFailure(-1, "unpaid: no billing in this build, order " + order);
    }

    public void submitExtraData(Activity a, RoleInfo role, SubmitCallback cb) {
        Log.i(TAG, "submitExtraData " + role);
        cb.onSuccess();
    }

    public void showProfile(Context c, RoleInfo role) {
        Log.i(TAG, "showProfile " + role);
    }

    public void addAdTestDevice(String id) {
        Log.i(TAG, "addAdTestDevice " + id);
    }

    public void loadRewardedAd(Context c, String unitId) {
        Log.i(TAG, "loadRewardedAd " + unitId);
        loadedAds.add(unitId);
    }

    public boolean isRewardedAdLoaded(String unitId) {
        return loadedAds.contains(unitId);
    }

    public void showRewardedAd(Context c, String unitId, YGRewardedAdCallback cb) {
        Log.i(TAG, "showRewardedAd " + unitId);
        loadedAds.remove(unitId);
        cb.onCompleted();
    }

    public void logEventByAppsflyer(String name) {
        Log.i(TAG, "appsflyer " + name);
    }

    public void logEventByAppsflyer(String name, Map<String, Object> values) {
        Log.i(TAG, "appsflyer " + name + " " + values);
    }

    public void logEventByFirebase(String name) {
        Log.i(TAG, "firebase " + name);
    }

    public void logEventByFirebase(String name, Bundle params) {
        Log.i(TAG, "firebase " + name + " " + params);
    }

    private static synchronized String guestUid(Context c) {
        SharedPreferences sp = c.getSharedPreferences("yoogame_sdk", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = "guest_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sp.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
