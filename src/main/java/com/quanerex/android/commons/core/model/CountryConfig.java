/*
 * Per-site configuration model read through a few getters; id is the only field with a setter, and
 * the other fields get their values from outside this class. getLocale builds a Locale from the
 * language and country strings on first use and caches it in the locale field. toString lists
 * every field in declaration order, printing the arrays element by element.
 */
package com.quanerex.android.commons.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

/**
 * Model class used to represent the country configuration for a given site.
 *
 * This configuration contains many URLs and parameters for different services
 * and business rules.
 *
 */
@SuppressWarnings({ "squid:S00100", "squid:S1192" })
@Model
public class CountryConfig {

    private SiteId id;
    private String countryId;
    private String countryName;
    private String siteDomainEnding;
    // Both separators are primitive chars, so they hold the char default when never set.
    private char decimalSeparator;
    private char groupingSeparator;
    private String defaultCurrencyId;

    // Arrays of document rules; toString prints them with Arrays.toString, which shows null when
    // an array is missing.
    private IdNumberConfiguration[] idNumberConfigurations;
    private IdNumberConfiguration[] idNumberBillingInfoConfigurations;

    private Map<String, String> documentTypes;

    // These primitive bounds are 0 when never set, so a 0 cannot be told apart from a missing
    // value.
    private int documentLengthFrom;
    private int documentLengthTo;
    private boolean documentNumeric;

    private String accountRecoveryUri;
    private String profileBaseUrl;
    private boolean rolloutedCheckout;
    private String initClaimUri;
    private String claimDetailUri;
    private String claimByIdDetailUri;
    private String recievedClaimsUri;

    private int freeSimultaneousListings;
    private int freeListingsSalesLimit;

    private String syiDomain;
    private String itemDomain;
    private String siteDomain;
    private boolean mpEnabled;

    private String localeCountry;
    private String localeLanguage;
    // Cache for getLocale. It stays null until the first call, so toString prints locale=null
    // before getLocale has run.
    private Locale locale;

    private String portalBaseUrl;
    private String supportWidgetBaseUrl;

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public char getDecimalSeparator() {
        return decimalSeparator;
    }

    public char getGroupingSeparator() {
        return groupingSeparator;
    }

    // Lazily builds the locale, falling back to the device default
    @SuppressWarnings("squid:DeprecatedCode")
    public Locale getLocale() {
        // Computed once; after the first call the cached value is returned, even if localeLanguage
        // or localeCountry change later.
        if (locale == null) {
            // Both parts are required. For example, language es with country AR gives es_AR, but
            // language es alone falls back to Locale.getDefault().
            if (localeCountry != null && localeLanguage != null) {
                locale = new Locale(localeLanguage, localeCountry);
            } else {
                // The default is captured at the first call and kept, so a later change of the
                // device default is not picked up.
                locale = Locale.getDefault();
            }
        }
        return locale;
    }

    public String getSiteDomain() {
        return siteDomain;
    }

    public SiteId getId() {
        return id;
    }

    // The only setter in the class, which makes id the one field code here can change after
    // creation.
    public void setId(final SiteId id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes and other values are not; a null text field
        // prints as the word null inside the quotes, e.g. countryName='null'.
        final StringBuilder builder = new StringBuilder();
        builder.append("CountryConfig{");
        builder.append("id=");
        builder.append(id);
        builder.append(", countryId='");
        builder.append(countryId);
        builder.append('\'');
        builder.append(", countryName='");
        builder.append(countryName);
        builder.append('\'');
        builder.append(", siteDomainEnding='");
        builder.append(siteDomainEnding);
        builder.append('\'');
        builder.append(", decimalSeparator=");
        builder.append(decimalSeparator);
        builder.append(", groupingSeparator=");
        builder.append(groupingSeparator);
        builder.append(", defaultCurrencyId='");
        builder.append(defaultCurrencyId);
        builder.append('\'');
        builder.append(", idNumberConfigurations=");
        // Arrays.toString prints each element through IdNumberConfiguration.toString, or null for
        // a missing array.
        builder.append(Arrays.toString(idNumberConfigurations));
        builder.append(", idNumberBillingInfoConfigurations=");
        builder.append(Arrays.toString(idNumberBillingInfoConfigurations));
        builder.append(", documentTypes=");
        // Appends the map's own toString, or null when the map is missing.
        builder.append(documentTypes);
        builder.append(", documentLengthFrom=");
        builder.append(documentLengthFrom);
        builder.append(", documentLengthTo=");
        builder.append(documentLengthTo);
        builder.append(", documentNumeric=");
        builder.append(documentNumeric);
        builder.append(", accountRecoveryUri='");
        builder.append(accountRecoveryUri);
        builder.append('\'');
        builder.append(", profileBaseUrl='");
        builder.append(profileBaseUrl);
        builder.append('\'');
        builder.append(", rolloutedCheckout=");
        builder.append(rolloutedCheckout);
        builder.append(", initClaimUri='");
        builder.append(initClaimUri);
        builder.append('\'');
        builder.append(", claimDetailUri='");
        builder.append(claimDetailUri);
        builder.append('\'');
        builder.append(", claimByIdDetailUri='");
        builder.append(claimByIdDetailUri);
        builder.append('\'');
        builder.append(", recievedClaimsUri='");
        builder.append(recievedClaimsUri);
        builder.append('\'');
        builder.append(", freeSimultaneousListings=");
        builder.append(freeSimultaneousListings);
        builder.append(", freeListingsSalesLimit=");
        builder.append(freeListingsSalesLimit);
        builder.append(", syiDomain='");
        builder.append(syiDomain);
        builder.append('\'');
        builder.append(", itemDomain='");
        builder.append(itemDomain);
        builder.append('\'');
        builder.append(", siteDomain='");
        builder.append(siteDomain);
        builder.append('\'');
        builder.append(", mpEnabled=");
        builder.append(mpEnabled);
        builder.append(", localeCountry='");
        builder.append(localeCountry);
        builder.append('\'');
        builder.append(", localeLanguage='");
        builder.append(localeLanguage);
        builder.append('\'');
        builder.append(", locale=");
        builder.append(locale);
        builder.append(", portalBaseUrl='");
        builder.append(portalBaseUrl);
        builder.append('\'');
        builder.append(", supportWidgetBaseUrl='");
        builder.append(supportWidgetBaseUrl);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
