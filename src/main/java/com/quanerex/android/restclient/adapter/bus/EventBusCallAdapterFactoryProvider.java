/*
 * Final class with no members; it declares nothing to call.
 */
package com.quanerex.android.restclient.adapter.bus;

public final class EventBusCallAdapterFactoryProvider {
}
