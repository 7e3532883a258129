/*
 * Holds a map field for a form: id, type and track id, the validations passed to ValidatedModel, a
 * latitude and longitude that can change after creation, and a fixed flag telling whether a pin is
 * shown. It is exposed as a form field and output value through its interfaces, with getId as its
 * key.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.store.model;

import validation.fields.FormField;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.core.base.ValidatedModel;
import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;

import java.util.List;

@Model
public class UserMapModel extends ValidatedModel implements FormField, values.OutputValue {

    private final String id;
    private final String type;
    private final String trackId;
    /**
     * Latitude and longitude are the only mutable fields; their setters overwrite them without any
     * range check.
     */
    private double latitude;
    private double longitude;
    private final boolean showPin;


    public UserMapModel(final String id,
                        final String type,
                        final String trackId,
                        final List<ValidationModel> validations,
                        double latitude,
                        double longitude,
                        boolean showPin

    ) {
        super(validations);
        this.id = id;
        this.type = type;
        this.trackId = trackId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.showPin = showPin;
    }

    @Override
    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isShowPin() {
        return showPin;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
