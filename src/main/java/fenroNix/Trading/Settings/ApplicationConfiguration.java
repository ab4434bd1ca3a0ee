package fenroNix.Trading.Settings;

import fenroNix.Amp.TimeSpan;

/**
 * Every setting is static, so the whole process shares one set of values and a setter's change is
 * seen everywhere at once.
 */
public final class ApplicationConfiguration
{
	
	
    /**
     * A constant; unlike the fields below it has no setter.
     */
    public static final int MessageReceiveTimeout = 10;
    
    //#region Private Fields

    private static String applicationTitle;
    private static String server;
    private static short port;

    private static String simulationServer;
    private static short simulationPort;

    private static String productName;
    /**
     * This starts true, so the column shows unless it is explicitly set to false.
     */
    private static boolean enableItemTypeImageColumnInWatchlist = true;

    /**
     * This is boxed so that null can mean "not configured". getLanguageEnabled treats null as
     * enabled.
     */
    private static Boolean enableLanguages;
    private static boolean allowMultiInstanceWindows;
    /**
     * This is null until set. The getter returns the stored array itself, so a caller that changes
     * its elements changes the setting.
     */
    private static double[] demoUserCreationAmounts;
    /**
     * This is boxed and may be null. The getter passes null through, so callers that unbox it must
     * check first.
     */
    private static Boolean demoUserCreationEnabled;
    /**
     * This starts at TimeSpan.Zero, so there is no offset until one is set.
     */
    private static TimeSpan defaultOffsetTime = TimeSpan.Zero;
    private static String defaultTheme;
    private static boolean enableLiveAndSimulation;
    /**
     * This starts true: saving the password is allowed unless it is turned off.
     */
    private static boolean allowSavePassword = true;
    private static boolean allowMultiProductUser;
    private static boolean roleBasedAccessEnabled;

    // Used to enable / disable order routing functionality
    private static boolean enabledOrderRouting;

    /**
     * Allows to show or hide ("Recent Conversation") window that contains recent chat history
     */
    private static boolean allowRecentConverationChat;

    /**
     * Allows to hide/show logo at the top of statement
     */
    private static boolean canShowStatementLogo = true;

    /**
     * Allows to hide any column in the Closed Transactions table at statement
     */
    private static Object[] hideColumnsInStatementClosedTransations;

    /**
     * If set to true - Open Traces Analysis Pie Chart will be displayed in the Settings Dialog.
     */
    private static boolean enabledOpenAnalysisPieChart = true;

    /**
     * This starts true, like the statement logo and pie chart flags above.
     */
    private static boolean enabledThemes = true;

    // #endregion

    // #region Public Properties

    /**
     * Gets the application title.
     */
    public static String getApplicationTitle()
    {
        return applicationTitle;
    }

    /**
     * Sets the application title.
     */
    public static void setApplicationTitle(String value)
    {
        applicationTitle = value;
    }

    /**
     * Gets the server
     */
    public static String getServer()
    {
        return server;
    }

    /**
     * Sets the server
     */
    public static void setServer(String value)
    {
        server = value;
    }

    /**
     * Gets the port.
     */
    public static short getPort()
    {
        return port;
    }

    /**
     * Sets the port.
     */
    public static void setPort(short value)
    {
        port = value;
    }

    /**
     * Gets the simulationServer.
     */
    public static String getSimulationServer()
    {
        return simulationServer;
    }

    /**
     * Sets the simulationServer.
     */
    public static void setSimulationServer(String value)
    {
        simulationServer = value;
    }

    /**
     * Gets the simulationPort.
     */
    public static short getSimulationPort()
    {
        return simulationPort;
    }

    /**
     * Sets the simulationPort.
     */
    public static void setSimulationPort(short value)
    {
        simulationPort = value;
    }

    /**
     * Gets the product name.
     */
    public static String getProductName()
    {
        return productName;
    }

    /**
     * Sets the product name.
     */
    public static void setProductName(String value)
    {
        productName = value;
    }

    /**
     * Gets whether the item type image column is shown in the watchlist.
     */
    public static boolean getEnableItemTypeImageColumnInWatchlist()
    {
        return enableItemTypeImageColumnInWatchlist;
    }

    /**
     * Sets whether the item type image column is shown in the watchlist.
     */
    public static void setEnableItemTypeImageColumnInWatchlist(boolean value)
    {
        enableItemTypeImageColumnInWatchlist = value;
    }

