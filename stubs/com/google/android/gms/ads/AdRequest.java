// Stand-in for Google Mobile Ads' AdRequest: an ad service, not served here. It only carries the
// test device it was built with.
package com.google.android.gms.ads;

public class AdRequest {

    final String testDevice;

    AdRequest(String testDevice) {
        this.testDevice = testDevice;
    }

    public static class Builder {

        private String testDevice;

        public Builder addTestDevice(String deviceId) {
            testDevice = deviceId;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevice);
        }
    }
}
