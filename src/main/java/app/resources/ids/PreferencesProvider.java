package app.resources.ids;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The shared preferences app.attrs.AppPreferences keeps
 * its values in, the app's default preferences file.
 */
public class PreferencesProvider {

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
