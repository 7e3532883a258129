/*
 * Retrofit declarations for the login transaction endpoints, relative to the builder's base URL.
 * One POST creates a transaction under request identifier 5853, and the other posts challenge
 * responses to an existing transaction under 5854.
 */
package app.login2;

import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.login.api.data.LoginTransactionResource;
import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest;

import app.subscription.RequestIdentifier;
import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.POST;
import app.auth3.LoginRequired;

public interface LoginApi {
    @LoginRequired(promptLogin = false)
    @POST("transactions")
    @RequestIdentifier(identifier = 5853)
    PendingRequest<LoginTransactionResource> createTransaction(@Body LoginTransactionResource loginTransactionResource);

    /**
     * The id is inserted encoded, so any slashes or escapes it contains go into the path
     * unchanged.
     */
    @LoginRequired(promptLogin = false)
    @POST("transactions/{path}")
    @RequestIdentifier(identifier = 5854)
    PendingRequest<ChallengeResponseResource> updateTransaction(@Path(encoded = true, value = "path") String transactionId, @Body ChallengeResponseResource challengeResponseResource);
}
