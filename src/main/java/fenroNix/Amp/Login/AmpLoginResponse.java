/*
 * Converts a login reply between a Message and typed collections. LoadFromMessage fetches each
 * section's tag with Text. Most sections are split into records with Records and parsed one record
 * at a time. The user, instruments, currency list and account currencies are instead handed whole
 * to their own parsers. SetToMessage reverses this, turning each record into a string and joining
 * them with Join. The two methods share the section fields: a load replaces only the sections
 * whose tags are present, and a write emits every section that is not null; Records splits what
 * Join built back into the same non-empty records.
 */
package fenroNix.Amp.Login;

import fenroNix.Amp.Message;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.Trade.AmpAccountCurrencies;
import fenroNix.Amp.Trade.AmpAccountGroupMap;
import fenroNix.Amp.Trade.AmpGroup;
import fenroNix.Amp.Trade.AmpInstrumentTemplate;
import fenroNix.Amp.Trade.AmpInstrumentTemplateDataMode;
import fenroNix.Amp.Trade.AmpInstrumentTemplateInfo;
import fenroNix.Amp.Trade.AmpInstrumentTemplateInfoDataMode;
import fenroNix.Amp.Trade.AmpInstruments;
import fenroNix.Amp.Trade.AmpSessionSetting;
import fenroNix.Amp.Trade.InstrumentDataMode;
import fenroNix.Amp.Trade.S_AmpGroupInstrument;
import fenroNix.Amp.Trade.TradingAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Everything a login reply carries: the user, products, instrument types, sessions, instruments,
 * groups, templates, currencies, accounts and the login info messages (errors and warnings; on a
 * failed login these are all there is). In a message each section is one tag (MessageTagKey of
 * the same name, CurrencyList and AccountCurrencies for the currency sections) holding its
 * records separated by MessageDelimiterType.MessageInnerTagSeperatorthrString.
 */
public class AmpLoginResponse {

    /**
     * Starts empty rather than null, as do all sections except the user info. So SetToMessage
     * writes an empty MyProducts tag for a response that was never loaded. Keyed by product id.
     */
    private HashMap<Integer, AmpProductInfo> privateMyProducts = new HashMap<Integer, AmpProductInfo>();

    /**
     * Returns the live map, so a caller's changes to it show up in the next SetToMessage.
     */
    public final HashMap<Integer, AmpProductInfo> getMyProducts() {
        return privateMyProducts;
    }

    public final void setMyProducts(HashMap<Integer, AmpProductInfo> value) {
        privateMyProducts = value;
    }

    /**
     * Null until a UserInfo tag is loaded or a value is set, so unlike the collection sections it
     * is left out of SetToMessage by default.
     */
    private AmpUserInfo privateUserInfo;

    public final AmpUserInfo getUserInfo() {
        return privateUserInfo;
    }

    public final void setUserInfo(AmpUserInfo value) {
        privateUserInfo = value;
    }

    private HashMap<Integer, AmpInstrumentType> privateInstrumentTypes = new HashMap<Integer, AmpInstrumentType>();

    public final HashMap<Integer, AmpInstrumentType> getInstrumentTypes() {
        return privateInstrumentTypes;
    }

    public final void setInstrumentTypes(HashMap<Integer, AmpInstrumentType> value) {
        privateInstrumentTypes = value;
    }

    private HashMap<Integer, AmpSessionSetting> privateSessionSettings = new HashMap<Integer, AmpSessionSetting>();

    public final HashMap<Integer, AmpSessionSetting> getSessionSettings() {
        return privateSessionSettings;
    }

    public final void setSessionSettings(HashMap<Integer, AmpSessionSetting> value) {
        privateSessionSettings = value;
    }

    /**
     * Starts as an empty AmpInstruments, so SetToMessage writes an Instruments tag unless this is
     * set to null.
     */
    private AmpInstruments privateInstruments = new AmpInstruments();

