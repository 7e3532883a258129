/*
 * Maps a form field type name to an int; unrecognised names yield 16529.
 */
package app.forms;

public abstract class InputTypes {
    public static int toInputType(String type) {
        return switch (type) {
            case "numeric" -> 2;
            case "email_address" -> 33;
            default -> 16529;
        };
    }
}
