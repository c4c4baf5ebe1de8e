/*
 * Maps event names that the game sends to the shell onto enum constants, each with an optional
 * listener class that handles the event. getCallType turns an incoming name into its constant by
 * comparing it with every constant's string in declaration order, case-sensitively, and returns
 * null when none matches. Constants built with the one-argument constructor carry no listener
 * class, so clazz stays null for them and anything reading clazz has to allow for that.
 */
package com.ixbetro.shell.listener;

import com.ixbetro.shell.listener.impl.AutoDownloadListener;
import com.ixbetro.shell.listener.impl.ChangeAccountListener;
import com.ixbetro.shell.listener.impl.CloseGroupNoticesListener;
import com.ixbetro.shell.listener.impl.CloseLogoListener;
import com.ixbetro.shell.listener.impl.CopyStringListener;
import com.ixbetro.shell.listener.impl.DownloadResErrorListener;
import com.ixbetro.shell.listener.impl.DownloadResMd5ErrorListener;
import com.ixbetro.shell.listener.impl.ExitListener;
import com.ixbetro.shell.listener.impl.GetConfigListener;
import com.ixbetro.shell.listener.impl.GetIdentityListener;
import com.ixbetro.shell.listener.impl.GetLocalNotificationDataListener;
import com.ixbetro.shell.listener.impl.GetPreLoadDataListener;
import com.ixbetro.shell.listener.impl.GetServerListFailListener;
import com.ixbetro.shell.listener.impl.GetVersionListener;
import com.ixbetro.shell.listener.impl.LoggerListener;
import com.ixbetro.shell.listener.impl.LoginGameServerErrorListener;
import com.ixbetro.shell.listener.impl.ManualDownloadListener;
import com.ixbetro.shell.listener.impl.NetStatusListener;
import com.ixbetro.shell.listener.impl.OpenBrowserListener;
import com.ixbetro.shell.listener.impl.PayListener;
import com.ixbetro.shell.listener.impl.PlayerInfoListener;
import com.ixbetro.shell.listener.impl.PlayerStepListener;
import com.ixbetro.shell.listener.impl.RecorderCancelListener;
import com.ixbetro.shell.listener.impl.RecorderEndListener;
import com.ixbetro.shell.listener.impl.RecorderPlayListener;
import com.ixbetro.shell.listener.impl.RecorderPlayStopListener;
import com.ixbetro.shell.listener.impl.RecorderResendListener;
import com.ixbetro.shell.listener.impl.RecorderStartListener;
import com.ixbetro.shell.listener.impl.RequestPermissionListener;
import com.ixbetro.shell.listener.impl.ResoureListFailListener;
import com.ixbetro.shell.listener.impl.SDKLoginListener;
import com.ixbetro.shell.listener.impl.ServerListResultListener;
import com.ixbetro.shell.listener.impl.ToCheckPermissionListener;
import com.ixbetro.shell.listener.impl.VersionUpdateCheckerListener;

/**
 * A constant's name need not match its string; for instance CloseLogo is sent as
 * "ToShell_ToCloseLogo" and WeiXinShare as "ToShell_ShareWX".
 */
public enum ToCallShell {

    GetConfig("ToShell_GetConfig", GetConfigListener.class),
    ServerListResult("ToShell_ServerListResult", ServerListResultListener.class),
    GetServerListFail("ToShell_GetServerListFail", GetServerListFailListener.class),
    /**
     * LocalServerId is handled by VersionUpdateCheckerListener, not by a class named after it.
     */
    LocalServerId("ToShell_LocalServerId", VersionUpdateCheckerListener.class),
    ManualDownload("ToShell_ManualDownload", ManualDownloadListener.class),
    AutoDownload("ToShell_AutoDownload", AutoDownloadListener.class),
    ResoureListFail("ToShell_ResoureListFail", ResoureListFailListener.class),
    DownloadResError("ToShell_DownloadResError", DownloadResErrorListener.class),
    DownloadResMd5Error("ToShell_DownloadResMd5Error", DownloadResMd5ErrorListener.class),

