/*
 * View model that disposes its disposable group when it is cleared, skipping the call if the group
 * is already disposed.
 */
package com.quanerex.android.user_blocker.viewmodels;

import androidx.lifecycle.ViewModel;

import disposables.DisposableGroup;

public class DisposableViewModel extends ViewModel {

    public final DisposableGroup disposables = new DisposableGroup();

    @Override
    public void onCleared() {
        super.onCleared();

        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
