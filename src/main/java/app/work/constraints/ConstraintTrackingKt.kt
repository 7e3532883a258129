/*
 * Builds the worker's prefixed logger tag and private Boolean helpers over extension properties on
 * a_2<i_2.a_2>, each calling p with either i_2.a_2.a() or i_2.a_2.b().
 */
package app.work.constraints

import androidx.work.Logger
import androidx.work.i_2
import w2.a_2

private val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")

private fun isConnectedNetwork(capabilities: a_2<i_2.a_2>): Boolean {
    return capabilities.isNetworkConnected
}

private fun isUnmeteredNetwork(capabilities: a_2<i_2.a_2>): Boolean {
    return capabilities.isNetworkUnmetered
}

private val a_2<i_2.a_2>.isNetworkConnected: Boolean
    get() = p(i_2.a_2.a())

private val a_2<i_2.a_2>.isNetworkUnmetered: Boolean
    get() = p(i_2.a_2.b())
