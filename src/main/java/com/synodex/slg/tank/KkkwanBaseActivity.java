/*
 * Bridges the game shell to the YooGame SDK and the Mofang login/pay API. On creation it registers
 * the login and pay handlers, a set of shell listeners keyed by ToCallShell, and starts SDK
 * initialisation. A successful init preloads the rewarded ad that OpenAdvertisementListener later
 * shows. SDK sign-in results come back through the static callbacks, which are re-attached on
 * every onStart, and are handed to MofangAPI as a signed login map. Role and server data read from
 * the login delegate are reported to the SDK at sign-in, role creation, level-up, game entry and
 * exit, and are used to build payment orders.
 */
package com.synodex.slg.tank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cizhen.synodex.SynoDexHolder;
import com.cizhen.synodex.util.MD5;
import com.cizhen.synodex.util.SharedPreferencesUtil;
import com.ixbetro.components.stat.StepStat;
import com.ixbetro.shell.BaseActivity;
import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.shell.listener.ToCallShell;
import com.ixbetro.shell.listener.ToCallShellListenerRegister;
import com.ixbetro.shell.listener.impl.OpenCustomerListener;
import com.ixbetro.util.StringUtil;
import com.mofang.api.EventArgs;
import com.mofang.api.MofangAPI;
import com.yoogame.sdk.YooGameSDK;
import com.yoogame.sdk.common.SignInResult;
import com.yoogame.sdk.interfaces.InitCallback;
import com.yoogame.sdk.interfaces.PaymentCallback;
import com.yoogame.sdk.interfaces.SignInCallback;
import com.yoogame.sdk.interfaces.SignOutCallback;
import com.yoogame.sdk.interfaces.SubmitCallback;
import com.yoogame.sdk.interfaces.YGInterfaceManager;
import com.yoogame.sdk.interfaces.YGRewardedAdCallback;
import com.yoogame.sdk.payment.entity.OrderInfo;
import com.yoogame.sdk.payment.entity.PayResult;
import com.yoogame.sdk.payment.entity.RoleInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most SDK entry points here are static and reach the current activity through
 * IxbetroHelper.getActivity(), so they only work while the shell holds a live activity.
 */
public class KkkwanBaseActivity extends BaseActivity {

    /**
     * Static, so the last value set by any instance is what getUserId_2 returns; it stays null
     * until KkkwanLoginHandler.onLoginCompleted sets it.
     */
    private static String uId;

    /**
     * Shared by login(), autoLogin() and setSdkCallback, so every sign-in path ends here and
     * forwards the SDK result to MofangAPI's login delegate.
     */
    private static SignInCallback mSignInCallback = new SignInCallback() {
        @Override
        public void onSuccess(SignInResult result) {
            Log.e("sdk", "登录成功" + result.toString());

            // Clears the delegate's previous login parameters, if any, before the new map is
            // submitted.
            Map<String, String> resetMap = MofangAPI.getLoginDelegate().loginParams();
            if (resetMap != null) {
                resetMap.clear();
            }

            Log.e("postDelayed", "call login success begin ");
            Map<String, String> loginMap = new HashMap<String, String>(4);
            // The timestamp is in seconds, not milliseconds: 1234567890123 ms becomes
            // "1234567890". The same string goes into both the sign and the "timestamp" entry, so
            // the two agree; the lower-cased MD5 hex is then sent as "sign".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String APP_KEY = getMetaDataStringValue("app_key");

            //sign=md5(userId+’&’+timestamp+’&’+APP_KEY)
            String sign_temp = MD5.digest(result.getUid() + "&" + timestamp + "&" + APP_KEY).toLowerCase();
            loginMap.put("timestamp", timestamp);
            loginMap.put("userId", result.getUid());
            loginMap.put("sid", result.getSid());
            loginMap.put("sign", sign_temp);
            // app_id is read as an int meta-data value and sent as its decimal string; if the key
            // is missing it becomes "0".
            loginMap.put("appid", Integer.toString(getMetaDataIntValue("app_id")));

            // Submits the map, then hides the wait view that KkkwanLoginHandler.onLoginError shows
            // before it retries.
            MofangAPI.getLoginDelegate().login(loginMap);
            MofangAPI.getCommonDelegate().hideWaitView();
        }

        @Override
        public void onFailure(int code, String message) {
            Log.e("sdk", "登录失败 " + message);
        }
    };

