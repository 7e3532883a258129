/*
 * Models the data object of a phone_validation challenge, filled by PhoneValidationExtractor: flow
 * and user identifiers, the current, suggested and available delivery channels, the expected code
 * length, the phone number with national and international formatting, and an animation duration
 * range.
 */
package com.quanerex.android.login.api.data;

import com.google.gson.annotations.SerializedName;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.List;

@Model
public class PhoneValidationResource extends Resource implements Serializable {

    public String id;

    public String flow;

    @SerializedName("user_identifier")
    public String userIdentifier;

    public String channel;

    /**
     * Because it is a primitive, it is 0 when the JSON omits it.
     */
    @SerializedName("code_length")
    public int codeLength;

    public Phone phone;

    public Animation animation;

    @SerializedName("suggested_channel")
    public String suggestedChannel;

    @SerializedName("available_channels")
    public List<String> availableChannels;


    @Model
    public static class Duration {

        public int min;

        public int max;
    }

    @Model
    public static class Animation {

        public Duration duration;
    }

    @Model
    public static class Formatting {

        public String national;

        public String international;
    }

    @Model
    public static class Phone {

        @SerializedName("country_code")
        public String countryCode;

        public String number;

        public Formatting formatting;
    }
}
