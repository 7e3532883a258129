package com.quanerex.android.mivitra.pagenativeactions.api;

import app.webkit.model.ProjectContext;

import com.quanerex.android.mivitra.pagenativeactions.actions.contacts.models.ContactsRequest;

import kotlin.coroutines.Continuation;

/**
 * Interface for support methods for Contacts permissions
 * <p>
 * Methods:
 * - fetchContact:      Gets contact information from phone.
 * - sendContact:       Sends Contact information from the webpage to the phone contacts.
 * </p>
 */
public interface ContactsApi {
    /**
     * Retrieves the information of the selected contact from Android contacts DB.
     */
    Object fetchContact(String phoneContactsUri, ProjectContext projectContext, Continuation continuation);

    /**
     * Sends the contact information to the phone contacts DB.
     */
    Object sendContact(ContactsRequest contactsRequest, ProjectContext projectContext, Continuation continuation);
}
