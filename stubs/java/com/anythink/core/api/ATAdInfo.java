/** Stand-in for the ad mediation SDK's shown-ad info (not served): the show id and eCPM of one impression. */
package com.anythink.core.api;

public class ATAdInfo {

    private final String showId;
    private final double ecpm;

    public ATAdInfo(String showId, double ecpm) {
        this.showId = showId;
        this.ecpm = ecpm;
    }

    public String getShowId() {
        return showId;
    }

    public double getEcpm() {
        return ecpm;
    }

    @Override
    public String toString() {
        return "ATAdInfo{showId=" + showId + ", ecpm=" + ecpm + "}";
    }
}
