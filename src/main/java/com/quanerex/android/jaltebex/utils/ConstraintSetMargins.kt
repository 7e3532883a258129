package com.quanerex.android.jaltebex.utils

import androidx.constraintlayout.widget.ConstraintSet

/**
 * Sets the start margin of the view with this id in the constraint set it is applied to.
 */
fun withStartMargin(id: Int, margin: Int): (ConstraintSet) -> Unit =
    { constraintSet -> constraintSet.setMargin(id, ConstraintSet.START, margin) }

/**
 * Sets the end margin of the view with this id in the constraint set it is applied to.
 */
fun withEndMargin(id: Int, margin: Int): (ConstraintSet) -> Unit =
    { constraintSet -> constraintSet.setMargin(id, ConstraintSet.END, margin) }

/**
 * Sets the top margin of the view with this id in the constraint set it is applied to.
 */
fun withTopMargin(id: Int, margin: Int): (ConstraintSet) -> Unit =
    { constraintSet -> constraintSet.setMargin(id, ConstraintSet.TOP, margin) }
