/*
 * Stand-in for Tencent HTTPDNS's config (not served by a registry): holds what the caller sets.
 */
package com.tencent.msdk.dns;

public class DnsConfig {
    final String appId;
    final String dnsId;
    final String dnsKey;

    private DnsConfig(Builder builder) {
        this.appId = builder.appId;
        this.dnsId = builder.dnsId;
        this.dnsKey = builder.dnsKey;
    }

    public static class Builder {
        private String appId;
        private String dnsId;
        private String dnsKey;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder dnsId(String dnsId) {
            this.dnsId = dnsId;
            return this;
        }

        public Builder dnsKey(String dnsKey) {
            this.dnsKey = dnsKey;
            return this;
        }

        public DnsConfig build() {
            return new DnsConfig(this);
        }
    }
}
