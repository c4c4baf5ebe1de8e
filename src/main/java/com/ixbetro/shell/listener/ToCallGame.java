package com.ixbetro.shell.listener;

/**
 * Event names the shell sends to the game through IxbetroCom.callGameFunction. The strings are
 * matched exactly, including case, as in "ToGame_updateProgress". Some constants differ from their
 * string, e.g. RecorderSend2Server sends "ToGame_RecorderSendToServer".
 */
public enum ToCallGame {

    StartUp("ToGame_StartUp"), LoginSuccess("ToGame_LoginSuccess"),
    IdentityResult("ToGame_IdentityResult"), GroupNotices("ToGame_GroupNotices"),
    ShowVersionUpdateDlg("ToGame_ShowVersionUpdateDlg"),
    ShowDownloadDlg("ToGame_ShowDownloadDlg"),
    UpdateProgress("ToGame_updateProgress"),
    DownloadError("ToGame_DownloadError"),
    EndCheckUpdate("ToGame_EndCheckUpdate"),
    LogoClosed("ToGame_LogoClosed"),
    ChangeAccount("ToGame_ChangeAccount"),
    GetLocalNotificationData("ToGame_GetLocalNotificationData"),
    RecorderData("ToGame_RecorderData"),
    RecorderPlayEnd("ToGame_RecorderPlayEnd"),
    RecorderSend2Server("ToGame_RecorderSendToServer"),
    DownloadRecorderFailed("ToGame_DownloadRecorderFailed"),
    RecorderPlayStart("ToGame_RecorderPlayStart"),
    RecorderPlayError("ToGame_RecorderPlayError"),
    AudioNormal("ToGame_AudioNormal"),
    AudioInCall("ToGame_AudioInCall"),
    WeiXinShareSuccess("ToGame_ShareWXSuccess"),
    BindPhoneResult("ToGame_BindPhoneResult"),
    BindPhoneViewResult("ToGame_BindPhoneViewResult"),
    SettingGUID("ToGame_SettingGUID"),
    PermissionCall("ToGame_PermissionCall")
    ;


    String value;

    ToCallGame(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
