/*
 * Contract for turning a list of strings into a single string.
 */
package com.bitmovin.player.core.R;

import java.util.List;

public interface ListStringConverter {
    String convert(List<String> list);
}
