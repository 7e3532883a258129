package app.login2;

import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.login.api.data.LoginTransactionResource;
import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest;

import app.subscription.RequestIdentifier;
import app.http.BodyParam;
import app.http.PathParam;
import app.http.PostRequest;
import app.http.PostRequest2;
import app.auth3.LoginRequired;

/**
 * Retrofit-style definition; the request identifiers route results to LoginTransactionHandler's
 * matching handlers.
 */
public interface LoginApi {
    @LoginRequired(promptLogin = false)
    @PostRequest("transactions")
    @RequestIdentifier(identifier = 5853)
    PendingRequest<LoginTransactionResource> createTransaction(@BodyParam LoginTransactionResource loginTransactionResource);

    /**
     * encoded = true inserts the transaction ID into the path as given, without escaping it again.
     */
    @LoginRequired(promptLogin = false)
    @PostRequest2("transactions/{path}")
    @RequestIdentifier(identifier = 5854)
    PendingRequest<ChallengeResponseResource> updateTransaction(@PathParam(encoded = true, value = "path") String str, @BodyParam ChallengeResponseResource challengeResponseResource);
}
