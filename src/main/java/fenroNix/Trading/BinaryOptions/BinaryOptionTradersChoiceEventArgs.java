package fenroNix.Trading.BinaryOptions;

import fenroNix.Eventing.EventArgs;

/**
 * Raised when the traders' choice of a symbol is received.
 */
public class BinaryOptionTradersChoiceEventArgs extends EventArgs {
    private final BinaryOptionTradersChoice BOTradersChoice;

    public BinaryOptionTradersChoiceEventArgs(BinaryOptionTradersChoice choice) {
        BOTradersChoice = choice;
    }

    public final BinaryOptionTradersChoice getBOTradersChoice() {
        return BOTradersChoice;
    }
}
