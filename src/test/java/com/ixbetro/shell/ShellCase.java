package com.ixbetro.shell;

import com.ixbetro.host.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The app launched as the start launches it; each test plays the game through h. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public abstract class ShellCase {
    protected Host h;

    @Before
    public void launch() throws Exception {
        h = new Host();
    }

    /** The game's call, then the app settles. */
    protected String call(String type, String data) {
        String answer = h.call(type, data);
        h.settle();
        return answer;
    }

    protected boolean logged(String tag, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** Requests the game server received since launch that start with prefix, e.g. "POST /stat stat=step". */
    protected List<String> received(String prefix) {
        List<String> found = new ArrayList<>();
        for (String request : h.requests()) {
            if (request.startsWith(prefix)) {
                found.add(request);
            }
        }
        return found;
    }

    protected static final String SERVERS = "{\"serversList\":[{\"id\":1,\"name\":\"S1\",\"clientVer\":\"1.0.0\",\"isOpenStat\":1,"
            + "\"servicesUrl\":\"x\"},{\"id\":2,\"name\":\"S2\",\"clientVer\":\"1.2.0\",\"isOpenStat\":0}],"
            + "\"rechargeChannelUrl\":\"http://127.0.0.1:18642/paychannels.json\"}";
}
