/*
 * Picks the fragment that renders a challenge response, matching the challenge's type string and,
 * for "option" and "list", also looking at its action. Every branch builds a new fragment through
 * a factory method with no arguments, so the fragment gets no data from here and the response is
 * only read. The eleven "ou_" types go to one shared sub-component builder that is given the type
 * string. An unknown type throws AssertionError instead of falling back to a default, so every
 * type that can arrive needs a branch here.
 */
package challenges

import androidx.fragment.app.Fragment
import cardlist.CardListFragment
import com.quanerex.android.remedy.challenges.fragments.BlankModalFragment
import com.quanerex.android.remedy.challenges.fragments.BlockerChallengeFragment
import com.quanerex.android.remedy.challenges.fragments.ChallengePagerFragment
import com.quanerex.android.remedy.challenges.fragments.ChallengeFormFragment
import com.quanerex.android.remedy.challenges.fragments.ChallengeStepsFragment
import com.quanerex.android.remedy.challenges.fragments.GroupListFragment
import com.quanerex.android.remedy.challenges.fragments.InputListFormFragment
import com.quanerex.android.remedy.challenges.fragments.OptionRankedFragment
import com.quanerex.android.remedy.challenges.fragments.OptionsChallengeFragment
import com.quanerex.android.remedy.challenges.fragments.OptionsFragment
import com.quanerex.android.remedy.challenges.fragments.OptionsListFragment
import com.quanerex.android.remedy.challenges.fragments.ReviewAndConfirmFragment
import com.quanerex.android.remedy.challenges.fragments.ReviewDataFragment
import com.quanerex.android.remedy.challenges.fragments.ReviewInfoFragment
import com.quanerex.android.remedy.challenges.fragments.SearchOptionsFragment
import com.quanerex.android.remedy.challenges.fragments.TermsAndConditionsFragment
import com.quanerex.android.remedy.challenges.fragments.UploadFileFragment
import com.quanerex.android.remedy.challenges.multiple_options.MultipleOptionsFragment
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import emptychallenge.EmptyChallengeFragment
import subcomponents.createSubComponentFragment

object ChallengeFragmentFactory {

    fun createFragment(response: ChallengeResponse): Fragment {
        val challenge = response.challenge
        // The type is kept in a local so the matched value is the same one passed to the
        // sub-component builder and put in the error message.
        val type = challenge.type
        // Matching is exact string equality and case-sensitive, so "Option" or " option" reaches
        // the else branch and throws.
        return when (type) {
            "input_form" -> return ChallengeFormFragment.newInstance()
            "option" -> return if (challenge.action != null) {
                OptionsFragment.newInstance()
            } else {
                OptionsListFragment.newInstance()
            }
            "option_ranked" -> return OptionRankedFragment.newInstance()
            "empty" -> return EmptyChallengeFragment.newInstance()
            "card_list" -> return CardListFragment.newInstance()
            "multi_list" -> return ChallengeStepsFragment.newInstance()
            "tyc" -> return ReviewAndConfirmFragment.newInstance()
            "terms_and_conditions_v2" -> return TermsAndConditionsFragment.newInstance()
            "group_list" -> return GroupListFragment.newInstance()
            "review_data" -> return ReviewDataFragment.newInstance()
            "multiple_options" -> return MultipleOptionsFragment.newInstance()
            "input_list_form" -> return InputListFormFragment.newInstance()

            "blank_modal" -> return BlankModalFragment.newInstance()

            "manual_input_list" -> return ChallengePagerFragment.newInstance()

            "upload_file" -> return UploadFileFragment.newInstance()

            "blocker" -> return BlockerChallengeFragment.newInstance()

            "list" -> {
                val action = challenge.action
                // The null check runs first, so action.type is read only when an action exists. A
                // missing action, or an action type of "expandable" in any case such as
                // "Expandable", selects OptionsChallengeFragment; every other action type selects
                // SearchOptionsFragment.
                return if (action == null || action.type.equals("expandable", ignoreCase = true)) {
                    OptionsChallengeFragment.newInstance()
                } else {
                    SearchOptionsFragment.newInstance()
                }
            }

            "review_info" -> return ReviewInfoFragment.newInstance()

            "ou_business_schedule",
            "ou_user_identification",
            "ou_single_input",
            "ou_options",
            "ou_logo",
            "ou_options_list",
            "ou_addresses",
            "ou_single_dropdown",
            "ou_multi_input",
            "ou_review",
            "ou_store" -> return createSubComponentFragment(type)

            else -> throw AssertionError("The challenge type $type is not being handled")
        }

    }
}
