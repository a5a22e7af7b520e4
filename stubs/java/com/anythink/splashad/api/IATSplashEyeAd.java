/** Stand-in for the ad mediation SDK's splash eye ad (not served): only passed along here. */
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
