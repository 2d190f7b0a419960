/* Stand-in for the ACRCloud recognition client (not served by any registry): the log switch, which logs nothing. */
package com.acrcloud.rec.utils;

public class ACRCloudLogger {
    public static void setLog(boolean enabled) {
    }
}
