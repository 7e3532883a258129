/*
 * Form-field model for an identification number together with a choice among identification types.
 * The typed text is kept in value. selectedItem starts as the first entry of items and decides
 * which hint and which validation list the field reports. getValue, getIdentificationNumber and
 * getCurrentValue all return the same typed text.
 */
package onboarding.identification;

import fields.FormField;
import fields.ValueField;

import com.quanerex.android.remedy.unified_onboarding.core.base.ValidatedModel;

import java.util.List;

public class UserIdentificationField extends ValidatedModel implements FormField, ValueField {
    public final String errorIcon;
    public final String helper;
    /**
     * Fallback hint, which getHint returns only while no item is selected.
     */
    public final String hint;
    public final String id;
    public final String inputType;
    public final List<IdentificationItem> items;
    /**
     * Not final because the view model replaces it through setSelectedItem when the user picks
     * another type.
     */
    public IdentificationItem selectedItem;
    public final String title;
    public final String trackId;
    public final String type;
    /**
     * Typed text; the view model overwrites it through setValue on each text change.
     */
    public String value;

    public UserIdentificationField(String id, String type, String trackId, List validations, String title, String inputType, String errorIcon, String value, String hint, String helper, List<IdentificationItem> items) {
        super(validations);
        this.id = id;
        this.type = type;
        this.trackId = trackId;
        this.title = title;
        this.inputType = inputType;
        this.errorIcon = errorIcon;
        this.value = value;
        this.hint = hint;
        this.helper = helper;
        this.items = items;
        // Preselects the first item so that hint, validations and the selected value follow it
        // from the start. With an empty list selectedItem stays null, and the field's own hint and
        // validations apply. The list itself must be non-null.
        if (!items.isEmpty()) {
            setSelectedItem((IdentificationItem) items.get(0));
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String getId() {
        return this.id;
    }

    // The selected item's validations take precedence over the field's own.
    @Override
    public List getValidations() {
        IdentificationItem identificationItem = this.selectedItem;
        if (identificationItem != null) {
            return identificationItem.getValidations();
        }
        // With no selected item, the validations passed to the constructor and held by the
        // ValidatedModel base are used.
        return validations;
    }

    public String getErrorIcon() {
        return this.errorIcon;
    }

    public String getHelper() {
        return this.helper;
    }

    public String getHint() {
        IdentificationItem identificationItem = this.selectedItem;
        // Example: when the selected item has its own hint, that hint is returned and the
        // field-level hint is ignored.
        return identificationItem == null ? this.hint : identificationItem.hint;
    }

    public String getInputType() {
        return this.inputType;
    }

    public List<IdentificationItem> getItems() {
        return this.items;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTrackId() {
        return this.trackId;
    }

    public String getType() {
        return this.type;
    }

    public String getIdentificationNumber() {
        return this.value;
    }

    public String getSelectedItemValue() {
        // Requires a selected item. The item's value is what the view model sends as the
        // identification type on submit.
        return this.selectedItem.value;
    }

    public IdentificationItem getSelectedItem() {
        return this.selectedItem;
    }

    public String getCurrentValue() {
        return this.value;
    }

    public final void setSelectedItem(IdentificationItem identificationItem) {
        this.selectedItem = identificationItem;
    }
}
