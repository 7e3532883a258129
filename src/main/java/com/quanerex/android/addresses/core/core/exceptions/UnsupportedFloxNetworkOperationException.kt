/*
 * Reports a method name that the request performer does not support.
 */
package com.quanerex.android.addresses.core.core.exceptions

class UnsupportedFloxNetworkOperationException(method: String) :
    AddressesCoreException("Method $method not supported in request performer")
