/*
 * Single-method contract that produces a String from a SignableData and a Key.
 */
package crypto2;

import crypto.SignableData;

import java.security.Key;

public interface SecretDecoder {

    String decode(SignableData signable, Key key);
}
