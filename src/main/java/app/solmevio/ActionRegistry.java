/*
 * Gathers NativeAction instances into one List. getActions builds a new object of each action
 * class on every call and passes the array, in a fixed order, to kotlin.collections.n_2.s,
 * returning the result as a raw List. The classes come from the bar, clipboard, error, event,
 * geolocation, navigation, webkit, security, device-info, tracking, user-action, network,
 * permission, contact and tab-bar packages imported above; adding an action means importing its
 * class and adding a constructor call to the array.
 */
package app.solmevio;

import com.quanerex.android.mivitra.core.action.NativeAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.BarColorAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.BarElevationAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.BarRightButtonIconAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.BarTitleAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.BarVisibilityAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.FullScreenModeAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.SetUpBarAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.TopbarDisableAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.TopbarEnableAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.contacts.GetContactByIdAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.contacts.GetContactsAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.geolocation.GeolocationAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.ClearStackAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.CloseScreenAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.DismissScreenAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.ExitScreenAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.GoBackAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.NavigationAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.OpenForResultAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.PopAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.PresentScreenAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.PushAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.ReloadAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.ReplaceScreenAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.ScreensGroupAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.SetGroupStoreAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.SwitchScreenAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.network.NetworkUnsubscribeAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.network.RequestNetworkStatusAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.network.SubscribeNetworkStatusAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.permissions.RequestPermissionsAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.permissions.VerifyPermissionAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.security.AttestDeviceAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.Base64ImageDownloadAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.CameraAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.DownloadFileAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.DownloadImageAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.KeyboardOpenAtStartAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.PickImageAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.ShareAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.ShareImageAction;

import clipboard.actions.ClearClipboardAction;
import clipboard.actions.ReadClipboardAction;
import clipboard.actions.WriteClipboardAction;
import mivitra.errors.ShowErrorScreenAction;
import mivitra.errors.ShowErrorSnackbarAction;
import app.webkit.events.DispatchEventAction;
import app.webkit.events.SubscribeEventAction;
import app.webkit.events.UnsubscribeEventAction;
import app.webkit.actions.BackAction;
import app.webkit.actions.CloseAction;
import app.webkit.actions.OpenExternalUrlAction;
import app.webkit.actions.OpenInternalUrlAction;
import app.webkit.actions.OpenInternalDeeplinkAction;
import webkit.deviceinfo.DeviceInfoAction;
import webkit.actions.AttachmentAction;
import webkit.actions.RefreshModeAction;
import webkit.tabbar.DisableTabBarAction;
import webkit.tabbar.EnableTabBarAction;
import app.webview.actions.LegacyAnalyticsAction;
import app.webview.actions.TrackBugAction2;
import app.webview.actions.WebAppInfoAction;
import app.firebase.tracking.LegacyTrackFirebaseAction;
import tracking.melidata.MelidataTrackAction2;

import java.util.List;

public final class ActionRegistry {
    /**
     * Shared instance. The class has no other fields, so nothing is cached between calls and each
     * call through INSTANCE constructs its actions again.
     */
    public static final ActionRegistry INSTANCE = new ActionRegistry();

    /**
     * Returns a raw List, so callers see elements typed as Object and must cast them, for example
     * to NativeAction. Two calls construct two separate sets of action objects, so any state kept
     * inside an action or any comparison by identity does not carry over from one call to the
     * next.
     */
    public final List getActions() {
        // The array holds 64 entries, each a distinct imported class used once. In order: bar and
        // top-bar actions, then clipboard, errors, events, geolocation, navigation, the webkit
        // back, close and URL actions, attestation and device info, attachment and refresh mode,
        // tracking, user actions such as download, camera, pick and share, network status,
        // permissions, contacts, and the tab-bar pair last. Anything that depends on position in
        // the result sees this order. Only AttachmentAction and PickImageAction take arguments,
        // nulls plus the integers 3 and 1 passed as written; every other class uses its
        // no-argument constructor.
        return kotlin.collections.n_2.s(new NativeAction[]{new BarColorAction(), new BarElevationAction(), new BarRightButtonIconAction(), new BarTitleAction(), new BarVisibilityAction(), new TopbarDisableAction(), new TopbarEnableAction(), new FullScreenModeAction(), new SetUpBarAction(), new ClearClipboardAction(), new ReadClipboardAction(), new WriteClipboardAction(), new ShowErrorScreenAction(), new ShowErrorSnackbarAction(), new DispatchEventAction(), new SubscribeEventAction(), new UnsubscribeEventAction(), new GeolocationAction(), new GoBackAction(), new DismissScreenAction(), new PresentScreenAction(), new ClearStackAction(), new CloseScreenAction(), new ReplaceScreenAction(), new SwitchScreenAction(), new OpenForResultAction(), new NavigationAction(), new ExitScreenAction(), new PopAction(), new PushAction(), new ReloadAction(), new ScreensGroupAction(), new SetGroupStoreAction(), new BackAction(), new CloseAction(), new OpenExternalUrlAction(), new OpenInternalUrlAction(), new OpenInternalDeeplinkAction(), new AttestDeviceAction(), new DeviceInfoAction(), new AttachmentAction(null, null, 3, null), new RefreshModeAction(), new LegacyAnalyticsAction(), new TrackBugAction2(), new WebAppInfoAction(), new LegacyTrackFirebaseAction(), new MelidataTrackAction2(), new Base64ImageDownloadAction(), new CameraAction(), new DownloadFileAction(), new DownloadImageAction(), new KeyboardOpenAtStartAction(), new PickImageAction(null, 1, null), new ShareAction(), new ShareImageAction(), new RequestNetworkStatusAction(), new SubscribeNetworkStatusAction(), new NetworkUnsubscribeAction(), new RequestPermissionsAction(), new VerifyPermissionAction(), new GetContactsAction(), new GetContactByIdAction(), new DisableTabBarAction(), new EnableTabBarAction()});
    }
}
