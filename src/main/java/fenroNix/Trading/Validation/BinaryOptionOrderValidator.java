/*
 * Runs its checks in a fixed order: account, then contract, instrument and symbol, then contract
 * status, expiry timing, amounts and margin. The first failed check stops the run, and Fail either
 * throws or returns false depending on the inherited ThrowError flag. A null order fails with
 * IllegalArgumentException, not TraderException. Amount limits per contract count the account's
 * active orders on the same contract through AmountOnContract.
 */
package fenroNix.Trading.Validation;

import fenroNix.Amp.Trade.AccountAccessType;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Trading.BinaryOptions.BinaryOptionContract;
import fenroNix.Trading.BinaryOptions.BinaryOptionContractStatus;
import fenroNix.Trading.BinaryOptions.BinaryOptionInstrument;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrdersCollection;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Exceptions.TraderException;
import fenroNix.Trading.Localization.LocalizationId;
import fenroNix.Trading.Trade.IAccount;

import java.util.Date;

/**
 * Validates a binary option order before it is placed: account access, contract and instrument
 * state, the lock-out time before expiry, the amount limits of the instrument and the account's
 * free margin. A failed rule throws a TraderException with the message id (with ThrowError set,
 * the default), otherwise false is returned.
 */
public class BinaryOptionOrderValidator extends Validator {
    private static BinaryOptionOrderValidator defaultValidator;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static BinaryOptionOrderValidator getDefault() {
        if (defaultValidator == null) {
            defaultValidator = new BinaryOptionOrderValidator();
        }
        return defaultValidator;
    }

    public BinaryOptionOrderValidator() {
    }

    @Override
    public boolean Validate(Object obj) {
        // Any object that is not a BinaryOptionOrder is turned into null, so it fails as a missing
        // order rather than with a ClassCastException.
        return Validate(obj instanceof BinaryOptionOrder ? (BinaryOptionOrder) obj : null);
    }

    public boolean Validate(BinaryOptionOrder order) {
        if (order == null) {
            return Fail(new IllegalArgumentException("order"));
        }
        IAccount account = order.getAccount();
        if (account == null) {
            return Fail(new TraderException(LocalizationId.InvalidAccount));
        }
        if (account.getAccess() != AccountAccessType.Trade) {
            return Fail(new TraderException(LocalizationId.InvalidAccountAccess));
        }
        AccountTradingStatus status = account.getTradingStatus();
        // Suspended and Closed share one message. Unlike OrderValidationHelper, an account at its
        // equity stop gets no exception here for closing.
        if (status == AccountTradingStatus.Suspended || status == AccountTradingStatus.Closed) {
            return Fail(new TraderException(LocalizationId.AccountSuspended));
        }
        if (status == AccountTradingStatus.EquityHit) {
            return Fail(new TraderException(LocalizationId.EquityStopReached));
        }

        BinaryOptionContract contract = order.getBinaryOptionContract();
        BinaryOptionInstrument instrument = contract == null ? null : contract.getBinaryOptionInstrument();
        // A missing contract or instrument gets the same message as a disabled one.
        if (contract == null || instrument == null) {
            return Fail(new TraderException(LocalizationId.InstrumentOrContractDisabled));
        }
        if (!contract.getEnabled() || !instrument.getEnabled()) {
            return Fail(new TraderException(LocalizationId.InstrumentOrContractDisabled));
        }
        ISymbol symbol = instrument.getSymbol();
        if (symbol == null || !symbol.getEnabled() || !symbol.getTradable()) {
            return Fail(new TraderException(LocalizationId.SymbolDisabled));
        }
        // Expired and Locked are tested before the general Active test so they get their own
        // message.
        if (contract.getStatus() == BinaryOptionContractStatus.Expired || contract.getStatus() == BinaryOptionContractStatus.Locked) {
            return Fail(new TraderException(LocalizationId.ContractExpiredOrLocked));
        }
        if (contract.getStatus() != BinaryOptionContractStatus.Active) {
            return Fail(new TraderException(LocalizationId.ContractNotActive));
        }

        // Orders are refused from the lock-out interval (seconds) before expiry on; an exact match
        // is refused too. The order date stands for "now" when it is set.
        Date now = order.getOrderDate() != null && order.getOrderDate().getTime() > 0 ? order.getOrderDate() : new Date();
        // A null expiry is refused. With a 30 s lock-out, an expiry 31 s ahead passes, while one
        // exactly 30 s ahead gives 30000 <= 30000 and is refused.
        if (contract.getExpiryTime() == null
                || contract.getExpiryTime().getTime() - now.getTime() <= contract.getLockOutInterval() * 1000L) {
            return Fail(new TraderException(LocalizationId.ContractExpiredOrLocked));
        }

        double amount = order.getAmount();
        // A zero or negative amount is refused before any instrument limit is looked at.
        if (amount <= 0) {
            return Fail(new TraderException(LocalizationId.InvalidAmount));
        }
        // A minimum or maximum of 0 or less means no limit.
        if (instrument.getMinAmountPerOrder() > 0 && amount < instrument.getMinAmountPerOrder()) {
            return Fail(new TraderException(LocalizationId.AmountShouldBeGreaterThanMinAmountPerOrder));
        }
        if (instrument.getMaxAmountPerOrder() > 0 && amount > instrument.getMaxAmountPerOrder()) {
            return Fail(new TraderException(LocalizationId.AmountShouldNotBeMoreThanMaxAmountPerOrder));
        }
        // Example: maximum 500 per contract, 450 already on active orders of the contract, so 50
        // passes and 51 is refused.
        if (instrument.getMaxAmountPerContract() > 0
                && AmountOnContract(account, contract) + amount > instrument.getMaxAmountPerContract()) {
            return Fail(new TraderException(LocalizationId.AmountShouldNotBeMoreThanMaxAmountPerContract));
        }
        // The raw amount is compared with free margin, so an amount equal to the free margin
        // passes.
        if (amount > account.getAvailableMargin()) {
            return Fail(new TraderException(LocalizationId.NotEnoughFreeMargin));
        }
        return true;
    }

    /**
     * Total amount of the account's active orders on the contract.
     */
    private static double AmountOnContract(IAccount account, BinaryOptionContract contract) {
        // An account without an orders collection counts as 0 on the contract.
        BinaryOptionOrdersCollection orders = account.getBinaryOptionOrders();
        if (orders == null) {
            return 0;
        }
        double total = 0;
        for (BinaryOptionOrder active : orders.GetActiveBinaryOptionOrders()) {
            // Orders are matched by contract id only, and only those returned by
            // GetActiveBinaryOptionOrders are summed.
            if (active.getBOContractId() == contract.getBOContractId()) {
                total += active.getAmount();
            }
        }
        return total;
    }

    /**
     * Returns false so callers can write return Fail(...); when ThrowError is set, the throw means
     * nothing is returned.
     */
    private boolean Fail(RuntimeException e) {
        if (getThrowError()) {
            throw e;
        }
        return false;
    }
}
