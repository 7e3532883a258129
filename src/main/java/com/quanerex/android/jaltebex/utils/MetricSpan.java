package com.quanerex.android.jaltebex.utils;

import android.text.style.MetricAffectingSpan;

/**
 * Base class for span types that affect the width, height, baseline, or other global text metrics.
 */
public abstract class MetricSpan extends MetricAffectingSpan {
}
