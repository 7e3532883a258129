package auth;

/**
 * Options of one authentication, which the biometric screens pass to their callbacks.
 */
public class AuthOptions {
}
