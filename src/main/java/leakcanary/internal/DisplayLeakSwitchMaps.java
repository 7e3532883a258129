/*
 * Lookup table that turns each connector view type into a fixed case number, so a switch can
 * branch on these numbers rather than on ordinals directly. The array is sized to the enum's value
 * count and filled once in the static initializer.
 */
package leakcanary.internal;

public abstract class DisplayLeakSwitchMaps {
    /**
     * Indexed by ordinal, and any slot not set below keeps Java's default of 0.
     */
    public static final int[] $SwitchMap$leakcanary$internal$DisplayLeakConnectorView$Type = new int[DisplayLeakConnectorView.Type.values().length];

    static {
        // Numbers run from 1 to 10 in the listed order, so whatever ordinal NODE_UNREACHABLE has,
        // its slot holds 2.
        $SwitchMap$leakcanary$internal$DisplayLeakConnectorView$Type[DisplayLeakConnectorView.Type.NODE_UNKNOWN.ordinal()] = 1;
        $SwitchMap$leakcanary$internal$DisplayLeakConnectorView$Type[DisplayLeakConnectorView.Type.NODE_UNREACHABLE.ordinal()] = 2;
        $SwitchMap$leakcanary$internal$DisplayLeakConnectorView$Type[DisplayLeakConnectorView.Type.NODE_REACHABLE.ordinal()] = 3;
        $SwitchMap$leakcanary$internal$DisplayLeakConnectorView$Type[DisplayLeakConnectorView.Type.NODE_FIRST_UNREACHABLE.ordinal()] = 4;
        $SwitchMap$leakcanary$internal$DisplayLeakConnectorView$Type[DisplayLeakConnectorView.Type.NODE_LAST_REACHABLE.ordinal()] = 5;
        $SwitchMap$leakcanary$internal$DisplayLeakConnectorView$Type[DisplayLeakConnectorView.Type.START.ordinal()] = 6;
        $SwitchMap$leakcanary$internal$DisplayLeakConnectorView$Type[DisplayLeakConnectorView.Type.START_LAST_REACHABLE.ordinal()] = 7;
        $SwitchMap$leakcanary$internal$DisplayLeakConnectorView$Type[DisplayLeakConnectorView.Type.END.ordinal()] = 8;
        $SwitchMap$leakcanary$internal$DisplayLeakConnectorView$Type[DisplayLeakConnectorView.Type.END_FIRST_UNREACHABLE.ordinal()] = 9;
        $SwitchMap$leakcanary$internal$DisplayLeakConnectorView$Type[DisplayLeakConnectorView.Type.GC_ROOT.ordinal()] = 10;
    }
    
    public DisplayLeakSwitchMaps() { super(); }
}
