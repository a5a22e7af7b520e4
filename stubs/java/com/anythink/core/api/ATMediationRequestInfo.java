/** Stand-in for the ad mediation SDK's request info (not served): carries nothing here. */
package com.anythink.core.api;

public class ATMediationRequestInfo {
}
