/*
 * Wraps one SharedPreferences: the user is stored as a Gson JSON string under "user" and decoded
 * on each read, while the history is a string set under "history". clean logs out by removing only
 * the user and leaves the history in place.
 */
package pub.pub.umbrella.util.manager;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

import pub.pub.umbrella.bean.User;

/**
 * Keeps the logged-in user and the search history in MyApp's SharedPreferences.
 */
public class MyUserManager {
    private static final String KEY_USER = "user";
    private static final String KEY_HISTORY = "history";
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    public MyUserManager(SharedPreferences sp) {
        this.sp = sp;
    }

    public void storeUserInfo(User user) {
        // apply writes to disk later, but the in-memory preferences change at once, so a getUser
        // right after sees the new user.
        sp.edit().putString(KEY_USER, gson.toJson(user)).apply();
    }

    public User getUser() {
        String json = sp.getString(KEY_USER, null);
        return json == null ? null : gson.fromJson(json, User.class);
    }

    public void clean() {
        sp.edit().remove(KEY_USER).apply();
    }

    /**
     * An entry is "city,keyword".
     */
    public void saveHistory(String history) {
        // Copies the returned set before adding, since a set from getStringSet must not be
        // modified; as a set it keeps a repeated entry once and keeps no order.
        Set<String> set = new HashSet<>(getHistory());
        set.add(history);
        sp.edit().putStringSet(KEY_HISTORY, set).apply();
    }

    public Set<String> getHistory() {
        return sp.getStringSet(KEY_HISTORY, new HashSet<String>());
    }

    public void cleanHistory() {
        sp.edit().remove(KEY_HISTORY).apply();
    }
}
