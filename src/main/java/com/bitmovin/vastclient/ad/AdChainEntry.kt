/*
 * Pairs an ad with the wrappers above it, empty by default.
 */
package com.bitmovin.vastclient.ad

import vast.model.Ad
import vast.model.Wrapper

class AdChainEntry(val ad: Ad, val ancestors: List<Wrapper> = emptyList())
