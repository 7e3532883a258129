package validation.result;

/**
 * An action for one component of a challenge screen (show_error_component with its message, show,
 * hide, enable, disable, or show_error_snack_bar for general_place), as the validation rules and
 * the challenge screens build and read it.
 */
public class ErrorMessage {
    private final String componentId;
    private final String action;
    private final String message;
    private final int resourceId;

    private ErrorMessage(ErrorMessageBuilder builder) {
        this.componentId = builder.componentId;
        this.action = builder.action;
        this.message = builder.message;
        this.resourceId = builder.resourceId;
    }

    public String getComponentId() {
        return componentId;
    }

    public String getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }

    public int getResourceId() {
        return resourceId;
    }

    public static class ErrorMessageBuilder {
        private final String componentId;
        private final String action;
        private String message;
        private int resourceId;

        public ErrorMessageBuilder(String componentId, String action) {
            this.componentId = componentId;
            this.action = action;
        }

        public ErrorMessageBuilder withMessage(String message) {
            this.message = message;
            return this;
        }

        /** The reason a server or a challenge gives is the message the component shows. */
        public ErrorMessageBuilder setReason(String reason) {
            this.message = reason;
            return this;
        }

        public ErrorMessageBuilder setResourceId(int resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        /** The kind of a message without text (1: the generic error), read as its resource id. */
        public ErrorMessageBuilder setType(int type) {
            this.resourceId = type;
            return this;
        }

        public ErrorMessage build() {
            return new ErrorMessage(this);
        }
    }
}
