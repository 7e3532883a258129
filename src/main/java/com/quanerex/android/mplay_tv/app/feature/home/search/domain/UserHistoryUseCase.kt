package com.quanerex.android.mplay_tv.app.feature.home.search.domain

import app.localstorage.StorageProvider as LocalStorageFacade
import app.storage.result.StorageResult
import auth2.TokenStorage
import com.quanerex.android.mplay_tv.app.feature.home.search.data.SearchDataRepository
import com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model.SearchHistoryLocal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import searchhistory.UserSearchHistoryCatalog

/**
 * Chooses remote or local history by whether a refresh token is present; the same check decides
 * both reading and writing.
 */
class UserHistoryUseCase(private val searchRepository: SearchDataRepository, private val authenticationToken: TokenStorage) {

    fun getHistorySearch(): Flow<List<String>> = flow {
        //if user is logged reset the historyLocal
        if(authenticationToken.hasRefreshToken()){
            // Logged-in users lose any locally stored history here before the remote history is
            // collected.
            LocalStorageFacade.getFolderAsync(
                UserSearchHistoryCatalog.historyKey,
                UserSearchHistoryCatalog.storeGroup
            ).getOrNull()?.clearAll()
        }else{

            //check for local user history search
            val historyLocal = LocalStorageFacade.getFolderAsync(
                UserSearchHistoryCatalog.historyKey,
                UserSearchHistoryCatalog.storeGroup
            ).getOrNull()

            // An absent store, failed load or null query list emits an empty list: no history yet.
            val list = ((historyLocal?.loadAll() as? StorageResult<*>)?.getOrNull() as? SearchHistoryLocal)?.queryList ?: emptyList()
            emit(list)
            return@flow
        }

        //get remote api search history if any
        searchRepository.getUserHistory().collect(this)
    }

    /**
     * Without a refresh token the query is saved locally, otherwise it goes to the repository.
     */
    suspend fun setHistorySearch(string: String) {

        if(authenticationToken.hasRefreshToken()){
            searchRepository.setNewUserHistory(string)
        }else{
            val store = LocalStorageFacade.getFolderAsync(
                UserSearchHistoryCatalog.historyKey,
                UserSearchHistoryCatalog.storeGroup
            ).getOrNull()

            //load saved items to a local list
            val historyLocal = (store?.loadAll() as? StorageResult<*>)?.getOrNull() as? SearchHistoryLocal ?: SearchHistoryLocal()

            // add news items and save
           val updatedHistoryLocal = historyLocal.copy(listOf(string) + historyLocal.queryList.orEmpty())
            // The newest query is placed first; duplicates are kept and the list never shrinks.
            LocalStorageFacade.getFolderAsync(
                UserSearchHistoryCatalog.historyKey,
                UserSearchHistoryCatalog.storeGroup
            ).getOrNull()?.putValue(updatedHistoryLocal)
        }

    }

}
