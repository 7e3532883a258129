package com.quanerex.android.advertising.adn.domain.usecase;

public interface UseCase {
  Object invoke(Object obj);
}
