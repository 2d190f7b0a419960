/* Stand-in for the ACRCloud recognition client (not served by any registry): the log switch, only remembered. */
package com.acrcloud.rec.utils;

public class ACRCloudLogger {
    private static boolean log;

    public static void setLog(boolean enabled) {
        log = enabled;
    }
}
