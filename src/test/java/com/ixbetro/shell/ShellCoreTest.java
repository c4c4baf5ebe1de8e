/*
 * Covers the calls a game session makes on the shell: configuration queries, preload with a
 * fallback server list, server and player data, web view, browser, clipboard, login errors,
 * account change, network status, logging and permissions. Calls go through h.call, or through the
 * inherited call, which also lets the app settle. Results are read from static delegates, from
 * h.messages(), h.toasts() and h.started, or from the requests the local game server logged.
 * Static state such as GameServer.failing is restored in a finally block so that it does not carry
 * into later tests.
 */
package com.ixbetro.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.mofang.api.MofangAPI;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The calls every game session makes. */
public class ShellCoreTest extends ShellCase {

    @Test
    public void configAnswersNamesDeviceIdsAndSettings() {
        assertEquals("Tank", h.call("ToShell_GetConfig", "gameName"));
        // A 36-character answer fits the standard UUID text form of 32 hex digits and 4 hyphens,
        // and a second call must return the same value, so the id is kept rather than made anew.
        String uuid = h.call("ToShell_GetConfig", "uuid");
        assertEquals(36, uuid.length());
        assertEquals(uuid, h.call("ToShell_GetConfig", "uuid"));
        assertEquals("", h.call("ToShell_GetConfig", "imei"));
        assertNotNull(h.call("ToShell_GetConfig", "mac"));
        assertEquals("tank", h.call("ToShell_GetConfig", "Game_Key"));
        // An unknown key answers an empty string rather than failing.
        assertEquals("", h.call("ToShell_GetConfig", "noSuchKey"));
    }

