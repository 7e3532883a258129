/*
 * Lookup tables that turn shark reference types and leaking statuses into fixed case numbers,
 * built once in the static initializer. The reference-type table sets STATIC_FIELD to 1 and
 * INSTANCE_FIELD to 2. The two status tables hold identical contents, with UNKNOWN at 1,
 * NOT_LEAKING at 2 and LEAKING at 3.
 */
package leakcanary.internal;

import shark.LeakTraceObject;
import shark.LeakTraceReference;

public abstract class LeakTraceSwitchMaps {
    /**
     * Reference types other than the two set below keep 0.
     */
    public static final int[] $SwitchMap$shark$LeakTraceReference$ReferenceType = new int[LeakTraceReference.ReferenceType.values().length];
    public static final int[] $SwitchMap$shark$LeakTraceObject$LeakingStatus;
    public static final int[] $SwitchMap$shark$LeakTraceObject$LeakingStatus$;

    static {
        $SwitchMap$shark$LeakTraceReference$ReferenceType[LeakTraceReference.ReferenceType.STATIC_FIELD.ordinal()] = 1;
        $SwitchMap$shark$LeakTraceReference$ReferenceType[LeakTraceReference.ReferenceType.INSTANCE_FIELD.ordinal()] = 2;
        // The status arrays are assigned here rather than at declaration, so they exist before the
        // writes that follow.
        $SwitchMap$shark$LeakTraceObject$LeakingStatus = new int[LeakTraceObject.LeakingStatus.values().length];
        LeakTraceObject.LeakingStatus status = LeakTraceObject.LeakingStatus.UNKNOWN;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus[status.ordinal()] = 1;
        LeakTraceObject.LeakingStatus status1 = LeakTraceObject.LeakingStatus.NOT_LEAKING;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus[status1.ordinal()] = 2;
        LeakTraceObject.LeakingStatus status2 = LeakTraceObject.LeakingStatus.LEAKING;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus[status2.ordinal()] = 3;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$ = new int[LeakTraceObject.LeakingStatus.values().length];
        // Fills the second table with the same numbers, reusing the three status locals from the
        // first.
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$[status.ordinal()] = 1;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$[status1.ordinal()] = 2;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$[status2.ordinal()] = 3;
    }
    
    public LeakTraceSwitchMaps() { super(); }
}