    /**
     * Unlike its neighbours, this constant's Java name keeps the ToShell_ prefix, so code must
     * refer to it as ToShell_SdkLogin.
     */
    ToShell_SdkLogin("ToShell_SdkLogin", SDKLoginListener.class),
    GetIdentity("ToShell_GetIdentity", GetIdentityListener.class),
    Pay("ToShell_Pay", PayListener.class),
    NetStatus("ToShell_NetStatus", NetStatusListener.class),
    CloseGroupNotices("ToShell_CloseGroupNotices", CloseGroupNoticesListener.class),
    GetVersion("ToShell_GetVersion", GetVersionListener.class),
    LoginGameServerError("ToShell_LoginGameServerError", LoginGameServerErrorListener.class),

    PlayerInfo("ToShell_PlayerInfo", PlayerInfoListener.class),
    /**
     * CreateRole through OpenWebView carry only a name, so their clazz is null.
     */
    CreateRole("ToShell_CreateRole"),
    UpgradeLvl("ToShell_UpgradeLvl"),
    ConsumeGold("ToShell_ConsumeGold"),
    OpenWebView("ToShell_OpenWebView"),
    OpenBrowser("ToShell_OpenBrowser", OpenBrowserListener.class),
    /**
     * From OpenThirdWeb through ShowBindPhoneView, no entry names a listener class.
     */
    OpenThirdWeb("ToShell_OpenThirdWeb"),


    OpenCustomer("ToShell_OpenCustomer"),
    OpenUserCenter("ToShell_OpenUserCenter"),
    ThirdShare("ToShell_ThirdShare"),
    WeiXinShare("ToShell_ShareWX"),

    IsRealName("ToShell_IsRealName"),
    UserAge("ToShell_UserAge"),
    CheckBindPhone("ToShell_CheckBindPhone"),
    ShowBindPhoneView("ToShell_ShowBindPhoneView"),

    CopyString("ToShell_CopyString", CopyStringListener.class),


    /**
     * GetChannelName has no listener class either.
     */
    GetChannelName("ToShell_GetChannelName"),
    Exit("ToShell_Exit", ExitListener.class),
    Logger("ToShell_Logger",LoggerListener.class),
    ChangeAccount("ToShell_ChangeAccount", ChangeAccountListener.class),
    CloseLogo("ToShell_ToCloseLogo", CloseLogoListener.class),
    PlayerStep("ToShell_PlayerStep", PlayerStepListener.class),
    GetPreLoadData("ToShell_GetPreLoadData", GetPreLoadDataListener.class),

    RecorderStart("ToShell_RecorderStart", RecorderStartListener.class),
    RecorderEnd("ToShell_RecorderEnd", RecorderEndListener.class),
    RecorderPlay("ToShell_RecorderPlay", RecorderPlayListener.class),
    RecorderCancel("ToShell_RecorderCancel", RecorderCancelListener.class),
    RecorderPlayStop("ToShell_RecorderPlayStop", RecorderPlayStopListener.class),
    RecorderResend("ToShell_RecorderResend",RecorderResendListener.class),

    /**
     * The game sends "ToShell_SendLocalNotificationData" for this constant, not a name matching
     * GetLocalNotificationData.
     */
    GetLocalNotificationData("ToShell_SendLocalNotificationData", GetLocalNotificationDataListener.class),
    ToCheckPermission("ToShell_ToCheckPermission", ToCheckPermissionListener.class),
    RequestPermission("ToShell_RequestPermission", RequestPermissionListener.class),
    /**
     * OpenAdvertisement and OnTapper, the last two entries, also carry no listener class.
     */
    OpenAdvertisement("ToShell_OpenAdvertisement"),
    OnTapper("ToShell_OnTapper");

    String value;
    /**
     * Listener type for the event, or null when the one-argument constructor was used; the bound
     * limits it to IToCallListener implementations.
     */
    Class<? extends IToCallListener> clazz;

    ToCallShell(String value) {
        this.value = value;
    }

    ToCallShell(String value, Class<? extends IToCallListener> clazz) {
        this.value = value;
        this.clazz = clazz;
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans every constant in turn; "ToShell_Pay" gives Pay, while "toshell_pay", an unknown name
     * or null gives null, because equals never matches null.
     */
    public static ToCallShell getCallType(String method) {
        for(ToCallShell ts : ToCallShell.values()) {
            if(ts.getValue().equals(method))
                return ts;
        }
        return null;
    }
}
