/*
 * Turns trading-library message ids into text from the app's string resources, in the language
 * LocaleHelper currently reports. GetString first maps the id to a resource id through the switch
 * in getStringResource; an id with no resource gives an empty string, and any other id is read
 * from a localized Resources object. That object is cached together with the language it was built
 * for, and both are checked and replaced inside one synchronized method. The cache is rebuilt on
 * the first call after the stored language changes, so no restart is needed.
 */
package com.brilaria.imagehandler;

import android.content.Context;
import android.content.res.Resources;

import fenroNix.Trading.Localization.IResources;
import fenroNix.Trading.Localization.LocalizationId;

import com.brilaria.reymounttrader.R;
import com.brilaria.utils.LocaleHelper;

/**
 * Gives the trading library its message texts from the app's string resources, in the language
 * chosen on the language screen. The application sets one as the current LocalizationManager
 * resources when it starts.
 */
public class ResourcesAccessor implements IResources {
    /**
     * The context that both the language lookup and the localized resources are derived from, each
     * time the language changes.
     */
    private final Context context;
    /** The resources for localizedLanguage, made again when the stored language changes. */
    private Resources localizedResources;
    /**
     * The language localizedResources was built for. It is null until the first lookup, so the
     * first GetString always builds the resources.
     */
    private String localizedLanguage;

    /**
     * Nothing is computed here: the localized resources are built lazily on the first GetString,
     * so the accessor can be made before a language has been stored.
     */
    public ResourcesAccessor(Context context) {
        this.context = context;
    }

    /**
     * The text for the id in the language chosen on the language screen, or an empty string
     * for None.
     */
    @Override
    public String GetString(LocalizationId id) {
        // Zero means None, a null id, or a constant that has no case in getStringResource.
        int resId = getStringResource(id);
        // Resource id 0 is never passed to Resources.getString, which would throw
        // Resources.NotFoundException for it.
        if (resId == 0) {
            return "";
        }
        // The cached resources are fetched, and rebuilt if the stored language changed since the
        // last call.
        return getLocalizedResources().getString(resId);
    }

    /**
     * Synchronized so that checking and replacing the two cache fields is one step; another thread
     * cannot get new resources paired with the old language, or build them twice at once.
     */
    private synchronized Resources getLocalizedResources() {
        // Read on every call, so a language picked on the language screen takes effect on the very
        // next message.
        String language = LocaleHelper.getLanguage(context);
        // Rebuilds when nothing is cached yet or the language differs. For example, resources
        // cached for "en" while the stored language is now "fr" are replaced; while it stays "en",
        // the cached object is returned.
        if (localizedResources == null || !language.equals(localizedLanguage)) {
            // The resources of the context that LocaleHelper.onAttach returns are kept, so later
            // calls in the same language need no new context.
            localizedResources = LocaleHelper.onAttach(context).getResources();
            // Recorded together with the resources, still under the lock, so the pair always
            // matches.
            localizedLanguage = language;
        }
        return localizedResources;
    }

