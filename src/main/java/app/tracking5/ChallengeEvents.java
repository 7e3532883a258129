/*
 * Static factories build TrackingEventData events, all in the melidata category, for one
 * onboarding challenge. Challenge-level events (name challenge) cover open, confirm, view, back
 * and error; component-level events (name component) cover tap, changed, focus, unfocus and error,
 * each carrying component_id, component_type and value params plus a label matching its path
 * suffix. ChallengeTracker later prefixes each path, adds session and challenge params, and
 * decides whether the event is enabled.
 */
package app.tracking5;

import app.onboarding.ComponentInfo;

import com.quanerex.android.remedy.dtos.responses.ExpectedErrorResponse;
import com.quanerex.android.remedy.unified_onboarding.challenges.addresses.model.AddressesFormModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ChallengeEvents {
    public static TrackingEventData createOpenEvent() {
        return new TrackingEventData.EventBuilder("melidata", "event", "challenge").withPath("/open").build();
    }

    /**
     * The only extra param is is_last_challenge, stored as a Boolean so the tracker receives a
     * typed flag rather than a string.
     */
    public static TrackingEventData createConfirmEvent(boolean isLastChallenge) {
        HashMap map = new HashMap();
        map.put("is_last_challenge", Boolean.valueOf(isLastChallenge));
        return new TrackingEventData.EventBuilder("melidata", "event", "challenge").withPath("/confirm").withParams(map).build();
    }

    public static TrackingEventData createViewEvent() {
        // The view event uses action view and sets no path, so ChallengeTracker.buildPath has no
        // suffix to append to its base path.
        return new TrackingEventData.EventBuilder("melidata", "view", "challenge").build();
    }

    public static TrackingEventData createBackEvent() {
        return new TrackingEventData.EventBuilder("melidata", "event", "challenge").withPath("/back").build();
    }

    /**
     * Component id and value come from the Action, while component_type is always the literal
     * action.
     */
    public static TrackingEventData createComponentTapEvent(Action action) {
        HashMap map = new HashMap();
        map.put("component_id", action.getId());
        map.put("component_type", "action");
        map.put("value", action.getValue());
        return new TrackingEventData.EventBuilder("melidata", "event", "component").withPath("/component/tap").withLabel("tap").withParams(map).build();
    }

    /**
     * The changed, focus and unfocus events build the same three params from componentInfo and the
     * given value, differing only in path and label.
     */
    public static TrackingEventData createComponentChangedEvent(String value, ComponentInfo componentInfo) {
        HashMap map = new HashMap();
        map.put("component_id", componentInfo.getId());
        map.put("component_type", componentInfo.getType());
        map.put("value", value);
        return new TrackingEventData.EventBuilder("melidata", "event", "component").withPath("/component/changed").withLabel("changed").withParams(map).build();
    }

    public static TrackingEventData createComponentFocusEvent(String value, ComponentInfo componentInfo) {
        HashMap map = new HashMap();
        map.put("component_id", componentInfo.getId());
        map.put("component_type", componentInfo.getType());
        map.put("value", value);
        return new TrackingEventData.EventBuilder("melidata", "event", "component").withPath("/component/focus").withLabel("focus").withParams(map).build();
    }

    public static TrackingEventData createComponentUnfocusEvent(String value, ComponentInfo componentInfo) {
        HashMap map = new HashMap();
        map.put("component_id", componentInfo.getId());
        map.put("component_type", componentInfo.getType());
        map.put("value", value);
        return new TrackingEventData.EventBuilder("melidata", "event", "component").withPath("/component/unfocus").withLabel("unfocus").withParams(map).build();
    }

    /**
     * The id comes from the form model's track id, and the same value string is stored under both
     * value and error.
     */
    public static TrackingEventData createComponentErrorEvent(AddressesFormModel addressesFormModel, String value) {
        HashMap map = new HashMap();
        map.put("component_id", addressesFormModel.getTrackId());
        map.put("component_type", addressesFormModel.getType());
        map.put("value", value);
        map.put("error", value);
        return new TrackingEventData.EventBuilder("melidata", "event", "component").withPath("/component/error").withLabel("error").withParams(map).build();
    }

    /**
     * Each response is added to the list as the error map's toString at that moment, and the whole
     * list is then turned into one string under value; an empty iterable gives the string [].
     */
    public static TrackingEventData createErrorEvent(Iterable<ExpectedErrorResponse> abstractErrorResponses) {
        HashMap params = new HashMap();
        HashMap error = new HashMap();
        ArrayList errors = new ArrayList();
        for (ExpectedErrorResponse expectedErrorResponse : abstractErrorResponses) {
            if (expectedErrorResponse.getToComponentId() != null) {
                error.put("component_id", expectedErrorResponse.getToComponentId());
            }
            error.put("reason", expectedErrorResponse.getReason());
            errors.add(error.toString());
        }
        params.put("value", errors.toString());
        return new TrackingEventData.EventBuilder("melidata", "event", "challenge").withPath("/error").withParams(params).build();
    }
}
