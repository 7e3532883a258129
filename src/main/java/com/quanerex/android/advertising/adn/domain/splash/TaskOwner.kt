/*
 * Declares two constants, SCHEDULED and LEGACY, naming a task's owner.
 */
package com.quanerex.android.advertising.adn.domain.splash

enum class TaskOwner {
    SCHEDULED,
    LEGACY
}
