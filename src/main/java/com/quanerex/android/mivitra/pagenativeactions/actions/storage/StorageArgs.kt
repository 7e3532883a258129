package com.quanerex.android.mivitra.pagenativeactions.actions.storage

import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue

class StorageArgs(args: NativeActionArgs) {
    val key: String? by args.optional("key")
    val value:String? by args.optional("value")
    val secure: Boolean by args.boolean(false, "secure")
    val teamId: String? by args.optional("teamId")
}
