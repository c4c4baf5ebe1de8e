/*
 * Copies text from the game to the system clipboard and may show a toast about it, doing the work
 * on the main thread through IxbetroHelper.sendToMainThread.
 */
package com.ixbetro.shell.listener.impl;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.util.StringUtil;
import com.mofang.api.MofangAPI;

import java.util.IllegalFormatException;

import org.json.JSONObject;

/**
 * 处理事件"ToShell_CopyString"，数据为JSON，格式：{txt:"a",label:"b",format:"c %s"}
 * txt为复制到剪贴板的字串，label为剪贴内容的标签（默认为txt），format为复制后顯示的提示，空的不顯示
 * 数据不是JSON时直接复制原始数据
 */
public class CopyStringListener implements IToCallListener {

    @SuppressLint("NewApi")
    @Override
    public String toCall(final String params) {

        // The "" returned below does not report whether the copy worked.
        IxbetroHelper.sendToMainThread(new Runnable() {

            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) IxbetroHelper.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                try{
                    JSONObject copyInfo = new JSONObject(params);
                    // optString yields "" for an absent txt, so a JSON object without it copies an
                    // empty string.
                    String text = copyInfo.optString("txt");
                    String label = copyInfo.optString("label",text);
                    String format = copyInfo.optString("format");
                    // Copying happens before formatting. A format that String.format rejects shows
                    // no toast and leaves this clip.
                    clipboard.setPrimaryClip(ClipData.newPlainText(label,text));
                    if(!StringUtil.isEmpty(format)){
                        // The copied text fills the format's %s; for txt "abc" and format "Copied
                        // %s" the toast reads "Copied abc".
                        MofangAPI.getCommonDelegate().showToast(String.format(format,text), Toast.LENGTH_SHORT);
                    }
                }catch (IllegalFormatException e){
                    e.printStackTrace();
                }catch (Exception e){
                    // Any other failure, non-JSON data included, copies the raw data and uses it
                    // as its own label.
                    clipboard.setPrimaryClip(ClipData.newPlainText(params,params));
                }
            }
        });
        return "";
    }
}
