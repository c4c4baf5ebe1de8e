// Stand-in for the channel API's event data: string keys and values.
package com.mofang.api;

import java.util.HashMap;
import java.util.Map;

public class EventArgs {
    private final Map<String, String> data = new HashMap<String, String>();

    public void addEventData(String key, String value) { data.put(key, value); }

    public String getEventData(String key) { return data.get(key); }

    @Override
    public EventArgs clone() {
        EventArgs copy = new EventArgs();
        copy.data.putAll(data);
        return copy;
    }

    @Override
    public String toString() { return data.toString(); }
}
