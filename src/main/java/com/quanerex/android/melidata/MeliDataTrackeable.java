package com.quanerex.android.melidata;

/**
 * Generic interface to get all information bound to the app. An object that implement
 * this interface can feed us and provide all relevant information we need for Melidata tracks
 * generation.
 */
public interface MeliDataTrackeable {

    /**
     * The site identifier where the app is being used
     *
     * @return site id
     */
    String getSite();

    /**
     * The user id
     *
     * @return user id
     */
    String getUserId();

    /**
     * The user nickname
     *
     * @return user nickname
     */
    String getUserNickname();

    /**
     * The business identifier
     *
     * @return business id
     */
    String getBusiness();

    /**
     * The user fingerprint.
     *
     * @return a user fingerprint
     */
    String getUserFingerprint();

    /**
     * The application version.
     */
    String getVersion();

    /**
     * The application identifier.
     */
    String getAppId();

    /**
     * The operator id of the current session, if exists.
     *
     * @return a String representation of the operator id if it's an operator session
     * @see #isOperatorSession()
     */
    String getOperatorId();

    /**
     * Returns true whether the user that is being using the app is an operator, false otherwise.
     */
    Boolean isOperatorSession();

    /**
     * An identifier to relate every track that occurs while a user goes through a flow.
     */
    String getFlowId();

    /**
     * Returns the session rootId (if exists)
     *
     * @return a rootId
     */
    String getRootId();

    /**
     * Returns the unique id
     *
     * @return the unique id
     */
    String getUniqueId();

}
