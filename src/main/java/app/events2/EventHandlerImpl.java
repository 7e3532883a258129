package app.events2;

import app.logging.MonitoringController;

import flox.records.FloxRecord;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Sends a Flox record to app monitoring: its map is added as attributes of the record's module
 * on the monitor's logger.
 */
public final class EventHandlerImpl implements EventHandler {

    private final MonitoringController monitor;

    public EventHandlerImpl(MonitoringController monitor) {
        this.monitor = monitor;
    }

    @Override
    public Object handleEvent(FloxRecord floxRecord, Continuation continuation) {
        if (monitor.getConfig() != null) {
            monitor.getConfig().addAttribute("flox", floxRecord.getModule(), floxRecord.toMap("flox", "data"));
        }
        return Unit.INSTANCE;
    }
}
