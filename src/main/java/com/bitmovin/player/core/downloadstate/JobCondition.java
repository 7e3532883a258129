/*
 * Single-method check whose isMet reports, as a boolean, whether a condition currently holds.
 */
package com.bitmovin.player.core.downloadstate;

public interface JobCondition {
    public boolean isMet();
}
