/*
 * Callback that receives an error text to show or a PopUp to display.
 */
package app.remedy.adapters;

import com.quanerex.android.remedy.dtos.PopUp;

public interface ChallengeEventListener {

    void showError(final String error);

    void showPopUp(final PopUp popUp);

}
