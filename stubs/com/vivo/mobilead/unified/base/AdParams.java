/*
 * Stand-in for the Vivo ad SDK (not served by any registry here): where an ad is served from.
 */
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;

    private AdParams(Builder b) {
        positionId = b.positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId == null ? "" : positionId;
        }

        /** The stand-in serves at once and in any orientation, so it keeps neither setting. */
        public Builder setFetchTimeout(int millis) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
