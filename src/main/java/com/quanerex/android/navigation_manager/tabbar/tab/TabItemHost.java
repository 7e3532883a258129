package com.quanerex.android.navigation_manager.tabbar.tab;

import app.dispatcher.subscriber.EventSubscriber;

import com.quanerex.android.data_dispatcher.core.DataDispatcher;
import com.quanerex.android.navigation_manager.tabbar.TabBarItemConfiguration;
import com.quanerex.android.navigation_manager.tabbar.model.TabbarBadge;

/**
 * Capa de compartición para comportamiento de tab individual:
 * manejo de badges.
 */
public interface TabItemHost {
    TabBarItemConfiguration getConfig();
    EventSubscriber getSubscriber();

    /**
     * Pausa las subscripciones a eventos de badges.
     */
    void pauseBadges();
    /**
     * Reanuda las subscripciones a eventos de badges.
     */
    void resumeBadges();

    /**
     * Helper util para gestionar suscripción a eventos de badges.
     */
    abstract class BadgeSubscriptionHelper {

        /**
         * Does nothing when the tab has no badge or the badge has no update event.
         */
        public static void subscribe(final TabItemHost host) {
            TabbarBadge badge = host.getConfig().getBadge();
            if (badge != null) {
                String updateEvent = badge.getUpdateEvent();
                if (updateEvent != null) {
                    DataDispatcher.Companion.subscribe(updateEvent, host.getSubscriber());
                }
            }
        }
        /**
         * Must use the same event name and subscriber as subscribe so the dispatcher can remove
         * the registration.
         */
        public static void unsubscribe(final TabItemHost host) {
            TabbarBadge badge = host.getConfig().getBadge();
            if (badge != null) {
                String updateEvent = badge.getUpdateEvent();
                if (updateEvent != null) {
                    DataDispatcher.Companion.unsubscribe(updateEvent, host.getSubscriber());
                }
            }
        }
      }
   }
