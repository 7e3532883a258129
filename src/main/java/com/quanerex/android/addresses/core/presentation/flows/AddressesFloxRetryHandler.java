/*
 * Holds every value a flow start used, so that when the UI error handler asks for a retry the same
 * start can run again through AddressesFloxFlow$init$onError$1.retry. The constructor only stores
 * references and onRetry only forwards them, so the handler keeps no state of its own beyond these
 * fields.
 */
package com.quanerex.android.addresses.core.presentation.flows;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxView;
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormActivity;
import com.quanerex.android.errorhandler.UIErrorHandler;

import java.util.List;

public final class AddressesFloxRetryHandler implements UIErrorHandler.RetryAction {

    public final String flowTag;
    public final AppCompatActivity activity;
    public final AddressesFloxView floxView;
    public final AddressesFloxFlow.Configuration configuration;
    public final AddressesFloxFlow.Tracking tracking;
    public final List listOne;
    public final List listTwo;
    public final AddressesFloxFlow.OnErrorListener listener;
    public final AddressesFormActivity.FirstLoadingCustomization firstLoadingCustomization;

    /**
     * Only assigns fields. The two lists are kept by reference, so changes made to them by others
     * before a retry are seen when the retry runs.
     */
    public AddressesFloxRetryHandler(final String flowTag, final AppCompatActivity activity,
                              final AddressesFloxView floxView,
                              final AddressesFloxFlow.Configuration configuration,
                              final AddressesFloxFlow.Tracking tracking,
                              final List listOne,
                              final List listTwo,
                              final AddressesFloxFlow.OnErrorListener listener,
                              final AddressesFormActivity.FirstLoadingCustomization customization) {
        this.flowTag = flowTag;
        this.activity = activity;
        this.floxView = floxView;
        this.configuration = configuration;
        this.tracking = tracking;
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.listener = listener;
        firstLoadingCustomization = customization;
    }

    /**
     * Runs each time the error handler triggers a retry. Every call passes the same instances, so
     * repeated retries reuse one activity, view and listener.
     */
    @Override
    public final void onRetry() {
        // All captured values, the error listener too, go in the order they were captured.
        AddressesFloxFlow$init$onError$1.retry(flowTag, activity, floxView, configuration, tracking, listOne, listTwo,
            listener, firstLoadingCustomization);

    }
}