    /**
     * Gets the language support flag.
     */
    public static Boolean getEnableLanguages()
    {
        // This returns the raw value, which is null when never set. Use getLanguageEnabled for the
        // resolved flag.
        return enableLanguages;
    }

    /**
     * Sets the language support flag.
     */
    public static void setEnableLanguages(Boolean value)
    {
        enableLanguages = value;
    }

    /**
     * Language support is enabled unless explicitly set to false
     */
    public static boolean getLanguageEnabled()
    {
        // Null and TRUE both give true; only an explicit FALSE gives false.
        return enableLanguages == null || (enableLanguages != null && enableLanguages);
    }

    /**
     * Gets whether multiple window instances are allowed.
     */
    public static boolean getAllowMultiInstanceWindows()
    {
        return allowMultiInstanceWindows;
    }

    /**
     * Sets whether multiple window instances are allowed.
     */
    public static void setAllowMultiInstanceWindows(boolean value)
    {
        allowMultiInstanceWindows = value;
    }

    /**
     * Gets demo user creation amounts
     */
    public static double[] getDemoUserCreationAmounts()
    {
        // This may be null when no amounts were configured.
        return demoUserCreationAmounts;
    }

    /**
     * Sets demo user creation amounts
     */
    public static void setDemoUserCreationAmounts(double[] value)
    {
        demoUserCreationAmounts = value;
    }

    /**
     * Gets whether demo user creation is enabled
     */
    public static Boolean getDemoUserCreationEnabled()
    {
        return demoUserCreationEnabled;
    }

    /**
     * Sets whether demo user creation is enabled
     */
    public static void setDemoUserCreationEnabled(Boolean value)
    {
        demoUserCreationEnabled = value;
    }

    /**
     * Gets the server's time offset value
     */
    public static TimeSpan getDefaultOffsetTime()
    {
        return defaultOffsetTime;
    }

    /**
     * Sets the server's time offset value
     */
    public static void setDefaultOffsetTime(TimeSpan value)
    {
        defaultOffsetTime = value;
    }

    /**
     * Gets the name of the default theme to apply
     */
    public static String getDefaultTheme()
    {
        return defaultTheme;
    }

    /**
     * Sets the name of the default theme to apply
     */
    public static void setDefaultTheme(String value)
    {
        defaultTheme = value;
    }

    /**
     * Gets the flag for administrator to allow Live/Simulation.
     */
    public static boolean getEnableLiveAndSimulation()
    {
        return enableLiveAndSimulation;
    }

    /**
     * Sets the flag for administrator to allow Live/Simulation.
     */
    public static void setEnableLiveAndSimulation(boolean value)
    {
        enableLiveAndSimulation = value;
    }

    /**
     * Gets the value of user save password flag.
     */
    public static boolean getAllowSavePassword()
    {
        return allowSavePassword;
    }

    /**
     * Sets the value of user save password flag.
     */
    public static void setAllowSavePassword(boolean value)
    {
        allowSavePassword = value;
    }

    /**
     * Gets true if the inter-product/organization migraitons are enabled
     */
    public static boolean getAllowMultiProductUser()
    {
        return allowMultiProductUser;
    }

    /**
     * Sets whether the inter-product/organization migraitons are enabled
     */
    public static void setAllowMultiProductUser(boolean value)
    {
        allowMultiProductUser = value;
    }

    /**
     * Gets true if role based access is enabled
     *
     */
    public static boolean getRoleBasedAccessEnabled()
    {
        return roleBasedAccessEnabled;
    }

    /**
     * Sets the value of RoleBaseAccess flag
     *
     */
    public static void setRoleBasedAccessEnabled(boolean value)
    {
        roleBasedAccessEnabled = value;
    }

    /**
     * Used to enable / disable order routing functionality
     */
    public static boolean getEnabledOrderRouting()
    {
        return enabledOrderRouting;
    }

    /**
     * Used to enable / disable order routing functionality
     */
    public static void setEnabledOrderRouting(boolean value)
    {
        enabledOrderRouting = value;
    }

    /**
     * Allows to show or hide ("Recent Conversation") window that contains recent chat history
     *
     */
    public static boolean getAllowRecentConverationChat()
    {
        return allowRecentConverationChat;
    }

