/** Stand-in for the ad network SDK's error kinds (not served). */
package mobi.oneway.export.enums;

public enum OnewaySdkError {
    NO_FILL
}