    private static SignOutCallback mSignOutCallback = new SignOutCallback() {
        @Override
        public void onSuccess(int type) {
            // Type 3 means an account switch: the shell's account state is reset and a fresh
            // interactive sign-in starts. Every other type is logged as a normal sign-out and
            // nothing else happens.
            if (type == 3) {
                Log.e("sdk", "切换账号");
                IxbetroHelper.changeAccount();
                login();
            } else {
                Log.e("sdk", "正常登出成功");
            }
        }

        @Override
        public void onFailure(int code, String message) {
            Log.e("sdk", "登出失败" + message);
        }
    };

    private static PaymentCallback mPaymentCallback = new PaymentCallback() {
        @Override
        public void onSuccess(PayResult result) {
            Log.e("sdk", "支付成功" + result.toString());
        }

        @Override
        public void onFailure(int code, String message) {
            Log.e("sdk", "支付失败" + message);
        }
    };


    /**
     * 激励广告回调
     */
    private static YGRewardedAdCallback mRewardedAdCallback = new YGRewardedAdCallback() {
        @Override
        public void onCompleted() {
            Log.e("sdk", "广告回调");
        }
    };

    /**
     * 游戏角色上报回调
     */
    private static SubmitCallback mSubmitCallback = new SubmitCallback() {
        @Override
        public void onSuccess() {
            Log.e("sdk", "上报成功");
        }

        @Override
        public void onFailure(int code, String message) {
            Log.e("sdk", "上报失败" + message);
        }
    };

    /**
     * apk升级接口接入
     */
    protected boolean isDefaultUpdate = true;

    /**
     * Only assigned here; nothing in this class reads it.
     */
    protected boolean isDebug = false;

    /**
     * Filled in onCreate from preferences; keeps the empty string until then.
     */
    String parentChannelKey = "";


    @Override
    protected void attachBaseContext(Context newBase) {
        // The SDK wraps the base context before the activity attaches it, so its configuration
        // applies from the start.
        super.attachBaseContext(YooGameSDK.getInstance().wrapConfigurationContext(newBase));
    }