    public final AmpInstruments getInstruments() {
        return privateInstruments;
    }

    public final void setInstruments(AmpInstruments value) {
        privateInstruments = value;
    }

    private HashMap<Integer, AmpGroup> privateGroups = new HashMap<Integer, AmpGroup>();

    public final HashMap<Integer, AmpGroup> getGroups() {
        return privateGroups;
    }

    public final void setGroups(HashMap<Integer, AmpGroup> value) {
        privateGroups = value;
    }

    /**
     * Keyed by position in the reply, as neither id alone is unique.
     */
    private HashMap<Integer, S_AmpGroupInstrument> privateGroupInstruments = new HashMap<Integer, S_AmpGroupInstrument>();

    public final HashMap<Integer, S_AmpGroupInstrument> getGroupInstruments() {
        return privateGroupInstruments;
    }

    public final void setGroupInstruments(HashMap<Integer, S_AmpGroupInstrument> value) {
        privateGroupInstruments = value;
    }

    private HashMap<Integer, AmpInstrumentTemplate> privateInstrumentTemplates = new HashMap<Integer, AmpInstrumentTemplate>();

    public final HashMap<Integer, AmpInstrumentTemplate> getInstrumentTemplates() {
        return privateInstrumentTemplates;
    }

    public final void setInstrumentTemplates(HashMap<Integer, AmpInstrumentTemplate> value) {
        privateInstrumentTemplates = value;
    }

    private HashMap<Integer, AmpInstrumentTemplateInfo> privateInstrumentTemplatesInfo = new HashMap<Integer, AmpInstrumentTemplateInfo>();

    public final HashMap<Integer, AmpInstrumentTemplateInfo> getInstrumentTemplatesInfo() {
        return privateInstrumentTemplatesInfo;
    }

    public final void setInstrumentTemplatesInfo(HashMap<Integer, AmpInstrumentTemplateInfo> value) {
        privateInstrumentTemplatesInfo = value;
    }

    /**
     * The currency instruments.
     */
    private AmpInstruments privateCurrenyList = new AmpInstruments();

    public final AmpInstruments getCurrenyList() {
        return privateCurrenyList;
    }

    public final void setCurrenyList(AmpInstruments value) {
        privateCurrenyList = value;
    }

    /**
     * Starts empty and non-null, so SetToMessage writes an AccountCurrencies tag from it by
     * default.
     */
    private AmpAccountCurrencies privateAmpAccountCurrencies = new AmpAccountCurrencies();

    public final AmpAccountCurrencies getAmpAccountCurrencies() {
        return privateAmpAccountCurrencies;
    }

    public final void setAmpAccountCurrencies(AmpAccountCurrencies value) {
        privateAmpAccountCurrencies = value;
    }

    /**
     * Keyed by position in the reply, as neither id alone is unique.
     */
    private HashMap<Integer, AmpAccountGroupMap> privateAccountGroupMaps = new HashMap<Integer, AmpAccountGroupMap>();

    public final HashMap<Integer, AmpAccountGroupMap> getAccountGroupMaps() {
        return privateAccountGroupMaps;
    }

    public final void setAccountGroupMaps(HashMap<Integer, AmpAccountGroupMap> value) {
        privateAccountGroupMaps = value;
    }

    private HashMap<Integer, TradingAccount> privateAccounts = new HashMap<Integer, TradingAccount>();

    public final HashMap<Integer, TradingAccount> getAccounts() {
        return privateAccounts;
    }

    public final void setAccounts(HashMap<Integer, TradingAccount> value) {
        privateAccounts = value;
    }

    /**
     * Keyed by position in the reply.
     */
    private HashMap<Integer, AmpLoginInfoMessage> privateLoginInfoMessages = new HashMap<Integer, AmpLoginInfoMessage>();

    public final HashMap<Integer, AmpLoginInfoMessage> getLoginInfoMessages() {
        return privateLoginInfoMessages;
    }

