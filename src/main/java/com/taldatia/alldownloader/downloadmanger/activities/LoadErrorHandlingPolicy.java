/*
 * Declares how failed loads are handled per data type: exclusion duration, retry delay and minimum
 * retry count.
 */
package com.taldatia.alldownloader.downloadmanger.activities;

import java.io.IOException;

public interface LoadErrorHandlingPolicy {
    long getBlacklistDurationMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount);

    long getRetryDelayMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount);

    int getMinimumLoadableRetryCount(int dataType);
}
