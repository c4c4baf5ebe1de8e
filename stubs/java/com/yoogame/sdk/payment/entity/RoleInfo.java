// Stand-in for the channel SDK's role data (the real SDK can't be had here).
package com.yoogame.sdk.payment.entity;

public class RoleInfo extends Fields {
    private RoleInfo() {
    }

    public static class Builder {
        private final RoleInfo built = new RoleInfo();

        private Builder put(String key, String value) {
            built.fields.put(key, value);
            return this;
        }

        public Builder withType(String v) {
            return put("type", v);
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

        public Builder withPayLevel(String v) {
            return put("payLevel", v);
        }

        public Builder withExtension(String v) {
            return put("extension", v);
        }

        public RoleInfo build() {
            return built;
        }
    }
}
