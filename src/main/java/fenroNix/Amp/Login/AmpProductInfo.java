/*
 * Describes a product record whose layout depends on a ProductInfoDataMode: id with user type, id
 * with name, id with name and organization, or a fuller form with builds and a download address.
 * LoadFromString and GetString both switch on the same mode, so a string read in one mode should
 * be written in that mode to keep fields in their positions. Parsing takes the section before the
 * first outer separator, splits it by the inner separator and assigns parts by position.
 * Formatting uses the application locale.
 */
package fenroNix.Amp.Login;

import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Utils.NumberHelper;

public class AmpProductInfo {
    private int privateProductId;

    public final int getProductId() {
        return privateProductId;
    }

    public final void setProductId(int value) {
        privateProductId = value;
    }

    private String privateProductName;

    public final String getProductName() {
        return privateProductName;
    }

    public final void setProductName(String value) {
        privateProductName = value;
    }

    /**
     * Latest build, download address and latest supported build are filled only by the default
     * parse layout; the three named modes never touch them.
     */
    private String privateLatestBuild;

    public final String getLatestBuild() {
        return privateLatestBuild;
    }

    public final void setLatestBuild(String value) {
        privateLatestBuild = value;
    }

    private String privateDownloadUrl;

    public final String getDownloadUrl() {
        return privateDownloadUrl;
    }

    public final void setDownloadUrl(String value) {
        privateDownloadUrl = value;
    }

    private String privateLatestSupportedBuild;

    public final String getLatestSupportedBuild() {
        return privateLatestSupportedBuild;
    }

    public final void setLatestSupportedBuild(String value) {
        privateLatestSupportedBuild = value;
    }

    /**
     * The organization id is read only in IdNameAndOrganization mode, but both that mode and the
     * default format write it out.
     */
    private int privateOrganizationId;

    public final int getOrganizationId() {
        return privateOrganizationId;
    }

    public final void setOrganizationId(int value) {
        privateOrganizationId = value;
    }

    /**
     * The user type id is set only in IdAndUserTypeId mode; every other mode leaves it as it was.
     */
    private int privateUserTypeId;

    public final int getUserTypeId() {
        return privateUserTypeId;
    }

    public final void setUserTypeId(int value) {
        privateUserTypeId = value;
    }

    public AmpProductInfo() {

    }

    public AmpProductInfo(String commandReceived, ProductInfoDataMode dataMode) {
        LoadFromString(commandReceived, dataMode);
    }

    /**
     * Each mode applies its own positional map to the same list of parts. Parts beyond a layout's
     * last index are ignored, and missing parts keep their previous values. In every layout, part
     * 0 is the product id, parsed with NumberHelper.TryParseIntOrDefault.
     */
    public final void LoadFromString(String commandReceived, ProductInfoDataMode dataMode) {
        String[] datas = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        String[] data = datas[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);
        if (data != null) {

            // Any ProductInfoDataMode value other than the three named cases uses the default
            // five-part layout. A null mode throws NullPointerException at this enum switch.
            switch (dataMode) {
                // Example: with the parts id then user type, both are set as ints. A third part
                // would be ignored here, even though IdNameAndOrganization reads index 2.
                case IdAndUserTypeId:

                    for (int j = 0; j < data.length; j++) {
                        String info = data[j];

                        switch (j) {
                            case 0:
                                setProductId(NumberHelper.TryParseIntOrDefault(info));
                                break;
                            case 1:
                                setUserTypeId(NumberHelper.TryParseIntOrDefault(info));
                                break;
                        }
                    }
                    break;
                case IdAndName:

                    for (int j = 0; j < data.length; j++) {
                        String info = data[j];

                        switch (j) {
                            case 0:
                                setProductId(NumberHelper.TryParseIntOrDefault(info));
                                break;
                            case 1:
                                setProductName(info);
                                break;
                        }
                    }
                    break;
                case IdNameAndOrganization:

                    for (int j = 0; j < data.length; j++) {
                        String info = data[j];

                        switch (j) {
                            case 0:
                                setProductId(NumberHelper.TryParseIntOrDefault(info));
                                break;
                            case 1:
                                setProductName(info);
                                break;
                            case 2:
                                setOrganizationId(NumberHelper.TryParseIntOrDefault(info));
                                break;
                        }
                    }
                    break;
                // Default layout: 0 id, 1 name, 2 latest build, 3 download address and 4 latest
                // supported build. The organization id is not read in this layout.
                default:

                    for (int j = 0; j < data.length; j++) {
                        String info = data[j];

                        switch (j) {
                            case 0:
                                setProductId(NumberHelper.TryParseIntOrDefault(info));
                                break;
                            case 1:
                                setProductName(info);
                                break;
                            case 2:
                                setLatestBuild(info);
                                break;
                            case 3:
                                setDownloadUrl(info);
                                break;
                            case 4:
                                setLatestSupportedBuild(info);
                                break;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Mirrors the parse modes: the first two modes write two values and IdNameAndOrganization
     * writes three. Every other mode leaves the switch and reaches the six-value line below. In
     * each call, the count passed to GetMessageFormat matches the number of values supplied.
     */
    public final String GetString(ProductInfoDataMode dataMode) {
        switch (dataMode) {
            case IdAndUserTypeId:
                return String.format(LanguageSetting.getAppLocale(), AmpMessageFormat.GetMessageFormat(2), getProductId(), getUserTypeId());
            case IdAndName:
                return String.format(LanguageSetting.getAppLocale(), AmpMessageFormat.GetMessageFormat(2), getProductId(), getProductName());
            case IdNameAndOrganization:
                return String.format(LanguageSetting.getAppLocale(), AmpMessageFormat.GetMessageFormat(3), getProductId(), getProductName(), getOrganizationId());
        }
        // Places id, name, latest build, download address and latest supported build in the first
        // five positions, matching the default parse order, then appends the organization id
        // sixth.
        return String.format(LanguageSetting.getAppLocale(), AmpMessageFormat.GetMessageFormat(6), getProductId(), getProductName(), getLatestBuild(), getDownloadUrl(), getLatestSupportedBuild(), getOrganizationId());
    }
}
