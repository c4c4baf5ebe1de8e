/*
 * JUnit tests that drive the shell's channel code through call() with ToShell_ message names and
 * JSON or plain arguments, then check the ToGame_ messages, toasts, log lines and HTTP requests
 * that follow. login() is the shared setup for cases that need a signed-in user. The YooGameSDK
 * class under stubs gives fixed answers that several assertions depend on: pay fails every order,
 * and showRewardedAd drops the ad unit it shows. The static GameServer.failing set is changed in
 * one test and restored in the same test.
 */
package com.synodex.slg.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cizhen.synodex.util.MD5;
import com.cizhen.synodex.util.SharedPreferencesUtil;
import com.ixbetro.shell.ShellCase;
import com.mofang.api.MofangAPI;

import gameserver.GameServer;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** SDK login, identity, pay, role reports, user centre, rewarded ad, analytics. */
public class ChannelTest extends ShellCase {

    /**
     * Setup in a fixed order: h.register(), the SERVERS list, then the SDK login message.
     */
    private void login() {
        h.register();
        call("ToShell_ServerListResult", SERVERS);
        call("ToShell_SdkLogin", "Login");
    }

    @Test
    public void sdkLoginSignsTheLoginParams() {
        login();
        assertTrue(h.messages().contains("ToGame_LoginSuccess@BR@"));
        Map<String, String> params = MofangAPI.getLoginDelegate().loginParams();
        // The expected sign is rebuilt from the stored params as the lowercase-hex MD5 of userId,
        // timestamp and the key "tank-app-key" joined by "&". For example, userId "u1" and
        // timestamp "100" hash the string "u1&100&tank-app-key".
        assertEquals(MD5.digest(params.get("userId") + "&" + params.get("timestamp") + "&tank-app-key"), params.get("sign"));
        assertEquals("10086", params.get("appid"));
        assertEquals("tank", params.get("gameKey"));
        // Each step must be posted exactly once. Filtering on the suffix separates step=2 from
        // step=3 among the same stat=step requests, so a repeated report gives a count of 2 and
        // fails.
        assertEquals(1, received("POST /stat stat=step").stream().filter(r -> r.endsWith("step=2")).count());
        assertEquals(1, received("POST /stat stat=step").stream().filter(r -> r.endsWith("step=3")).count());
    }

    @Test
    public void identityKeepsIdsAndTheParentChannelKey() {
        login();
        call("ToShell_GetIdentity", "1");
        String userId = MofangAPI.getLoginDelegate().loginParams().get("userId");
        // The result is matched as an exact JSON string, so changing the key order or turning the
        // "0" and "1" strings into numbers breaks the match. identityId is the userId with the
        // "yoogame_" prefix.
        String result = "{\"code\":\"0\",\"identityId\":\"yoogame_" + userId + "\",\"serverId\":\"1\",\"userId\":\"" + userId + "\"}";
        assertTrue(h.messages().contains("ToGame_IdentityResult@BR@" + result));
        assertEquals("yoogame_" + userId, h.activity.getIdentityId());
        // The server id is sent as the string "1" and is expected back as the int 1.
        assertEquals(1, h.activity.getServerId());
        assertEquals(userId, KkkwanBaseActivity.getUserId_2());
        assertTrue(logged("YooGameSDK", "submitExtraData type=1"));
        // The parent channel key is checked in the preferences file and again through a newly
        // built activity, so a fresh instance must also report "yoogame".
        assertEquals("yoogame", SharedPreferencesUtil.getString(h.app, "Kkkwan_ParentChannelKey_XML", "parentChannelKey", ""));
        assertEquals("yoogame", Robolectric.buildActivity(KkkwanBaseActivity.class).create().get().getParentChannelKey());
    }

    @Test
    public void identityErrors() {
        // This test never calls login(). The first GetIdentity has an empty server id and the
        // second has "1", and they produce the first two toasts in that order.
        h.register();
        call("ToShell_GetIdentity", "");
        call("ToShell_GetIdentity", "1");
        assertEquals("[請選擇服務器！, 請重新登錄！]", h.toasts().toString());
        // A LoginSuccess message is expected here even though login() is never called in this
        // test.
        assertTrue(h.messages().contains("ToGame_LoginSuccess@BR@"));
        // With userId removed from loginParams(), the next identity request is expected to produce
        // the third toast.
        MofangAPI.getLoginDelegate().loginParams().remove("userId");
        call("ToShell_GetIdentity", "1");
        assertTrue(h.toasts().contains("登錄服務器失敗，請重試！"));
    }

