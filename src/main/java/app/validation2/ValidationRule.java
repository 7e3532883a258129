/*
 * Contract for a format check that returns a string result for a value.
 */
package app.validation2;

import com.quanerex.android.remedy.dtos.FormatValidation;

public interface ValidationRule {
	String validate(String value, String input, FormatValidation formatValidation, int i);
}
