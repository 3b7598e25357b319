/*
 * Wraps one private SharedPreferences file. Per-game values are loaded into and saved from a Game
 * object, keyed by its name. The other values are single keys that read as null or false when
 * absent. Writes use apply, which updates the in-memory values at once and writes to disk later,
 * so a read right after a write sees the new value.
 */
package net.briberen.playstarf.main.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import net.briberen.playstarf.model.Game;

/**
 * Keeps what outlives the app's screens: play counts and opened flags per game, the launch route,
 * the web game's id and the page's user and session ids.
 */
public class PreferencesStore {

  private static final String START_STATE = "start_state";
  private static final String USER_ID = "user_id";
  private static final String SESSION_ID = "session_id";
  private static final String GAME_ID = "game_id";
  private static final String LOADED = "loaded";

  private final SharedPreferences preferences;

  public PreferencesStore(Context context) {
    preferences = context.getSharedPreferences("playstarf", Context.MODE_PRIVATE);
  }

  public void loadPlayCount(Game game) {
    // Keys embed the game's name, so games with equal names share one count; a game never stored
    // starts at 0.
    game.setPlayCount(preferences.getInt("play_count_" + game.getName(), 0));
  }

  public void loadOpened(Game game) {
    game.setOpened(preferences.getBoolean("opened_" + game.getName(), false));
  }

  public void saveOpened(Game game) {
    preferences.edit().putBoolean("opened_" + game.getName(), game.isOpened()).apply();
  }

  /**
   * Raises the Game's count first, then stores that value, so a count of 2 becomes 3 in both the
   * object and the file.
   */
  public void registerLaunch(Game game) {
    game.setPlayCount(game.getPlayCount() + 1);
    preferences.edit().putInt("play_count_" + game.getName(), game.getPlayCount()).apply();
  }

  public String getStartState() {
    // This is null until a route has been stored.
    return preferences.getString(START_STATE, null);
  }

  public void setStartState(String state) {
    preferences.edit().putString(START_STATE, state).apply();
  }

  public String getUserId() {
    return preferences.getString(USER_ID, null);
  }

  public void setUserId(String userId) {
    preferences.edit().putString(USER_ID, userId).apply();
  }

  public String getSessionId() {
    return preferences.getString(SESSION_ID, null);
  }

  public void setSessionId(String sessionId) {
    preferences.edit().putString(SESSION_ID, sessionId).apply();
  }

  /** The web game's id: made at random on first use, then kept. */
  public String getGameId() {
    String id = preferences.getString(GAME_ID, null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      // Stored at once, so later calls and later process starts return this same id.
      preferences.edit().putString(GAME_ID, id).apply();
    }
    return id;
  }

  public boolean hasGame() {
    return preferences.getBoolean(LOADED, false);
  }

  public void markLoaded() {
    preferences.edit().putBoolean(LOADED, true).apply();
  }
}
