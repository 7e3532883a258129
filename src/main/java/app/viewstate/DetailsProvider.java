/*
 * Error details that also supply error screen data through getDetails.
 */
package app.viewstate;

import app.errors.ErrorDetails;

public interface DetailsProvider extends ErrorDetails {

    ErrorScreenData getDetails();
}
