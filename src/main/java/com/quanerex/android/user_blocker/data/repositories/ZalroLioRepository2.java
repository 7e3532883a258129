/*
 * Empty marker interface; it declares no methods.
 */
package com.quanerex.android.user_blocker.data.repositories;

public interface ZalroLioRepository2 {
}
