/** Stand-in for the ad mediation SDK's native ad renderer (not served): only passed along here. */
package com.anythink.nativead.api;

public interface ATNativeAdRenderer {
}
