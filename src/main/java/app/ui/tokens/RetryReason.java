/*
 * Source-only annotation for retry reason tokens. The four reason names are static strings in a
 * nested class, and the VALUES singleton returns them through getters.
 */
package app.ui.tokens;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RetryReason {
    RetryReasonValues VALUES = RetryReasonValues.instance;

    final class RetryReasonValues {

        public static final RetryReasonValues instance = new RetryReasonValues();
        public static String unlinkedAccount = "unlinkedAccount";
        public static String requestTrigger = "requestTrigger";
        public static String requestId = "requestID";
        public static String postRetry = "postRetry";


        public final String getUnlinkedAccount() {
            return unlinkedAccount;
        }

        public final String getRequestTrigger() {
            return requestTrigger;
        }

        /**
         * The capitalization differs here: getRequestId returns requestID, while the other values
         * match their field names letter for letter.
         */
        public final String getRequestId() {
            return requestId;
        }

        public final String getPostRetry() {
            return postRetry;
        }

    }
}
