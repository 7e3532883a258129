package app.continuewatching.data;

import common.Unit2;

import app.continuewatching.ContinueWatchingEntity;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Writes are suspend-style and take a continuation, while getAll is a plain blocking call.
 */
public interface ContinueWatchingDao {

    Object insert(ContinueWatchingEntity data, Continuation<? super Unit2> continuation);

    Object deleteAll(List<ContinueWatchingEntity> data, Continuation<? super Unit2> continuation);

    Object deleteByContentId(String contentId, Continuation<? super Unit2> continuation);

    /**
     * Newest rows first, ordered by id descending.
     */
    List<ContinueWatchingEntity> getAll();

}
