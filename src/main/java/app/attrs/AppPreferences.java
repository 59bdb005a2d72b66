/*
 * Stores app settings, auth tokens, firmware records and the active site in one shared preferences
 * store reached through a lazily created singleton. Getters for locale, tokens, API credentials
 * and system unit keep an in-memory copy and read the store again while that copy is null or
 * empty. Setters write to the store first, then update the copy. Firmware and site records are
 * saved as JSON strings and turned back into objects by the mapper from MyApp.createDateFormat().
 * Calling clear() drops every cached copy and the singleton, so the next getInstance() builds a
 * fresh object that reloads from the store.
 */
package app.attrs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garraro.adi.MyApp;
import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.models.AccountModel;

import app.config2.AppConstants;
import app.config2.ParameterDisplayUtils;
import app.fota.FirmwareInfo;
import app.resources.ids.PreferencesProvider;

public class AppPreferences {

    private SharedPreferences prefs;
    /**
     * Set back to null by clear(); the next getInstance() call then makes a new instance.
     */
    private static AppPreferences instance;

    private String locale;
    private String accessToken;
    private Integer systemUnit;
    private String refreshToken;
    //noinspection unused
    private String fcmToken;
    private String apiUserEmail;
    private String apiUserPassword;

    private AppPreferences(Context context) {
        initPrefs(context);
    }

    private void initPrefs(Context context) {
        prefs = PreferencesProvider.getPreferences(context);
    }

    /**
     * Built on the first call from the application context held by MyApp, so MyApp must already be
     * initialised.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences(MyApp.getInstance());
        }
        return instance;
    }

    /**
     * The key is the given name appended to a fixed prefix. For example, setLocale() sets the flag
     * for "Menu", which gives the key "SP_APP_LOCALE_CHANGED_Menu". A name that was never flagged
     * reads as false.
     */
    public boolean isLocaleChanged(String locale) {
        return getBoolean("SP_APP_LOCALE_CHANGED_" + locale, false);
    }

    public void setLocaleChangedFlag(boolean isChanged, String locale) {
        putBoolean("SP_APP_LOCALE_CHANGED_" + locale, isChanged);
    }

