package fenroNix.Trading.Helpers;

import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Utils.EnumHelper;

public class TradeHelper {

    /**
     * Reads an account status given as its number (or name). Missing or unknown text gives
     * Unknown.
     */
    public static AccountTradingStatus ParseAccountStatus(String statusText) {
        AccountTradingStatus status = EnumHelper.GetEnum(statusText, AccountTradingStatus.class);
        return status != null ? status : AccountTradingStatus.Unknown;
    }
}