    public final void setLoginInfoMessages(HashMap<Integer, AmpLoginInfoMessage> value) {
        privateLoginInfoMessages = value;
    }

    /**
     * Every section keeps its initial value and the user info stays null.
     */
    public AmpLoginResponse() {
    }

    /**
     * Starting from the defaults, any section whose tag the message lacks stays empty, and the
     * user info stays null.
     */
    public AmpLoginResponse(Message message) {
        LoadFromMessage(message);
    }

    /**
     * Fills the sections whose tags the message has; each one read replaces its collection.
     */
    public final void LoadFromMessage(Message message) {
        // Reused for each tag. The assignment inside each condition fetches the text, and the
        // section is skipped when Text returns null.
        String text;
        if ((text = Text(message, MessageTagKey.MyProducts)) != null) {
            // A fresh map is built instead of clearing the old one, so a map obtained earlier
            // through getMyProducts keeps its old contents. A tag with empty text still replaces
            // the section with an empty map, because Records returns no records for it.
            privateMyProducts = new HashMap<Integer, AmpProductInfo>();
            for (String record : Records(text)) {
                AmpProductInfo item = new AmpProductInfo(record, ProductInfoDataMode.AllData);
                // Two records with the same product id leave only the later one in the map.
                privateMyProducts.put(item.getProductId(), item);
            }
        }
        if ((text = Text(message, MessageTagKey.UserInfo)) != null) {
            // The whole tag text is passed on, and AmpUserInfo reads only its first record.
            privateUserInfo = new AmpUserInfo(text);
        }
        if ((text = Text(message, MessageTagKey.InstrumentTypes)) != null) {
            privateInstrumentTypes = new HashMap<Integer, AmpInstrumentType>();
            for (String record : Records(text)) {
                AmpInstrumentType item = new AmpInstrumentType(record, AmpInstrumentTypeDataMode.AllData);
                // Keyed by type id; a repeated id keeps only the last record.
                privateInstrumentTypes.put(item.getTypeId(), item);
            }
        }
        if ((text = Text(message, MessageTagKey.SessionSettings)) != null) {
            privateSessionSettings = new HashMap<Integer, AmpSessionSetting>();
            for (String record : Records(text)) {
                AmpSessionSetting item = new AmpSessionSetting(record);
                // As in the other id-keyed sections, a repeated session id keeps only the last
                // record.
                privateSessionSettings.put(item.getSessionId(), item);
            }
        }
        if ((text = Text(message, MessageTagKey.Instruments)) != null) {
            // Parsed as a whole by AmpInstruments in Login mode rather than record by record here.
            privateInstruments = new AmpInstruments(text, InstrumentDataMode.Login);
        }
        if ((text = Text(message, MessageTagKey.Groups)) != null) {
            privateGroups = new HashMap<Integer, AmpGroup>();
            for (String record : Records(text)) {
                AmpGroup item = new AmpGroup(record);
                privateGroups.put(item.getGroupId(), item);
            }
        }
        if ((text = Text(message, MessageTagKey.GroupInstruments)) != null) {
            privateGroupInstruments = new HashMap<Integer, S_AmpGroupInstrument>();
            for (String record : Records(text)) {
                // size() taken before the put gives 0, 1, 2 and so on, so the keys follow reply
                // order; for example, the third record gets key 2.
                privateGroupInstruments.put(privateGroupInstruments.size(), new S_AmpGroupInstrument(record));
            }
        }
        if ((text = Text(message, MessageTagKey.InstrumentTemplates)) != null) {
            privateInstrumentTemplates = new HashMap<Integer, AmpInstrumentTemplate>();
            for (String record : Records(text)) {
                AmpInstrumentTemplate item = new AmpInstrumentTemplate(record, AmpInstrumentTemplateDataMode.AllData);
                // Keyed by the template's unique id; duplicates keep the last record.
                privateInstrumentTemplates.put(item.getUniqueId(), item);
            }
        }
        if ((text = Text(message, MessageTagKey.InstrumentTemplatesInfo)) != null) {
            privateInstrumentTemplatesInfo = new HashMap<Integer, AmpInstrumentTemplateInfo>();
            for (String record : Records(text)) {
                AmpInstrumentTemplateInfo item = new AmpInstrumentTemplateInfo(record, AmpInstrumentTemplateInfoDataMode.AllData);
                privateInstrumentTemplatesInfo.put(item.getUniqueId(), item);
            }
        }
        if ((text = Text(message, MessageTagKey.CurrencyList)) != null) {
            // Parsed like Instruments, in Login mode, into a separate AmpInstruments.
            privateCurrenyList = new AmpInstruments(text, InstrumentDataMode.Login);
        }
        if ((text = Text(message, MessageTagKey.AccountCurrencies)) != null) {
            privateAmpAccountCurrencies = new AmpAccountCurrencies(text);
        }
        if ((text = Text(message, MessageTagKey.AccountGroupMaps)) != null) {
            privateAccountGroupMaps = new HashMap<Integer, AmpAccountGroupMap>();
            for (String record : Records(text)) {
                // Same positional keying as GroupInstruments, so records sharing an account or
                // group id are all kept.
                privateAccountGroupMaps.put(privateAccountGroupMaps.size(), new AmpAccountGroupMap(record));
            }
        }
        if ((text = Text(message, MessageTagKey.Accounts)) != null) {
            privateAccounts = new HashMap<Integer, TradingAccount>();
            for (String record : Records(text)) {
                TradingAccount item = new TradingAccount(record);
                privateAccounts.put(item.getAccountId(), item);
            }
        }
        if ((text = Text(message, MessageTagKey.LoginInfoMessages)) != null) {
            privateLoginInfoMessages = new HashMap<Integer, AmpLoginInfoMessage>();
            for (String record : Records(text)) {
                // Positional keys keep every info message, even when two share the same code or
                // text.
                privateLoginInfoMessages.put(privateLoginInfoMessages.size(), new AmpLoginInfoMessage(record, AmpLoginInfoDataMode.AllData));
            }
        }
    }

