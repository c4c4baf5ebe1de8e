// Stand-in for the channel SDK's entity data: named fields in the order they were set.
package com.yoogame.sdk.payment.entity;

import java.util.LinkedHashMap;
import java.util.Map;

abstract class Fields {
    final Map<String, String> fields = new LinkedHashMap<>();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            sb.append(sb.length() == 0 ? "" : " ").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
