package fenroNix.Trading.Equity;

import fenroNix.Amp.Trade.AmpEquityHitPriceInfos;

import java.util.Date;

/**
 * Response to an equity hit price request: the equity hit prices of the account's positions, the
 * account id and the time of the equity hit.
 */
public class EquityHitResponseInfo {

    private AmpEquityHitPriceInfos equityHitPriceInfo;

    public EquityHitResponseInfo() {
    }

    public EquityHitResponseInfo(AmpEquityHitPriceInfos equityHitPriceInfo) {
        this.equityHitPriceInfo = equityHitPriceInfo;
    }

    public final AmpEquityHitPriceInfos getEquityHitPriceInfo() {
        return this.equityHitPriceInfo;
    }

    public final void setEquityHitPriceInfo(AmpEquityHitPriceInfos value) {
        this.equityHitPriceInfo = value;
    }

    private int account;

    /**
     * Id of the account the response is for; zero or less when it names none.
     */
    public final int getAccount() {
        return this.account;
    }

    public final void setAccount(int value) {
        this.account = value;
    }

    private Date hitTime;

    public final Date getHitTime() {
        return this.hitTime;
    }

    public final void setHitTime(Date value) {
        this.hitTime = value;
    }
}
