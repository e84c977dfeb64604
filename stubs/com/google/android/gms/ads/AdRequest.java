/*
 * Stand-in for the ad service's AdRequest, which is not served here. A request carries nothing:
 * no ad is ever loaded with it.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
