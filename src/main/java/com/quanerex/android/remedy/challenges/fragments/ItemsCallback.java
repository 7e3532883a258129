/*
 * Callback that hands a list of Uri items to its receiver.
 */
package com.quanerex.android.remedy.challenges.fragments;

import android.net.Uri;

import java.util.List;

public interface ItemsCallback {
    void onItemsReceived(List<Uri> items);
}
