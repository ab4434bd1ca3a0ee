package fenroNix.Eventing.Interfaces;

/**
 * What a listener receives: the arguments of one raised event.
 */
public interface Event {
}
