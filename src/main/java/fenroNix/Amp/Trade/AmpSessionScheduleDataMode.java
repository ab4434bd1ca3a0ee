package fenroNix.Amp.Trade;

/**
 * Layout of an AmpSessionSchedule record; it has one, with every field.
 */
public enum AmpSessionScheduleDataMode {
    AllData
}
