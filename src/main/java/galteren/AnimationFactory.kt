/*
 * Loads an animation resource and attaches a listener that forwards each of the three listener
 * callbacks to a lambda. Callers pass only the callbacks they need, and the rest default to doing
 * nothing.
 */
package galteren

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes

object AnimationFactory {

    /**
     * Context comes after the defaulted lambdas, so callers must either name it or pass all three
     * lambdas positionally.
     */
    fun loadAnimation(
        @AnimRes animationRes: Int,
        onAnimationStart: () -> Unit = {},
        onAnimationEnd: () -> Unit = {},
        onAnimationRepeat: () -> Unit = {},
        context: Context
    ): Animation {
        return AnimationUtils.loadAnimation(context, animationRes).apply {
            setAnimationListener(
                createListener(
                    onAnimationStart,
                    onAnimationEnd,
                    onAnimationRepeat
                )
            )
        }
    }

    private fun createListener(
        onStart: () -> Unit,
        onEnd: () -> Unit,
        onRepeat: () -> Unit
    ): Animation.AnimationListener {
        // Each listener method ignores its Animation argument and only calls the matching lambda.
        return object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) = onStart()
            override fun onAnimationEnd(animation: Animation) = onEnd()
            override fun onAnimationRepeat(animation: Animation) = onRepeat()
        }
    }
}
