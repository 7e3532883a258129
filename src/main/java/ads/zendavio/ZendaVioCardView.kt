package ads.zendavio

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.ProductCardBinding
import app.callback.BinaryFunction
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate

/**
 * View showing a pause ad built from [adnTemplate].
 *
 * @param adnTemplate ADN template that the data is extracted from
 * @param listener receives a text and a list of arguments; by default both are ignored
 */
@SuppressLint("ViewConstructor")
class ZendaVioCardView constructor(
    val adnTemplate: AdnTemplate,
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val listener: BinaryFunction = BinaryFunction { _, _ -> },
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    // Always set in init, so it is safe to read once the constructor returns.
    lateinit var skin: ZendaVioSkin

    init {
        val binding = ProductCardBinding.inflate(LayoutInflater.from(context), this)
        skin = ZendaVioSkin.ZendaVioSkinDefault(binding)
    }

    // Runs on every attach, so re-attaching binds everything again. Everything else waits on the
    // picture: with no picture URL the card is hidden and none of these steps run.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadPicture {
            applyContentDescriptions()
            loadPrimaryLogo()
            applyLogos()
            applyTextStyles()
            applyBackgroundColor()
        }
    }

    // Clears clicks so a detached card no longer reacts or keeps its listener.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearClickListener()
    }
}
