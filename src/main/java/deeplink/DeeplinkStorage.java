/*
 * Declares access to a stored deeplink's URL, source, expiry and DeeplinkLocalStorage object, plus
 * setters and clear.
 */
package deeplink;

import com.quanerex.android.mivitra.internaldeeplinks.model.DeeplinkLocalStorage;

import java.util.Date;

public interface DeeplinkStorage {

    DeeplinkLocalStorage getStorage();
    String getUrl();
    String getSource();
    Date getExpiry();
    void setUrl(String url);
    void setStorage(DeeplinkLocalStorage storage);
    void clear();

}
