/*
 * Single-method contract that turns an Android Intent into a raw, untyped List.
 */
package app.packages;

import android.content.Intent;

import java.util.List;

public interface IntentParser {

    List parse(Intent intent);
}
