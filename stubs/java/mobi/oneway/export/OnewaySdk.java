/** Stand-in for the ad network SDK's entry class (not served): setting it up does nothing here. */
package mobi.oneway.export;

import android.content.Context;

public class OnewaySdk {

    private static final String VERSION = "0.0.0-standin";

    public static void configure(Context context, String publisherId) {
    }

    public static String getVersion() {
        return VERSION;
    }
}
