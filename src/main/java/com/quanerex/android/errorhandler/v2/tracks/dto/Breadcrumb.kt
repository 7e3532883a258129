package com.quanerex.android.errorhandler.v2.tracks.dto

/**
 * The screens the user went through before an error, as a trace's app data carries them. Written
 * from its callers (BreadcrumbProvider, ErrorTraceFactory).
 */
data class Breadcrumb(val value: List<AppView>)
