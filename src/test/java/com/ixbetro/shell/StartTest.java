/*
 * Checks what launch sets up: a listener for every call type except three, the three delegates,
 * the two handlers, the logo, and the cutout mode. It also covers the logo closing, a forbid
 * dialog on a small screen, exit, the failure dialogs and the channel calls that do nothing. Timed
 * behaviour is advanced with h.step, and dialog text and taps go through h.dialog() and
 * h.host("tap ok").
 */
package com.ixbetro.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import com.ixbetro.shell.delegate.CommonDelegate;
import com.ixbetro.shell.delegate.LoginDelegate;
import com.ixbetro.shell.delegate.PayDelegate;
import com.ixbetro.shell.listener.ToCallShell;
import com.ixbetro.shell.listener.ToCallShellListenerRegister;
import com.mofang.api.MofangAPI;

import java.util.EnumSet;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Start, close logo, exit, failures, channel no-ops. */
public class StartTest extends ShellCase {

    @Test
    public void startRegistersListenersAndHandlersAndShowsTheLogo() {
        // These three types are expected to have no listener; every other ToCallShell value must
        // have one, and its value is the message shown if the check fails.
        EnumSet<ToCallShell> unhandled = EnumSet.of(ToCallShell.ThirdShare, ToCallShell.WeiXinShare, ToCallShell.GetChannelName);
        for (ToCallShell type : EnumSet.complementOf(unhandled)) {
            assertNotNull(type.getValue(), ToCallShellListenerRegister.getCallShell(type));
        }
        assertTrue(MofangAPI.getCommonDelegate() instanceof CommonDelegate);
        assertTrue(MofangAPI.getLoginDelegate() instanceof LoginDelegate);
        assertTrue(MofangAPI.getPayDelegate() instanceof PayDelegate);
        assertNotNull(MofangAPI.getLoginHandler());
        assertNotNull(MofangAPI.getPayHandler());
        // Launch must already have asked for the rewarded ad with this id.
        assertTrue(logged("YooGameSDK", "loadRewardedAd GP-tank-001"));
        assertEquals(View.VISIBLE, h.activity.getLogoView().getVisibility());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER,
                h.activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // Stepping 5000 ms through the logo animation must log both of these stages.
        h.step(5000);
        assertTrue(logged("BaseActivity", "2 out end"));
        assertTrue(logged("BaseActivity", "3 in fade repeat"));
    }

    @Test
    public void closeLogoFadesOutAndTellsTheGame() {
        h.register();
        h.call("ToShell_ToCloseLogo", "");
        assertNotNull(h.await("ToGame_LogoClosed"));
        assertEquals(View.GONE, h.activity.getLogoView().getVisibility());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void screenUnder700PixelsGetsTheForbidDialog() {
        h.step(4000);
        assertEquals("您的設備解析度過低，無法運行遊戲！", h.dialog());
    }

    @Test
    public void exitAsksThenReportsAndFinishes() {
        h.register();
        h.host("back");
        // 4 is KeyEvent.KEYCODE_BACK, so the back press is passed on to the game.
        assertTrue(h.messages().contains("key 4"));
        call("ToShell_Exit", "");
        // Tapping OK after the exit request must submit extra data of type 5, finish the activity
        // and ask the game for its notification data.
        h.host("tap ok");
        h.settle();
        assertTrue(logged("YooGameSDK", "submitExtraData type=5"));
        assertTrue(h.activity.isFinishing());
        assertTrue(h.messages().contains("ToGame_GetLocalNotificationData@BR@"));
    }

    @Test
    public void failuresToastAndOfferTheExit() {
        String[][] cases = {{"ToShell_GetServerListFail", "獲取服務列表失敗，請退出遊戲再重試！"},
                {"ToShell_ResoureListFail", "請求資源列表出錯，請檢查網絡！"},
                {"ToShell_DownloadResError", "資源下載出錯，請檢查網絡！"},
                {"ToShell_DownloadResMd5Error", "下載資源損壞，請重試！"}};
        // Each failure shows its own dialog text, checked right after its call, so a later dialog
        // does not hide an earlier one.
        for (String[] failure : cases) {
            call(failure[0], "");
            assertEquals(failure[1], h.dialog());
        }
        // The four failures also give four toasts, and a single OK tap then finishes the activity.
        assertEquals(4, h.toasts().size());
        h.host("tap ok");
        h.settle();
        assertTrue(h.activity.isFinishing());
    }

    @Test
    public void channelNoOpsAnswerEmpty() {
        for (String type : new String[] {"ToShell_ConsumeGold", "ToShell_ShowBindPhoneView", "ToShell_OpenThirdWeb",
                "ToShell_IsRealName", "ToShell_UserAge", "ToShell_CheckBindPhone"}) {
            // Each of these calls answers an empty string even when given data.
            assertEquals("", h.call(type, "1"));
        }
    }
}
