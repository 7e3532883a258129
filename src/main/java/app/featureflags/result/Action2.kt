/*
 * Singleton outcome markers that carry no data. Each is an object, so equality is identity and a
 * when over Action2 can match members without is. ViewState.ViewStateError holds one of them as
 * its exception value.
 */
package app.featureflags.result

sealed class Action2 {
    object ActionA : Action2()
    object ActionB : Action2()
    object ActionC : Action2()
    object ActionD : Action2()
    object ActionE : Action2()
    object ActionF : Action2()
    object ActionG : Action2()
    object ActionH : Action2()
    object ActionI : Action2()
    object ActionJ : Action2()
    object ActionK : Action2()
    object ActionL : Action2()
    object ActionM : Action2()
    object ActionN : Action2()
    object ActionO : Action2()
    object ActionP : Action2()
    object ActionQ : Action2()
    object ActionR : Action2()
    object ActionS : Action2()
    object ActionT : Action2()
    object ActionU : Action2()
    object ActionV : Action2()
    object ActionW : Action2()
    object LoadDefault : Action2()
    object NoConfigurations : Action2()
    object ActionY : Action2()
    object ActionZ : Action2()
    object RulesNotFound : Action2()
    object InvalidRules : Action2()
    object RowNotFound : Action2()
    object Empty : Action2()
}
