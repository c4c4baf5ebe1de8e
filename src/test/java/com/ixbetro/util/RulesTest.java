/*
 * Checks the rules the shell calls rest on, each without launching the app: version comparison,
 * number parsing, config defaults, the HTTP helper against the local game server, listener
 * registration and the permission-result callback.
 */
package com.ixbetro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.listener.ToCallShell;
import com.ixbetro.shell.listener.ToCallShellListenerRegister;
import com.ixbetro.shell.utils.PermissionUtil;

import gameserver.GameServer;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the calls rest on: versions, numbers, settings, HTTP, listener registration, permission results. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void compareIsTrueOnlyForANewerVersion() {
        // Parts are compared as numbers: 10 beats 2, so 1.0.10 is newer than 1.0.2, and an extra
        // part makes 1.2.1 newer than 1.2.
        assertTrue(StringUtil.compare("1.0.2", "1.0.10"));
        assertTrue(StringUtil.compare("1.2", "1.2.1"));
        // An extra zero part does not count as newer, and 1.9.9 is older than 2.0.
        assertFalse(StringUtil.compare("1.2", "1.2.0"));
        assertFalse(StringUtil.compare("2.0", "1.9.9"));
    }

    @Test
    public void isNumberTakesWholeNumbersOnly() {
        assertTrue(StringUtil.isNumber("15"));
        // A leading minus is accepted, while commas, dots and the empty string are refused.
        assertTrue(StringUtil.isNumber("-3"));
        assertFalse(StringUtil.isNumber("x,1.0.5"));
        assertFalse(StringUtil.isNumber(""));
        assertTrue(StringUtil.isEmpty(null));
    }

    @Test
    public void settingsFallBackToDefaults() {
        BasicConfig config = new BasicConfig(RuntimeEnvironment.getApplication());
        // QD_Code1 reads as 101 from the settings, Game_Key does not give an int here so the
        // default 7 is returned, and an absent key gives its default.
        assertEquals(101, config.getInt("QD_Code1", 0));
        assertEquals(7, config.getInt("Game_Key", 7));
        assertEquals("none", config.getString("NoSuchKey", "none"));
    }

    @Test
    public void httpPostsFormsAndReportsFailuresWithoutBody() throws Exception {
        GameServer.start();
        AtomicReference<String> body = new AtomicReference<>();
        AtomicInteger code = new AtomicInteger();
        // The form fields are posted, and the server echoes them back, the space in "u 1"
        // included.
        HttpConnection.create("http://127.0.0.1:18642/auth", List.of(new BasicNameValuePair("userId", "u 1"),
                new BasicNameValuePair("serverId", "3")), (c, b) -> { code.set(c); body.set(b); }).exec(false);
        assertEquals(200, code.get());
        assertEquals("{\"code\":\"0\",\"identityId\":\"yoogame_u 1\",\"serverId\":\"3\",\"userId\":\"u 1\"}", body.get());
        // Nothing listens on port 1, so the callback gets code 0 and a null body.
        HttpConnection.create("http://127.0.0.1:1/none", (c, b) -> { code.set(c); body.set(b); }).exec(false);
        assertEquals(0, code.get());
        assertNull(body.get());
    }

    @Test
    public void registeringAgainReplacesTheListener() {
        ToCallShellListenerRegister.registerAll();
        IToCallListener mine = value -> "mine";
        // Registering for a type that already has a listener replaces it, and clearListener leaves
        // no listener at all.
        ToCallShellListenerRegister.registerToCallShell(ToCallShell.GetVersion, mine);
        assertSame(mine, ToCallShellListenerRegister.getCallShell(ToCallShell.GetVersion));
        ToCallShellListenerRegister.clearListener();
        assertNull(ToCallShellListenerRegister.getCallShell(ToCallShell.GetVersion));
        // An unknown call name maps to no type.
        assertNull(ToCallShell.getCallType("ToShell_Unknown"));
    }

    @Test
    public void permissionCallbackOnlyWhenAllAreGranted() {
        AtomicInteger granted = new AtomicInteger();
        PermissionUtil.setPermissionCallBack(granted::incrementAndGet);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        String[] asked = {"a", "b"};
        // With one of the two results denied the callback must not run; it runs once when both are
        // granted.
        PermissionUtil.checkPermissionsResult(activity, PermissionUtil.REQUEST_CODE, asked,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(0, granted.get());
        PermissionUtil.checkPermissionsResult(activity, PermissionUtil.REQUEST_CODE, asked,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, granted.get());
    }
}
