package containers;

/**
 * Event data that names the container brick its bricks go into. Written from its implementation
 * (AppendEventData).
 */
public interface ContainerEventData {

    String getContainerBrickId();
}
