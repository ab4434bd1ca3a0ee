package com.brilaria.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Trade.OrderTag;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradingMode;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Localization.LocalizationId;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderRejectReason;

import butterknife.ButterKnife;

import com.brilaria.binaryoptiontrader.BOTraderActivity;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.managesymbolandfield.FieldEnum;
import com.brilaria.managesymbolandfield.FieldsPOJO;
import com.brilaria.reymounttrader.R;
import com.brilaria.traderclient.AccountsActivity;
import com.brilaria.traderclient.ChatQueueActivity;
import com.brilaria.traderclient.ChatWindowActivity;
import com.brilaria.traderclient.ExecutedPositionsActivity;
import com.brilaria.traderclient.LoginActivity;
import com.brilaria.traderclient.MessageActivity;
import com.brilaria.traderclient.SettledPositionActivity;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the screens: dialogs, toasts and status bar notifications, text formatting,
 * layout sizing and the bottom menu state.
 */
public class UtilityClass {
    private static final String TAG = "UtilityClass";

    /** Taps on the same control closer together than this many milliseconds are ignored. */
    public static final long CLICK_INTERVAL = 1000;

    /** Notification id of the unread messages notification; each post replaces the last. */
    public static final int MESSAGE_NOTIFICATION = 2147480000;

    /** Whether prices are shown with thousand separators. LoginActivity sets it from resources. */
    public static boolean isThousandSeparatorEnabled = false;

    /** Set once the no-contracts alert of the binary trader has been shown; reset on login. */
    public static boolean checkNoContracts = false;

    /** The screen size in pixels, published by the screens that size their views. */
    public static int width;
    public static int height;

    /** The extra that marks an intent as coming from a status bar notification. */
    private static final String EXTRA_NOTIFICATION = "Notification";
    private static final String EXTRA_NOTIFICATION_VALUE = "StatusbarNotitification";
    private static final String EXTRA_NOTIFICATION_ID = "NotificationId";
    private static final String EXTRA_ROOM_NAME = "ROOMNAME";
    private static final String EXTRA_OPTION = "Option";

    /** Counts above this are shown as "99+". */
    private static final int MAX_COUNT_SHOWN = 99;
    /** The longest quantity list offered, so a wide range does not build a huge list. */
    private static final int MAX_QUANTITY_ITEMS = 1000;

    // region layout

