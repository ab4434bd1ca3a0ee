package fenroNix.Adapters.Tasks;

/**
 * A service the adapter may hold to be told of completed tasks. No members are used yet.
 */
public interface IAmpTaskCompletionService {
}