    /**
     * Writes every non-null section into the message in the layout LoadFromMessage reads.
     */
    public final void SetToMessage(Message message) {
        // A new list is made for each section, so one section's records never carry over into the
        // next tag.
        List<String> records;
        if (privateMyProducts != null) {
            records = new ArrayList<String>();
            // Records follow HashMap iteration order, which need not match the order they were
            // read in. For id-keyed sections LoadFromMessage rekeys by id, so the order does not
            // change what it rebuilds.
            for (AmpProductInfo item : privateMyProducts.values()) {
                records.add(item.GetString(ProductInfoDataMode.AllData));
            }
            // An empty section yields an empty string here, which LoadFromMessage reads back as an
            // empty map.
            message.setItem(MessageTagKey.MyProducts, Join(records));
        }
        if (privateUserInfo != null) {
            // Written as one record, which is the part AmpUserInfo reads back from the tag.
            message.setItem(MessageTagKey.UserInfo, privateUserInfo.GetString());
        }
        if (privateInstrumentTypes != null) {
            records = new ArrayList<String>();
            for (AmpInstrumentType item : privateInstrumentTypes.values()) {
                records.add(item.GetString(AmpInstrumentTypeDataMode.AllData));
            }
            message.setItem(MessageTagKey.InstrumentTypes, Join(records));
        }
        if (privateSessionSettings != null) {
            records = new ArrayList<String>();
            for (AmpSessionSetting item : privateSessionSettings.values()) {
                records.add(item.GetString());
            }
            message.setItem(MessageTagKey.SessionSettings, Join(records));
        }
        if (privateInstruments != null) {
            // Serialised in the same Login mode that LoadFromMessage parses with.
            message.setItem(MessageTagKey.Instruments, privateInstruments.GetString(InstrumentDataMode.Login));
        }
        if (privateGroups != null) {
            records = new ArrayList<String>();
            for (AmpGroup item : privateGroups.values()) {
                records.add(item.GetString());
            }
            message.setItem(MessageTagKey.Groups, Join(records));
        }
        if (privateGroupInstruments != null) {
            records = new ArrayList<String>();
            for (S_AmpGroupInstrument item : privateGroupInstruments.values()) {
                records.add(item.GetString());
            }
            message.setItem(MessageTagKey.GroupInstruments, Join(records));
        }
        if (privateInstrumentTemplates != null) {
            records = new ArrayList<String>();
            for (AmpInstrumentTemplate item : privateInstrumentTemplates.values()) {
                records.add(item.GetString(AmpInstrumentTemplateDataMode.AllData));
            }
            message.setItem(MessageTagKey.InstrumentTemplates, Join(records));
        }
        if (privateInstrumentTemplatesInfo != null) {
            records = new ArrayList<String>();
            for (AmpInstrumentTemplateInfo item : privateInstrumentTemplatesInfo.values()) {
                records.add(item.GetString(AmpInstrumentTemplateInfoDataMode.AllData));
            }
            message.setItem(MessageTagKey.InstrumentTemplatesInfo, Join(records));
        }
        if (privateCurrenyList != null) {
            message.setItem(MessageTagKey.CurrencyList, privateCurrenyList.GetString(InstrumentDataMode.Login));
        }
        if (privateAmpAccountCurrencies != null) {
            message.setItem(MessageTagKey.AccountCurrencies, privateAmpAccountCurrencies.GetString());
        }
        if (privateAccountGroupMaps != null) {
            records = new ArrayList<String>();
            for (AmpAccountGroupMap item : privateAccountGroupMaps.values()) {
                records.add(item.GetString());
            }
            message.setItem(MessageTagKey.AccountGroupMaps, Join(records));
        }
        if (privateAccounts != null) {
            records = new ArrayList<String>();
            for (TradingAccount item : privateAccounts.values()) {
                records.add(item.GetString());
            }
            message.setItem(MessageTagKey.Accounts, Join(records));
        }
        if (privateLoginInfoMessages != null) {
            records = new ArrayList<String>();
            for (AmpLoginInfoMessage item : privateLoginInfoMessages.values()) {
                records.add(item.GetString(AmpLoginInfoDataMode.AllData));
            }
            message.setItem(MessageTagKey.LoginInfoMessages, Join(records));
        }
    }

