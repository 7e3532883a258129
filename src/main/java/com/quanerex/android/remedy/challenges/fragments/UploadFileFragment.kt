package com.quanerex.android.remedy.challenges.fragments

import androidx.fragment.app.Fragment

/**
 * The upload screen that the upload dialog hosts (written from its callers: only the factory is
 * called). It reads the dialog's arguments: challenge_header, challenge_modal, challenge_urilist.
 */
class UploadFileFragment : Fragment() {

    companion object FACTORY {
        fun newInstance(): UploadFileFragment = UploadFileFragment()
    }
}
