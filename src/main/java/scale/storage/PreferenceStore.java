/*
 * Opens a private SharedPreferences file for each scale, named from its MAC address.
 * openPreferences must run before preferences is used, because the field starts null.
 */
package scale.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreference存储
 */
public class PreferenceStore {
    public Context context;

    public SharedPreferences preferences;

    static {
        PreferenceStore.class.toString();
    }

    public PreferenceStore(Context context) {
        // Stores the application context rather than the passed one, so an activity handed in is
        // not kept alive by this object.
        this.context = context.getApplicationContext();
    }

    public void openPreferences(String mac){
        // For example, a MAC of AA:BB opens the file AA:BB_0.
        String name = mac + "_0";

        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);


    }




}
