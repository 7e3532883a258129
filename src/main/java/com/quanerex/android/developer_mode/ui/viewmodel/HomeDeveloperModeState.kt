package com.quanerex.android.developer_mode.ui.viewmodel

/** The home screen's event state; `HomeDeveloperModeViewModel.events` carries it (nothing posts one yet). */
class HomeDeveloperModeState