    /**
     * Allows to show or hide ("Recent Conversation") window that contains recent chat history
     *
     */
    public static void setAllowRecentConverationChat(boolean value)
    {
        allowRecentConverationChat = value;
    }

    /**
     * Allows to hide/show logo at the top of statement
     *
     */
    public static boolean getCanShowStatementLogo()
    {
        return canShowStatementLogo;
    }

    /**
     * Allows to hide/show logo at the top of statement
     *
     */
    public static void setCanShowStatementLogo(boolean value)
    {
        canShowStatementLogo = value;
    }

    /**
     * Allows to hide any column in the Closed Transactions table at statement
     *
     */
    public static Object[] getHideColumnsInStatementClosedTransations()
    {
        // This may be null when no columns were configured.
        return hideColumnsInStatementClosedTransations;
    }

    /**
     * Allows to hide any column in the Closed Transactions table at statement
     *
     */
    public static void setHideColumnsInStatementClosedTransations(Object[] value)
    {
        hideColumnsInStatementClosedTransations = value;
    }

    /**
     * If set to true - Open Traces Analysis Pie Chart will be displayed in the Settings Dialog.
     *
     */
    public static boolean getEnabledOpenAnalysisPieChart()
    {
        return enabledOpenAnalysisPieChart;
    }

    /**
     * If set to true - Open Traces Analysis Pie Chart will be displayed in the Settings Dialog.
     *
     */
    public static void setEnabledOpenAnalysisPieChart(boolean value)
    {
        enabledOpenAnalysisPieChart = value;
    }

    /**
     * If set to true - Themes menu in settings form will be enabled; otherwise disabled.
     *
     */
    public static boolean getEnabledThemes()
    {
        return enabledThemes;
    }

    /**
     * If set to true - Themes menu in settings form will be enabled; otherwise disabled.
     *
     */
    public static void setEnabledThemes(boolean value)
    {
        enabledThemes = value;
    }

    /**
     * Enable validation via Cm (through Ib) when validating an account reference number
     */
    private static boolean enabledCM_IBValidationForAccount;

    public static boolean getEnabledCM_IBValidationForAccount()
    {
        return enabledCM_IBValidationForAccount;
    }

    public static void setEnabledCM_IBValidationForAccount(boolean value)
    {
        enabledCM_IBValidationForAccount = value;
    }

    /**
     * Used for showing detailed (raw) logs for client and server
     */
    private static boolean privateDebugMode;

    public static boolean getDebugMode()
    {
        return privateDebugMode;
    }

    public static void setDebugMode(boolean value)
    {
        privateDebugMode = value;
    }

    // #endregion

    // #region FinancialRequestRules Class

    /**
     * Financial Request Rules Configuration
     *
     */
    public static class FinancialRequestRules
    {

        /**
         * This defaults to true, matching the remark on the accessors.
         */
        private static boolean CanWithdrawFloatingPL = true;

        /**
         * Gets a flag indicating whether a client can withdraw the floating PL or not
         * <remarks>true by default</remarks>
         */
        public static boolean isCanWithdrawFloatingPL()
        {
            return CanWithdrawFloatingPL;
        }

        /**
         * Sets a flag indicating whether a client can withdraw the floating PL or not
         * <remarks>true by default</remarks>
         */
        public static void setCanWithdrawFloatingPL(boolean value)
        {
            CanWithdrawFloatingPL = value;
        }

        /**
         * An unset static double starts at 0, which matches the documented default.
         */
        private static double MinimumBalance;

        /**
         * Gets the minimal balance value that account can have after performing the withdrawl request
         * <remarks>0 by default</remarks>
         */
        public static double getMinimumBalance()
        {
            return MinimumBalance;
        }

        /**
         * Sets the minimal balance value that account can have after performing the withdrawl request
         * <remarks>0 by default</remarks>
         */
        public static void setMinimumBalance(double value)
        {
            MinimumBalance = value;
        }
    }

    // #endregion

    /**
     * Scheme, host and port of the chart history price fetcher; by default the stand-in trading
     * server's HTTP port (its command port 15000 + 4) on this machine.
     */
    private static String chartHistoryServer = "http://127.0.0.1:15004";

    public static String getChartHistoryServer()
    {
        return chartHistoryServer;
    }

    public static void setChartHistoryServer(String value)
    {
        chartHistoryServer = value;
    }
}
