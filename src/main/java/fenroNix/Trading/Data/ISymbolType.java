package fenroNix.Trading.Data;

/**
 * A kind of symbol (for example currencies or metals), named and numbered by the server.
 */
public interface ISymbolType extends Comparable<Object> {

    String getTypeName();

    int getTypeId();

    boolean getValid();
}
