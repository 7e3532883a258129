/*
 * Singleton catalogue of the page actions offered to the web container: clipboard, events,
 * navigation, device info, tracking, media and downloads, height, permissions, prefetch, storage,
 * snackbar, network status, contacts and sharing. getActions builds the whole set on each call and
 * returns it in the fixed order written.
 */
package app.webkit.solmevio;

import clipboard.actions.ClearClipboardAction;
import clipboard.actions.ReadClipboardAction;
import clipboard.actions.WriteClipboardAction;

import app.webview.actions.AnalyticsDeprecatedAction;
import app.webview.actions.TrackBugAction;
import app.webview.actions.WebAppInfoAction;

import app.webkit.events.DispatchEventAction;
import app.webkit.events.SubscribeEventAction;
import app.webkit.events.UnsubscribeEventAction;

import app.webkit.snackbar.SnackbarShowAction;

import app.height.HeightAction;

import app.firebase.tracking.TrackFirebaseAction;

import tracking.melidata.MelidataTrackAction;

import webkit.deviceinfo.DeviceInfoAction;

import com.quanerex.android.mivitra.pagenativeactions.actions.contacts.GetContactByIdAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.contacts.GetContactsAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.NavigationAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.NavigationCloseAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.NavigationOpenAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.NavigationReplaceAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.NavigationResultAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.NavigationTitleAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.OpenForResultAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.network.NetworkUnsubscribeAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.network.RequestNetworkStatusAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.network.SubscribeNetworkStatusAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.permissions.RequestPermissionsAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.permissions.VerifyPermissionAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.prefetch.PrefetchAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.share.ShareNativeAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.storage.GetStorageAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.storage.RemoveStorageAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.storage.SetStorageAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.Base64ImageDownloadAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.CameraAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.DownloadFileAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.DownloadImageAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.KeyboardOpenAtStartAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.PickImageAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.ShareAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.ShareImageAction;

import java.util.List;

import kotlin.collections.n_2;

/**
 * Has no fields, so INSTANCE and any other instance return equivalent lists.
 */
public final class ZendaRaActions {

    /**
     * Shared instance used to reach getActions.
     */
    public static final ZendaRaActions INSTANCE = new ZendaRaActions();

    /**
     * Every call constructs all 41 actions anew, so state held inside an action is not shared
     * between two returned lists.
     */
    public final List<PageAction> getActions() {
        // Order is exactly as listed, including NavigationTitleAction sitting apart from the other
        // navigation actions; a new action is added as one more array element plus its import, and
        // the PageAction array type rejects actions bound to another target. PickImageAction is
        // the only one built with constructor arguments.
        return n_2.s(new PageAction[]{
                new ClearClipboardAction(),
                new ReadClipboardAction(),
                new WriteClipboardAction(),
                new DispatchEventAction(),
                new SubscribeEventAction(),
                new UnsubscribeEventAction(),
                new NavigationCloseAction(),
                new NavigationOpenAction(),
                new OpenForResultAction(),
                new NavigationAction(),
                new NavigationReplaceAction(),
                new NavigationResultAction(),
                new DeviceInfoAction(),
                new AnalyticsDeprecatedAction(),
                new TrackBugAction(),
                new WebAppInfoAction(),
                new TrackFirebaseAction(),
                new MelidataTrackAction(),
                new Base64ImageDownloadAction(),
                new CameraAction(),
                new DownloadFileAction(),
                new DownloadImageAction(),
                new KeyboardOpenAtStartAction(),
                new PickImageAction(null, 1, null),
                new ShareAction(),
                new ShareImageAction(),
                new HeightAction(),
                new RequestPermissionsAction(),
                new VerifyPermissionAction(),
                new PrefetchAction(),
                new SetStorageAction(),
                new GetStorageAction(),
                new RemoveStorageAction(),
                new SnackbarShowAction(),
                new NavigationTitleAction(),
                new RequestNetworkStatusAction(),
                new SubscribeNetworkStatusAction(),
                new NetworkUnsubscribeAction(),
                new GetContactsAction(),
                new GetContactByIdAction(),
                new ShareNativeAction()
        });
    }
}
