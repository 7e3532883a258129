/*
 * A generic single-method contract that maps a parameter of type P to a result of type R.
 */
package com.quanerex.android.advertising.adn.domain.usecase;

public interface UseCase<P, R> {
  R invoke(P params);
}
