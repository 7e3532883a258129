/*
 * Freezes the values gathered in a RequestOptions into a read-only record and serialises it to a
 * Bundle. The package-private constructor reads each value through RequestOptions' static getters
 * and builds its list builders once, and the getters expose nullable or zero values as Guava
 * Optionals.
 */
package ads.request;

import android.os.Bundle;
import android.text.TextUtils;

import ads.ClientOptions;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

    /** Stores the information related to making a request. */

    public final class RequestDetails {
        private final ClientOptions options;
        private final String clientName;
        /**
         * Boxed timestamps keep null for values never set, which toBundle omits and the Optional
         * getters report as absent.
         */
        private final Long createdAt;
        private final ImmutableList items;
        private final Long modifiedAt;
    private final int retryCount;

        /*package*/
        RequestDetails(RequestOptions requestOptions) {
            this.options = RequestOptions.getClientOptionsBuilder(requestOptions).build();
            this.clientName = RequestOptions.getClientName(requestOptions);
            this.createdAt = RequestOptions.getCreatedAt(requestOptions);
            this.items = RequestOptions.getItemsBuilder(requestOptions).build();
            this.modifiedAt = RequestOptions.getModifiedAt(requestOptions);
            this.retryCount = RequestOptions.getRetryCount(requestOptions);
        }

        public final Optional getUserIdOptional() {
            return options.getUserIdOptional();
        }

    public final Optional<Integer> getRetryCountOptional() {
            // Only a positive count is reported: 3 gives Optional.of(3), while 0, the default, or
            // any negative value gives absent.
            return retryCount > 0 ? Optional.of(retryCount) : Optional.absent();
        }

        public final String getClientName() {
            return clientName;
        }

    public final List getOptions() {
        return options.getOptions();
        }

        public final List getItems() {
            return items;
        }

        public final Optional<Long> getCreatedAtOptional() {
            return Optional.fromNullable(createdAt);
        }

        public final Optional<Long> getModifiedAtOptional() {
            return Optional.fromNullable(modifiedAt);
        }

         public final Bundle toBundle() {
            Bundle bundle = new Bundle();
            // The options bundle is written even when no client option was added.
            bundle.putBundle("A", options.toBundle());
            if (!TextUtils.isEmpty(clientName)) {
                bundle.putString("B", clientName);
            }
            if (createdAt != null) {
                bundle.putLong("C", createdAt);
            }
            if (modifiedAt != null) {
                bundle.putLong("F", modifiedAt);
            }
            // D is always present, so a count of 0 is written as 0 although getRetryCountOptional
            // treats it as absent.
            bundle.putInt("D", retryCount);
            // An empty items list leaves key E out altogether.
            if (!items.isEmpty()) {
                ArrayList<Bundle> itemsBundle = new ArrayList<Bundle>();
                if (items.size() > 0) {
                    // Items are not expected here; reaching this throws.
                    android.support.v4.media.session.c_2.a(items.get(0));
                    throw null;
                }
                bundle.putParcelableArrayList("E", itemsBundle);
            }
            return bundle;
        }
    }