    @Test
    public void payCreatesTheOrderThenTheSdkAnswersUnpaid() {
        // Before login, pay only toasts. The single POST /createOrder counted later shows that
        // this call made no order request.
        call("ToShell_Pay", "{\"money\":\"4.99\"}");
        assertTrue(h.toasts().contains("當前充值功能尚未開放，感謝您的關註！"));
        login();
        call("ToShell_GetIdentity", "1");
        call("ToShell_PlayerInfo", "{\"playerId\":\"7\",\"playerName\":\"Ace\",\"lvl\":12,\"vipLvl\":3}");
        // The order request is followed by YooGameSDK.pay, which fails every order with code -1
        // and a message starting "unpaid". That message shows up under the "sdk" tag after the
        // 支付失败 prefix.
        call("ToShell_Pay", "{\"money\":\"4.99\",\"gold\":\"500\",\"refId\":\"gold500\",\"productId\":\"p500\"}");
        assertEquals(1, received("POST /createOrder").size());
        // The extension starts with "1" and the refId gold500, joined by "-".
        assertTrue(logged("YooGameSDK", "extension=1-gold500-"));
        assertTrue(logged("sdk", "支付失败unpaid"));
        // A money value of "0" and an empty argument give the second and third toasts in the final
        // list.
        call("ToShell_Pay", "{\"money\":\"0\",\"gold\":\"500\",\"refId\":\"gold500\"}");
        call("ToShell_Pay", "");
        // Adding the path here makes only the next pay meet a failing /createOrder. Removing it
        // right after keeps the static set from carrying into other tests.
        GameServer.failing.add("/createOrder");
        call("ToShell_Pay", "{\"money\":\"4.99\",\"gold\":\"500\",\"refId\":\"gold500\"}");
        GameServer.failing.remove("/createOrder");
        // The toast list is compared in full and in order, so any extra toast or a change of order
        // fails the test.
        assertEquals("[當前充值功能尚未開放，感謝您的關註！, 金額錯誤, 參數錯誤, 請檢查網絡後再重試！]", h.toasts().toString());
    }

    @Test
    public void roleReportsAndUserCentreCarryTheRole() {
        login();
        // The role id 7, name Ace, level 12 and VIP level 3 reappear in the report and profile log
        // lines. No GetIdentity call is made here, and those lines are expected to carry
        // serverId=0 and serverName=null.
        call("ToShell_PlayerInfo", "{\"playerId\":\"7\",\"playerName\":\"Ace\",\"lvl\":12,\"vipLvl\":3}");
        call("ToShell_CreateRole", "");
        call("ToShell_UpgradeLvl", "");
        call("ToShell_OpenUserCenter", "");
        assertTrue(logged("YooGameSDK", "submitExtraData type=2 serverId=0 serverName=null roleId=7 roleName=Ace roleLevel=12 payLevel=3"));
        // Only the prefix "submitExtraData type=4 " is checked, so the other fields of that report
        // are not pinned.
        assertTrue(logged("YooGameSDK", "submitExtraData type=4 "));
        assertTrue(logged("YooGameSDK", "showProfile serverId=0 serverName=null roleId=7 roleName=Ace"));
    }

    @Test
    public void rewardedAdShowsOnceLoaded() {
        // The first call expects the ad callback log. YooGameSDK.showRewardedAd removes the shown
        // unit from its loaded set, so the second call is expected to find no ad and toast.
        call("ToShell_OpenAdvertisement", "");
        assertTrue(logged("sdk", "广告回调"));
        call("ToShell_OpenAdvertisement", "");
        assertTrue(h.toasts().contains("暫無廣告視頻"));
    }

    @Test
    public void tapperLogsThroughEitherTracker() {
        // The terrace value picks the tracker: 1 sends level_up to AppsFlyer with info parsed as a
        // double (3 becomes 3.0), and 2 sends open to Firebase. The third call has non-numeric
        // info "abc" and no assertion, so it only has to finish without an exception escaping
        // call().
        call("ToShell_OnTapper", "{\"id\":\"level_up\",\"info\":\"3\",\"terrace\":\"1\"}");
        call("ToShell_OnTapper", "{\"id\":\"open\",\"info\":\"\",\"terrace\":\"2\"}");
        call("ToShell_OnTapper", "{\"id\":\"bad\",\"info\":\"abc\",\"terrace\":\"1\"}");
        assertTrue(logged("YooGameSDK", "appsflyer level_up {value=3.0}"));
        assertTrue(logged("YooGameSDK", "firebase open"));
    }
}
