package app.behaviours;

/**
 * An iterable set of behaviours that supports adding, removing and lookup by class.
 */
public interface BehaviourRegistry extends Iterable<ActivityBehaviour>{
    boolean removeBehaviour(ActivityBehaviour behaviour);
    boolean addBehaviour(ActivityBehaviour behaviour);
    ActivityBehaviour getBehaviour(Class clazz);
}
