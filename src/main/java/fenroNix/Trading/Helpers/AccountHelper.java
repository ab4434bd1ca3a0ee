package fenroNix.Trading.Helpers;

import fenroNix.Amp.AccountSettings1;
import fenroNix.Amp.Trade.AccountAccessType;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Trading.Trade.IAccount;

import java.util.EnumSet;

public class AccountHelper {

    public static boolean IsEquityHit(AccountTradingStatus status) {
        return status == AccountTradingStatus.EquityHit;
    }

    /**
     * The account summary is shown for accounts the user has some access to (read-only or
     * trade). A null account, or one with access None or unset, gives false.
     */
    public static boolean CanShowSummary(IAccount account) {
        return HasAccess(account);
    }

    /**
     * Positions are shown under the same rule as the summary.
     */
    public static boolean CanShowPosition(IAccount account) {
        return HasAccess(account);
    }

    /**
     * True when the account's AccountSettings1 flags include setting. A null account gives false.
     */
    public static boolean HasAccountRights(IAccount account, AccountSettings1 setting) {
        if (account == null || setting == null) {
            return false;
        }
        EnumSet<AccountSettings1> settings = account.getAccountSettingDeviation();
        return settings != null && settings.contains(setting);
    }

    private static boolean HasAccess(IAccount account) {
        return account != null && account.getAccess() != null && account.getAccess() != AccountAccessType.None;
    }
}
