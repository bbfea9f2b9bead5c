// Stand-in for the androidLame library's LameBuilder (com.naman14:androidlame): collects the encoder settings and builds an AndroidLame.
package com.naman14.androidlame;

/**
 * Settings for a new {@link AndroidLame}: input sample rate, output channels and bit rate.
 */
public class LameBuilder {
    int inSampleRate = 44100;
    int outChannels = 2;
    int outBitrate = 128;

    public LameBuilder setInSampleRate(int inSampleRate) {
        this.inSampleRate = inSampleRate;
        return this;
    }

    public LameBuilder setOutChannels(int outChannels) {
        this.outChannels = outChannels;
        return this;
    }

    /** Bit rate in kbit/s. */
    public LameBuilder setOutBitrate(int outBitrate) {
        this.outBitrate = outBitrate;
        return this;
    }

    public AndroidLame build() {
        return new AndroidLame(this);
    }
}
