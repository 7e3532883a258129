/*
 * Reads the storage actions' arguments from the request: key, value and teamId may be absent,
 * while secure defaults to false.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.storage

import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue

class StorageArgs(args: NativeActionArgs) {
    val key: String? by args.nullableField("key")
    val value:String? by args.nullableField("value")
    val secure: Boolean by args.delegate(false, "secure")
    val teamId: String? by args.nullableField("teamId")
}
