/*
 * Shows each card as a footer row with a checkbox, a label and an action button, and keeps each
 * card's checked flag in step with what the user taps. Every checkbox change is written back into
 * the card through updateCheckbox, which then asks ChallengeViewModel to recompute per-action
 * states. Button taps go to the same view model's dispatchAction.
 */
package app.challenge2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.debug.ButtonHierarchyMapper
import app.extensions.TextViewUtils
import app.resources5.LayoutIds
import app.resources5.ViewIds
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.checkbox.AndesCheckbox
import com.quanerex.android.jaltebex.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.remedy.dtos.CardItem
import com.quanerex.android.remedy.dtos.TextArrayAlign
import com.quanerex.android.remedy.dtos.types.AlignType

/**
 * A null cardList shows no rows.
 */
class ChallengeAdapter(
    var cardList: ArrayList<CardItem>?,
    val challengeViewModel: ChallengeViewModel
) : RecyclerView.Adapter<ChallengeAdapter.ChallengeViewHolder>() {

    class ChallengeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChallengeViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(LayoutIds.footerCheckboxItem, parent, false)
        return ChallengeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChallengeViewHolder, position: Int) {
        bind(holder, position)
    }

    override fun getItemCount(): Int = cardList?.size ?: 0

    /**
     * Every lookup here reads cardList at index i. The listeners set in this method keep i as it
     * was at bind time, so they act on that card until the row is bound again.
     */
    private fun bind(holder: ChallengeViewHolder, i: Int) {
        val itemView = holder.itemView

        with(
            itemView.findViewById<ConstraintLayout>(ViewIds.footerCheckboxContainer),
        ) {
            // Tapping anywhere in the row flips the checkbox by hand, then saves the new status.
            // UNSELECTED becomes SELECTED, and any other status becomes UNSELECTED.
            setOnClickListener {
                findViewById<AndesCheckbox>(ViewIds.footerCheckbox).status =
                    if (findViewById<AndesCheckbox>(ViewIds.footerCheckbox).status == AndesCheckboxStatus.UNSELECTED) {
                        AndesCheckboxStatus.SELECTED
                    } else {
                        AndesCheckboxStatus.UNSELECTED
                    }
                updateCheckbox(i, findViewById(ViewIds.footerCheckbox))
            }
        }
        holder.itemView.findViewById<View>(ViewIds.footerCheckboxText).apply {
            // Labels are laid out start-aligned. A card with no checkbox or no labels passes a
            // null list.
            TextViewUtils.setTextArray(this as TextView, TextArrayAlign(AlignType.START, cardList?.get(i)?.checkbox?.labelsList))
        }

        with(itemView.findViewById<AndesCheckbox>(ViewIds.footerCheckbox)) {
            // The status is reset from the card on every bind, so a recycled row never keeps the
            // previous card's tick.
            this.status = if (cardList?.get(i)?.checkbox?.isChecked == true) {
                AndesCheckboxStatus.SELECTED
            } else {
                AndesCheckboxStatus.UNSELECTED
            }
            // The checkbox's own callback also saves its status, so taps on the box and taps on
            // the row both reach updateCheckbox.
            setupCallback {
                updateCheckbox(i, findViewById(ViewIds.footerCheckbox))
            }
        }

        holder.itemView.findViewById<AndesButton>(ViewIds.footerButton).apply {
            this.text = cardList?.get(i)?.action?.label
            this.hierarchy = ButtonHierarchyMapper.mapHierarchy(cardList?.get(i)?.action?.viewType)
        }

        // The action is read when the button is tapped, not at bind time. A null action is passed
        // on, and dispatchAction ignores it.
        holder.itemView.findViewById<AndesButton>(ViewIds.footerButton).setOnClickListener {
            val action = cardList?.get(i)?.action
            challengeViewModel.dispatchAction(action)
        }
    }

    /**
     * Saves the checkbox's SELECTED state as the card's isChecked flag. If the list or card is
     * null, the flag is left unchanged, but the recompute still runs.
     */
    private fun updateCheckbox(position: Int, checkBox: AndesCheckbox) {
        cardList?.get(position)?.checkbox?.isChecked = checkBox.status == AndesCheckboxStatus.SELECTED
        challengeViewModel.updateCheckedStates()
    }
}
