/*
 * Bundles a symbol with its instrument, session schedules and settings. The derived getters read
 * through the symbol or instrument and fall back to 0 or an empty string while that part is unset,
 * so callers need no null checks for them. The schedules and settings getters return whatever was
 * set, which may be null.
 */
package fenroNix.Trading.Data;

import fenroNix.Amp.Trade.AmpInstrument;
import fenroNix.Trading.Trade.SymbolSetting;

public class SymbolAdvancedInfo {

    public final int getSymbolId() {
        // 0 stands for no symbol.
        if (symbol == null) {
            return 0;
        } else {
            return symbol.getId();
        }
    }
    public final String getDescription() {
        if (instrument == null) {
            return "";
        } else {
            return instrument.getDescription();
        }
    }

    public final String getExchangeName() {
        if (instrument == null) {
            return "";
        } else {
            return instrument.getExchangeName();
        }
    }

    private ISymbol symbol;

    public final ISymbol getSymbol() {
        return this.symbol;
    }

    public final void setSymbol(ISymbol value) {
        this.symbol = value;
    }

    private AmpInstrument instrument;

    public final AmpInstrument getInstrument() {
        return this.instrument;
    }

    public final void setInstrument(AmpInstrument value) {
        this.instrument = value;
    }

    private SessionScheduleInfo[] sessionSchedules;

    public final SessionScheduleInfo[] getSessionSchedules() {
        return this.sessionSchedules;
    }

    public final void setSessionSchedules(SessionScheduleInfo[] value) {
        this.sessionSchedules = value;
    }

    private SymbolSetting settings;

    public final SymbolSetting getSettings() {
        return this.settings;
    }

    public final void setSettings(SymbolSetting value) {
        this.settings = value;
    }
}
