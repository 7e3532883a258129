/*
 * Two-state outcome enum for a remote call's result.
 */
package com.quanerex.android.app_monitoring.setup.infra.data.remote.result

enum class ResultStatus { SUCCESS, FAILURE }
