/*
 * Assembles this component's native actions into sixteen groups, each built by its own getter, and
 * every getter constructs new action objects on each call. getAllActions gathers the group lists
 * in a fixed order and passes them through the kotlin.collections helpers to form its combined
 * result. The groups follow the action classes rather than the getter names: the clipboard getter
 * holds the error-display actions, the misc getter holds the clipboard actions, and the bar,
 * security and media-file groups each carry actions from other packages. Nothing is cached, so
 * repeated calls never share action instances.
 */
package app.mivitra.zendara;

import com.quanerex.android.mivitra.pagenativeactions.actions.bar.BarColorAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.BarElevationAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.BarRightButtonIconAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.BarTitleAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.FullScreenModeAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.SetUpBarAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.TopbarDisableAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.TopbarEnableAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.contacts.GetContactByIdAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.contacts.GetContactsAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.geolocation.GeolocationAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.ClearStackAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.DismissAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.ForwardAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.GoBackAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.ModalAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.ModalCloseAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.NavigationAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.OpenForResultAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.PopAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.PopToHomeAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.PresentAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.PushAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.ReloadAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.ReplaceAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.ScreensGroupAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.SetGroupStoreAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.network.NetworkUnsubscribeAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.network.RequestNetworkStatusAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.network.SubscribeNetworkStatusAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.permissions.RequestPermissionsAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.permissions.VerifyPermissionAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.prefetch.PrefetchAction;
import com.quanerex.android.mivitra.pagenativeactions.actions.security.AttestDeviceAction;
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

import app.webkit.actions.BackAction;
import app.webkit.actions.CloseAction;
import app.webkit.actions.OpenExternalUrlAction;
import app.webkit.actions.OpenInternalDeeplinkAction;
import app.webkit.actions.OpenInternalUrlAction;
import app.webkit.auth.AuthAction;
import app.webkit.events.DispatchEventAction;
import app.webkit.events.SubscribeEventAction;
import app.webkit.events.UnsubscribeEventAction;
import app.webkit.permissions.PermissionPromptAction;
import app.webkit.permissions.PermissionStatusAction;
import app.webkit.snackbar.SnackbarShowAction;
import app.webview.actions.LegacyAnalyticsAction;
import app.webview.actions.TrackBugAction2;
import app.firebase.tracking.LegacyTrackFirebaseAction;
import app.webkit.deviceinfo.DeviceDetailsAction;
import webkit.deviceinfo.DeviceInfoAction;
import mivitra.errors.ShowErrorScreenAction;
import mivitra.errors.ShowErrorSnackbarAction;
import clipboard.actions.ClearClipboardAction;
import clipboard.actions.ReadClipboardAction;
import clipboard.actions.WriteClipboardAction;
import tracking.events.EventTrackAction;
import files.FileAction;

import java.util.List;

import kotlin.collections.m_2;
import kotlin.collections.n_2;
import kotlin.collections.o_2;

public final class ZendaRaActions {

    /**
     * A shared instance; the class has no other field, so any instance gives the same lists.
     */
    public static final ZendaRaActions instance = new ZendaRaActions();

    /**
     * Calls the getters in this order, which gives navigation 20, bar 9, media 3, auth 1,
     * permission 4, ui 4, media-file 10, security 2, clipboard 2, custom 1, misc 3, prefetch 1,
     * network 3, storage 3, contact 2 and device 2, so one call creates seventy new action
     * objects.
     */
    @SuppressWarnings("rawtypes")
    public final List getAllActions() {
        final List actions = n_2.s(new List[]{
            getNavigationActions(), getBarActions(), getMediaActions(), getAuthActions(), getPermissionActions(),
            getUiActions(), getMediaFileActions(), getSecurityActions(), getClipboardActions(), getCustomActions(),
            getMiscActions(), getPrefetchActions(), getNetworkActions(), getStorageActions(), getContactActions(),
            getDeviceActions()});
        // Casts the grouped list to the raw Iterable type for the final helper call; a new group
        // getter has to be added to the array above before its actions appear in the result.
        return o_2.C((Iterable) actions);
    }

    /**
     * Two contact actions, with the single-contact lookup before the full contact list.
     */
    public final List getContactActions() {
        return n_2.s(new GetContactByIdAction(), new GetContactsAction());
    }

    /**
     * Only the prefetch action.
     */
    public final List getPrefetchActions() {
        return m_2.e(new PrefetchAction());
    }

