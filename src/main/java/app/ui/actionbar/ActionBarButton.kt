package app.ui.actionbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * Base of the player's text buttons (FocusableIconButton, QuickActionButton): a plain
 * AppCompatButton that the subclasses style themselves.
 */
abstract class ActionBarButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs)
