/*
 * Defines the header action bar contract: callers register listeners that get expanded, collapsed
 * or idle states and raw vertical offsets, and can fetch the header view.
 */
package com.quanerex.android.action.bar.header;

import android.view.View;

import com.quanerex.android.action.bar.ActionBarComponent;

public interface HeaderActionBarComponent extends ActionBarComponent {

    interface OnHeaderOffsetChangedListener {

        enum State {
            EXPANDED, COLLAPSED, IDLE
        }

        void onStateChanged(View appBarLayout, State aState);

        void onOffsetChanged(View appBarLayout, int verticalOffset, int totalScroll);
    }

    void addOffsetChangedListener(OnHeaderOffsetChangedListener offsetChangedListener);
    View getHeaderView();
}
