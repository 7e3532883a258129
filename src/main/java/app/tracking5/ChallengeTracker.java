/*
 * Turns TrackingEventData into ChallengeTrackingEvents and hands them to a TrackingSink. track
 * drops any event whose category is not melidata; toTrackingEvent adds the tracker's five context
 * values to the params, builds the path and sets the enabled flag. Null constructor arguments
 * become empty strings, so those params are never null.
 */
package app.tracking5;

import app.analytics2.StringUtils;
import app.tracking5.api.TrackingSink;

import java.util.HashMap;
import java.util.Map;

public class ChallengeTracker {
    public final String challengeId;
    public final String from;
    public final TrackingSink sink;
    public final String challengeType;
    public final String sessionId;
    public final String sessionIdFrom;

    public ChallengeTracker(TrackingSink sink, String challengeId, String from, String challengeType, String sessionId, String sessionIdFrom) {
        this.sink = sink;
        this.sessionId = sessionId == null ? "" : sessionId;
        this.sessionIdFrom = sessionIdFrom == null ? "" : sessionIdFrom;
        this.challengeType = challengeType == null ? "" : challengeType;
        this.challengeId = challengeId == null ? "" : challengeId;
        this.from = from == null ? "" : from;
    }

    public void track(TrackingEventData eventData) {
        if ("melidata".equals(eventData.category)) {
            this.sink.send(toTrackingEvent(eventData));
        }
    }

    public final TrackingEvent2 toTrackingEvent(TrackingEventData eventData) {
        // The event's own params map is used when present, so the five keys are written into that
        // same map and overwrite any keys of the same name; a new map is made only when params is
        // null.
        Map map = eventData.params;
        if (map == null) map = new HashMap();
        map.put("session_id", sessionId);
        map.put("session_id_from", sessionIdFrom);
        map.put("challenge_id", challengeId);
        map.put("challenge_type", challengeType);
        map.put("from", from);
        ChallengeTrackingEvent challengeTrackingEvent = new ChallengeTrackingEvent(buildPath(eventData), eventData.action, map);

        // Challenge-level events need only a non-empty challengeId; other events also need a
        // non-empty component_id param. Example: challengeId c1 with a component event lacking
        // component_id gives false.
        boolean status = !StringUtils.isEmpty(challengeId);
        if ("challenge".equals(eventData.name)) {
            challengeTrackingEvent.setEnabled(status);
        } else {
            Object componentId = challengeTrackingEvent.params.get("component_id");
            String compId = componentId == null ? "" : componentId.toString();
            boolean componentCheck = !StringUtils.isEmpty(compId);
            challengeTrackingEvent.setEnabled(status && componentCheck);
        }
        return challengeTrackingEvent;
    }

    /**
     * Appends the event path to the fixed base when it is not empty; the path /open gives
     * /unified_onboarding/challenge/open, and an empty path leaves the base alone.
     */
    public final String buildPath(TrackingEventData eventData) {
        StringBuilder sb = new StringBuilder();
        sb.append("/unified_onboarding/challenge");
        if (!StringUtils.isEmpty(eventData.path)) {
            sb.append(eventData.path);
        }
        return sb.toString();
    }
}
