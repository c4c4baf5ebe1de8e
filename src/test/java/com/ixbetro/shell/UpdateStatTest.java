/*
 * Covers what the shell reports to the local game server about start-up and updates: install stats
 * once per version, preloading, version checks against the chosen server, manual and automatic APK
 * updates, and player steps. The requests are read back through received(prefix), and the tests
 * set static IxbetroHelper fields such as newVersion and isGameStat directly.
 */
package com.ixbetro.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.ixbetro.components.stat.StepStat;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** Game start-up, version check, manual update, auto update, steps. */
public class UpdateStatTest extends ShellCase {

    @Test
    public void startUpReportsTheInstallOncePerVersionAndPreloads() {
        // Without the storage permission, registering and settling send no request to the server
        // at all.
        h.register();
        h.register();
        h.settle();
        assertTrue(h.requests().isEmpty());
        shadowOf(h.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        h.register();
        h.settle();
        assertEquals(2, h.messages().stream().filter("ToGame_StartUp@BR@"::equals).count());
        // A first install is reported as type=1 with an empty oldVersion.
        assertTrue(received("POST /stat stat=install").get(0).endsWith("version=1.0.0&type=1&oldVersion="));
        assertTrue(received("POST /stat stat=step").get(0).endsWith("step=1"));
        assertEquals(1, received("GET /res/Resources/list.json").size());
        // Registering again at the same version must not report the install a second time.
        h.register();
        h.settle();
        assertEquals(1, received("POST /stat stat=install").size());
        // Changing the installed versionName to 1.1.0 makes the next report type=3, with
        // oldVersion=1.0.0.
        shadowOf(h.app.getPackageManager()).getInternalMutablePackageInfo(h.app.getPackageName()).versionName = "1.1.0";
        h.register();
        h.settle();
        assertTrue(received("POST /stat stat=install").get(1).endsWith("version=1.1.0&type=3&oldVersion=1.0.0"));
    }

    @Test
    public void versionCheckAgainstTheSelectedServer() {
        h.register();
        // Server 2 lists clientVer 1.2.0, which is newer than 1.0.0, so the game is shown the
        // update dialog and step 7 is sent with newVersion=1.2.0.
        call("ToShell_ServerListResult", SERVERS);
        call("ToShell_LocalServerId", "2");
        assertTrue(h.messages().contains("ToGame_ShowVersionUpdateDlg@BR@{\"curVersion\":\"1.0.0\",\"version\":\"1.2.0\"}"));
        assertTrue(received("POST /stat stat=step").get(0).endsWith("newVersion=1.2.0&resVersion=&step=7"));
        // Server 1 lists 1.0.0, the installed version, so the check ends with no update.
        call("ToShell_LocalServerId", "1");
        assertTrue(h.messages().contains("ToGame_EndCheckUpdate@BR@"));
        // An empty server id must produce a toast instead of a check.
        call("ToShell_LocalServerId", "");
        assertTrue(h.toasts().contains("检查版本更新必须要有服务器id"));
    }

    @Test
    public void manualUpdateOpensTheFilledUrl() {
        IxbetroHelper.newVersion = "1.2.0";
        // The placeholders are filled from the game key and newVersion: {gameKey} becomes tank and
        // {version} becomes 1.2.0.
        call("ToShell_ManualDownload", "{\"url\":\"http://127.0.0.1:18642/apk/{gameKey}/{version}.apk\"}");
        h.report();
        assertEquals("http://127.0.0.1:18642/apk/tank/1.2.0.apk", h.started.get(0).getDataString());
        assertTrue(received("POST /stat stat=version").get(0).endsWith("newVersion=1.2.0&type=2"));
        // Data that is not JSON must give the "could not open browser" toast.
        call("ToShell_ManualDownload", "not json");
        assertTrue(h.toasts().contains("无法打开浏览器"));
    }

    @Test
    public void autoUpdateDownloadsFromTheBackupAndInstalls() throws Exception {
        h.register();
        IxbetroHelper.newVersion = "1.2.0";
        // The main url is missing on the server, so the file must come from backupUrl, with the
        // progress reaching 100, a version stat of type=1, one APK request and a step=9 stat.
        call("ToShell_AutoDownload", "{\"url\":\"http://127.0.0.1:18642/missing/{version}.apk\","
                + "\"backupUrl\":\"http://127.0.0.1:18642/apk/{gameKey}/{version}.apk\"}");
        assertTrue(h.messages().contains("ToGame_updateProgress@BR@100"));
        assertTrue(received("POST /stat stat=version").get(0).endsWith("type=1"));
        assertEquals(1, received("GET /apk/tank/1.2.0.apk").size());
        assertTrue(received("POST /stat stat=step").stream().anyMatch(r -> r.endsWith("step=9")));
        h.report();
        Intent install = h.started.get(0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The download is saved under this fixed name and offered as a package-archive install
        // intent.
        assertEquals("rxxt_install.apk", apk.getName());
        assertTrue(Files.readString(apk.toPath()).contains("update APK stand-in"));
        // Both addresses fail before the main looper runs again: the outcome still reaches the game once.
        h.call("ToShell_AutoDownload", "{\"url\":\"http://127.0.0.1:18642/missing/a.apk\",\"backupUrl\":\"http://127.0.0.1:18642/missing/b.apk\"}");
        // The test polls until the backup request reaches the server and then waits 200 ms more
        // before settling, so that both failures have happened.
        while (received("GET /missing/b.apk").isEmpty()) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        h.settle();
        // The game gets exactly one DownloadError, along with one toast and one step=10 stat.
        assertEquals(1, h.messages().stream().filter("ToGame_DownloadError@BR@"::equals).count());
        assertEquals(1, h.toasts().stream().filter("下载更新出错, 请手动重试!"::equals).count());
        assertEquals(1, received("POST /stat stat=step").stream().filter(r -> r.endsWith("step=10")).count());
    }

    @Test
    public void playerStepsGoToStartUpOrGameStats() {
        // With isGameStat false, steps 14 and 1001 must send no game stat.
        IxbetroHelper.isGameStat = false;
        call("ToShell_PlayerStep", "14");
        call("ToShell_PlayerStep", "1001");
        assertTrue(received("POST /stat stat=game").isEmpty());
        IxbetroHelper.isGameStat = true;
        // Once the flag is set, 1001 is sent as a game stat.
        call("ToShell_PlayerStep", "1001");
        assertTrue(received("POST /stat stat=game").get(0).endsWith("step=1001"));
        // "x,1.0.5" stores 1.0.5 as the current resource version.
        call("ToShell_PlayerStep", "x,1.0.5");
        assertEquals("1.0.5", StepStat.getCurVersion(h.activity));
        // Only two step stats are expected, ending in 14 and 11, and the second carries
        // resVersion=1.0.5.
        assertEquals("[14, 11]", received("POST /stat stat=step").stream().map(r -> r.substring(r.lastIndexOf('=') + 1)).toList().toString());
        assertTrue(received("POST /stat stat=step").get(1).contains("resVersion=1.0.5"));
    }
}
