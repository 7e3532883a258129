package com.quanerex.android.app_monitoring.norlavo.core.internal;

import sessioncontext.SessionContext;

public abstract interface SessionContextProvider {
  /**
   * Returns the current session context for session replay.
   */
  public abstract SessionContext getContext();
}
