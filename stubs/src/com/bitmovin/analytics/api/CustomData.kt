/*
 * Stand-in for the Bitmovin analytics collector, which no registry serves: only the members that
 * the app calls, written from their use in the app.
 */
package com.bitmovin.analytics.api

class CustomData(val customData1: String? = null)
