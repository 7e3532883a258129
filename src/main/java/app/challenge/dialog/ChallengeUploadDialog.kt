/*
 * Shows an upload screen inside a dialog. newInstance packs the header, a modal flag and an
 * optional uri list into the arguments. onViewCreated then places UploadFileFragment in the
 * dialog's container with those same arguments. onItemsReceived passes the uris it receives to the
 * stored callback and dismisses the dialog.
 */
package app.challenge.dialog

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.resources5.ArrayIds
import app.resources5.StringIds
import app.resources5.ViewIds
import com.quanerex.android.remedy.challenges.fragments.ItemsCallback
import com.quanerex.android.remedy.challenges.fragments.UploadFileFragment
import com.quanerex.android.remedy.dtos.ChallengeHeader

class ChallengeUploadDialog : DialogFragment(), ItemsCallback {

    companion object {
        // creates the dialog with the challenge header and, when given, the uri list as arguments
        fun newInstance(
            dialogCallback: ItemsCallback,
            header: ChallengeHeader?,
            list: List<Uri>?,
        ): ChallengeUploadDialog {
            val dialog = ChallengeUploadDialog()
            dialog.callback = dialogCallback

            Bundle().run {
                // The header may be null, and the modal flag is always true here.
                putParcelable("challenge_header", header)
                putBoolean("challenge_modal", true)
                // The uri list key is written only when a list is given, and it is copied into an
                // ArrayList<Parcelable> because that is the type putParcelableArrayList accepts.
                list?.let { uriList ->
                    putParcelableArrayList(
                        "challenge_urilist",
                        ArrayList<Parcelable>(uriList)
                    )
                }
                dialog.arguments = this
            }
            return dialog
        }
    }

    /**
     * This is set only by newInstance and is not kept in the arguments bundle. When it is null,
     * received uris are dropped but the dialog still dismisses.
     */
    private var callback: ItemsCallback? = null

    override fun onItemsReceived(uris: List<Uri>) {
        callback?.onItemsReceived(uris)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog itself is built, which is why it is set in
        // onCreate.
        setStyle(
            STYLE_NORMAL,
            ArrayIds.dialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(
            StringIds.dialogLayout,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        childFragmentManager
            .beginTransaction()
            .replace(
                ViewIds.fragmentContainer,
                UploadFileFragment.FACTORY.newInstance().apply {
                    // The child gets the dialog's own arguments bundle, with the keys as
                    // newInstance wrote them.
                    arguments = this@ChallengeUploadDialog.arguments
                }
            )
            .commit()
    }
}
