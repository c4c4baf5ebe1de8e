/*
 * Forwards a pay request from the game to the SDK pay handler. Each key of the JSON input is
 * copied as a string into a clone of the pay delegate's channel EventArgs, which is then passed to
 * onPay.
 */
package com.ixbetro.shell.listener.impl;

import android.util.Log;
import android.widget.Toast;

import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.util.StringUtil;
import com.mofang.api.EventArgs;
import com.mofang.api.IPayHandler;
import com.mofang.api.MofangAPI;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付监听实现
 */

public class PayListener implements IToCallListener {
    @Override
    public String toCall(String json) {

        if (StringUtil.isEmpty(json)) {
            MofangAPI.getCommonDelegate().showToast("參數錯誤", Toast.LENGTH_SHORT);
        } else {
            IPayHandler payHandler = MofangAPI.getPayHandler();
            // With no pay handler registered, the request is dropped without notice.
            if(payHandler != null) {

                EventArgs eventArgs = MofangAPI.getPayDelegate().getPayChannel().clone();
                try {
                    Log.e("pay",json);
                    JSONObject object = new JSONObject(json);
                    Iterator<String> iterator = object.keys();
                    // getString coerces non-string values to text, so a number 6 arrives as "6".
                    while (iterator.hasNext()){
                        String key = iterator.next();
                        eventArgs.addEventData(key,object.getString(key));
                    }

                } catch (JSONException e) {
                    // On a parse error the toast is shown but onPay still runs, carrying the
                    // channel data and any keys added before the failure.
                    e.printStackTrace();
                    MofangAPI.getCommonDelegate().showToast("Json格式有誤，請重試", Toast.LENGTH_SHORT);
                }

                payHandler.onPay(eventArgs);
            }
        }

        return "";
    }
}