    /**
     * Linear layout parameters of the given size (pixels, or MATCH_PARENT / WRAP_CONTENT) with
     * the given top and bottom margins, gravity and weight. A negative margin means none.
     */
    public static LinearLayout.LayoutParams setCustomLayoutParams(int width, int height, int topMargin, int bottomMargin, int gravity, float weight) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height, weight);
        layoutParams.setMargins(0, Math.max(topMargin, 0), 0, Math.max(bottomMargin, 0));
        layoutParams.gravity = gravity;
        return layoutParams;
    }

    // endregion

    // region text

    /**
     * The text of a label whose wording depends on the build. In product delivery mode a string
     * named like the given one with "_delivery" appended (such as R12_delivery for R12) is used
     * when the resources define it; otherwise the string itself.
     */
    public static String getRelevantString(Context context, int resId) {
        Resources resources = context.getResources();
        if (resources.getBoolean(R.bool.enable_product_delivery_mode)) {
            try {
                String name = resources.getResourceEntryName(resId) + "_delivery";
                int deliveryId = resources.getIdentifier(name, "string", resources.getResourcePackageName(resId));
                if (deliveryId != 0) {
                    return resources.getString(deliveryId);
                }
            } catch (Resources.NotFoundException ex) {
                Log.w(TAG, "getRelevantString: no entry name for " + resId, ex);
            }
        }
        return resources.getString(resId);
    }

    /**
     * The field's text with surrounding white space removed; an empty string for a missing field.
     */
    public static String GetEditTextValue(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    /**
     * Fills the {0}, {1}, ... placeholders of pattern with the arguments in order. Unlike
     * java.text.MessageFormat, the arguments are inserted as String.valueOf gives them (an id of
     * 12345 stays "12345", not "12,345", which matters for the URLs built with this), and quotes
     * in the pattern are kept as they are. A placeholder with no matching argument is left as it
     * is.
     */
    public static String msgFormat(String pattern, Object... arguments) {
        if (pattern == null) {
            return "";
        }
        StringBuilder result = new StringBuilder(pattern.length() + 16);
        int length = pattern.length();
        int i = 0;
        while (i < length) {
            char c = pattern.charAt(i);
            if (c == '{') {
                int close = pattern.indexOf('}', i + 1);
                if (close > i + 1) {
                    String index = pattern.substring(i + 1, close).trim();
                    if (isDigits(index)) {
                        int argumentIndex = Integer.parseInt(index);
                        if (arguments != null && argumentIndex < arguments.length) {
                            result.append(arguments[argumentIndex]);
                            i = close + 1;
                            continue;
                        }
                    }
                }
            }
            result.append(c);
            i++;
        }
        return result.toString();
    }

    private static boolean isDigits(String text) {
        if (text.length() == 0 || text.length() > 9) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A badge count: the number itself up to 99, "99+" above.
     */
    public static String getCountFormatValue(int count) {
        if (count > MAX_COUNT_SHOWN) {
            return MAX_COUNT_SHOWN + "+";
        }
        return String.valueOf(count);
    }

    /**
     * The delivery tag as shown in the order confirmations (the same text the order screens show
     * for a tag), or an empty string for an order without a tag.
     */
    public static String GetOrderTagString(Context context, OrderTag orderTag) {
        if (orderTag == null || orderTag == OrderTag.Unknown) {
            return "";
        }
        return orderTag.toString();
    }

    /**
     * The title shown for a symbol: its item code. An empty string for no symbol.
     */
    public static String showSymbolTitleText(Context context, ISymbol symbol) {
        if (symbol == null || symbol.getItemCode() == null) {
            return "";
        }
        return symbol.getItemCode();
    }

    /**
     * The tick size written out in full in the app locale, without exponent or grouping:
     * 0.00001 gives "0.00001" and 0.5 gives "0.5".
     */
    public static String DoubleToStringWithLocaleNotation(double value) {
        DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(LanguageSetting.getAppLocale()));
        format.setMaximumFractionDigits(340);
        format.setGroupingUsed(false);
        return format.format(value);
    }

    /**
     * Time left until expiry as "HH:mm:ss", with the days in front ("2d 03:04:05") when there is
     * at least one. A negative time counts as 0.
     */
    public static String GetOpenOrderExpiryTimeString(long millisUntilFinished) {
        long totalSeconds = Math.max(millisUntilFinished, 0) / 1000;
        long days = totalSeconds / 86400;
        long hours = (totalSeconds % 86400) / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        Locale locale = LanguageSetting.getAppLocale();
        String time = String.format(locale, "%02d:%02d:%02d", hours, minutes, seconds);
        if (days > 0) {
            return String.format(locale, "%dd %s", days, time);
        }
        return time;
    }

    /**
     * Whole years from the date of birth to today; 0 for a date in the future.
     */
    public static int getAge(Date dateOfBirth) {
        if (dateOfBirth == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(dateOfBirth);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less while this year's birthday is still to come.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * The text of an order's reject or cancel reason, in the current language. Reasons without
     * a text of their own give the general rejected message.
     */
    public static String getRejectReasonMessage(Context context, Order order) {
        OrderRejectReason reason = order != null ? order.getRejectReason() : null;
        LocalizationId id = LocalizationId.None;
        if (reason != null) {
            switch (reason) {
                case InvalidPrice:
                    id = LocalizationId.InvalidPrice;
                    break;
                case InvalidQuantity:
                    id = LocalizationId.InvalidAmount;
                    break;
                case NotEnoughFreeMargin:
                    id = LocalizationId.NotEnoughFreeMargin;
                    break;
                case MarketClosed:
                    id = LocalizationId.SymbolCannotBeTradedInThisSession;
                    break;
                case SymbolNotTradable:
                    id = LocalizationId.SymbolNotTradable;
                    break;
                case AccountSuspended:
                    id = LocalizationId.AccountSuspended;
                    break;
                case NoTradeAccess:
                    id = LocalizationId.AccountDoesNotHaveTradeAccess;
                    break;
                case PriceChanged:
                    id = LocalizationId.PriceChangedPleaseTryAgain;
                    break;
                case CancelledByUser:
                case CancelledByDealer:
                    id = LocalizationId.Cancelled;
                    break;
                default:
                    break;
            }
        }
        if (id != LocalizationId.None) {
            try {
                String text = AppLocalizer.getDefault().GetString(id);
                if (text != null && text.length() > 0) {
                    return text;
                }
            } catch (RuntimeException ex) {
                // No localizer is set yet; the general message follows.
                Log.w(TAG, "getRejectReasonMessage: " + id, ex);
            }
        }
        return context.getResources().getString(R.string.R1141);
    }

    /**
     * Plain text of an RTF document, such as a chat message: the text runs with \par and \line
     * as line breaks, \tab as a tab, \'hh and \\uN characters decoded, and the font, color and
     * other header tables left out. Text that is not RTF is returned as it is.
     */
    public static String convertRTFTOString(String rtf) {
        if (rtf == null) {
            return "";
        }
        String text = rtf.trim();
        if (!text.startsWith("{\\rtf")) {
            return rtf;
        }
        Charset charset;
        try {
            charset = Charset.forName("windows-1252");
        } catch (Exception ex) {
            charset = Charset.forName("ISO-8859-1");
        }
        StringBuilder out = new StringBuilder(text.length());
        Deque<Boolean> groups = new ArrayDeque<>();
        boolean skipGroup = false;
        int unicodeFallbackLength = 1;
        int charsToSkip = 0;
        int length = text.length();
        int i = 0;
        while (i < length) {
            char c = text.charAt(i);
            if (c == '{') {
                groups.push(skipGroup);
                i++;
            } else if (c == '}') {
                skipGroup = groups.isEmpty() ? false : groups.pop();
                i++;
            } else if (c == '\\') {
                if (i + 1 >= length) {
                    break;
                }
                char next = text.charAt(i + 1);
                if (next == '\\' || next == '{' || next == '}') {
                    i += 2;
                    if (charsToSkip > 0) {
                        charsToSkip--;
                    } else if (!skipGroup) {
                        out.append(next);
                    }
                } else if (next == '\'') {
                    String hex = i + 4 <= length ? text.substring(i + 2, i + 4) : "";
                    i += 4;
                    if (charsToSkip > 0) {
                        charsToSkip--;
                    } else if (!skipGroup) {
                        try {
                            byte b = (byte) Integer.parseInt(hex, 16);
                            out.append(new String(new byte[]{b}, charset));
                        } catch (NumberFormatException ex) {
                            // A broken escape is dropped.
                        }
                    }
                } else if (next == '*') {
                    // An ignorable destination: its group is not text.
                    skipGroup = true;
                    i += 2;
                } else if (Character.isLetter(next)) {
                    int wordStart = i + 1;
                    int j = wordStart;
                    while (j < length && Character.isLetter(text.charAt(j))) {
                        j++;
                    }
                    String word = text.substring(wordStart, j);
                    int paramStart = j;
                    if (j < length && (text.charAt(j) == '-' || Character.isDigit(text.charAt(j)))) {
                        j++;
                        while (j < length && Character.isDigit(text.charAt(j))) {
                            j++;
                        }
                    }
                    Integer parameter = null;
                    if (j > paramStart) {
                        try {
                            parameter = Integer.parseInt(text.substring(paramStart, j));
                        } catch (NumberFormatException ex) {
                            parameter = null;
                        }
                    }
                    // A single space ends the control word and is not text.
                    if (j < length && text.charAt(j) == ' ') {
                        j++;
                    }
                    i = j;
                    if (isRtfDestination(word)) {
                        skipGroup = true;
                    } else if (!skipGroup) {
                        if (word.equals("par") || word.equals("line") || word.equals("sect") || word.equals("page")) {
                            out.append('\n');
                        } else if (word.equals("tab")) {
                            out.append('\t');
                        } else if (word.equals("emdash")) {
                            out.append('\u2014');
                        } else if (word.equals("endash")) {
                            out.append('\u2013');
                        } else if (word.equals("bullet")) {
                            out.append('\u2022');
                        } else if (word.equals("lquote")) {
                            out.append('\u2018');
                        } else if (word.equals("rquote")) {
                            out.append('\u2019');
                        } else if (word.equals("ldblquote")) {
                            out.append('\u201C');
                        } else if (word.equals("rdblquote")) {
                            out.append('\u201D');
                        } else if (word.equals("uc") && parameter != null) {
                            unicodeFallbackLength = parameter;
                        } else if (word.equals("u") && parameter != null) {
                            int code = parameter < 0 ? parameter + 65536 : parameter;
                            out.append((char) code);
                            // The fallback characters that follow stand for the same character.
                            charsToSkip = unicodeFallbackLength;
                        }
                    } else if (word.equals("uc") && parameter != null) {
                        unicodeFallbackLength = parameter;
                    }
                } else {
                    if (!skipGroup) {
                        if (next == '~') {
                            out.append('\u00A0');
                        } else if (next == '_') {
                            out.append('\u2011');
                        }
                    }
                    i += 2;
                }
            } else if (c == '\r' || c == '\n') {
                // Line ends in RTF source are not text.
                i++;
            } else {
                i++;
                if (charsToSkip > 0) {
                    charsToSkip--;
                } else if (!skipGroup) {
                    out.append(c);
                }
            }
        }
        return out.toString().trim();
    }

    private static boolean isRtfDestination(String word) {
        switch (word) {
            case "fonttbl":
            case "colortbl":
            case "stylesheet":
            case "info":
            case "pict":
            case "header":
            case "footer":
            case "headerl":
            case "headerr":
            case "footerl":
            case "footerr":
            case "generator":
            case "listtable":
            case "listoverridetable":
            case "rsidtbl":
            case "latentstyles":
            case "themedata":
            case "colorschememapping":
            case "datastore":
            case "xmlnstbl":
            case "filetbl":
            case "revtbl":
            case "object":
            case "fldinst":
                return true;
            default:
                return false;
        }
    }

    /**
     * The quantities offered for an order: from minQuantity to maxQuantity in steps of
     * quantityStep (1 when the step is not positive), as plain number text such as "1", "1.5".
     * With includeMax the maximum is added at the end when the steps do not land on it. The list
     * can be changed by the caller and holds at most 1000 entries.
     */
    public static List<Object> PopulateQuantityComboboxItems(double minQuantity, double maxQuantity, double quantityStep, boolean includeMax) {
        List<Object> quantities = new ArrayList<>();
        BigDecimal min = BigDecimal.valueOf(minQuantity);
        BigDecimal max = BigDecimal.valueOf(maxQuantity);
        BigDecimal step = quantityStep > 0 ? BigDecimal.valueOf(quantityStep) : BigDecimal.ONE;
        if (max.compareTo(min) < 0) {
            return quantities;
        }
        BigDecimal value = min;
        while (value.compareTo(max) <= 0 && quantities.size() < MAX_QUANTITY_ITEMS) {
            quantities.add(toPlainText(value));
            value = value.add(step);
        }
        if (includeMax && quantities.size() < MAX_QUANTITY_ITEMS) {
            String maxText = toPlainText(max);
            if (!quantities.contains(maxText)) {
                quantities.add(maxText);
            }
        }
        return quantities;
    }

    private static String toPlainText(BigDecimal value) {
        if (value.signum() == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * An input filter that drops emoji and other pictographs, which the server cannot take in
     * names, passwords and amounts. Everything else is kept.
     */
    public static InputFilter getInputFilter(Context context) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    int type = Character.getType(c);
                    boolean drop = type == Character.SURROGATE || type == Character.OTHER_SYMBOL;
                    if (drop && kept == null) {
                        kept = new StringBuilder(end - start);
                        kept.append(source, start, i);
                    } else if (!drop && kept != null) {
                        kept.append(c);
                    }
                }
                // null keeps the input unchanged.
                return kept;
            }
        };
    }

    /**
     * Moves the cursor to the end of the field's text.
     */
    public static void setEditTextCursorRightPosition(EditText editText) {
        if (editText != null && editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    // endregion

    // region colors and resources

    /**
     * The text color for an amount: red when negative, green otherwise.
     */
    public static int getTredPositiveOrNegative(double value) {
        return value < 0 ? R.color.red : R.color.green;
    }

    /**
     * The color of a binary order's side: green for Up (call), red for Down (put), grey when
     * no side is set.
     */
    public static int getOrderSideColor(BinaryOptionTradingMode orderSide) {
        if (orderSide == BinaryOptionTradingMode.Up) {
            return R.color.green;
        } else if (orderSide == BinaryOptionTradingMode.Down) {
            return R.color.red;
        }
        return R.color.dark_grey;
    }

    /**
     * The background behind a contract's payout: the call (green) button background for a
     * payout of 50% or more, the put (red) one below.
     */
    public static int getPayoutPercentageBackground(double payoutPercentage) {
        return payoutPercentage >= 50 ? R.drawable.bo_call_button : R.drawable.bo_put_button;
    }

    /**
     * The application icon from the manifest, or the notification icon when none is set.
     */
    public static int getAppLauncherIcon(Context context) {
        int icon = context.getApplicationInfo().icon;
        return icon != 0 ? icon : R.drawable.ic_notify;
    }

    // endregion

    // region orders and fields

    /**
     * Whether the order belongs on the delivery receipt list: in product delivery mode, an order
     * whose delivery is fixed, or an unfixed one that has been delivered.
     */
    public static boolean checkDeliveryOrder(Context context, Order order) {
        if (order == null || !context.getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
            return false;
        }
        return order.getOrderTag() == OrderTag.DeliveryFixed || order.getOrderTag() == OrderTag.DeliveryUnFixedDelivered;
    }

    /**
     * The watch list fields stored before the user has chosen any: bid, ask, high and low, all
     * shown. Like the list the edit fields screen saves, it holds only the shown fields.
     */
    public static ArrayList<FieldsPOJO> getDefaultFieldList() {
        ArrayList<FieldsPOJO> fields = new ArrayList<>();
        FieldEnum[] shown = {FieldEnum.Bid, FieldEnum.Ask, FieldEnum.High, FieldEnum.Low};
        for (FieldEnum fieldEnum : shown) {
            FieldsPOJO field = new FieldsPOJO();
            field.setFieldName(fieldEnum);
            field.setSelected(true);
            fields.add(field);
        }
        return fields;
    }

    /**
     * Shows the number of watch list symbols on the badge, or hides the badge when the list is
     * empty or not known (no adapter).
     */
    public static void GetWatchListSymbolCount(Context context, CommunicatorAdapter adapter, TextView countView) {
        if (countView == null) {
            return;
        }
        int count = 0;
        if (adapter != null && adapter.symbolManager != null) {
            Symbol[] symbols = adapter.symbolManager.getCurrentWatchListSymbols();
            count = symbols != null ? symbols.length : 0;
        }
        if (count > 0) {
            countView.setText(getCountFormatValue(count));
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    // endregion

    // region bottom menu

    /**
     * Marks the current screen's entry in the bottom menu and hides the entries this build or
     * connection does not offer.
     */
    public static void showBackground(TextView selectedMenu, Activity activity) {
        if (selectedMenu != null) {
            selectedMenu.setSelected(true);
            selectedMenu.setBackgroundColor(activity.getResources().getColor(R.color.orderrow_selected_background));
        }
        showBackgroundRemoveFields(activity);
    }

    /**
     * Hides the bottom menu entries that do not apply: the delivery note and unfixed order
     * entries outside product delivery mode, and the chat entry when the server has chat off.
     * Called again on reconnection, since chat is known only once connected.
     */
    public static void showBackgroundRemoveFields(Activity activity) {
        if (activity == null) {
            return;
        }
        boolean deliveryMode = activity.getResources().getBoolean(R.bool.enable_product_delivery_mode);
        setMenuVisible(activity.findViewById(R.id.tv_bottom_delivery_note), deliveryMode);
        setMenuVisible(activity.findViewById(R.id.tv_bottom_unfixed), deliveryMode);

        ApplicationConstants constants = ApplicationConstants.getCurrent();
        CommunicatorAdapter adapter = constants != null ? constants.getAdapter() : null;
        if (adapter != null && adapter.getConnected()) {
            setMenuVisible(activity.findViewById(R.id.tv_bottom_chat), adapter.getChatEnabled());
        }
    }

    private static void setMenuVisible(View menuView, boolean visible) {
        if (menuView != null) {
            menuView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // endregion

    // region keyboard, toasts and browser

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
        }
        if (inputMethodManager != null && view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A longer toast near the bottom of the screen.
     */
    public static void showBottomToastMessage(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.show();
    }

    /**
     * Opens the address in the browser. An address without a scheme is opened as http; nothing
     * happens for an empty address or when no browser is installed.
     */
    public static void openInBrowser(Context context, String url) {
        Uri uri = toWebUri(url);
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.w(TAG, "openInBrowser: no browser for " + url, ex);
        }
    }

    /**
     * Opens the address in a custom tab on top of the app, falling back to the browser.
     */
    public static void customBrowser(Context context, String url) {
        Uri uri = toWebUri(url);
        if (uri == null) {
            return;
        }
        try {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setShowTitle(true).build();
            if (!(context instanceof Activity)) {
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            customTabsIntent.launchUrl(context, uri);
        } catch (ActivityNotFoundException ex) {
            openInBrowser(context, url);
        }
    }

    private static Uri toWebUri(String url) {
        if (url == null || url.trim().length() == 0) {
            return null;
        }
        String address = url.trim();
        if (!address.contains("://")) {
            address = "http://" + address;
        }
        return Uri.parse(address);
    }

    // endregion

    // region dialogs

    /**
     * A dialog in the app's style: the title, the message and an OK button; the second button is
     * hidden. It is not shown yet.
     */
    private static Dialog createMessageDialog(Context context, String title, String message) {
        final Dialog dialog = new Dialog(new ContextThemeWrapper(context, R.style.Theme_Holo_Light_Dialog_MinWidth));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.logout_confirmation_dialog);
        TextView messageTitle = ButterKnife.findById(dialog, R.id.message_title);
        TextView messageContent = ButterKnife.findById(dialog, R.id.message_content);
        TextView yesButton = ButterKnife.findById(dialog, R.id.yesButton);
        TextView noButton = ButterKnife.findById(dialog, R.id.noButton);
        messageTitle.setText(title);
        messageContent.setText(message);
        yesButton.setText(context.getResources().getString(R.string.R167));
        noButton.setVisibility(View.GONE);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    private static boolean canShow(Context context) {
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    /**
     * Shows an alert and returns it. positiveText labels the first button (OK when null); the
     * second button appears only with a negativeText. action says what the buttons do: the
     * string network_check or network_check_login makes the second button open the network
     * settings; force_logout makes OK return to the login screen, and the alert cannot be
     * dismissed otherwise. With no action both buttons just close the alert.
     */
    public static Dialog showAlertDialog(final Context context, String title, String message, String positiveText, String negativeText, String action) {
        final Dialog dialog = createMessageDialog(context, title, message);
        TextView yesButton = ButterKnife.findById(dialog, R.id.yesButton);
        TextView noButton = ButterKnife.findById(dialog, R.id.noButton);
        if (positiveText != null) {
            yesButton.setText(positiveText);
        }
        Resources resources = context.getResources();
        final boolean isForceLogout = action != null && action.equals(resources.getString(R.string.force_logout));
        final boolean isNetworkCheck = action != null
                && (action.equals(resources.getString(R.string.network_check))
                || action.equals(resources.getString(R.string.network_check_login)));

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isForceLogout) {
                    // As after every logout, the login screen starts in a new process (it sets
                    // up the adapter and its login listeners only when none is there yet).
                    startLoginScreen(context);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
        if (negativeText != null) {
            noButton.setText(negativeText);
            noButton.setVisibility(View.VISIBLE);
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (isNetworkCheck) {
                        openSettings(context, Settings.ACTION_WIRELESS_SETTINGS);
                    }
                }
            });
        }
        dialog.setCancelable(!isForceLogout && !isNetworkCheck);
        if (canShow(context)) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * An alert with an OK button that closes it. With cancelable, back or a tap outside closes it
     * too. It is returned without being shown.
     */
    public static Dialog showMessageAlertDialog(Context context, String title, String message, boolean cancelable) {
        Dialog dialog = createMessageDialog(context, title, message);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * The alert for a screen opened without a trading connection. Its OK button returns to the
     * login screen on a cleared task. It is returned without being shown.
     */
    public static Dialog showUnableTOConnect(final Context context, String title, String message) {
        final Dialog dialog = createMessageDialog(context, title, message);
        TextView yesButton = ButterKnife.findById(dialog, R.id.yesButton);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startLoginScreen(context);
            }
        });
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * The alert for a lost connection while on Wi-Fi, naming the network. Its second button
     * opens the Wi-Fi settings. It is returned without being shown.
     */
    public static Dialog showPoorInternetDialog(final Context context, String title, String ssidName) {
        Resources resources = context.getResources();
        String dialogTitle = title == null || title.length() == 0 ? resources.getString(R.string.R134) : title;
        String message = resources.getString(R.string.R53);
        if (ssidName != null && ssidName.length() > 0) {
            message = message + "\n" + ssidName;
        }
        final Dialog dialog = createMessageDialog(context, dialogTitle, message);
        TextView noButton = ButterKnife.findById(dialog, R.id.noButton);
        noButton.setText(resources.getString(R.string.R11035));
        noButton.setVisibility(View.VISIBLE);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openSettings(context, Settings.ACTION_WIFI_SETTINGS);
            }
        });
        return dialog;
    }

    /**
     * Asks whether to log out. Yes logs out through customLogout; no closes the question.
     */
    public static Dialog showLogoutDialog(Context context, final CommonEventsClass customLogout, String title, String message) {
        final Dialog dialog = new Dialog(new ContextThemeWrapper(context, R.style.Theme_Holo_Light_Dialog_MinWidth));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.logout_confirmation_dialog);
        TextView messageTitle = ButterKnife.findById(dialog, R.id.message_title);
        TextView messageContent = ButterKnife.findById(dialog, R.id.message_content);
        TextView yesButton = ButterKnife.findById(dialog, R.id.yesButton);
        TextView noButton = ButterKnife.findById(dialog, R.id.noButton);
        messageTitle.setText(title);
        messageContent.setText(message);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (customLogout != null) {
                    customLogout.logout();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (canShow(context)) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Explains the lite view mode: of the watch list fields (isEditFields) or of the symbol
     * lists.
     */
    public static Dialog showAboutEditFields(Activity activity, boolean isEditFields) {
        Resources resources = activity.getResources();
        String message = resources.getString(isEditFields ? R.string.about_lite_view_fields : R.string.about_lite_view_symbols);
        Dialog dialog = createMessageDialog(activity, resources.getString(R.string.R10980), message);
        if (canShow(activity)) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * A spinning progress dialog with the message that cannot be cancelled. It is returned
     * without being shown.
     */
    public static ProgressDialog showProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    private static void startLoginScreen(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private static void openSettings(Context context, String settingsAction) {
        Intent intent = new Intent(settingsAction);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.w(TAG, "openSettings: " + settingsAction + " not available", ex);
        }
    }

    // endregion

    // region notifications

    /**
     * Posts a status bar notification about an order, position, account or request; tapping it
     * opens the screen for that type. Nothing is posted while notifications are turned off in
     * the settings. Posting again with the same id replaces the notification.
     */
    public static void showNotificationAlert(Context context, String title, String message, int notificationId, NotificationType type) {
        Class<?> target;
        switch (type) {
            case Executed:
                target = ExecutedPositionsActivity.class;
                break;
            case Settled:
                target = SettledPositionActivity.class;
                break;
            case ShowUnreadMessage:
                target = MessageActivity.class;
                break;
            case Account:
            case WithdrawalRequestReponse:
            case RequestConfirmed:
            case RequestCancelled:
            default:
                target = AccountsActivity.class;
                break;
        }
        postNotification(context, notificationId, title, message, new Intent(context, target));
    }

    /**
     * A notification for a chat message; tapping it opens the chat window of the room.
     */
    public static void showNotificationAlertChat(Context context, String title, String message, int roomId, String roomName) {
        Intent intent = new Intent(context, ChatWindowActivity.class);
        intent.putExtra(EXTRA_ROOM_NAME, roomName);
        postNotification(context, roomId, title, message, intent);
    }

    /**
     * A notification for a chat request; tapping it opens the chat queues.
     */
    public static void showNotificationAlertMessage(Context context, String title, String message, int requestId) {
        postNotification(context, requestId, title, message, new Intent(context, ChatQueueActivity.class));
    }

    /**
     * A notification for a binary order; tapping it opens the binary trader on its expired orders.
     */
    public static void showNotificationAlertBinaryOrder(Context context, String title, String message, int binaryOrderId) {
        Intent intent = new Intent(context, BOTraderActivity.class);
        intent.putExtra(EXTRA_OPTION, true);
        postNotification(context, binaryOrderId, title, message, intent);
    }

    /**
     * A notification on the app's channel, with the longer text shown when expanded.
     */
    public static void showNotificationWithChannel(Context context, int notificationId, String title, String contentText, boolean isExpandable, String expandableContent) {
        NotificationUtills.showNotificationWithChannel(context, notificationId, title, contentText, isExpandable, expandableContent);
    }

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManagerCompat.from(context).cancel(notificationId);
    }

    private static boolean areNotificationsEnabled(Context context) {
        Resources resources = context.getResources();
        SharedPreferences preferences = context.getSharedPreferences(resources.getString(R.string.login_server_details), Context.MODE_PRIVATE);
        // Enabled until the user turns them off in the settings.
        return preferences.getBoolean(resources.getString(R.string.enable_application_notification), true);
    }

    private static void postNotification(Context context, int notificationId, String title, String message, Intent intent) {
        if (!areNotificationsEnabled(context)) {
            return;
        }
        NotificationUtills.createNotificationChannel(context);

        // The target screens read these extras to tell that they were opened from here.
        intent.putExtra(EXTRA_NOTIFICATION, EXTRA_NOTIFICATION_VALUE);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationUtills.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notify)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }

    // endregion
}
