package com.quanerex.android.mplay_tv.app.player.uicomponents.quickaction.nextepisode;

/**
 * Receives countdown updates for the next-episode quick action.
 */
public interface NextEpisodeListener {

    /**
    * Acción a ejecutar cuando la cuenta regresiva notifique una actualización.
    * @param secondsLeft Tiempo restante en segundos.
    */
    public void onCountdownTick(int secondsLeft);


    /**
    * Acción a ejecutar cuando la cuenta regresiva haya finalizado.
    */
    public void onCountdownFinished();


    /**
     * Reports whether the next-episode button is currently active.
     */
    public void setButtonActivate(boolean isButtonActivated);
}
