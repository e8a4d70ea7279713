// Stand-in for the ad SDK's video play config.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public final boolean videoSoundEnable;

    KsVideoPlayConfig(boolean videoSoundEnable) { this.videoSoundEnable = videoSoundEnable; }

    public static class Builder {
        private boolean sound;

        public Builder videoSoundEnable(boolean enable) { sound = enable; return this; }

        public KsVideoPlayConfig build() { return new KsVideoPlayConfig(sound); }
    }
}