    @Override
    protected void onCreating(Bundle savedInstanceState) {
        super.onCreating(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards creation to the SDK right after the shell's own onCreate and before any handler
        // or listener is registered.
        YooGameSDK.getInstance().onCreate(this, savedInstanceState);

        // These handlers are what MofangAPI calls for login and payment; the login handler needs
        // this activity to store the ids it receives.
        MofangAPI.setLoginHandler(new KkkwanLoginHandler(this));
        MofangAPI.setPayHandler(new KkkwanPayHandler(this));

        String qdKey = Config.getInstance().QD_Key;
        // Reads the parent channel key that KkkwanLoginHandler saves after a login. Until one is
        // saved the default is the QD key, except that any QD key starting with "google" collapses
        // to "google": "google_tw" gives "google", "abc" gives "abc".
        parentChannelKey = SharedPreferencesUtil.getString(this, "Kkkwan_ParentChannelKey_XML", "parentChannelKey", qdKey.startsWith("google") ? "google" : qdKey);
        SynoDexHolder.getInstance().init(this, "YOUR_SYNODEX_APP_ID");

        // Each ToCallShell call from the game is routed to the matching listener below; several of
        // them only return an empty string.
        ToCallShellListenerRegister.registerToCallShell(ToCallShell.ConsumeGold, new ConsumeGoldListener());
        ToCallShellListenerRegister.registerToCallShell(ToCallShell.CreateRole, new CreateRoleListener(this));
        ToCallShellListenerRegister.registerToCallShell(ToCallShell.UpgradeLvl, new UpgradeLvlListener(this));
        ToCallShellListenerRegister.registerToCallShell(ToCallShell.OpenThirdWeb, new OpenThirdWebListener());
        ToCallShellListenerRegister.registerToCallShell(ToCallShell.IsRealName, new IsRealNameListener());//是否需要进入实名
        ToCallShellListenerRegister.registerToCallShell(ToCallShell.UserAge, new UserAgeListener());
        ToCallShellListenerRegister.registerToCallShell(ToCallShell.OpenCustomer, new OpenCustomerListener(this));//打开客服界面
        ToCallShellListenerRegister.registerToCallShell(ToCallShell.CheckBindPhone, new CheckBindPhoneListener());
        ToCallShellListenerRegister.registerToCallShell(ToCallShell.ShowBindPhoneView, new ShowBindPhoneViewListener(this));//打开绑定界面
        ToCallShellListenerRegister.registerToCallShell(ToCallShell.OpenUserCenter, new OpenUserCenterListener(this));//打开个人中心
        ToCallShellListenerRegister.registerToCallShell(ToCallShell.OpenAdvertisement, new OpenAdvertisementListener(this));//观看第三方视频
        ToCallShellListenerRegister.registerToCallShell(ToCallShell.OnTapper, new OnTapperListener());

        // apk升级接口接入
        if (!isDefaultUpdate) {
            // The check runs during onCreate, so a subclass must set isDefaultUpdate to false in
            // its field initialiser or constructor for this listener to be registered.
            ToCallShellListenerRegister.registerToCallShell(ToCallShell.LocalServerId, new VersionUpdateCheckerListener());
        }

        YooGameSDK.getInstance().addAdTestDevice("B61850FA40D38003AE5ACD39FF9DF414");
        // SDK init takes the app_key and app_id manifest meta-data; a missing app_key gives null
        // and a missing app_id gives "0".
        init(this, getMetaDataStringValue("app_key"), Integer.toString(getMetaDataIntValue("app_id")));
    }

    /**
     * Asynchronous: the result arrives through InitCallback, and a failure is only logged, so no
     * ad gets preloaded.
     */
    private void init(final Activity activity, String gameKey, String appId) {

        YooGameSDK.getInstance().init(activity, gameKey, appId, new InitCallback() {
            @Override
            public void onSuccess() {
                Log.e("sdk", "初始化成功");

                // Preloads the same ad unit id that OpenAdvertisementListener shows, so the ad can
                // be ready by the time the game asks for it.
                loadRewarded(activity, "GP-tank-001");

            }

            @Override
            public void onFailure(int code, String message) {
                Log.e("sdk", "初始化失败" + message);
            }
        });
    }


    /**
     * Instance method, but it writes the shared static field.
     */
    void setUserId(String uId) {
        KkkwanBaseActivity.uId = uId;
    }

    static String getUserId_2() {
        return KkkwanBaseActivity.uId;
    }


    void setServerId(String serverId) {
        this.serverId = serverId;
    }

    void setIdentityId(String identityId) {
        this.identityId = identityId;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Passes activity results straight to the SDK.
        YooGameSDK.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The SDK is notified before the superclass handles the focus change.
        YooGameSDK.getInstance().onWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onStart() {
        super.onStart();
        YooGameSDK.getInstance().onStart(this);

        // Runs on every start, not only the first, so the SDK always holds this class's callbacks
        // after the activity returns to the foreground.
        setSdkCallback();

    }

    /**
     * All five callbacks are static, so re-registering them from any instance attaches the same
     * objects.
     */
    private void setSdkCallback() {
        YGInterfaceManager.getInstance().setSignInCallback(mSignInCallback);
        YGInterfaceManager.getInstance().setSignOutCallback(mSignOutCallback);
        YGInterfaceManager.getInstance().setPaymentCallback(mPaymentCallback);
        YGInterfaceManager.getInstance().setSubmitCallback(mSubmitCallback);
        YGInterfaceManager.getInstance().setRewardedAdCallback(mRewardedAdCallback);

    }

    @Override
    protected void onResume() {
        super.onResume();
        YooGameSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YooGameSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        YooGameSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YooGameSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * Returns the key resolved in onCreate; a key saved by a later login is only picked up on the
     * next onCreate.
     */
    public String getParentChannelKey() {
        return parentChannelKey;
    }


    @Override
    public void showExitView() {
        Log.e("ExitListener", "showExitView()");
        // On exit the role is reported with type "5"; no exit dialog is shown here.
        submitExtraData(TYPE_EXIT_GAME);

    }

    /**
     * Interactive sign-in; the result reaches mSignInCallback.
     */
    public static void login() {
        YooGameSDK.getInstance().signIn(IxbetroHelper.getActivity(), mSignInCallback);
    }

    /**
     * Called by KkkwanLoginHandler.onLogin; its result also reaches mSignInCallback.
     */
    public static void autoLogin() {
        YooGameSDK.getInstance().autoSignIn(IxbetroHelper.getActivity(), mSignInCallback);
    }

    /**
     * The result goes to mSignOutCallback, where type 3 starts a new login.
     */
    public static void loginOut() {
        YooGameSDK.getInstance().signOut(IxbetroHelper.getActivity(), mSignOutCallback);
    }

    /**
     * Builds a USD order from the event data and the current server and player info, then opens
     * the SDK payment flow; the outcome is only logged by mPaymentCallback.
     */
    public static void pay(EventArgs args) {

        String price = args.getEventData("money");
        Log.e("sdk", "商品金额：" + price);
        String productID = args.getEventData("productId");
        String productName = args.getEventData("productName");
        // A missing or empty productName is replaced by the price, so a "0.99" purchase with no
        // name gets "0.99" as its name.
        if (StringUtil.isEmpty(productName)) {
            productName = price;
        }
        String serverId = String.valueOf(IxbetroHelper.getActivity().getServerId());
        String serverName = MofangAPI.getLoginDelegate().getServerByKey("name");
        String roleId = MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerId");
        String roleName = MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerName");
        String roleLevel = MofangAPI.getLoginDelegate().getPlayerInfoByKey("lvl");
        // The game's orderId travels through the SDK as the order extension.
        String extension = args.getEventData("orderId");// 开发者透传参数

        Log.e("sdk", "price: " + price);
        Log.e("sdk", "productID: " + productID);
        Log.e("sdk", "productName: " + productName);
        Log.e("sdk", "serverId: " + serverId);
        Log.e("sdk", "serverName: " + serverName);
        Log.e("sdk", "roleId: " + roleId);
        Log.e("sdk", "roleName: " + roleName);
        Log.e("sdk", "roleLevel: " + roleLevel);
        Log.e("sdk", "currencyType: " + "USD");
        Log.e("sdk", "notifyURL: " + "http://notify.example/account/notifyPay");

        // Currency and notify URL are fixed; the price string is passed unchanged, as the game
        // sent it.
        OrderInfo orderInfo = new OrderInfo.Builder()
                .withPrice(price)
                .withProductId(productID)
                .withProductName(productName)
                .withServerId(serverId)
                .withServerName(serverName)
                .withRoleId(roleId)
                .withRoleName(roleName)
                .withRoleLevel(roleLevel)
                .withCurrencyType("USD")
                .withNotifyURL("http://notify.example/account/notifyPay")
                .withExtension(extension)
                .build();
        YooGameSDK.getInstance().pay(IxbetroHelper.getActivity(), orderInfo, mPaymentCallback);
    }

    // ==================================
    //                1: 玩家登录
    //                2：创建新角色
    //                3：进入游戏
    //                4：升级
    //                5：退出游戏
    // ==================================
    public static final String TYPE_SIGN_IN = "1";
    public static final String TYPE_CREATE_ROLE = "2";
    public static final String TYPE_ENTER_GAME = "3";
    public static final String TYPE_LEVEL_UP = "4";
    public static final String TYPE_EXIT_GAME = "5";

    /**
     * Returns at once; the role info is read and submitted later on the IxbetroHelper handler's
     * thread, so it reflects the player state at that moment, not at the call.
     */
    public static void submitExtraData(final String type) {
        IxbetroHelper.getHandler().post(new Runnable() {
            @Override
            public void run() {
                RoleInfo roleInfo = getRoleInfo(type);
                YooGameSDK.getInstance().submitExtraData(IxbetroHelper.getActivity(), roleInfo, mSubmitCallback);
            }
        });
    }

    /**
     * Reads server and player values fresh from the login delegate on each call; type marks the
     * report kind, one of the TYPE_ constants.
     */
    public static RoleInfo getRoleInfo(String type) {
        String serverId = String.valueOf(IxbetroHelper.getActivity().getServerId());
        String serverName = MofangAPI.getLoginDelegate().getServerByKey("name");
        String roleId = MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerId");
        String roleName = MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerName");
        String roleLevel = MofangAPI.getLoginDelegate().getPlayerInfoByKey("lvl");
        String payLevel = MofangAPI.getLoginDelegate().getPlayerInfoByKey("vipLvl");
        return new RoleInfo.Builder()
                .withType(type)
                .withServerId(serverId)
                .withServerName(serverName)
                .withRoleId(roleId)
                .withRoleName(roleName)
                .withRoleLevel(roleLevel)
                .withPayLevel(payLevel)
                .withExtension("拓展字段")
                .build();
    }

    /**
     * Inner (non-static) classes, so each listener holds a reference to this activity.
     */
    public class ConsumeGoldListener implements IToCallListener {
        @Override
        public String toCall(String s) {
            return "";
        }
    }

    /**
     * Reports role creation with type "2"; the stored activity is not used.
     */
    public class CreateRoleListener implements IToCallListener {
        private KkkwanBaseActivity activity;

        public CreateRoleListener(KkkwanBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public String toCall(String s) {
            submitExtraData(TYPE_CREATE_ROLE);
            return "";
        }
    }

    /**
     * Reports a level-up with type "4".
     */
    public class UpgradeLvlListener implements IToCallListener {
        private KkkwanBaseActivity activity;

        public UpgradeLvlListener(KkkwanBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public String toCall(String s) {
            submitExtraData(TYPE_LEVEL_UP);
            return "";
        }
    }

    public class ShowBindPhoneViewListener implements IToCallListener {
        private KkkwanBaseActivity activity;

        public ShowBindPhoneViewListener(KkkwanBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public String toCall(String s) {
            return "";
        }
    }

    public class OpenThirdWebListener implements IToCallListener {
        @Override
        public String toCall(String s) {
            return "";
        }
    }

    public class IsRealNameListener implements IToCallListener {
        @Override
        public String toCall(String s) {
            return "";
        }
    }

    public class UserAgeListener implements IToCallListener {
        @Override
        public String toCall(String s) {
            return "";
        }
    }

    public class CheckBindPhoneListener implements IToCallListener {
        @Override
        public String toCall(String s) {
            return "";
        }
    }

    /**
     * Opens the SDK profile screen with the current role; unlike getRoleInfo, no report type is
     * set.
     */
    public class OpenUserCenterListener implements IToCallListener {
        private Activity mContext;

        public OpenUserCenterListener(Activity context) {
            this.mContext = context;
        }

        @Override
        public String toCall(String s) {
            String serverId = String.valueOf(IxbetroHelper.getActivity().getServerId());
            String serverName = MofangAPI.getLoginDelegate().getServerByKey("name");
            String roleId = MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerId");
            String roleName = MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerName");
            String roleLevel = MofangAPI.getLoginDelegate().getPlayerInfoByKey("lvl");
            String payLevel = MofangAPI.getLoginDelegate().getPlayerInfoByKey("vipLvl");
            // Built from the same fields as getRoleInfo, read at the moment of the call.
            RoleInfo roleInfo = new RoleInfo.Builder()
                    .withServerId(serverId)
                    .withServerName(serverName)
                    .withRoleId(roleId)
                    .withRoleName(roleName)
                    .withRoleLevel(roleLevel)
                    .withPayLevel(payLevel)
                    .withExtension("拓展字段")
                    .build();
            YooGameSDK.getInstance().showProfile(mContext, roleInfo);
            return "";
        }
    }

    /**
     * Shows the preloaded rewarded ad on the UI thread; completion is only logged by
     * mRewardedAdCallback.
     */
    public class OpenAdvertisementListener implements IToCallListener {
        private Activity context;

        public OpenAdvertisementListener(Activity context) {
            this.context = context;
        }

        @Override
        public String toCall(final String s) {

            // Posted to the UI thread, so toCall returns its fixed string before the ad is shown
            // or found missing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRewardedAd(context, "GP-tank-001");
                }
            });

            return "ca-app-pub-0000000000000000/0000000000";
        }
    }

    /**
     * Shows the ad only when the SDK reports that unit as loaded; otherwise a short toast appears
     * and no ad callback fires.
     */
    public void showRewardedAd(Activity context, String adUnitId) {
        if (isRewardedAdLoaded(adUnitId)) {
            YooGameSDK.getInstance().showRewardedAd(context, adUnitId, mRewardedAdCallback);
        } else {
            Toast.makeText(KkkwanBaseActivity.this, "暫無廣告視頻", Toast.LENGTH_SHORT).show();
        }
    }

    //判断广告视频是否准备好
    public boolean isRewardedAdLoaded(String adUnitId) {
        return YooGameSDK.getInstance().isRewardedAdLoaded(adUnitId);
    }

    //预加载广告
    public void loadRewarded(Context context, String adUnitId) {
        //上下文使用Activity
        YooGameSDK.getInstance().loadRewardedAd(context, adUnitId);
    }

    /**
     * Not registered in onCreate. It reads "content" and "imgUrl" from the JSON argument and
     * always returns an empty string.
     */
    public class MomoThirdShareListener implements IToCallListener {
        private Activity context;

        public MomoThirdShareListener(Activity context) {
            this.context = context;
        }

        @Override
        public String toCall(String s) {
            // A missing key or invalid JSON is caught and printed, and the method still returns an
            // empty string.
            JSONObject param = new JSONObject();
            try {
                JSONObject object = new JSONObject(s);
                String content = object.getString("content");
                String imgUrl = object.getString("imgUrl");

                param.put("shareContent", content);
                param.put("shareUrl", imgUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * s is a server id as a decimal string; it looks up that server's clientVer and compares it
     * with the installed version.
     */
    public class VersionUpdateCheckerListener implements IToCallListener {
        @Override
        public String toCall(String s) {
            // An empty id only shows a toast, and EndCheckUpdate is not sent to the game on this
            // path.
            if (StringUtil.isEmpty(s)) {
                MofangAPI.getCommonDelegate().showToast("檢查版本更新必須要有服務器id", Toast.LENGTH_SHORT);
            } else {
                try {
                    int localServerId = Integer.valueOf(s);
                    JSONObject localServerObj = MofangAPI.getLoginDelegate().getSelectServerInfo(localServerId);
                    if (localServerObj != null) {
                        String localVersion = localServerObj.getString("clientVer");
                        // When the server's version is newer it is stored in
                        // IxbetroHelper.newVersion and the update step is recorded; the game is
                        // not told the check has ended.
                        if (StringUtil.compare(IxbetroHelper.getVersion(), localVersion)) { //大于表示有新版本
                            IxbetroHelper.newVersion = localVersion;
                            IxbetroHelper._statStepOfStartUp(StepStat.StepType.APKVersionUpdate);
                        } else {
                            IxbetroCom.callGameFunction(ToCallGame.EndCheckUpdate.getValue(), null);
                        }
                    } else {
                        // Unknown server info and malformed JSON both end the check the same way
                        // as an up-to-date version.
                        IxbetroCom.callGameFunction(ToCallGame.EndCheckUpdate.getValue(), null);
                    }
                } catch (JSONException e) {
                    Log.e("GetIdentityListener", "json 格式有误      json:" + s, e);
                    IxbetroCom.callGameFunction(ToCallGame.EndCheckUpdate.getValue(), null);
                }
            }
            return "";
        }
    }

    /**
     * Logs a game analytics event from JSON with "id", "info" and "terrace" keys, on the UI
     * thread.
     */
    public class OnTapperListener implements IToCallListener {
        @Override
        public String toCall(final String param) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(param);
                        String event_name = object.getString("id");
                        String value = object.getString("info");
                        String terrace = object.getString("terrace");
                        // terrace "1" sends the event to AppsFlyer; any other value sends it to
                        // Firebase.
                        if (terrace.equals("1")) {
                            if (value != null && !value.equals("")) {
                                Map<String, Object> values = new HashMap<>();
                                // info is parsed as a float under "value":
                                // {"id":"buy","info":"4.99","terrace":"1"} logs "buy" with 4.99f.
                                // An empty info logs the event without a value.
                                values.put("value", Float.valueOf(value));
                                YooGameSDK.getInstance().logEventByAppsflyer(event_name, values);
                            } else {
                                YooGameSDK.getInstance().logEventByAppsflyer(event_name);
                            }
                        } else {
                            if (value != null && !value.equals("")) {
                                Bundle params = new Bundle();
                                params.putFloat("value", Float.valueOf(value));
                                YooGameSDK.getInstance().logEventByFirebase(event_name, params);
                            } else {
                                YooGameSDK.getInstance().logEventByFirebase(event_name);
                            }
                        }
                    } catch (JSONException | NumberFormatException e) {
                        // Bad JSON or a non-numeric info such as "abc" is printed, and no event is
                        // logged.
                        e.printStackTrace();
                    }
                }
            });
            return "";
        }
    }

    /**
     * Reads a string from the application's manifest meta-data; returns null if the key is absent
     * or the package lookup fails.
     */
    public static String getMetaDataStringValue(String key) {
        try {
            ApplicationInfo info = IxbetroHelper.getActivity().getPackageManager()
                    .getApplicationInfo(IxbetroHelper.getActivity().getPackageName(),
                            PackageManager.GET_META_DATA);

            return info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static int getMetaDataIntValue(String key) {
        try {
            ApplicationInfo info = IxbetroHelper.getActivity().getPackageManager()
                    .getApplicationInfo(IxbetroHelper.getActivity().getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing key gives 0, the same value returned when the package lookup fails.
            return info.metaData.getInt(key, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
