/*
 * Callback for an action string chosen from a PopUp, passed together with that PopUp.
 */
package app.remedy.adapters;

import com.quanerex.android.remedy.dtos.PopUp;

public interface PopUpListener {

    void onPopUpAction(String action, PopUp popUp);

}
