/*
 * Declares an empty marker interface that extends Serializable.
 */
package com.quanerex.android.maps;

import java.io.Serializable;

public interface SearchInterface extends Serializable {

}
