/*
 * Action request bound to a host. When run, it calls the static PlayerVideoUi.onScheduledRun with
 * the scheduler given at construction.
 */
package app.service;

public final class ScheduledTask extends ActionRequest {
    public final PlayerVideoUi scheduler;

    public ScheduledTask(PlayerVideoUi scheduler, AdSeekGate host) {
        super(host);
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        PlayerVideoUi.onScheduledRun(scheduler);
    }
}
