/*
 * Shows a DefaultModal as a DraftModalFragment through a builder. defaultModalBuilder wraps the
 * model, withContentCallback attaches a callback, and build shows the fragment on the given
 * activity under the tag ANDES_UI_MODAL.
 */
package com.quanerex.android.draftandesui.model;

import androidx.fragment.app.FragmentActivity;

import com.quanerex.android.draftandesui.callbacks.AndesModalCallback;
import com.quanerex.android.draftandesui.callbacks.DefaultContentCallback;

import ui.modal.DraftModalFragment;

@Deprecated
public abstract class ModalAction {


    public static DefaultModalBuilder defaultModalBuilder(final DefaultModal modal) {
        return new DefaultModalBuilder(modal);
    }


    public static class DefaultModalBuilder {
        DefaultModal uiModalDefault;
        DefaultContentCallback contentCallback;
        AndesModalCallback modalCallback;

        /**
         * A null model becomes an empty DefaultModal, and its null content then makes build show
         * nothing rather than fail.
         */
        public DefaultModalBuilder(final DefaultModal modal) {
            if (modal == null) {
                this.uiModalDefault = new DefaultModal();
            } else {
                this.uiModalDefault = modal;
            }
        }

        public void build(FragmentActivity activity) {
            // Skipping when a fragment with this tag is already present keeps repeated build calls
            // from stacking duplicate modals.
            if (activity.getSupportFragmentManager().findFragmentByTag("ANDES_UI_MODAL") == null) {
                if (uiModalDefault != null && uiModalDefault.getContent() != null) {
                    DraftModalFragment.createWithModal(uiModalDefault, modalCallback, contentCallback).show(activity.getSupportFragmentManager(), "ANDES_UI_MODAL");
                }
            }
        }


        public DefaultModalBuilder withContentCallback(final DefaultContentCallback contentCallback) {
            this.contentCallback = contentCallback;
            return this;
        }

    }

}
