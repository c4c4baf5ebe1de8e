/*
 * Plays the voice calls in order: the game starts recording, ends, resends or cancels it, and
 * plays a url. The tests check the messages and toasts the game receives and the uploads the local
 * server logs. Each test registers the game first, and the record permission is granted through
 * h.host where a test needs it.
 */
package com.ixbetro.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** Voice: record, upload, fetch and play, with the failures the game is told of. */
public class VoiceTest extends ShellCase {

    /**
     * Registering before each test is what lets the game receive the messages these tests assert.
     */
    @Before
    public void registerGame() {
        h.register();
    }

    @Test
    public void recordingIsUploadedAndPlaysBack() throws Exception {
        h.host("grant RECORD_AUDIO");
        h.call("ToShell_RecorderStart", "");
        // The 1100 ms wait gives a recording at least one unit long by the time check below.
        h.host("wait 1100");
        h.call("ToShell_RecorderEnd", "");
        JSONObject data = new JSONObject(h.await("ToGame_RecorderData").substring("ToGame_RecorderData@BR@".length()));
        assertTrue(data.getLong("time") >= 1);
        // A resend uploads again, so two uploads are expected in total.
        call("ToShell_RecorderResend", "");
        assertEquals(2, received("POST /voice/upload").size());
        // Playing the uploaded url must report both the start and the end.
        h.call("ToShell_RecorderPlay", data.getString("url"));
        assertNotNull(h.await("ToGame_RecorderPlayStart"));
        assertNotNull(h.await("ToGame_RecorderPlayEnd"));
        // A url the server lacks yields DownloadRecorderFailed, carrying that url.
        call("ToShell_RecorderPlay", "http://127.0.0.1:18642/voice/none.spx");
        assertTrue(h.messages().contains("ToGame_DownloadRecorderFailed@BR@http://127.0.0.1:18642/voice/none.spx"));
    }

    @Test
    public void withoutRecordPermissionTheGameIsTold() {
        // Without the record permission a toast appears and the game still gets
        // RecorderSendToServer with empty data.
        call("ToShell_RecorderStart", "");
        assertTrue(h.toasts().contains("請開啟錄音權限"));
        assertTrue(h.messages().contains("ToGame_RecorderSendToServer@BR@"));
    }

    @Test
    public void cancelDropsTheRecordingAndPauseStopsIt() {
        h.host("grant RECORD_AUDIO");
        h.call("ToShell_RecorderStart", "");
        // Cancelling clears the static recorder instance.
        call("ToShell_RecorderCancel", "");
        assertNull(IxbetroHelper.recorderInstance);
        h.call("ToShell_RecorderStart", "");
        // Pausing also stops the recording, and no RecorderData message and no upload may follow.
        h.host("pause");
        h.settle();
        assertNull(IxbetroHelper.recorderInstance);
        assertTrue(h.messages().contains("ToGame_RecorderSendToServer@BR@"));
        assertFalse(h.messages().stream().anyMatch(m -> m.startsWith("ToGame_RecorderData")));
        assertTrue(received("POST /voice/upload").isEmpty());
    }
}
