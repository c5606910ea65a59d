/*
 * Checks that the settings provider writes every setting to shared preferences and reads it back
 * after a restart. It also checks the fallback to defaults on missing or unparsable values, and
 * that passwords never sit in plain text in either preference file. setUp swaps the app-wide
 * provider for a new one so each test works on its own preference files. fresh() builds another
 * provider over the same files, standing for a restart. The credential tests write older keys
 * straight into the preferences and check that reading them moves the password into encrypted
 * storage.
 */
package com.calravel.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import com.calravel.App;
import com.calravel.rbm.Credentials;
import com.calravel.rbm.CredentialsProvider;
import com.calravel.rbm.data.Station;
import com.calravel.utils.FakeAndroidKeyStore;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsProviderTest {

    private SettingsProvider settings;

    /**
     * Robolectric makes a new App with new preference files for each test but keeps statics, so the
     * app-wide provider is pointed at this test's files.
     */
    @Before
    public void setUp() throws Exception {
        // The fake key store goes in before any provider is built, since the tests below store
        // passwords that must not appear in plain text.
        FakeAndroidKeyStore.install();
        // INSTANCE holds an object whose "value" field carries the provider. Overwriting that
        // field makes the App.getSettings() call below return the new provider.
        Field instance = SettingsProvider.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Object memoized = instance.get(null);
        Field value = memoized.getClass().getDeclaredField("value");
        value.setAccessible(true);
        value.set(memoized, fresh());
        settings = App.getSettings();
    }

    /** A new provider over the same preference files, as after a restart. */
    private static SettingsProvider fresh() throws Exception {
        // setAccessible lets the test call the no-argument constructor whatever its access.
        Constructor<SettingsProvider> constructor = SettingsProvider.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /**
     * Builds the value the migration test writes under "user-password" with a master password. The
     * key is the first 16 bytes of the master's SHA-256, the cipher is AES-CBC with PKCS5 padding,
     * the IV sits before the ciphertext, and the result is Base64-encoded.
     */
    private static String encrypt(String master, String plain) throws Exception {
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(master.getBytes(StandardCharsets.UTF_8)), 16);
        byte[] iv = new byte[16];
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] text = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // copyOf extends the IV with zeros to the full length, then arraycopy fills the space
        // after the IV with the ciphertext.
        byte[] data = Arrays.copyOf(iv, iv.length + text.length);
        System.arraycopy(text, 0, data, iv.length, text.length);
        return Base64.getEncoder().encodeToString(data);
    }

    @Test
    public void settingsWrittenThroughAppAreReadAfterARestart() throws Exception {
        // A fixed time lets the Date that is read back be compared exactly.
        Date time = new Date(1_700_000_000_000L);
        Gson gson = new Gson();
        Station station = gson.fromJson("{\"id\": 42}", Station.class);
        settings.setStationId(101);
        settings.setStationName("Harbor Public Radio");
        settings.setAlarmEnabled(true);
        settings.setAlarmTime(time);
        settings.setSleepTimerEnabled(true);
        settings.setSelectedStationIndex(2);
        settings.setAllStationIds(Arrays.asList(101, 7));
        settings.setGroupStationIds(Collections.singletonList(101));
        settings.setLastClearCacheTime(time);
        settings.setPbsCovePassportAuthorizedEmail("member@example.org");
        // Two increments from the default 0 must read back as 2.
        settings.increaseStartsCount();
        settings.increaseStartsCount();
        settings.setMissedTimes(3);
        settings.setFirstStart(false);
        // Large-visual times are kept per station: station 42 reads 1234, while station 43, never
        // set, reads 0.
        settings.setLargeVisualPlayTime(station, 1234L);

        // Every read below goes through a new provider, so each value must have been written to
        // the preference file, not only held in memory.
        SettingsProvider again = fresh();
        assertEquals(101, again.getStationId());
        assertEquals("Harbor Public Radio", again.getStationName());
        assertTrue(again.isAlarmEnabled());
        assertEquals(time, again.getAlarmTime());
        assertTrue(again.isSleepTimerEnabled());
        assertEquals(2, again.getSelectedStationIndex());
        assertEquals(Arrays.asList(101, 7), again.getAllStationIds());
        assertEquals(Collections.singletonList(101), again.getGroupStationIds());
        assertEquals(time, again.getLastClearCacheTime());
        assertEquals("member@example.org", again.getPbsCovePassportAuthorizedEmail());
        assertEquals(2, again.getStartsCount());
        assertEquals(3, again.getMissedTimes());
        assertFalse(again.isFirstStart());
        assertEquals(1234L, again.getLargeVisualPlayTime(station));
        assertEquals(0L, again.getLargeVisualPlayTime(gson.fromJson("{\"id\": 43}", Station.class)));
    }

    @Test
    public void defaultsAndUnreadableStoredValues() {
        long start = System.currentTimeMillis() - 1000;
        assertEquals(SettingsProvider.NO_STATION_ID, settings.getStationId());
        assertNull(settings.getStationName());
        assertFalse(settings.isAlarmEnabled());
        assertNull(settings.getAlarmTime());
        assertFalse(settings.isSleepTimerEnabled());
        assertEquals(-1, settings.getSelectedStationIndex());
        assertTrue(settings.getAllStationIds().isEmpty());
        assertTrue(settings.getGroupStationIds().isEmpty());
        // The clear-cache time defaults to about the current time, so it is only checked against a
        // start taken one second earlier.
        assertTrue(settings.getLastClearCacheTime().getTime() >= start);
        assertNull(settings.getPbsCovePassportAuthorizedEmail());
        assertTrue(settings.isFirstStart());
        assertEquals(0, settings.getStartsCount());
        assertEquals("0", settings.getAppVersion());

        // commit() writes synchronously, so the reads right after see these values.
        settings.getPrefs().edit().putString("live-stations", "1,x,3, 4,,5")
                .putString("alarm-time", "7 o'clock").putString("clear-cache-time", "soon").commit();
        // Entries that don't parse as whole numbers are dropped. From "1,x,3, 4,,5" the "x", the "
        // 4" with its leading space and the empty entry go, leaving [1, 3, 5].
        assertEquals(Arrays.asList(1, 3, 5), settings.getAllStationIds());
        // An unparsable alarm time reads as null, while an unparsable clear-cache time falls back
        // to about now.
        assertNull(settings.getAlarmTime());
        assertTrue(settings.getLastClearCacheTime().getTime() >= start);

        settings.setPbsCovePassportAuthorizedEmail("member@example.org");
        // Setting null after a value clears it rather than keeping the old email.
        settings.setPbsCovePassportAuthorizedEmail(null);
        assertNull(settings.getPbsCovePassportAuthorizedEmail());
    }

    @Test
    public void credentialsAreStoredRestoredAndChecked() throws Exception {
        CredentialsProvider provider = settings.getCredentialsProvider();
        assertNull(settings.restoreCreds());
        assertFalse(provider.isValidCredentials());

        settings.storeCreds(new Credentials("ann", "secret"));
        // Reading through a new provider shows the credentials reached the preference file.
        Credentials restored = fresh().restoreCreds();
        assertEquals("ann", restored.username);
        assertEquals("secret", restored.password);
        // The provider obtained before storing sees the new credentials, so it reads the settings
        // on each check.
        assertTrue(provider.isValidCredentials());
        settings.setUserPassword("secret");
        assertEquals("secret", fresh().getUserPassword());
        assertPlainNowhere("secret");

        // Empty username and password are stored and read back, but they don't count as valid
        // credentials.
        settings.storeCreds(new Credentials("", ""));
        assertEquals("", settings.restoreCreds().password);
        assertFalse(provider.isValidCredentials());
    }

    @Test
    public void oldPasswordIsMigratedOnceAndAFailedDecryptIsRetried() throws Exception {
        SharedPreferences prefs = settings.getPrefs();
        // The stored value is Base64 that doesn't decrypt with this master password.
        prefs.edit().putString("user-login", "ann").putString("master-password", "master")
                .putString("user-password", "bm49QHGcA1yinMAeFYVieUA=").commit();
        // A failed decrypt gives no credentials and writes no "user-password-v3", so the next read
        // tries again.
        assertNull(settings.restoreCreds());
        assertFalse(settings.getCredentialsProvider().isValidCredentials());
        assertFalse(prefs.contains("user-password-v3"));

        // Now the old value decrypts, so the credentials turn valid and the password is read back.
        prefs.edit().putString("user-password", encrypt("master", "old secret")).commit();
        assertTrue(settings.getCredentialsProvider().isValidCredentials());
        assertEquals("old secret", settings.restoreCreds().password);

        prefs.edit().putString("user-password", encrypt("master", "other")).commit();
        // A later change to the old key is ignored even by a new provider, which still reads "old
        // secret", so the migration ran once and its result is kept.
        assertEquals("old secret", fresh().restoreCreds().password);
        assertPlainNowhere("old secret");
    }

    @Test
    public void plainPasswordsStoredBeforeAreEncryptedOnFirstRead() throws Exception {
        // Plain passwords are stored under "user-password-v2" and, in the SELF_EXP_PREFS file,
        // under "user_pswd".
        settings.getPrefs().edit().putString("user-login", "ann").putString("user-password-v2", "plain secret").commit();
        App.ctx().getSharedPreferences(SettingsProvider.SELF_EXP_PREFS, Context.MODE_PRIVATE).edit().putString("user_pswd", "plain secret").commit();

        // The first reads return the plain password, yet afterwards no plain copy remains and new
        // providers still read it back.
        assertEquals("plain secret", settings.restoreCreds().password);
        assertEquals("plain secret", settings.getUserPassword());
        assertPlainNowhere("plain secret");
        assertEquals("plain secret", fresh().restoreCreds().password);
        assertEquals("plain secret", fresh().getUserPassword());
    }

    private void assertPlainNowhere(String password) {
        // The string form of all entries is searched, so the password must not appear inside any
        // key or value.
        assertFalse(settings.getPrefs().getAll().toString().contains(password));
        assertFalse(App.ctx().getSharedPreferences(SettingsProvider.SELF_EXP_PREFS, Context.MODE_PRIVATE).getAll().toString().contains(password));
    }
}
