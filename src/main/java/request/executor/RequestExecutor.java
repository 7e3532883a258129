/*
 * Contract for applying a Request to a RequestView, with a factory interface whose default
 * implementation builds ViewRequestExecutor instances, plus a singleton Sentinel with no other
 * members.
 */
package request.executor;

import com.quanerex.android.everest_canvas.core.base.request.Request;

public interface RequestExecutor {

  public void execute();

  /**
   * Factory for creating a request executor.
   */
  public interface ExecutorFactory {
    public RequestExecutor create(RequestView view, Request request);

    public static final Sentinel SENTINEL = Sentinel.INSTANCE;
    public static final ExecutorFactory DEFAULT_FACTORY = new ViewRequestExecutor.Factory();

    public static final class Sentinel {
      public static final Sentinel INSTANCE = new Sentinel();
    }
  }
}
