/*
 * Applies one request to one view, choosing the action by the request's runtime type when execute
 * runs.
 */
package request.executor;

import com.quanerex.android.everest_canvas.core.base.request.DrawableRequest;
import com.quanerex.android.everest_canvas.core.base.request.ErrorRequest;
import com.quanerex.android.everest_canvas.core.base.request.Request;

import kotlin.NoWhenBranchMatchedException;

public final class ViewRequestExecutor implements RequestExecutor {

  public final RequestView view;
  public final Request request;

  public ViewRequestExecutor(RequestView view, Request request) {
    super();
    this.view = view;
    this.request = request;
  }

  /**
   * DrawableRequest sets the view's drawable, ErrorRequest sets its error drawable, and any other
   * Request subtype throws NoWhenBranchMatchedException.
   */
  @Override
  public void execute() {
    Request r = request;
    if (r instanceof DrawableRequest) {
      view.setDrawable(((DrawableRequest) r).getDrawable());
    } else if (r instanceof ErrorRequest) {
      view.setErrorDrawable(((ErrorRequest) r).getError());
    } else {
      throw new NoWhenBranchMatchedException();
    }
  }

  public static final class Factory implements ExecutorFactory {
    @Override
    public RequestExecutor create(RequestView view, Request request) {
      return new ViewRequestExecutor(view, request);
    }

    /**
     * Any two Factory instances are equal and share the class hash, as the factory holds no state.
     */
    @Override
    public boolean equals(Object other) {
      return (other instanceof Factory);
    }

    @Override
    public int hashCode() {
      return Factory.class.hashCode();
    }
  }
}
