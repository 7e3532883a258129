package com.quanerex.android.app_monitoring.norlavo

/** How images are shown in a replay. */
enum class ImagePrivacy { MASK_NONE }

/** How texts and inputs are shown in a replay. */
enum class TextAndInputPrivacy { MASK_ALL_INPUTS }

/** Whether touches are shown in a replay. */
enum class TouchPrivacy { SHOW }