    /**
     * The string resource holding the text of each message id; 0 for None.
     */
    private static int getStringResource(LocalizationId id) {
        // A null id is treated like None, so switching on it cannot throw.
        if (id == null) {
            return 0;
        }
        // Each constant maps to exactly one string resource. A constant that LocalizationId gains
        // later without a case here falls to default and gives an empty text rather than failing.
        switch (id) {
            case AccountDoesNotHaveTradeAccess:
                return R.string.loc_account_does_not_have_trade_access;
            case AccountSuspended:
                return R.string.loc_account_suspended;
            case Adjustments:
                return R.string.loc_adjustments;
            case AmountShouldBeGreaterThanMinAmountPerOrder:
                return R.string.loc_amount_should_be_greater_than_min_amount_per_order;
            case AmountShouldNotBeMoreThanMaxAmountPerContract:
                return R.string.loc_amount_should_not_be_more_than_max_amount_per_contract;
            case AmountShouldNotBeMoreThanMaxAmountPerOrder:
                return R.string.loc_amount_should_not_be_more_than_max_amount_per_order;
            case Cancelled:
                return R.string.loc_cancelled;
            case ClosingWithdrawal:
                return R.string.loc_closing_withdrawal;
            case ContingentPriceShouldBeInDailyLimits:
                return R.string.loc_contingent_price_should_be_in_daily_limits;
            case ContractAlreadyExpired:
                return R.string.loc_contract_already_expired;
            case ContractExpiredOrLocked:
                return R.string.loc_contract_expired_or_locked;
            case ContractNotActive:
                return R.string.loc_contract_not_active;
            case DemoExpired:
                return R.string.loc_demo_expired;
            case DepositMoney:
                return R.string.loc_deposit_money;
            case DownLimit:
                return R.string.loc_down_limit;
            case EditContingentOrderNotAllowedInThisSession:
                return R.string.loc_edit_contingent_order_not_allowed_in_this_session;
            case Edited:
                return R.string.loc_edited;
            case EquityStopReached:
                return R.string.loc_equity_stop_reached;
            case InstrumentOrContractDisabled:
                return R.string.loc_instrument_or_contract_disabled;
            case InvalidAccount:
                return R.string.loc_invalid_account;
            case InvalidAccountAccess:
                return R.string.loc_invalid_account_access;
            case InvalidAmount:
                return R.string.loc_invalid_amount;
            case InvalidDepositAmountShouldBeGreaterThanZero:
                return R.string.loc_invalid_deposit_amount_should_be_greater_than_zero;
            case InvalidEmail:
                return R.string.loc_invalid_email;
            case InvalidPaymentGateway:
                return R.string.loc_invalid_payment_gateway;
            case InvalidPrice:
                return R.string.loc_invalid_price;
            case InvalidTick:
                return R.string.loc_invalid_tick;
            case InvalidUsernameOrPassword:
                return R.string.loc_invalid_username_or_password;
            case LimitPriceShouldBeGreaterThanOrEqualTo:
                return R.string.loc_limit_price_should_be_greater_than_or_equal_to;
            case LimitPriceShouldBeLessThanOrEqualTo:
                return R.string.loc_limit_price_should_be_less_than_or_equal_to;
            case LoginDisabled:
                return R.string.loc_login_disabled;
            case MarginCallDeposit:
                return R.string.loc_margin_call_deposit;
            case MarketRate:
                return R.string.loc_market_rate;
            case NewBracketOrderNotAllowedInThisSession:
                return R.string.loc_new_bracket_order_not_allowed_in_this_session;
            case NewContingentOrderNotAllowedInThisSession:
                return R.string.loc_new_contingent_order_not_allowed_in_this_session;
            case NewMarketMakerQuoteNotAllowedInThisSession:
                return R.string.loc_new_market_maker_quote_not_allowed_in_this_session;
            case NewMarketOrderNotAllowedInThisSession:
                return R.string.loc_new_market_order_not_allowed_in_this_session;
            case NotConnected:
                return R.string.loc_not_connected;
            case NotEnoughFreeMargin:
                return R.string.loc_not_enough_free_margin;
            case NotEnoughFreeMarginUnableToTrade:
                return R.string.loc_not_enough_free_margin_unable_to_trade;
            case OffsetPositionNotAllowedAccountNotInHedge:
                return R.string.loc_offset_position_not_allowed_account_not_in_hedge;
            case OffsetPositionNotAllowedInthisSession:
                return R.string.loc_offset_position_not_allowed_inthis_session;
            case OpeningDeposit:
                return R.string.loc_opening_deposit;
            case OrderCannotBeProcessedPleaseTryAgain:
                return R.string.loc_order_cannot_be_processed_please_try_again;
            case OrderConfirmed:
                return R.string.loc_order_confirmed;
            case OrderId:
                return R.string.loc_order_id;
            case OrderPlacedFor:
                return R.string.loc_order_placed_for;
            case PaymentFailed:
                return R.string.loc_payment_failed;
            case PaymentTransactionSuccessMessage:
                return R.string.loc_payment_transaction_success_message;
            case PleaseSelectAValue:
                return R.string.loc_please_select_a_value;
            case PleaseSelectAccount:
                return R.string.loc_please_select_account;
            case PriceChangedPleaseTryAgain:
                return R.string.loc_price_changed_please_try_again;
            case ProcessingCharges:
                return R.string.loc_processing_charges;
            case Quantity:
                return R.string.loc_quantity;
            case QuantityGreaterThanMaxOrderQuantity:
                return R.string.loc_quantity_greater_than_max_order_quantity;
            case QuantityLessThanMinOrderQuantity:
                return R.string.loc_quantity_less_than_min_order_quantity;
            case QuantityShouldBeInMultiplesOf:
                return R.string.loc_quantity_should_be_in_multiples_of;
            case StopPriceShouldBeGreaterThanOrEqualTo:
                return R.string.loc_stop_price_should_be_greater_than_or_equal_to;
            case StopPriceShouldBeLessThanOrEqualTo:
                return R.string.loc_stop_price_should_be_less_than_or_equal_to;
            case SymbolCannotBeTradedInThisSession:
                return R.string.loc_symbol_cannot_be_traded_in_this_session;
            case SymbolDisabled:
                return R.string.loc_symbol_disabled;
            case SymbolNotTradable:
                return R.string.loc_symbol_not_tradable;
            case TaxRefundDaily:
                return R.string.loc_tax_refund_daily;
            case TaxRefundMonthly:
                return R.string.loc_tax_refund_monthly;
            case TradingNotEnabled:
                return R.string.loc_trading_not_enabled;
            case UnSupportedVersionDownloadConfirmation:
                return R.string.loc_un_supported_version_download_confirmation;
            case UpLimit:
                return R.string.loc_up_limit;
            case WaitingForPayment:
                return R.string.loc_waiting_for_payment;
            case Waiver:
                return R.string.loc_waiver;
            case WithdrawMoney:
                return R.string.loc_withdraw_money;
            // None shares the default branch: it has no text of its own.
            case None:
            default:
                return 0;
        }
    }
}
