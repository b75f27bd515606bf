package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's stored values: the token the server issued and the mobile number the code
 * was asked for. A missing token reads as "".
 */
public class UserPref {
    private static UserPref instance;

    public final SharedPreferences preferences;

    private UserPref(Context context) {
        preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /** Called once by the application when it starts. */
    public static void init(Context context) {
        instance = new UserPref(context);
    }

    public static UserPref getInstance() {
        return instance;
    }

    public String getToken() {
        return preferences.getString("key:token", "");
    }

    public void setToken(String token) {
        preferences.edit().putString("key:token", token).apply();
    }

    public String getMobile() {
        return preferences.getString("key:mobile", "");
    }
}
