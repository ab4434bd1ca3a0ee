package fenroNix.Trading.Data;

import fenroNix.Amp.Trade.AmpSessionSchedule;
import fenroNix.Amp.Trade.DayOfWeek;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.Trade.SessionSetting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The trading sessions of one market on one day of the week, and their text for display.
 */
public class SessionScheduleInfo {

    private final int marketId;

    public SessionScheduleInfo(int marketId) {
        this.marketId = marketId;
    }

    public final int getMarketId() {
        return this.marketId;
    }

    private DayOfWeek day;

    public final DayOfWeek getDay() {
        return this.day;
    }

    public final void setDay(DayOfWeek value) {
        this.day = value;
    }

    private AmpSessionSchedule[] sessions;

    public final AmpSessionSchedule[] getSessions() {
        return this.sessions;
    }

    public final void setSessions(AmpSessionSchedule[] value) {
        this.sessions = value;
    }

    private String schedules;

    /**
     * The display text made by CreateScheduleString; null until that has run.
     */
    public final String getSchedules() {
        return this.schedules;
    }

    /**
     * Builds the display text: one "name start-end" entry per session, in the order of the
     * sessions array, separated by ", ". A session whose setting is unknown shows only its times.
     * No sessions give an empty string.
     */
    public final void CreateScheduleString(Map<Integer, SessionSetting> sessionSettings) {
        StringBuilder sb = new StringBuilder();
        if (this.sessions != null) {
            for (AmpSessionSchedule session : this.sessions) {
                if (session == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                SessionSetting setting = sessionSettings != null ? sessionSettings.get(session.getSessionId()) : null;
                if (setting != null && setting.getName() != null && setting.getName().length() > 0) {
                    sb.append(setting.getName()).append(' ');
                }
                sb.append(FormatTime(session.getStartTime())).append('-').append(FormatTime(session.getEndTime()));
            }
        }
        this.schedules = sb.toString();
    }

    /**
     * Dates show as 24-hour HH:mm; any other value as its text.
     */
    private static String FormatTime(Object time) {
        if (time == null) {
            return "";
        }
        if (time instanceof Date) {
            return new SimpleDateFormat("HH:mm", LanguageSetting.getAppLocale()).format((Date) time);
        }
        return String.valueOf(time);
    }
}
