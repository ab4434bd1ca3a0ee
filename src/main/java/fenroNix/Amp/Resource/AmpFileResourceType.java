package fenroNix.Amp.Resource;

/**
 * A kind of file resource and the file extensions it allows.
 */
public class AmpFileResourceType {

    private int privateResourceTypeId;

    public final int getResourceTypeId() {
        return privateResourceTypeId;
    }

    public final void setResourceTypeId(int value) {
        privateResourceTypeId = value;
    }

    private String privateName;

    public final String getName() {
        return privateName;
    }

    public final void setName(String value) {
        privateName = value;
    }

    /**
     * Allowed extensions as a file-dialog filter, e.g. "*.png;*.jpg".
     */
    private String privateFileExtensionTypes;

    public final String getFileExtensionTypes() {
        return privateFileExtensionTypes;
    }

    public final void setFileExtensionTypes(String value) {
        privateFileExtensionTypes = value;
    }
}
