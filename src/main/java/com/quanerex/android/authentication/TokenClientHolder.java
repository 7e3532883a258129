package com.quanerex.android.authentication;

public class TokenClientHolder
{
    public final AuthenticationHttpClient client;

    /**
     * Holds the HTTP client used to make requests.
     * @param client the {@link AuthenticationHttpClient} that will be used to make requests.
     */
    public TokenClientHolder(final AuthenticationHttpClient client)
    {
        this.client = client;
    }
}
