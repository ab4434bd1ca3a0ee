package fenroNix.Trading;

/**
 * A type whose values can be copied from another instance of the same type.
 */
public interface IAssignable<T> {
    void Assign(T source);
}
