package smsretriever

import android.content.Context
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient

/**
 * The login's SMS retriever client. Not in the tree; written from its caller
 * (SMSBroadcastReceiverHandler.stopSmsClient), over play-services-auth-api-phone's client.
 */
object SmsRetrieverProvider {
    @JvmStatic
    fun getClient(context: Context): Client = Client(SmsRetriever.getClient(context))

    class Client(val client: SmsRetrieverClient) {
        /**
         * The services' retriever has no cancel: a started retrieval ends by itself with the first
         * matching message or after its five minutes, so there is nothing to stop here.
         */
        fun stop() = Unit
    }
}
