package fenroNix.Trading.Data;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Amp.TimeSpan;
import fenroNix.Utils.NumberHelper;

import java.math.BigDecimal;

import tangible.DotNetToJavaStringHelper;

public class PriceEncoder {

    private static PriceEncoder defaultEncoder;

    public static PriceEncoder getDefault() {
        if (defaultEncoder == null) {
            defaultEncoder = new PriceEncoder();
        }
        return defaultEncoder;
    }

    private TimeSpan offsetTime = TimeSpan.Zero;

    public final TimeSpan getOffsetTime() {
        return this.offsetTime;
    }

    public final void setOffsetTime(TimeSpan value) {
        this.offsetTime = value;
    }

    private String messageFormat;

    private String getMessageFormat() {
        if (DotNetToJavaStringHelper.isNullOrEmpty(this.messageFormat)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 13; i++) {
                if (sb.length() == 0) {
                    sb.append("{" + new Integer(i).toString() + "}");
                } else {
                    sb.append("\u0004{" + new Integer(i).toString() + "}");
                }
            }
            this.messageFormat = sb.toString();
        }
        return this.messageFormat;
    }

    public IPriceUpdate Decode(String messageData, double timeOffset) {
        if (DotNetToJavaStringHelper.isNullOrEmpty(messageData)) {
            return null;
        }
        String[] values = messageData.split(MessageDelimiterType.MessageInnerTagSeperatorString);
        PriceUpdate pu = new PriceUpdate();
        BigDecimal[] retVal = new BigDecimal[values.length];
        // the last value holds the dot position
        double pd = NumberHelper.TryParseDoubleOrDefault(values[values.length - 1]);
        BigDecimal dp = BigDecimal.valueOf(Math.pow(10, pd));
        pu.setDotPosition((byte)Math.min(127.0, pd));
        BigDecimal opv = null;
        //use the value at index 2 (opv) to adjust other values in the array
        for (int i = 0; i < values.length; i++) {
            BigDecimal v = new BigDecimal(0);
            if (i != 1 && i != 0) {
                v = NumberHelper.TryParseBigDecimalOrDefault(values[i], null);
            }
            if (v != null) {
                retVal[i] = v;
                if (i != 2 && retVal[i].compareTo(BigDecimal.ZERO) != 0) {
                    retVal[i] = retVal[i].divide(dp);
                }
            } else {
                retVal[i] = null;
            }
            if (i == 2) {
                opv = retVal[i];
            }
        }

        for (int x = 0; x < retVal.length; x++) {
            if (x != 2 && x != 1) {
                if (retVal[x] != null) {
                    retVal[x] = opv != null ? retVal[x].add(opv) : retVal[x];
                } else {
                    retVal[x] = BigDecimal.ZERO;
                }
            }
            switch (x) {
                case 0:
                    pu.setItemCode(values[x]); //itemCode
                    break;
                case 1:
                    pu.setTime(AmpDateFormatter.ConvertStringToDateFormat(values[x])); //Time
                    break;
                case 2:
                    break;
                case 3:
                    pu.setLast(retVal[x].doubleValue());
                    break;
                case 4:
                    pu.setBid(retVal[x].doubleValue());
                    break;
                case 5:
                    pu.setAsk(retVal[x].doubleValue());
                    break;
                case 6:
                    pu.setHigh(retVal[x].doubleValue());
                    break;
                case 7:
                    pu.setLow(retVal[x].doubleValue());
                    break;
                case 8:
                    pu.setOpen(retVal[x].doubleValue());
                    break;
                case 9:
                    pu.setPreviousClose(retVal[x].doubleValue());
                    break;
                case 10:
                    pu.setVolume(retVal[x].doubleValue());
                    break;
                case 11:
                    pu.setSTPCode(values[x]);
                    break;
                case 12:
                    pu.setSTPId(values[x]);
                    break;
            }
        }

        return pu;
    }

    protected String getInvalidChar() {
        return "-";
    }
}
