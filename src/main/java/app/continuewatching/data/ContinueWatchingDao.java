/*
 * Defines access to stored continue-watching entries: insert, delete a list and delete by content
 * id are coroutine-style calls taking a Continuation, while getAll reads synchronously.
 */
package app.continuewatching.data;

import app.continuewatching.ContinueWatchingEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ContinueWatchingDao {

    Object insert(ContinueWatchingEntity data, Continuation<? super Unit> continuation);

    Object deleteAll(List<ContinueWatchingEntity> data, Continuation<? super Unit> continuation);

    Object deleteByContentId(String contentId, Continuation<? super Unit> continuation);

    List<ContinueWatchingEntity> getAll();

}
