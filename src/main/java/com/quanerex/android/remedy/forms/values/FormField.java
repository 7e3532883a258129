package com.quanerex.android.remedy.forms.values;

/** The value a challenge widget answers with, known by the id of the component it belongs to. */
public interface FormField {
    String getId();
}
