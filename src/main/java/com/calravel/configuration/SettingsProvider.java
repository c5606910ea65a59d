/*
 * Stores the app's settings in two SharedPreferences files and exposes them as typed getters and
 * setters on one lazily built instance. The settings file, reached through SimplePreferences,
 * holds the favourite station, alarm, sleep timer, station id lists and a login with its encrypted
 * password. The SelfExpPrefs file holds counters, timestamps, per-station large visual play times
 * and a second login and password pair. Dates are stored as strings in TimeUtils' settings format,
 * and id lists as comma-joined text. Both password getters move older stored values to an
 * encrypted key the first time they are read, and setters write with either apply (in the
 * background) or commit (before returning).
 */
package com.calravel.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.calravel.App;
import com.calravel.commons.android.app.SimplePreferences;
import com.calravel.commons.lang.LangUtils;
import com.calravel.rbm.Credentials;
import com.calravel.rbm.CredentialsProvider;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.impl.TimeUtils;
import com.calravel.utils.EncryptionUtils;
import com.calravel.utils.LogUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SettingsProvider extends SimplePreferences {

	private final static String TAG = "SettingsProvider";
	/**
	 * Used both to join and to split station id lists, so stored lists stay readable only while
	 * both sides use this same character.
	 */
	private static final char DEFAULT_SEPARATOR = ',';

	/**
	 * Returned by getStationId when no favourite station was ever stored.
	 */
	public static final int NO_STATION_ID = 0;

	/**
	 * Read only by oldPassword(), to carry an earlier stored password over to USER_PASSWORD_V3.
	 */
	@Deprecated
	private static final String MASTER_PASSWORD = "master-password";
	/**
	 * The login key in the settings file, used by storeCreds and restoreCreds; it is separate from
	 * USER_LOGIN_2 in SelfExpPrefs.
	 */
	private static final String USER_LOGIN      = "user-login";
	@Deprecated
	private static final String USER_PASSWORD    = "user-password";
	/**
	 * Held the password in plain text; read only by getPassword(), to carry it over to USER_PASSWORD_V3.
	 */
	@Deprecated
	private static final String USER_PASSWORD_V2 = "user-password-v2";
	/**
	 * Holds the output of EncryptionUtils.encrypt; its absence is what sets off the migration in
	 * getPassword.
	 */
	private static final String USER_PASSWORD_V3 = "user-password-v3";

	private static final String CLEAR_CACHE_TIME = "clear-cache-time";
	private static final String FAVOURITE_STATION      = "favourite-station";
	private static final String FAVOURITE_STATION_NAME = "favourite-station-name";

	private static final String LIVE_STATION_IDS = "live-stations";
	private static final String DEFAULT_LIVE_STATION_IDS = "default-live-stations";

	private static final String UNDERWRITINGS         = "underwriting";
	private static final String UNDERWRITING_POSITION = "underwriting-position";

	private static final String LAST_SELECTED_TAB      = "last-selected-tab";
	/**
	 * Stores an index into a list, not a station id; it reads as -1 when unset.
	 */
	private static final String STATE_SELECTED_STATION = "state-live-tab-station";

	private static final String ALARM_TIME    = "alarm-time";
	private static final String ALARM_ENABLED = "alarm-enabled";

	private static final String SLEEP_TIMER_ENABLED = "sleep-timer-enabled";
	private static final String SLEEP_TIMER_TIME    = "sleep-timer-time";

	private static final String PBS_COVE_PASSPORT_AUTHORIZED       = "pbs_cove_passport_authorized";
	private static final String PBS_MVAULT_LAST_REQUEST_TIME       = "pbs_cove_mvault_last_request_time";

	private static final String PROGRAMS_SORTING = "programs-sorting";

	/**
	 * The sleep timer time defaults to 0 until set, while the enabled flag is kept under its own
	 * key.
	 */
	public final PrefLong sleepTimerTime = prefLong(SLEEP_TIMER_TIME, 0L);
	public static final String SETTINGS_PREFS = "settings";
	public static final String SELF_EXP_PREFS = "SelfExpPrefs";
	public static final String USER_LOGIN_2 = "user_login";
	/**
	 * Held the password in plain text; read only by getUserPassword(), to carry it over to USER_PSWD_V2.
	 */
	@Deprecated
	private static final String USER_PSWD = "user_pswd";
	private static final String USER_PSWD_V2 = "user_pswd_v2";
	public static final String GO_TO_BACKGROUND_TIME = "go_to_background_time";
	/**
	 * Used as a prefix with the station id appended, so station 7 is stored under
	 * large_visual_play_time7, giving one value per station.
	 */
	public static final String LARGE_VISUAL_PLAY_TIME = "large_visual_play_time";
	public static final String UPDATE_STATION_INFO_TIME = "update_station_info_time";
	public final PrefInt sleepTimerUserInputMinutes = prefInt("sleepTimerUserInput", 0);
	/**
	 * Defaults to -1 when no value is stored; NOTIFICATION_KEY is a compile-time constant, so
	 * using it before its declaration is fine.
	 */
	public final PrefLong notificationStatus= prefLong(NOTIFICATION_KEY, -1L);
	private static final String NOTIFICATION_KEY = "notification_key";
	public static final String MEMBER_CARD_SHOWED = "member_card_showed";
	public static final String MISSED_TIMES = "missed_times";
	public static final String FIRST_START = "first_start";
	private static final String STARTS_COUNT = "starts_count";
	public static final String RATE_DIALOG_LAST_SHOW_TIME = "rate_dialog_last_show_time";
	public static final String RATE_DIALOG_COUNTER = "rate_dialog_counter";
	public static final String APP_VERSION = "app_version";
	public static final String FACEBOOK_USER_ID = "facebook_user_id";

	/**
	 * The settings file obtained from SimplePreferences; it holds station, alarm, list and
	 * first-login keys.
	 */
	private final SharedPreferences preferences;
	/**
	 * The SelfExpPrefs file, opened in private mode; it holds timestamps, counters, play times and
	 * the second login and password.
	 */
	private final SharedPreferences mySharedPreferences;

	/**
	 * Suppliers.memoize runs the constructor once, at the first getInstance call, and returns the
	 * same instance after that; App.ctx() must already be usable at that point.
	 */
	private static final Supplier<SettingsProvider> INSTANCE = Suppliers.memoize(SettingsProvider::new);

	public static SettingsProvider getInstance() {
		return INSTANCE.get();
	}


	private SettingsProvider() {
		super(SETTINGS_PREFS);
		this.preferences = getPrefs();
		this.mySharedPreferences = App.ctx().getSharedPreferences(SELF_EXP_PREFS, Context.MODE_PRIVATE);
	}

	public CredentialsProvider getCredentialsProvider() {

		// Each call builds a new object that reads the stored values on every call, so credentials
		// stored later are seen without asking for a new provider.
		return new CredentialsProvider() {

			@Override
            public String getLogin() {
				return SettingsProvider.this.getLogin();
			}

			@Override
            public String getPassword() {
				return SettingsProvider.this.getPassword();
			}

			@Override
			public boolean isValidCredentials() {
				final String login = getLogin();
				final String password = getPassword();
				// Valid only when both values are non-null and non-empty; reading the password
				// here can itself run the migration in getPassword.
				return login != null && login.length() != 0 && password != null && password.length() != 0;
			}
		};
	}

	public int getStationId() {
		return preferences.getInt(FAVOURITE_STATION, NO_STATION_ID);
	}

	public void setStationId(int stationId) {
		preferences.edit().putInt(FAVOURITE_STATION, stationId).apply();
	}

	public String getStationName() {
		return preferences.getString(FAVOURITE_STATION_NAME, null);
	}

	public void setStationName(String name) {
		preferences.edit().putString(FAVOURITE_STATION_NAME, name).apply();
	}

	public boolean isAlarmEnabled() {
		return preferences.getBoolean(ALARM_ENABLED, false);
	}

	public void setAlarmEnabled(boolean enabled) {
		preferences.edit().putBoolean(ALARM_ENABLED, enabled).apply();
	}

	public boolean isSleepTimerEnabled() {
		return preferences.getBoolean(SLEEP_TIMER_ENABLED, false);
	}

	public void setSleepTimerEnabled(boolean enabled) {
		preferences.edit().putBoolean(SLEEP_TIMER_ENABLED, enabled).apply();
	}

	public Date getAlarmTime() {
		return str2date(preferences.getString(ALARM_TIME, null));
	}

	public void setAlarmTime(Date alarmTime) {
		preferences.edit().putString(ALARM_TIME, date2str(alarmTime)).apply();
	}

	public int getSelectedStationIndex() {
		return preferences.getInt(STATE_SELECTED_STATION, -1);
	}

	public void setSelectedStationIndex(int position) {
		preferences.edit().putInt(STATE_SELECTED_STATION, position).apply();
	}

	public ArrayList<Integer> getAllStationIds() {
		String str = preferences.getString(LIVE_STATION_IDS, "");
		return str2ints(str);
	}

	public void setAllStationIds(List<Integer> list) {
		preferences.edit().putString(LIVE_STATION_IDS, ints2str(list)).apply();
	}

	public List<Integer> getGroupStationIds() {
		String str = preferences.getString(DEFAULT_LIVE_STATION_IDS, "");
		return str2ints(str);
	}

	public void setGroupStationIds(List<Integer> list) {
		preferences.edit().putString(DEFAULT_LIVE_STATION_IDS, ints2str(list)).apply();
	}

	/**
	 * A missing or unparsable stored value gives the current time, which is not saved back.
	 */
	public Date getLastClearCacheTime() {
		Date date = str2date(preferences.getString(CLEAR_CACHE_TIME, null));
		if (date == null) {
			date = Calendar.getInstance().getTime();
		}
		return date;
	}

	public void setLastClearCacheTime(Date date ) {
		preferences.edit().putString(CLEAR_CACHE_TIME, date2str(date)).apply();
	}

	/**
	 * Returns null both for a missing value and for one that fails to parse in the settings
	 * format.
	 */
	private static Date str2date(String dateStr) {
		if(dateStr != null) {
			try {
				return TimeUtils.getSettingsDateTimeFormat().parse(dateStr);
			} catch (ParseException e) {
				LogUtils.d(TAG, "Invalide time format: " + dateStr);
				return null;
			}
		}else {
			return null;
		}
	}

	/**
	 * A null date becomes a null string, and putString with null removes the key, so
	 * setAlarmTime(null) clears the alarm.
	 */
	private static String date2str(Date time) {
		if (time == null) {
			return null;
		} else {
			return TimeUtils.getSettingsDateTimeFormat().format(time);
		}
	}

	private static ArrayList<Integer> str2ints(String stringStations) {
		return stringToListOfInteger(stringStations);
	}

	private static String ints2str(List<Integer> value) {
		// For example [3, 7, 12] becomes "3,7,12" and an empty list becomes ""; Guava's Joiner
		// throws on a null element.
		return Joiner.on(DEFAULT_SEPARATOR).join(value);
	}

	private static ArrayList<Integer> stringToListOfInteger(String str) {
		LogUtils.v(TAG, "stringToListOfInteger: " + str);
		// An empty or null string gives an empty, modifiable list rather than null.
		if(LangUtils.isEmpty(str)) {
			return new ArrayList<>(0);
		}
		final List<String> split = Splitter.on(DEFAULT_SEPARATOR).splitToList(str);
		final ArrayList<Integer> list = new ArrayList<>(split.size());
		for (String stringStation : split) {
			try {
				// Bad tokens are dropped with a warning rather than failing the whole list, so
				// "3,x,,12" reads as [3, 12].
				list.add(Integer.valueOf(stringStation));
			} catch (NumberFormatException e) {
				Log.w(TAG, "Invalid station id: " + stringStation);
			}
		}
		return list;
	}

	public String getPbsCovePassportAuthorizedEmail() {
		return preferences.getString(PBS_COVE_PASSPORT_AUTHORIZED, null);
	}

	public void setPbsCovePassportAuthorizedEmail(String email) {
		// Removing the key on null makes the getter return null again; commit writes before
		// returning.
		if (email == null) {
			preferences.edit().remove(PBS_COVE_PASSPORT_AUTHORIZED).commit();
		} else {
			preferences.edit().putString(PBS_COVE_PASSPORT_AUTHORIZED, email).commit();
		}
	}

	public long getPbsMvaultLastRequestTime() {
		return preferences.getLong(PBS_MVAULT_LAST_REQUEST_TIME, 0);
	}

	public void setPbsMvaultLastRequestTime(long time) {
		preferences.edit().putLong(PBS_MVAULT_LAST_REQUEST_TIME, time).commit();
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	//              N E W   K E Y
	//////////////////////////////////////////////////////////////////////////////////////////////////

	public void storeCreds(final Credentials creds) {
		// Two separate apply calls; the password is encrypted by setPassword before it is stored.
		setLogin(creds.username);
		setPassword(creds.password);
	}

	public Credentials restoreCreds() {
		String user = getLogin();
		String pswd = getPassword();
		Credentials creds;
		// Null unless both parts are present; reading the password may first migrate older keys.
		if (user == null || pswd == null) {
			creds = null;
		} else {
			creds = new Credentials(user, pswd);
		}
		return creds;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	//              U S E R   L O G I N
	//////////////////////////////////////////////////////////////////////////////////////////////////

	private String getLogin() {
		return preferences.getString(USER_LOGIN, null);
	}

	private void setLogin(String login) {
		preferences.edit().putString(USER_LOGIN, login).apply();
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	//              U S E R   P A S S W O R D
	//////////////////////////////////////////////////////////////////////////////////////////////////

	private String getPassword() {
		// This is a one-time migration. The first read with no v3 key takes the plain v2 value, or
		// else decrypts the old pair, and stores the result encrypted as v3. Storing null removes the
		// key, so a failed decrypt is retried on every read.
		if(!preferences.contains(USER_PASSWORD_V3)) {
			setPassword(preferences.contains(USER_PASSWORD_V2) ? preferences.getString(USER_PASSWORD_V2, null) : oldPassword());
		}

		// Decrypts whatever the migration above left under the v3 key.
		return EncryptionUtils.decrypt(preferences.getString(USER_PASSWORD_V3, null));
	}

	private String oldPassword() {
		// Decrypts the old user-password value using the stored master-password value as the
		// second argument, through the silent variant of decrypt.
		return EncryptionUtils.decryptSilently(preferences.getString(MASTER_PASSWORD, null), preferences.getString(USER_PASSWORD, null));
	}

	private void setPassword(String password) {
		// The plain v2 value goes with the first encrypted store.
		preferences.edit().putString(USER_PASSWORD_V3, EncryptionUtils.encrypt(password)).remove(USER_PASSWORD_V2).apply();
	}


	
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
	//              L A R G E    V I S U A L
	//////////////////////////////////////////////////////////////////////////////////////////////////
	
	public void setLargeVisualPlayTime(Station station, long toStore) {
		final SharedPreferences.Editor editor = mySharedPreferences.edit();
		// Keyed per station, as read by getLargeVisualPlayTime and
		// UnderwritingManager.isNeedToReplayUnderwriting.
		editor.putLong(LARGE_VISUAL_PLAY_TIME + station.getId(), toStore);
		editor.apply();
	}
	
	public long getLargeVisualPlayTime(Station station) {
		return mySharedPreferences.getLong(LARGE_VISUAL_PLAY_TIME + station.getId(), 0L);
	}
	
	public void setStationInfoUpdateTime(Long value) {
		final SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putLong(UPDATE_STATION_INFO_TIME, value);
		// commit writes synchronously, unlike the apply used for the play time above.
		editor.commit();
	}
	
	public Long getStationInfoUpdateTime() {
		return mySharedPreferences.getLong(UPDATE_STATION_INFO_TIME, 0L);
	}
	
	public void setGoToBackgroundTime(Long value) {
		final SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putLong(GO_TO_BACKGROUND_TIME, value);
		editor.commit();
	} 
	
	public long getGoToBackgroundTime() {
		return mySharedPreferences.getLong(GO_TO_BACKGROUND_TIME, 0L);
	} 
	
	public void setMemberCardShowed(boolean value) {
		final SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean(MEMBER_CARD_SHOWED, value);
		editor.commit();
	} 
	
	public boolean getMemberCardShowed() {
		return mySharedPreferences.getBoolean(MEMBER_CARD_SHOWED, false);
	} 
	
	public int getMissedTimes() {
		return  mySharedPreferences.getInt(MISSED_TIMES, 0);
	}
	
	public void setMissedTimes(int value) {
		final SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putInt(MISSED_TIMES, value);
		editor.commit();
	} 
	
	public void setFirstStart(boolean value) {
		final SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean(FIRST_START, value);
		editor.commit();
	}
	
	public boolean isFirstStart() {
		// Defaults to true until setFirstStart stores a value.
		return mySharedPreferences.getBoolean(FIRST_START, true);
	}
	
	public void increaseStartsCount() {
		// Reads the current count (0 if none) and commits that count plus one.
		mySharedPreferences.edit().putInt(STARTS_COUNT, getStartsCount() + 1).commit();
	}
	
	public int getStartsCount() {
		return mySharedPreferences.getInt(STARTS_COUNT, 0);
	}
	
	public void setRateDialogLastShowTime(Long value) {
		final SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putLong(RATE_DIALOG_LAST_SHOW_TIME, value);
		editor.commit();
	}
	
	public Long getRateDialogLastShowTime() {
		return mySharedPreferences.getLong(RATE_DIALOG_LAST_SHOW_TIME, 0L);
	}
	
	public void setRateDialogCounter(int value) {
		final SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putInt(RATE_DIALOG_COUNTER, value);
		editor.commit();
	}
	
	public int getRateDialogCounter() {
		return  mySharedPreferences.getInt(RATE_DIALOG_COUNTER, 0);
	} 
	
	public void setAppVersion(String value) {
		final SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString(APP_VERSION, value);
		editor.commit();
	}
	
	public String getAppVersion() {
		// Defaults to "0" when no version was ever stored.
		return mySharedPreferences.getString(APP_VERSION, "0");
	}
	
	public void setFacebookUserId(String value) {
		final SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString(FACEBOOK_USER_ID, value);
		editor.commit();
	}
	
	public String getFacebookUserId() {
		// Defaults to an empty string, not null, when unset.
		return mySharedPreferences.getString(FACEBOOK_USER_ID, "");
	}
	
	public void setUserLogin(String value) {
		final SharedPreferences.Editor editor = mySharedPreferences.edit();
		// This login lives in SelfExpPrefs and is independent of the USER_LOGIN used by
		// storeCreds.
		editor.putString(USER_LOGIN_2, value);
		editor.commit();
	}
	
	public String getUserLogin() {
		return mySharedPreferences.getString(USER_LOGIN_2, "");
	}
	
	public void setUserPassword(String value) {
		final SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString(USER_PSWD_V2, EncryptionUtils.encrypt(value));
		// The plain value stored before goes with the first encrypted store.
		editor.remove(USER_PSWD);
		editor.commit();
	}
	
	public String getUserPassword() {
		// A plain value under the old key is re-stored encrypted, which also removes the old key,
		// so this runs at most once for each stored plain value.
		if (mySharedPreferences.contains(USER_PSWD)) {
			setUserPassword(mySharedPreferences.getString(USER_PSWD, ""));
		}
		// LangUtils.check gets "" as the fallback, so callers get an empty string, not null, when
		// nothing decrypts.
		return LangUtils.check(EncryptionUtils.decrypt(mySharedPreferences.getString(USER_PSWD_V2, null)), "");
	}

}
