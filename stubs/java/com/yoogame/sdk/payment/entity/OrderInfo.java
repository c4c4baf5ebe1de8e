// Stand-in for the channel SDK's billing order (the real SDK can't be had here).
package com.yoogame.sdk.payment.entity;

public class OrderInfo extends Fields {
    private OrderInfo() {
    }

    public static class Builder {
        private final OrderInfo built = new OrderInfo();

        private Builder put(String key, String value) {
            built.fields.put(key, value);
            return this;
        }

        public Builder withPrice(String v) {
            return put("price", v);
        }

        public Builder withProductId(String v) {
            return put("productId", v);
        }

        public Builder withProductName(String v) {
            return put("productName", v);
        }

        public Builder withServerId(String v) {
            return put("serverId", v);
        }

        public Builder withServerName(String v) {
            return put("serverName", v);
        }

        public Builder withRoleId(String v) {
            return put("roleId", v);
        }

        public Builder withRoleName(String v) {
            return put("roleName", v);
        }

        public Builder withRoleLevel(String v) {
            return put("roleLevel", v);
        }

        public Builder withCurrencyType(String v) {
            return put("currencyType", v);
        }

        public Builder withNotifyURL(String v) {
            return put("notifyURL", v);
        }

        public Builder withExtension(String v) {
            return put("extension", v);
        }

        public OrderInfo build() {
            return built;
        }
    }
}
