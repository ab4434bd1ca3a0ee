/*
 * Groups a named set of symbol types with an optional list of symbols and a free tag object; the
 * arrays are stored and returned as given, without copying.
 */
package fenroNix.Trading.Data;

import tangible.DotNetToJavaStringHelper;

public class ConsolidatedSymbolType {
    private String name;

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    private ISymbolType[] symbolTypes;

    public final ISymbolType[] getSymbolTypes() {
        return this.symbolTypes;
    }

    public final void setSymbolTypes(ISymbolType[] value) {
        this.symbolTypes = value;
    }

    private ISymbol[] symbols;

    public final ISymbol[] getSymbols() {
        return this.symbols;
    }

    public final void setSymbols(ISymbol[] value) {
        this.symbols = value;
    }

    private Object tag;

    public final Object getTag() {
        return this.tag;
    }

    public final void setTag(Object value) {
        this.tag = value;
    }

    public ConsolidatedSymbolType() {
    }

    public ConsolidatedSymbolType(String name, ISymbolType[] types) {
        this.name = name;
        this.symbolTypes = types;
    }

    public boolean getValid() {
        // Valid needs a non-empty name and at least one symbol type; symbols and tag are not
        // checked, so an empty symbol list still passes.
        return !DotNetToJavaStringHelper.isNullOrEmpty(this.name) && this.symbolTypes != null && this.symbolTypes.length > 0;
    }
}
