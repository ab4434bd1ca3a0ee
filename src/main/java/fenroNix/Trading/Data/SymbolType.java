/*
 * A symbol type identified by a numeric id and a name, serializable and ordered by name.
 */
package fenroNix.Trading.Data;

import java.io.Serializable;

import tangible.DotNetToJavaStringHelper;

public class SymbolType implements ISymbolType, Serializable {
    private static final long serialVersionUID = 1L;

    private String typeName;

    public String getTypeName() {
        return this.typeName;
    }

    public void setTypeName(String value) {
        this.typeName = value;
    }

    private int typeId;

    public int getTypeId() {
        return this.typeId;
    }

    public void setTypeId(int value) {
        this.typeId = value;
    }

    public boolean getValid() {
        // Requires a positive id and a non-empty name; an id of 0 is invalid.
        return (this.typeId > 0 && !DotNetToJavaStringHelper.isNullOrEmpty(this.typeName));
    }

    public SymbolType() {
    }

    public SymbolType(String name, int typeId) {
        this.typeName = name;
        this.typeId = typeId;
    }


    /// <summary>
    /// Returns the type name, or an empty string if none is set.
    /// </summary>
    public String toString() {
        return (this.typeName != null) ? this.typeName : "";
    }

    public final int compareTo(Object obj) {
        if ((obj instanceof ISymbolType)) {
            // Only names are compared, so two types with equal names and different ids compare as
            // 0; a null name on this object throws NullPointerException.
            return this.getTypeName().compareTo(((ISymbolType)obj).getTypeName());
        } else {
            // This object is placed before any object that is not an ISymbolType.
            return -1;
        }
    }
}