    /**
     * Returns null only when the message has no value for the key. That null is what
     * LoadFromMessage uses to leave a section untouched; any other stored object becomes its
     * toString text.
     */
    private static String Text(Message message, MessageTagKey key) {
        Object value = message.getItem(key);
        return value == null ? null : value.toString();
    }

    /**
     * The non-empty records of a section.
     */
    private static List<String> Records(String text) {
        List<String> records = new ArrayList<String>();
        // String.split reads the single-character separator literally and drops trailing empty
        // strings. The length check drops the leading and inner empty ones. For example,
        // "a<sep><sep>b<sep>" gives [a, b], and "" gives an empty list.
        for (String record : text.split(MessageDelimiterType.MessageInnerTagSeperatorthrString)) {
            if (record.length() > 0) {
                records.add(record);
            }
        }
        return records;
    }

    /**
     * A separator is added only once something has been written, so [a, b] becomes "a<sep>b" and
     * an empty list becomes "". An empty first record adds nothing. A later empty record leaves a
     * double separator, which Records drops again, e.g. [a, "", b] gives "a<sep><sep>b" and reads
     * back as [a, b].
     */
    private static String Join(List<String> records) {
        StringBuilder sb = new StringBuilder();
        for (String record : records) {
            if (sb.length() > 0) {
                sb.append(MessageDelimiterType.MessageInnerTagSeperatorthrString);
            }
            sb.append(record);
        }
        return sb.toString();
    }
}
