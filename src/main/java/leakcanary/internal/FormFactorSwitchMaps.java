/*
 * Maps form factor ordinals to case numbers, where only TV is given case 1 and every other form
 * factor keeps the default 0.
 */
package leakcanary.internal;

public abstract class FormFactorSwitchMaps {
    public static final int[] $SwitchMap$leakcanary$internal$InternalLeakCanary$FormFactor = new int[InternalLeakCanary.FormFactor.values().length];

    static {
        $SwitchMap$leakcanary$internal$InternalLeakCanary$FormFactor[InternalLeakCanary.FormFactor.TV.ordinal()] = 1;
    }
    
    public FormFactorSwitchMaps() { super(); }
}
