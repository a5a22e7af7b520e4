/** Stand-in for the ad network SDK's ad close types (not served). */
package mobi.oneway.export.enums;

public enum OnewayAdCloseType {
    COMPLETED,
    SKIPPED
}
