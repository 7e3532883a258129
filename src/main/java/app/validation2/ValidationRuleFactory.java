/*
 * Maps a validation type name to its singleton rule; each hash case is confirmed by equals, and
 * null or unrecognized names get NoopRule.
 */
package app.validation2;

public final class ValidationRuleFactory {
	public static final ValidationRuleFactory INSTANCE = new ValidationRuleFactory();

	public final ValidationRule getRule(String type) {
		if (type != null) {
			switch (type.hashCode()) {
				case -314120337:
					if (type.equals("max-length")) {
						return MaxLengthRule.INSTANCE;
					}
					break;
				case 223523538:
					if (type.equals("uppercase")) {
						return UppercaseRule.INSTANCE;
					}
					break;
				case 455028507:
					if (type.equals("regular_expression")) {
						return RegexRule.INSTANCE;
					}
					break;
			}
		}
		return NoopRule.INSTANCE;
	}
}