    @Test
    public void preloadFallsBackToTheBackupServerList() throws Exception {
        shadowOf(h.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first register runs with the normal list; only the second one meets the failing
        // path.
        h.register();
        // Every request for /serverlist.json fails while this path is in the static set, and the
        // finally block removes it again.
        GameServer.failing.add("/serverlist.json");
        try {
            h.register();
            h.settle();
        } finally {
            GameServer.failing.remove("/serverlist.json");
        }
        // Exactly one request must go to the backup list.
        assertEquals(1, received("GET /backup/serverlist.json").size());
        JSONObject data = new JSONObject(h.call("ToShell_GetPreLoadData", ""));
        assertTrue(data.getString("serverList").contains("serversList"));
        assertTrue(data.getString("listJson").contains("files"));
        // The server id in the preload data is "1", the id of the first server in the lists this
        // test sees.
        assertEquals("1", data.getString("serverId"));
    }

    @Test
    public void serverListIsHeldAndFetchesPayChannels() throws Exception {
        // SERVERS describes two servers, ids 1 and 2, and a pay-channel address on the local game
        // server; that address is fetched, which is how "google" resolves to "Google Play".
        call("ToShell_ServerListResult", SERVERS);
        assertEquals("S2", MofangAPI.getLoginDelegate().getSelectServerInfo(2).getString("name"));
        assertEquals("Google Play", MofangAPI.getPayDelegate().getPayChannel().getEventData("google"));
        // Empty data must produce the failure toast.
        call("ToShell_ServerListResult", "");
        assertTrue(h.toasts().contains("获取服务列表失败，请检查网络后再重试！"));
    }

    @Test
    public void playerInfoIsHeld() {
        call("ToShell_PlayerInfo", "{\"playerId\":\"7\",\"playerName\":\"Ace\",\"lvl\":12}");
        assertEquals("Ace", MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerName"));
        assertEquals("12", MofangAPI.getLoginDelegate().getPlayerInfoByKey("lvl"));
    }

    @Test
    public void webViewOpensTheMappedUrlWithTitleAndButtons() {
        call("ToShell_OpenWebView", "assets/help.html");
        // h.report() is called before h.started is read, as in the other tests that check started
        // intents.
        h.report();
        Intent intent = h.started.get(0);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("file:///android_asset/help.html", intent.getStringExtra("url"));
        // The activity is built from the very intent the shell started, so it receives the same
        // url extra.
        Activity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // View ids are looked up by resource name at run time with getIdentifier.
        assertEquals("file:///android_asset/help.html", shadowOf((android.webkit.WebView) web.findViewById(
                web.getResources().getIdentifier("webview", "id", web.getPackageName()))).getLastLoadedUrl());
        assertEquals("Tank", ((TextView) web.findViewById(web.getResources().getIdentifier("title_text", "id",
                web.getPackageName()))).getText().toString());
        web.findViewById(web.getResources().getIdentifier("close", "id", web.getPackageName())).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void browserAndCustomer() {
        call("ToShell_OpenBrowser", "http://127.0.0.1:18642/news");
        h.report();
        assertEquals(Intent.ACTION_VIEW, h.started.get(0).getAction());
        assertEquals("http://127.0.0.1:18642/news", h.started.get(0).getDataString());
        assertEquals("", call("ToShell_OpenCustomer", ""));
        // With an empty part, logged is true for any entry under the tag, because every string
        // contains "", so this asserts that RsaUtil logged nothing at all.
        assertFalse(logged("RsaUtil", ""));
    }

    @Test
    public void copyPutsTextOnTheClipboard() {
        ClipboardManager clipboard = (ClipboardManager) h.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The format's %s is filled with txt, so the toast reads "copied ABC123".
        call("ToShell_CopyString", "{\"txt\":\"ABC123\",\"format\":\"copied %s\"}");
        assertEquals("ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(h.toasts().contains("copied ABC123"));
        // Data that is not JSON is copied exactly as given.
        call("ToShell_CopyString", "plain text");
        assertEquals("plain text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void loginErrorCodesToast() {
        call("ToShell_LoginGameServerError", "1");
        call("ToShell_LoginGameServerError", "x");
        // Code 1 and the unrecognised "x" each give their own toast, in the order the calls were
        // made.
        assertEquals("[md5校驗失敗,請重試！, 錯誤回調！]", h.toasts().toString());
    }

    @Test
    public void changeAccountResetsLoginAndTheNextLoginSignsInAgain() {
        h.register();
        call("ToShell_SdkLogin", "Login");
        // Changing account tells the game, empties the login parameters and sets the static
        // isChangeAccount flag.
        call("ToShell_ChangeAccount", "");
        assertTrue(h.messages().contains("ToGame_ChangeAccount@BR@"));
        assertTrue(MofangAPI.getLoginDelegate().loginParams().isEmpty());
        assertTrue(IxbetroHelper.isChangeAccount);
        // The next login clears the flag again, so two LoginSuccess messages are counted in all.
        call("ToShell_SdkLogin", "Login");
        assertFalse(IxbetroHelper.isChangeAccount);
        assertEquals(2, h.messages().stream().filter("ToGame_LoginSuccess@BR@"::equals).count());
    }

    @Test
    public void versionNetworkLoggerAndNotices() {
        h.register();
        assertEquals("1.0.0", h.call("ToShell_GetVersion", ""));
        // Robolectric's default active network gives "2"; with no active network the answer is
        // "0".
        assertEquals("2", h.call("ToShell_NetStatus", ""));
        shadowOf((ConnectivityManager) h.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("0", h.call("ToShell_NetStatus", ""));
        // The logger is called without settling, because the check only reads the log.
        h.call("ToShell_Logger", "hello from lua");
        assertTrue(logged("LuaLogger", "hello from lua"));
        call("ToShell_CloseGroupNotices", "");
        assertTrue(h.messages().contains("ToGame_GroupNotices@BR@"));
    }

    @Test
    public void permissionRequestGrantedTellsTheGame() {
        h.register();
        assertEquals("false", h.call("ToShell_ToCheckPermission", ""));
        h.call("ToShell_RequestPermission", "");
        // The test waits 1100 ms between the request and the grant, and the grant must then make
        // the game receive PermissionCall.
        h.host("wait 1100");
        h.host("grant");
        assertNotNull(h.await("ToGame_PermissionCall"));
        assertEquals("true", h.call("ToShell_ToCheckPermission", ""));
    }
}
