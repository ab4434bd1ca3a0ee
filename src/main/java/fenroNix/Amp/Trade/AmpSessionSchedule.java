/*
 * Holds one market session slot and converts it to and from a six-field delimited record, as an
 * AmpObject keyed by its schedule id. LoadFromString keeps the first outer record, splits it on
 * the inner separator and sets one field per position. GetString writes the same six values back
 * through a 6-slot message format. AmpSessionSchedules builds one instance per record and stores
 * it under getUniqueId.
 */
package fenroNix.Amp.Trade;

import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageFormat;
import fenroNix.Amp.AmpObject;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.NumberHelper;

import java.util.Date;

/**
 * One session of a market on one day of the week, from its start time to its end time.
 */
public class AmpSessionSchedule extends AmpObject<Integer, AmpSessionScheduleDataMode> {

    private int privateScheduleId;

    public final int getScheduleId() {
        return privateScheduleId;
    }

    public final void setScheduleId(int value) {
        privateScheduleId = value;
    }

    private int privateMarketId;

    public final int getMarketId() {
        return privateMarketId;
    }

    public final void setMarketId(int value) {
        privateMarketId = value;
    }

    private DayOfWeek privateDayOfTheWeek;

    public final DayOfWeek getDayOfTheWeek() {
        return privateDayOfTheWeek;
    }

    public final void setDayOfTheWeek(DayOfWeek value) {
        privateDayOfTheWeek = value;
    }

    private int privateSessionId;

    public final int getSessionId() {
        return privateSessionId;
    }

    public final void setSessionId(int value) {
        privateSessionId = value;
    }

    private Date privateStartTime;

    public final Date getStartTime() {
        return privateStartTime;
    }

    public final void setStartTime(Date value) {
        privateStartTime = value;
    }

    private Date privateEndTime;

    public final Date getEndTime() {
        return privateEndTime;
    }

    public final void setEndTime(Date value) {
        privateEndTime = value;
    }

    /**
     * Returns ScheduleId, which AmpSessionSchedules uses as the map key, so of two records with
     * the same schedule id only the later one is kept.
     */
    @Override
    public Integer getUniqueId() {
        return getScheduleId();
    }

    public AmpSessionSchedule() {
        super();
    }

    public AmpSessionSchedule(String commandReceived, AmpSessionScheduleDataMode dataMode) {
        LoadFromString(commandReceived, dataMode);
    }

    @Override
    public void LoadFromString(String commandReceived, AmpSessionScheduleDataMode dataMode) {
        // Only the first outer record is read. split drops trailing empty fields, so missing
        // positions keep their current values.
        String[] tempList = commandReceived.split(MessageDelimiterType.MessageInnerTagSeperatorthrString);
        // The separators go to String.split as regular expressions; an empty input yields one
        // empty field, so only ScheduleId is parsed, from empty text.
        String[] info = tempList[0].split(MessageDelimiterType.MessageInnerTagSeperatortwString);

        // Layout: 0 ScheduleId, 1 MarketId, 2 DayOfTheWeek, 3 SessionId, 4 StartTime, 5 EndTime.
        for (int x = 0; x < info.length; x++) {
            String inf = info[x];
            switch (x) {
                case 0:
                    setScheduleId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 1:
                    setMarketId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 2:
                    // Position 2 is parsed as an int and mapped with DayOfWeek.forValue; GetString
                    // writes it back through EnumHelper.GetValueSafe, not as the enum itself.
                    setDayOfTheWeek(DayOfWeek.forValue(NumberHelper.TryParseIntOrDefault(inf)));
                    break;
                case 3:
                    setSessionId(NumberHelper.TryParseIntOrDefault(inf));
                    break;
                case 4:
                    // StartTime and EndTime are parsed by AmpDateFormatter and written by
                    // AmpDataExtensions.FormatDate, so the two must agree on the text pattern for
                    // a round trip to keep the times.
                    setStartTime(AmpDateFormatter.ConvertStringToDateFormat(inf));
                    break;
                case 5:
                    setEndTime(AmpDateFormatter.ConvertStringToDateFormat(inf));
                    break;
            }
        }
    }

    /**
     * Six slots, one per argument; a field added to the layout needs a case in LoadFromString at
     * the same index and a larger count here.
     */
    @Override
    public String GetString(AmpSessionScheduleDataMode dataMode) {
        // Written in the read order, so the string loads back into the same fields.
        return String.format(AmpMessageFormat.GetMessageFormat(6), getScheduleId(), getMarketId(), EnumHelper.GetValueSafe(getDayOfTheWeek()), getSessionId(), AmpDataExtensions.FormatDate(getStartTime()), AmpDataExtensions.FormatDate(getEndTime()));
    }
}
