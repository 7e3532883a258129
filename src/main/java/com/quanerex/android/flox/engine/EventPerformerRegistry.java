package com.quanerex.android.flox.engine;

// import com.quanerex.android.flox.andes_components.andes_bottom_sheet.DismissAndesBottomSheetEventData;
// import com.quanerex.android.flox.andes_components.andes_bottom_sheet.DismissAndesBottomSheetEventPerformer;
// import com.quanerex.android.flox.andes_components.andes_bottom_sheet.ShowAndesBottomSheetEventData;
// import com.quanerex.android.flox.andes_components.andes_bottom_sheet.ShowAndesBottomSheetEventPerformer;
import com.quanerex.android.flox.engine.event_data_models.AppendEventData;
import com.quanerex.android.flox.engine.event_data_models.DismissBottomSheetEventData;
import com.quanerex.android.flox.engine.event_data_models.NotificationEventData;
import com.quanerex.android.flox.engine.event_data_models.PostNotificationEventData;
import com.quanerex.android.flox.engine.event_data_models.RegisterAndRenderData;
import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowBottomSheetEventData;
import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowModalData;
// import com.quanerex.android.flox.engine.event_data_models.RegisterBricksEventData;
import com.quanerex.android.flox.engine.event_data_models.ReloadEventData;
import com.quanerex.android.flox.engine.event_data_models.RenderEventData;
import com.quanerex.android.flox.engine.event_data_models.ShowBottomSheetEventData;
// import com.quanerex.android.flox.engine.event_data_models.ShowModalEventData;
// import com.quanerex.android.flox.engine.event_data_models.ShowSnackBarEventData;
import com.quanerex.android.flox.engine.event_data_models.SubscribeNotificationEventData;
import com.quanerex.android.flox.engine.event_data_models.UpdateBricksEventData;
import com.quanerex.android.flox.engine.event_data_models.UpdateStorageEventData;
// import com.quanerex.android.flox.engine.event_data_models.deeplink.DeeplinkEventData;
// import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.length.FormLengthRuleEventData;
// import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.regex.FormRegexRuleEventData;
// import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.required.FormRequiredRuleEventData;
// import com.quanerex.android.flox.engine.event_data_models.forms.update.UpdateFormEventData;
// import com.quanerex.android.flox.engine.event_data_models.overlay.HideOverlayEventData;
// import com.quanerex.android.flox.engine.event_data_models.overlay.OverlayEventData;
// import com.quanerex.android.flox.engine.event_data_models.progress_indicator.HideProgressIndicatorEventData;
// import com.quanerex.android.flox.engine.event_data_models.progress_indicator.ShowProgressIndicatorEventData;
// import com.quanerex.android.flox.engine.event_data_models.render.DismissModalEventData;
// import com.quanerex.android.flox.engine.event_data_models.request.ExecuteEventsData;
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData;
// import com.quanerex.android.flox.engine.event_data_models.search.ShowSearchData;
// import com.quanerex.android.flox.engine.event_data_models.tooltip.DismissAndesTooltipEventData;
// import com.quanerex.android.flox.engine.event_data_models.tooltip.ShowAndesTooltipEventData;
import com.quanerex.android.flox.engine.performers.AppendEventPerformer;
// import com.quanerex.android.flox.engine.performers.BackPressEventPerformer;
import com.quanerex.android.flox.engine.performers.HideBottomSheetPerformer;
import com.quanerex.android.flox.engine.performers.NotificationPerformer;
import com.quanerex.android.flox.engine.performers.PlainEventPerformer;
import com.quanerex.android.flox.engine.performers.RegisterAndPresentPerformer;
import com.quanerex.android.flox.engine.performers.RegisterAndRenderPerformer;
import com.quanerex.android.flox.engine.performers.RegisterAndShowBottomSheetPerformer;
import com.quanerex.android.flox.engine.performers.RegisterAndShowModalPerformer;
import com.quanerex.android.flox.engine.performers.ReloadPerformer;
import com.quanerex.android.flox.engine.performers.RenderEventPerformer;
import com.quanerex.android.flox.engine.performers.ShowBottomSheetEventPerformer;
import com.quanerex.android.flox.engine.performers.SubscribeNotificationEventPerformer;
import com.quanerex.android.flox.engine.performers.UpdateBricksPerformer;
import com.quanerex.android.flox.engine.performers.UpdateStoragePerformer;
// import com.quanerex.android.flox.engine.performers.RegisterBricksEventPerformer;
// import com.quanerex.android.flox.engine.performers.ShowModalEventPerformer;
// import com.quanerex.android.flox.engine.performers.ShowSnackBarEventPerformer;
import com.quanerex.android.flox.engine.performers.InitTagPerformer;
import com.quanerex.android.flox.engine.performers.HideSnackbarPerformer;
import com.quanerex.android.flox.engine.performers.PostNotificationPerformer;
import com.quanerex.android.flox.engine.performers.PresentPerformer;
// import com.quanerex.android.flox.engine.performers.tooltip.DismissAndesTooltipEventPerformer;
// import com.quanerex.android.flox.engine.performers.tooltip.ShowAndesTooltipEventPerformer;
// import com.quanerex.android.flox.flows.events.BackInFlowEventPerformer;
// import com.quanerex.android.flox.flows.events.BackInFlowToBrickEventPerformer;
// import com.quanerex.android.flox.flows.events.CloseScreenInFlowEventPerformer;
// import com.quanerex.android.flox.flows.events.PresentInFlowEventPerformer;
// import com.quanerex.android.flox.flows.events.RenderInFlowEventPerformer;

