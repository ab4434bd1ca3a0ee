package fenroNix.Net.Client;

/**
 * An object that holds threads or sockets until Dispose releases them.
 */
public interface IDisposable {
	void Dispose();
}
