package fenroNix.Trading.Chart;

/**
 * Callback that receives one value, such as the answer to a chart history request.
 */
public interface Action<T>
{
    void OnAction(T obj);
}