// import performers.ExecuteEventsPerformer;
// import syncevents.ExecuteEventsSyncPerformer;
// import deeplink3.DeeplinkEventPerformer;
// import modal.DismissModalEventPerformer;
import flox.request.RequestPerformer;
// import app.fenrerio.overlay.ShowOverlayPerformer;
// import app.fenrerio.overlay.HideOverlayPerformer;
// import search.ShowSearchEventPerformer;
// import lanlanor.ShowProgressIndicatorPerformer;
// import lanlanor.HideProgressIndicatorPerformer;
// import app.midalix.UpdateFormEventPerformer;
// import forms.FormRequiredRulePerformer;
// import flox.form.FormRegexRulePerformer;
// import flox.forms.FormLengthRulePerformer;
// import app.fenrerio.close.CloseActivityPerformer;

/**
 * Registers the built-in event performers with their event data classes.
 */
public abstract class EventPerformerRegistry {

    /**
     * Maps each event type key in a payload to its performer class and to the class its event data
     * is parsed into. Several keys share one data class; for example, "render" and "present" both
     * read RenderEventData, so changing that class affects both.
     */
    public static void registerEventPerformers(Flox.FloxBuilder floxBuilder) {
        floxBuilder.addEventPerformer("render", RenderEventPerformer.class, RenderEventData.class);
        floxBuilder.addEventPerformer("present", PresentPerformer.class, RenderEventData.class);
        floxBuilder.addEventPerformer("register_and_render", RegisterAndRenderPerformer.class, RegisterAndRenderData.class);
        // This reuses RegisterAndRenderData, the same as "register_and_render", so both events
        // must keep accepting one data shape.
        floxBuilder.addEventPerformer("register_and_present", RegisterAndPresentPerformer.class, RegisterAndRenderData.class);
        floxBuilder.addEventPerformer("register_and_show_modal", RegisterAndShowModalPerformer.class, RegisterAndShowModalData.class);
        floxBuilder.addEventPerformer("request", RequestPerformer.class, RequestEventData.class);
        // Wait on their classes, still in out-of-build.txt:
        // floxBuilder.addEventPerformer("execute_events", ExecuteEventsPerformer.class, ExecuteEventsData.class);
        // The sync and async variants share ExecuteEventsData and differ only in the performer
        // class.
        // floxBuilder.addEventPerformer("execute_events_sync", ExecuteEventsSyncPerformer.class, ExecuteEventsData.class);
        // Tracking events carry untyped data (Object.class), and the performer used is the plain
        // one.
        floxBuilder.addEventPerformer("tracking", PlainEventPerformer.class, Object.class);
        // floxBuilder.addEventPerformer("register_bricks", RegisterBricksEventPerformer.class, RegisterBricksEventData.class);
        // floxBuilder.addEventPerformer("show_snackbar", ShowSnackBarEventPerformer.class, ShowSnackBarEventData.class);
        floxBuilder.addEventPerformer("hide_snackbar", HideSnackbarPerformer.class, Object.class);
        // floxBuilder.addEventPerformer("show_overlay", ShowOverlayPerformer.class, OverlayEventData.class);
        // floxBuilder.addEventPerformer("hide_overlay", HideOverlayPerformer.class, HideOverlayEventData.class);
        floxBuilder.addEventPerformer("update_bricks", UpdateBricksPerformer.class, UpdateBricksEventData.class);
        floxBuilder.addEventPerformer("append", AppendEventPerformer.class, AppendEventData.class);
        // floxBuilder.addEventPerformer("deeplink", DeeplinkEventPerformer.class, DeeplinkEventData.class);
        // floxBuilder.addEventPerformer("dismiss_modal", DismissModalEventPerformer.class, DismissModalEventData.class);
        floxBuilder.addEventPerformer("reload", ReloadPerformer.class, ReloadEventData.class);
        floxBuilder.addEventPerformer("subscribe_notification", SubscribeNotificationEventPerformer.class, SubscribeNotificationEventData.class);
        // Unsubscribing uses the general notification performer and data class, not a
        // subscribe-specific one, while subscribing has its own pair above.
        floxBuilder.addEventPerformer("unsubscribe_notification", NotificationPerformer.class, NotificationEventData.class);
        floxBuilder.addEventPerformer("post_notification", PostNotificationPerformer.class, PostNotificationEventData.class);
        // floxBuilder.addEventPerformer("show_modal", ShowModalEventPerformer.class, ShowModalEventData.class);
        // floxBuilder.addEventPerformer("show_search", ShowSearchEventPerformer.class, ShowSearchData.class);
        floxBuilder.addEventPerformer("update_storage", UpdateStoragePerformer.class, UpdateStorageEventData.class);
        // The key "exit" is handled by InitTagPerformer, and "exit_flow" below is handled by
        // CloseActivityPerformer; the two names do not share a performer.
        floxBuilder.addEventPerformer("exit", InitTagPerformer.class, Object.class);
        floxBuilder.addEventPerformer("register_and_show_bottom_sheet", RegisterAndShowBottomSheetPerformer.class, RegisterAndShowBottomSheetEventData.class);
        floxBuilder.addEventPerformer("show_bottom_sheet", ShowBottomSheetEventPerformer.class, ShowBottomSheetEventData.class);
        floxBuilder.addEventPerformer("dismiss_bottom_sheet", HideBottomSheetPerformer.class, DismissBottomSheetEventData.class);
        // floxBuilder.addEventPerformer("back", BackPressEventPerformer.class, Object.class);
        // Flow events use data classes nested inside their own performer classes, so moving or
        // renaming a performer also moves its data type.
        // floxBuilder.addEventPerformer("render_in_flow", RenderInFlowEventPerformer.class, RenderInFlowEventPerformer.RenderInFlowData.class);
        // floxBuilder.addEventPerformer("exit_flow", CloseActivityPerformer.class, Object.class);
        // floxBuilder.addEventPerformer("back_in_flow", BackInFlowEventPerformer.class, BackInFlowEventPerformer.BackInFlowEventData.class);
        // floxBuilder.addEventPerformer("close_screen_in_flow", CloseScreenInFlowEventPerformer.class, CloseScreenInFlowEventPerformer.CloseScreenInFlowEventData.class);
        // floxBuilder.addEventPerformer("present_in_flow", PresentInFlowEventPerformer.class, PresentInFlowEventPerformer.PresentInFlowData.class);
        // floxBuilder.addEventPerformer("back_in_flow_to_brick", BackInFlowToBrickEventPerformer.class, BackInFlowToBrickEventPerformer.BackInFlowToBrickEventData.class);
        // floxBuilder.addEventPerformer("show_progress_indicator", ShowProgressIndicatorPerformer.class, ShowProgressIndicatorEventData.class);
        // floxBuilder.addEventPerformer("hide_progress_indicator", HideProgressIndicatorPerformer.class, HideProgressIndicatorEventData.class);
        // floxBuilder.addEventPerformer("flox:show_andes_bottom_sheet", ShowAndesBottomSheetEventPerformer.class, ShowAndesBottomSheetEventData.class);
        // Dismissing the Andes bottom sheet is registered under both the plain and the
        // "flox:"-prefixed key, with the same performer and data, so payloads using either key
        // keep working. Showing it exists only with the prefix.
        // floxBuilder.addEventPerformer("dismiss_andes_bottom_sheet", DismissAndesBottomSheetEventPerformer.class, DismissAndesBottomSheetEventData.class);
        // floxBuilder.addEventPerformer("flox:dismiss_andes_bottom_sheet", DismissAndesBottomSheetEventPerformer.class, DismissAndesBottomSheetEventData.class);
        // floxBuilder.addEventPerformer("update_form_data", UpdateFormEventPerformer.class, UpdateFormEventData.class);
        // The form rule keys all use the "flox:" prefix, while "update_form_data" above does not.
        // floxBuilder.addEventPerformer("flox:form_rules_required", FormRequiredRulePerformer.class, FormRequiredRuleEventData.class);
        // floxBuilder.addEventPerformer("flox:form_rules_regex", FormRegexRulePerformer.class, FormRegexRuleEventData.class);
        // floxBuilder.addEventPerformer("flox:form_rules_string_length", FormLengthRulePerformer.class, FormLengthRuleEventData.class);
        // floxBuilder.addEventPerformer("flox:show_andes_tooltip", ShowAndesTooltipEventPerformer.class, ShowAndesTooltipEventData.class);
        // floxBuilder.addEventPerformer("flox:dismiss_andes_tooltip", DismissAndesTooltipEventPerformer.class, DismissAndesTooltipEventData.class);
    }
}
