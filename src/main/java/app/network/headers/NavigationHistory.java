/*
 * Reads a WebView's back/forward history and reports it as plain maps. Each public query first
 * calls refreshHistory, which replaces the cached backForwardList with a fresh copy from the view.
 * Results therefore reflect the history at the moment of the call, not an earlier snapshot.
 */
package app.network.headers;

import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationHistory {

    public final WebView webView;
    public WebBackForwardList backForwardList;

    public NavigationHistory(WebView webView) {
        this.webView = webView;
    }

    public int getCurrentIndex() {
        refreshHistory();
        return backForwardList.getCurrentIndex();
    }

    /**
     * Returns an empty map when there is no current item. Otherwise current_index is stored as a
     * String, which SubscriptionManager casts back to String.
     */
    public Map getCurrentItemInfo() {
        refreshHistory();
        Map result = new HashMap();
        if (backForwardList.getCurrentItem() != null) {
            result.put("current_index", String.valueOf(backForwardList.getCurrentIndex()));
            result.put("title", backForwardList.getCurrentItem().getTitle());
            result.put("url", backForwardList.getCurrentItem().getUrl());
            result.put("original_url", backForwardList.getCurrentItem().getOriginalUrl());
        }
        return result;
    }

    public final void refreshHistory() {
        backForwardList = webView.copyBackForwardList();
    }

    /**
     * Unlike getCurrentItemInfo, current_index here is an Integer, and each item carries only its
     * url and original_url, not its title.
     */
    public Map getHistoryMap() {
        refreshHistory();
        HashMap fullHistoryItem = new HashMap();
        List<HashMap> historyItems = new ArrayList<HashMap>();
        fullHistoryItem.put("current_index", backForwardList.getCurrentIndex());
        for (int i = 0; i < backForwardList.getSize(); i++) {
            WebHistoryItem historyItem = backForwardList.getItemAtIndex(i);
            HashMap historyItemValue = new HashMap();
            historyItemValue.put("original_url", historyItem.getOriginalUrl());
            historyItemValue.put("url", historyItem.getUrl());
            historyItems.add(historyItemValue);
        }
        fullHistoryItem.put("items", historyItems);
        return fullHistoryItem;
    }
}
