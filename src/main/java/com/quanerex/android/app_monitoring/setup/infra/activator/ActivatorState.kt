package com.quanerex.android.app_monitoring.setup.infra.activator

/** An activator's own state, kept for the activator's lifetime. */
class ActivatorState
