package com.quanerex.android.mivitra.pagenativeactions.api;

/**
 * Interface for reporting tracking measures from the client JavaScript.
 */
public interface TrackingReporter {
    /**
     * Report the integer {@code value} into a log metrics sender service.
     *
     * @param value Integer to report.
     * @param flush {@code true} if the reported metric will be flushed instantly. {@code false} otherwise.
     * @param delay Delay value of the report.
     */
    void reportInt(int value, boolean flush, long delay);

    /**
     * Report the floating point {@code value} into a log metrics sender service.
     *
     * @param value Floating point number to report.
     * @param flush {@code true} if the reported metric will be flushed instantly. {@code false} otherwise.
     * @param delay Delay value of the report.
     */
    void reportDouble(double value, boolean flush, long delay);

    /**
     * Report the boolean {@code flush} flag into a log metrics sender service.
     *
     * @param flush {@code true} if the reported metric will be flushed instantly. {@code false} otherwise.
     * @param delay Delay value of the report.
     */
    void reportFlag(boolean flush, long delay);
}