    /**
     * Holds one action, the one that opens the keyboard at start.
     */
    @SuppressWarnings("rawtypes")
    public final List getCustomActions() {
        return m_2.e(new KeyboardOpenAtStartAction());
    }

    /**
     * Two device actions from different packages: the info action from webkit.deviceinfo, then the
     * details action from app.webkit.deviceinfo.
     */
    public final List getDeviceActions() {
        return n_2.s(new DeviceInfoAction(), new DeviceDetailsAction());
    }

    /**
     * Three network status actions: a one-time request, then subscribe and unsubscribe.
     */
    public final List getNetworkActions() {
        return n_2.s(new RequestNetworkStatusAction(), new SubscribeNetworkStatusAction(), new NetworkUnsubscribeAction());
    }

    /**
     * Three storage actions, in set, get, remove order.
     */
    public final List getStorageActions() {
        return n_2.s(new SetStorageAction(), new GetStorageAction(), new RemoveStorageAction());
    }

    /**
     * Device attestation plus the geolocation action, which has no group of its own.
     */
    public final List getSecurityActions() {
        return n_2.s(new AttestDeviceAction(), new GeolocationAction());
    }

    /**
     * The three page event actions from app.webkit.events: dispatch, subscribe and unsubscribe.
     */
    public final List getMediaActions() {
        return n_2.s(new DispatchEventAction(), new SubscribeEventAction(), new UnsubscribeEventAction());
    }

    /**
     * Four tracking actions: legacy analytics, bug tracking, event tracking and legacy Firebase
     * tracking.
     */
    public final List getUiActions() {
        return n_2.s(
                new LegacyAnalyticsAction(), new TrackBugAction2(), new EventTrackAction(), new LegacyTrackFirebaseAction());
    }

    /**
     * The two error actions, full screen first and then snackbar; the clipboard actions are in
     * getMiscActions.
     */
    public final List getClipboardActions() {
        return n_2.s(new ShowErrorScreenAction(), new ShowErrorSnackbarAction());
    }

    /**
     * Only the auth action.
     */
    public final List getAuthActions() {
        return m_2.e(new AuthAction());
    }

    /**
     * Four permission actions; only the prompt action is built with constructor arguments, which
     * are passed as shown.
     */
    public final List getPermissionActions() {
        return n_2.s(new PermissionStatusAction(),
                new PermissionPromptAction(null, null, 3, null), new RequestPermissionsAction(), new VerifyPermissionAction());
    }

    /**
     * The three clipboard actions from clipboard.actions: read, write and clear.
     */
    public final List getMiscActions() {
        return n_2.s(new ReadClipboardAction(), new WriteClipboardAction(), new ClearClipboardAction());
    }

    /**
     * Nine top-bar and full-screen actions, ending with ForwardAction from the navigation package.
     */
    public final List getBarActions() {
        return n_2.s(new BarColorAction(),
                new BarElevationAction(), new BarRightButtonIconAction(), new BarTitleAction(), new TopbarDisableAction(),
                new TopbarEnableAction(), new FullScreenModeAction(), new SetUpBarAction(), new ForwardAction());
    }

    /**
     * Twenty navigation actions: the library's push, pop, modal and stack actions, then the app's
     * external URL, internal URL, deeplink, back and close actions, with PopToHomeAction last.
     */
    @SuppressWarnings("rawtypes")
    public final List getNavigationActions() {
        return n_2.s(new PresentAction(),
                new DismissAction(), new ReplaceAction(), new ModalAction(), new OpenForResultAction(), new NavigationAction(),
                new ModalCloseAction(),
                new PopAction(), new PushAction(), new ReloadAction(), new SetGroupStoreAction(), new ScreensGroupAction(),
                new GoBackAction(), new ClearStackAction(), new OpenExternalUrlAction(), new OpenInternalUrlAction(), new OpenInternalDeeplinkAction(),
                new BackAction(), new CloseAction(), new PopToHomeAction());
    }

    /**
     * Ten actions covering image download, picking, sharing, files, Base64 images and file
     * download, plus camera, snackbar and native share; only PickImageAction takes constructor
     * arguments.
     */
    @SuppressWarnings("rawtypes")
    public final List getMediaFileActions() {
        return n_2.s(new DownloadImageAction(),
                new PickImageAction(null, 1, null), new ShareAction(), new ShareImageAction(), new FileAction(),
                new Base64ImageDownloadAction(), new DownloadFileAction(),
                new CameraAction(), new SnackbarShowAction(), new ShareNativeAction());
    }
}
