/*
 * Converts each companion ad container into an IMA CompanionAdSlot created by the given
 * ImaComponentFactory, copying the container view and its size.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.api.advertising.CompanionAdContainer;
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot;

import java.util.ArrayList;
import java.util.List;

public abstract class CompanionSlotMapper {
    public static final List<CompanionAdSlot> mapCompanionSlots(List<CompanionAdContainer> list, ImaComponentFactory imaComponentFactory) {
        return toCompanionSlots(list, imaComponentFactory);
    }

    /**
     * Produces one slot per container, in list order; an empty list yields an empty list. A null
     * list throws NullPointerException at the loop.
     */
    private static final List<CompanionAdSlot> toCompanionSlots(List<CompanionAdContainer> list, ImaComponentFactory imaComponentFactory) {
        ArrayList arrayList = new ArrayList();
        for (CompanionAdContainer container : list) {
            // The factory creates each slot, so slots are never shared between containers.
            CompanionAdSlot slot = imaComponentFactory.createCompanionAdSlot();
            slot.setContainer(container.getContainer());
            // Width and height come from the container as they are; no scaling or checks happen
            // here.
            slot.setSize(container.getWidth(), container.getHeight());
            arrayList.add(slot);
        }
        return arrayList;
    }
}
