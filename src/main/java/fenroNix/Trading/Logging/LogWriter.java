/*
 * Decides which log levels are enabled from a static AppMode, set as an integer. The Write methods
 * return early when their level is disabled or when the log or message is null.
 */
package fenroNix.Trading.Logging;

import java.util.HashMap;

public class LogWriter {

	private static final boolean IsDebugMode = false;
	private static AppMode appLogMode = AppMode.DebugLogErrors;
	/**
	 * The raw integer is kept beside the enum, so getAppLogMode returns exactly what was set, even
	 * a value with no AppMode.
	 */
	private static int appLogModeValue = AppMode.DebugLogErrors.getValue();
	public static int getAppLogMode(){
		return appLogModeValue;
	}
	/**
	 * An integer with no matching AppMode makes appLogMode null, and then every level reports
	 * disabled.
	 */
	public static void setAppLogMode(int value){
		appLogMode = AppMode.forValue(value);
		appLogModeValue = value;
	}
	
	// -------------------------------------
	// * public static true/false status
	// ----------------------------------------
	public static boolean getDebugEnabled() {
		// Levels nest: DebugLogAll enables debug, info and error; DebugLogEvents enables info and
		// error; DebugLogErrors enables error only. Every other mode disables all of them.
		return appLogMode == AppMode.DebugLogAll;
	}

	public static boolean getInfoEnabled() {
		return appLogMode == AppMode.DebugLogAll || appLogMode == AppMode.DebugLogEvents;
	}

	public static boolean getErrorEnabled() {
		return appLogMode == AppMode.DebugLogAll || appLogMode == AppMode.DebugLogEvents
				|| appLogMode == AppMode.DebugLogErrors;
	}

	/**
	 * Fatal is enabled exactly when error is.
	 */
	public static boolean getFatalEnabled() {
		return getErrorEnabled();
	}

	// -------------------------------------------
	// * public static methods
	// ----------------------------------------------
	public static void WriteInfo(ILog _log, Object message) {
		if (!getInfoEnabled() || _log == null || message == null) {
			return;
		}
	}

	public static void WriteInfo(ILog _log, Object message, RuntimeException ex) {
		if (!getInfoEnabled() || _log == null || message == null) {
			return;
		}
	}

	public static void WriteError(ILog _log, Object message) {
		if (!getErrorEnabled() || _log == null || message == null) {
			return;
		}
	}

	public static void WriteError(ILog _log, Object message, Exception ex) {
		if (!getErrorEnabled() || _log == null || message == null) {
			return;
		}
	}

	public static void WriteDebug(ILog _log, Object message) {
		if (!getDebugEnabled() || _log == null || message == null) {
			return;
		}
	}

	public static void WriteDebug(ILog _log, Object message, Exception ex) {
		if (!getDebugEnabled() || _log == null || message == null) {
			return;
		}
	}

	public static void WriteFatal(ILog _log, Object message) {
		if (!getFatalEnabled() || _log == null || message == null) {
			return;
		}
	}

	public static void WriteFatal(ILog _log, Object message, Exception ex) {
		if (!getFatalEnabled() || _log == null || message == null) {
			return;
		}
	}

	// --------------------------------------
	// * private static methods
	// ---------------------------------------
	
	private static String GetMethodName() {
		return "";
	}

	/**
	 * Logging modes with their integer codes; setAppLogMode maps an integer back to a mode through
	 * forValue.
	 */
	private enum AppMode {
		SendErrorsToServer(0),
		DebugLogAll(1), // All Options             ---> Info Messages, Error Messages, And Variable Data
		DebugLogEvents(2), // Debug Messages        ---> Info Messages and Error Messages
		DebugLogErrors(3), // Errors Messages Only  ---> Error Messages Only
		TestShowErrorMessages(4),
		TakeNoAction(5),  // Do Nothing
		WatchDog (6);
		
		private static HashMap<Integer, AppMode> mappings;
		/**
		 * The map is created on first use because enum constants are constructed before other
		 * static initializers run. A map assigned in its declaration would not yet exist when the
		 * constructors register themselves.
		 */
		private static HashMap<Integer, AppMode> getMappings() {
			if (mappings == null) {
				synchronized (AppMode.class) {
					if (mappings == null) {
						mappings = new HashMap<Integer, AppMode>();
					}
				}
			}
			return mappings;
		}

		private int value;
		private AppMode(int value) 	{ 
			this.value = value;
			getMappings().put(value, this);
		}
		public int getValue() { return value; }

		/**
		 * Returns null for an integer that no constant registered.
		 */
		public static AppMode forValue(int value) {
			return getMappings().get(value);
		}
		
	}
}