    public void setLocaleChangedFlags(boolean isChanged, String... locales) {
        for (String locale : locales) {
            setLocaleChangedFlag(isChanged, locale);
        }
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after this call already sees the new value.
     */
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Writes the raw string under the bootloader key for the controller type, which is the same
     * key getController() later parses as FirmwareInfo JSON.
     */
    public void setControllerKey(int controllerType, String key){
        ControllerType type = ControllerType.get(controllerType);
        String prefKey = AppConstants.PrefKeys.bootloaderPrefKey(type);
        putString(prefKey, key);
    }

    /**
     * The key depends on both the controller type and the hardware flag. Records for the two
     * hardware variants of one controller type therefore live apart, and getControllerForType()
     * reads them back with the same pair.
     */
    public void setControllerKeyForFlag(int controllerType, String firmwareVersion, boolean isHw21){
        ControllerType type = ControllerType.get(controllerType);
        String prefKey = AppConstants.PrefKeys.fotaPrefKey(type, isHw21);
        putString(prefKey, firmwareVersion);
    }

    /**
     * The assignment inside the call updates the cache and passes the same number to AccountModel,
     * so the store, the cache and the account stay in step.
     */
    public void setSystemUnit(int systemUnit) {
        putInt("SP_SYSTEM_UNIT", systemUnit);
        AccountModel.setSystemUnit(this.systemUnit = systemUnit);
    }

    // The stored system unit is loaded if needed; the default unit is 1
    public boolean isDefaultSystemUnit() {
        Integer systemUnit = getSystemUnit();
        return systemUnit == null || systemUnit.intValue() == 1;
    }

    public int getSystemUnit() {
        if (systemUnit == null) {
            systemUnit = getInt("SP_SYSTEM_UNIT", 1);
        }
        return systemUnit;
    }

    public void setStringPref(String key, String value) {
        putString(key, value);
    }

    public void setTokens(String accessToken, String refreshToken) {
        setAccessToken(accessToken);
        setRefreshToken(refreshToken);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Stores whole seconds since the epoch cut down to an int. For example, 1,700,000,000,123 ms
     * is stored as 1,700,000,000.
     */
    public void saveOtaDownloadedAt(){
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        putInt("SP_OTA_DOWNLOADED_AT", currentTime);
    }

    /**
     * Returns -1 if saveOtaDownloadedAt() has never run.
     */
    public int getOtaDownloadedAt(){
        return getInt("SP_OTA_DOWNLOADED_AT", -1);
    }

    /**
     * An empty string counts as not cached. If no token was ever stored, every call reads the
     * store again and gets "".
     */
    public String getAccessToken() {
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = getString("SP_API_ACCESS_TOKEN", "");
        }
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        putString("SP_API_ACCESS_TOKEN", accessToken);
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        if (TextUtils.isEmpty(refreshToken)) {
            refreshToken = getString("SP_API_REFRESH_TOKEN", "");
        }
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        putString("SP_API_REFRESH_TOKEN", refreshToken);
        this.refreshToken = refreshToken;
    }

    /**
     * With no stored token the result is just "Bearer " followed by nothing.
     */
    public String getBearerToken() {
        return "Bearer " + getAccessToken();
    }

    public String getApiUserEmail() {
        if (TextUtils.isEmpty(apiUserEmail)) {
            apiUserEmail = getString("SP_API_USER_EMAIL", "");
        }
        return apiUserEmail;
    }

    public void setApiUserEmail(String apiUserEmail) {
        putString("SP_API_USER_EMAIL", apiUserEmail);
        this.apiUserEmail = apiUserEmail;
    }

    public String getApiUserPassword() {
        if (TextUtils.isEmpty(apiUserPassword)) {
            apiUserPassword = getString("SP_API_USER_PASSWORD", "");
        }
        return apiUserPassword;
    }

    public String getFcmToken() {
        return getFcmToken(false);
    }

    /**
     * Picks one of two independent keys, so the current and previous tokens can be stored side by
     * side. An unset key gives "".
     */
    public String getFcmToken(boolean forOlderDevice) {
        String prefKey;
        if (forOlderDevice){
            prefKey = "previous_fcm_token";
        } else {
            prefKey = "fcm_token";
        }
        return getString(prefKey, "");
    }

    public void setFcmToken(String fcmToken, boolean forOlderDevice) {
        String prefKey;
        if (forOlderDevice){
            prefKey = "previous_fcm_token";
        } else {
            prefKey = "fcm_token";
        }
        putString(prefKey, fcmToken);
    }

    public void setApiUserPassword(String apiUserPassword) {
        putString("SP_API_USER_PASSWORD", apiUserPassword);
        this.apiUserPassword = apiUserPassword;
    }

    /**
     * Loads the record chosen by getControllerForType(), passing getControllerOnly as its
     * bootloader switch, and then sets the folder and filename on that object.
     */
    public void updateController(ControllerType controllerType, String value, String argument, boolean isHw21, boolean getControllerOnly){
        FirmwareInfo controller = getControllerForType(controllerType, isHw21, getControllerOnly);
        controller.setFolderAndFilename(value, argument);
    }

    /**
     * A missing or empty entry gives a new FirmwareInfo.create() object instead of null, so
     * callers can use the result without a null check.
     */
    public FirmwareInfo getController(ControllerType controllerType) {
        String key      = AppConstants.PrefKeys.bootloaderPrefKey(controllerType);
        String prefValue = getString(key, "");

        if(prefValue.isEmpty()){
            return FirmwareInfo.create();
        }

        return MyApp.createDateFormat().fromJson(prefValue, FirmwareInfo.class);
    }

    /**
     * When getBootloaderVersion is true, isHw21 is ignored and the bootloader record is returned.
     * Otherwise the FOTA record for the type and hardware variant is parsed, with the same
     * empty-entry fallback.
     */
    public FirmwareInfo getControllerForType(ControllerType controllerType, boolean isHw21, boolean getBootloaderVersion) {
        if (getBootloaderVersion) {
            return getController(controllerType);
        } else {
            String key      = AppConstants.PrefKeys.fotaPrefKey(controllerType, isHw21);
            String prefValue = getString(key, "");
            if(prefValue.isEmpty()){
                return FirmwareInfo.create();
            }
            return MyApp.createDateFormat().fromJson(prefValue, FirmwareInfo.class);
        }
    }

    public String getAccountDetails() {
        return getString("SP_ACCOUNT_DETAILS", "");
    }

    /**
     * Falls back to "English" when nothing is stored. That value becomes the cached copy but is
     * not written to the store.
     */
    public String getLocale() {
        if (TextUtils.isEmpty(locale)) {
            locale = getString("SP_APP_LOCALE", "English");
        }
        return locale;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * Only the in-memory copies and the singleton reference are reset. Stored preferences stay, so
     * later getters reload the same values.
     */
    public void clear() {
        locale = null;
        fcmToken = null;
        accessToken = null;
        refreshToken = null;
        apiUserEmail = null;
        apiUserPassword = null;
        systemUnit = null;
        instance = null;
    }

    /**
     * An empty entry, including one written by setActiveSite(null), yields a placeholder site
     * built with "NA" rather than null.
     */
    public SiteModel getActiveSite(){
        String json = getString("SP_ACTIVE_SITE", "");
        if (json.isEmpty())
            return new SiteModel("NA");
        return MyApp.createDateFormat().fromJson(json, SiteModel.class);
    }

    public void setActiveSite(SiteModel site) {
        String json = "";
        if (site != null) {
            json = MyApp.createDateFormat().toJson(site);
        }
        putString("SP_ACTIVE_SITE", json);
    }

    /**
     * Marks the "Menu", "SiteList", "Account" and "Welcome" flags as changed so each screen can
     * detect the new locale through isLocaleChanged(). It then passes the language code derived
     * from the locale name to AccountModel.
     */
    public void setLocale(String locale) {
        putString("SP_APP_LOCALE", locale);
        setLocaleChangedFlags(true, "Menu", "SiteList", "Account", "Welcome");
        this.locale = locale;
        String languageCode = ParameterDisplayUtils.getLanguageCode(locale);
        AccountModel.setPreferredLanguage(languageCode);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void setAccountDetails(String accountDetailsJsonStr) {
        putString("SP_ACCOUNT_DETAILS", accountDetailsJsonStr);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
