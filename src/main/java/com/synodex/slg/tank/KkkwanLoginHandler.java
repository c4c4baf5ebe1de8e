/*
 * Handles MofangAPI login events for KkkwanBaseActivity. A login request or a retry after an error
 * starts an SDK auto sign-in, whose result is passed back to MofangAPI through the activity's
 * sign-in callback. When login completes, the user, server and identity ids are stored on the
 * activity, and the channel prefix of the identity id is saved for the next launch. Sign-in and
 * game entry are each reported to the SDK as role data.
 */
package com.synodex.slg.tank;

import android.util.Log;

import com.cizhen.synodex.util.SharedPreferencesUtil;
import com.ixbetro.shell.IxbetroHelper;
import com.mofang.api.EventArgs;
import com.mofang.api.ILoginHandler;
import com.mofang.api.MofangAPI;

public class KkkwanLoginHandler implements ILoginHandler {

    private KkkwanBaseActivity activity;
    private String parentKey;

    protected KkkwanLoginHandler(KkkwanBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin(EventArgs args) {
        // Both branches start an auto sign-in; the first also clears the account-switch flag.
        if (IxbetroHelper.isChangeAccount) {
            IxbetroHelper.isChangeAccount = false;
            KkkwanBaseActivity.autoLogin();
        } else {
            KkkwanBaseActivity.autoLogin();
        }
    }

    @Override
    public void onLoginError(EventArgs paramEventArgs) {
        // Shows the wait view before retrying; mSignInCallback hides it once a later sign-in
        // succeeds.
        MofangAPI.getCommonDelegate().showWaitView(3);
        onLogin(paramEventArgs);//再次登录
    }


    @Override
    public void onLoginCompletedWithGame(EventArgs args) {
        KkkwanBaseActivity.submitExtraData(KkkwanBaseActivity.TYPE_ENTER_GAME);
    }

    @Override
    public void onLoginCompleted(EventArgs args) {
        activity.setUserId(args.getEventData("userId"));
        activity.setServerId(args.getEventData("serverId"));
        activity.setIdentityId(args.getEventData("identityId"));
        Log.e("KkkwanLoginHandler", "======================onLoginCompletedWithGame======================" + activity.getIdentityId());

        String identityId = args.getEventData("identityId");
        // Keeps the text before the first underscore, trimmed: "abc_123" gives "abc". With no
        // underscore, indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
        parentKey = identityId.substring(0, identityId.indexOf("_")).trim();

        // Saved under the preference names that KkkwanBaseActivity.onCreate reads, so the key
        // takes effect on the next launch.
        SharedPreferencesUtil.setString(activity, "Kkkwan_ParentChannelKey_XML", "parentChannelKey", parentKey);
        KkkwanBaseActivity.submitExtraData(KkkwanBaseActivity.TYPE_SIGN_IN);// 登陆上报
    }

    @Override
    public void onAccountManage(EventArgs args) {
    }

    @Override
    public boolean isAccountManager() {
        return false;
    }


}
