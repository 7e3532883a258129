package app.tracking5;

/** The tracking filter of the onboarding's challenge screens: every event goes on to the tracker. */
public class NavigationHandler implements EventFilter {
    @Override
    public boolean accepts(TrackingEventData eventData) {
        return true;
    }
}
