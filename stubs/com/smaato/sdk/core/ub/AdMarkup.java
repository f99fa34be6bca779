/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.ub;

public class AdMarkup {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder markup(String markup) {
            return this;
        }

        public Builder adFormat(Object adFormat) {
            return this;
        }

        public Builder impressionCountingType(Object type) {
            return this;
        }

        public Builder expiresAt(long expiresAt) {
            return this;
        }

        public Builder sessionId(String sessionId) {
            return this;
        }

        public Builder adSpaceId(String adSpaceId) {
            return this;
        }

        public com.smaato.sdk.core.ub.AdMarkup build() {
            return new com.smaato.sdk.core.ub.AdMarkup();
        }
    }
}
