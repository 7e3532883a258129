/*
 * Builds a Schedule by resolving three MetadataSchedule values from the stored providers and
 * passing them to ScteScheduleModule.Companion.createCompositeSchedule. The result then goes
 * through kF.d_2.c.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.drm2.MetadataSchedule;
import com.bitmovin.player.core.drm2.Schedule;

public final class CompositeProviderFactory implements kF.b_2<Schedule> {
    private final QG.a_2 firstProvider;
    private final QG.a_2 secondProvider;
    private final QG.a_2 thirdProvider;

    public CompositeProviderFactory(QG.a_2 first, QG.a_2 second, QG.a_2 third) {
        firstProvider = first;
        secondProvider = second;
        thirdProvider = third;
    }

    public static CompositeProviderFactory create(QG.a_2 first, QG.a_2 second, QG.a_2 third) {
        return new CompositeProviderFactory(first, second, third);
    }

    public static Schedule proxyProvide(MetadataSchedule firstSchedule, MetadataSchedule secondSchedule, MetadataSchedule thirdSchedule) {
        return kF.d_2.c(ScteScheduleModule.Companion.createCompositeSchedule(firstSchedule, secondSchedule, thirdSchedule));
    }

    @Override
    public Schedule get() {
        // Each provider is read again on every get. The order first, second, third maps onto the
        // parameter slots, so swapping providers at construction changes which schedule fills
        // which slot.
        return proxyProvide((MetadataSchedule) firstProvider.get(), (MetadataSchedule) secondProvider.get(), (MetadataSchedule) thirdProvider.get());
    }
}
