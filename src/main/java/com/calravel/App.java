/*
 * Android application object that builds the app's shared services once and hands them out through
 * accessors and static helpers. A static block runs on class load, before onCreate, and sets up
 * the web API client config and a global RxJava error handler. onCreate builds the objects in
 * dependency order: cache database, HTTP defaults, security providers, settings, player config,
 * metrics, image loader, alarm managers, and then the registration, station and model objects. It
 * finishes with the player, the media session and a process lifecycle observer. Most static
 * helpers reach the instance through ctx(), so they only work once the application exists.
 */
package com.calravel;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.common.base.Strings;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;
import com.calravel.activity.InitialActivity;
import com.calravel.commons.android.app.BaseApp;
import com.calravel.commons.android.app.Ctx;
import com.calravel.commons.android.app.Res;
import com.calravel.commons.connection.http.Httpx;
import com.calravel.commons.lang.Arrays;
import com.calravel.commons.lang.LangUtils;
import com.calravel.component.UnderwritingManager;
import com.calravel.configuration.SettingsProvider;
import com.calravel.messaging.GoogleServices;
import com.calravel.model.AppComponents;
import com.calravel.model.MetricsModel;
import com.calravel.model.Model;
import com.calravel.model.impl.ModelImpl;
import com.calravel.player.SbtPlayer;
import com.calravel.pma.ForegroundService;
import com.calravel.pma.Pma;
import com.calravel.pma.StationService;
import com.calravel.pma.alarm.Alarm;
import com.calravel.pma.alarm.TimeService;
import com.calravel.pma.alarm.app.AlarmManager;
import com.calravel.pma.alarm.app.AlarmManagerContext;
import com.calravel.pra.app.cache.CacheDatabase;
import com.calravel.pra.initialization.Initialization;
import com.calravel.pra.metrics.Metrics;
import com.calravel.pra.nowplaying.model.NowPlayingService;
import com.calravel.pra.nowplaying.service.NpService;
import com.calravel.pra.pbs.passport.PbsPassportManager;
import com.calravel.pra.pbs.passport.PbsPassportManagerImpl;
import com.calravel.pra.pbs.schedule.alarm.ProgramAlarmManager;
import com.calravel.pra.player.NotificationHelper;
import com.calravel.pra.player.Player;
import com.calravel.pra.player.cast.CastHelper;
import com.calravel.pra.player.service.MediaSessionHelper;
import com.calravel.pra.registration.app.RegistrationModelImpl;
import com.calravel.rbm.RbmApi;
import com.calravel.rbm.api.RbmWebApi;
import com.calravel.rbm.impl.RbmApiFactory;
import com.calravel.service.StationsCacheService;
import com.calravel.utils.Resizer;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.InterruptedIOException;
import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each service field is assigned once in onCreate, so every accessor below returns null if called
 * before onCreate has run.
 */
public class App extends BaseApp implements AppComponents {
	private static final String TAG = "Public Radio App";

	private CacheDatabase mCacheDb;
	private UnderwritingManager underwritingManager;


	@Deprecated
	private StationsCacheService stationCacheService;

	private Pma pma;
	private Model mModel;
	private MediaSessionHelper mediaSessionHelper;
	private NotificationHelper mPlayerNotification;
	private MetricsModel mMetric;
	private ProgramAlarmManager mProgramAlarmManager;
	private NowPlayingService mNowPlaying;
	/**
	 * PbsPassportManagerImpl is built on the first pbsCove() call, and that same instance is
	 * returned on every later call.
	 */
	private final Supplier<PbsPassportManager> mCoveManagerSupplier = Suppliers.memoize(PbsPassportManagerImpl::new);
	/**
	 * Unlike most fields, this one is built when the object is constructed, before onCreate runs.
	 */
	private final NpService npService = new NpService();
	private TimeService timeService;
	private Alarm alarm;

	public static final String CLOSE_APPLICATION_EVENT = "close-application-event";
	/**
	 * Kept current by the process lifecycle observer registered at the end of onCreate, and read
	 * back through isVisible().
	 */
	private boolean visible;

	/**
	 * Builds namespaced intent strings by prefixing a fixed package-style string to the given key.
	 */
	public static final class keys {
		public static String action(final String key) {
			// For example action("PLAY") gives "com.calravel.pra.prairie.intent.action.PLAY".
			return "com.calravel.pra.prairie.intent.action." + key;
		}
		/**
		 * For example extra("ID") gives "com.calravel.pra.prairie.intent.extra.ID".
		 */
		public static String extra(final String key) {
			return "com.calravel.pra.prairie.intent.extra." + key;
		}
	}
	/**
	 * Package-private, and assigned from Player.create in onCreate.
	 */
	Player player;


	/**
	 * onTerminate disposes this only when it is non-null.
	 */
	private Disposable autoRefreshService;


	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		RbmApi.config.baseUrl = "https://www.api-host.example";
		// The brand station id is read each time the supplier is called, and it throws when
		// StationService has no station group id.
		RbmApi.config.brandStationIdSupplier = () -> StationService.getStationGroupId().orElseThrow();

		RbmApi.config.crashReporter = GoogleServices::reportCrash;

		// RxJava sends errors here when they can no longer reach a subscriber, for example after
		// disposal. The wrapper is unwrapped first so the instanceof checks below see the real
		// cause.
		RxJavaPlugins.setErrorHandler(throwable -> {
			if (throwable instanceof UndeliverableException) {
				throwable = throwable.getCause();
			}
			Log.w(TAG, "Undeliverable exception received", throwable);
			if (throwable instanceof InterruptedException) {
				// fine, irrelevant network problem or API that throws on cancellation
				return;
			}
			if (throwable instanceof InterruptedIOException) {
				// fine, some blocking IO was interrupted by a dispose call
				return;
			}
			// Any error other than an interruption is logged above and then reported as a crash.
			GoogleServices.reportCrash(throwable);
		});
	}

	/**
	 * Casts the instance returned by BaseApp.getInstance(); every static helper that calls this
	 * depends on that instance being an App.
	 */
	public static App ctx() {
		return (App) getInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		mCacheDb = CacheDatabase.get(this);
		// These are global HTTP defaults for the whole app; the read timeout is 30000 ms, which is
		// 30 seconds.
		Httpx.Config.GLOBAL.userAgent = getUserAgent();
		Httpx.Config.GLOBAL.readTimeout = 30000L;

		// Security providers are installed before any network client is built; failures are only
		// logged, and startup continues.
		installProviders();

		SettingsProvider settings = getSettings();

		stationCacheService = new StationsCacheService(settings.getCredentialsProvider());

		SbtPlayer.CONFIG.setYoutubeDevKey(Res.str(R.string.youtubeDeveloperKey));
		SbtPlayer.CONFIG.setUserAgent(getUserAgent());

		// I suppose, that if we use CastHelper and it switched on - it could be used
		if (CastHelper.isEnabled()) SbtPlayer.CONFIG.useCastRemoteFlag = true;

		mMetric = new Metrics(this);
		initImageLoader();

		AlarmManager androidAlarmManager = AlarmManagerContext.getSharedInstance(this).createManager("ProgramManager");
		mProgramAlarmManager = new ProgramAlarmManager(this, androidAlarmManager);

		RbmApi rbmApi = new RbmApiFactory().create();
		RegistrationModelImpl registrationModel = new RegistrationModelImpl(rbmApi);
		// Credentials come through a supplier instead of a fixed value, and it yields null while
		// the registration model holds none.
		RbmWebApi api = RbmWebApi.create(() -> registrationModel.getCreds().orElse(null));
		StationService stationService = new StationService(api, settings);

		// ModelImpl and Pma share the same StationService, and stationService() later returns it
		// through Pma.
		mModel = new ModelImpl(this, stationService, api, rbmApi, registrationModel);
		pma = new Pma(stationService);

		// Create the TimeService Object
		timeService = new TimeService(this);
		mPlayerNotification = new NotificationHelper(this);
		mNowPlaying = new NowPlayingService(this);

		underwritingManager = new UnderwritingManager();

		alarm = new Alarm();
		// The alarm is registered with this context before its locks are acquired, in that order.
		alarm.register(this);
		alarm.acquireLocks();

		TwitterConfig config = new TwitterConfig.Builder(this)
				.logger(new DefaultLogger(Log.DEBUG))
				.twitterAuthConfig(new TwitterAuthConfig(
						getString(R.string.twitterConsumerKey), getString(R.string.twitterConsumerSecret)))
				.debug(true)
				.build();
		Twitter.initialize(config);

		player = Player.create(App.ctx());

		pma.getInitialization().registerActivityOnCreateListener(this);

		// Starting the service can throw IllegalStateException, which the method swallows so
		// onCreate carries on.
		startForegroundService();

		// This must come after the player and pma exist, because it takes both of them.
		mediaSessionHelper = new MediaSessionHelper(this, player, pma.getStationService());

		// ProcessLifecycleOwner reports the process as a whole, so visible becomes true when the
		// first activity starts and false after the last one stops.
		ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
			@Override
			public void onStart(LifecycleOwner owner) {
				App.this.setVisible(true);
			}

			@Override
			public void onStop(LifecycleOwner owner) {
				App.this.setVisible(false);
			}
		});
	}

	@Override
	public void onTerminate() {
		if (autoRefreshService != null) {
			autoRefreshService.dispose();
		}
		super.onTerminate();
	}

	public CacheDatabase cacheDb() {
		return mCacheDb;
	}

	public NotificationHelper notification() {
		return mPlayerNotification;
	}

	public TimeService getTimeService(){
		// Reads the field through the singleton rather than through this.
		return ctx().timeService;
	}

	public Alarm getAlarm() {
		return alarm;
	}

	@Deprecated
	public static Player getAudioService() {
		return ctx().player;
	}

	public boolean isForeground() {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		// Fills info for this process only, and both the foreground and the visible importance
		// count as foreground.
		ActivityManager.getMyMemoryState(info);
		return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				|| info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
	}

	public boolean isBackground(){
		return !isForeground();
	}

	private void installProviders() {
		try {
			ProviderInstaller.installIfNeeded(this);
		} catch (GooglePlayServicesRepairableException e) {
			Log.e(TAG, "Can't repair Google Play Service", e);
		} catch (GooglePlayServicesNotAvailableException e) {
			Log.e(TAG, "Google Play Services not available.", e);
		}
	}

	public static String getUserAgent() {
		String httpAgent = System.getProperty("http.agent");
		// A null http.agent becomes "", so the result then starts with a single space before the
		// flavor string.
		return Strings.nullToEmpty(httpAgent) + " " + getUserAgentAppFlavor();
	}

	public static String getUserAgentAppFlavor() {
		// With segment S, version V, model M and release R, this gives "S/V (M; Android R)".
		return MessageFormat.format("{0}/{1} ({2}; {3} {4})", getUserAgentSegment(), getApplicationVersion(),
				Build.MODEL, "Android", Build.VERSION.RELEASE);
	}

	private static String getUserAgentSegment() {
			String segment = Res.str(R.string.app__user_agent_segment);
			// An empty string resource falls back to "exampleStation".
			if(segment.isEmpty()) segment = "exampleStation";
	
			return segment;
	}

	public String getDeviceInstallationId() {
		return getGuid();
	}

	public static String getApplicationName() {
			return App.ctx().getString(R.string.app_name);
	}

	public static String getApplicationVersion() {
		try {
			// Reads versionName from this package's info, and returns "" if the package lookup
			// fails.
			return App.ctx().getPackageManager().getPackageInfo(App.ctx().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public boolean isVisible() {
		return visible;
	}

	void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Deprecated
	public static StationsCacheService getStationsService() {
		return ctx().stationCacheService();
	}

	public static SettingsProvider getSettings() {
		return SettingsProvider.getInstance();
	}

	/**
	 * Posting to the main looper lets callers on any thread show a toast, and the message is
	 * logged first.
	 */
	public static void toast(final CharSequence message) {
		Log.d(TAG, "App.toast(\"" + message + "\")");
		new Handler(Looper.getMainLooper()).post(() ->
				Toast.makeText(ctx(), message, Toast.LENGTH_LONG).show());
	}

	public static void toast(int resource, Object... args) {
		// Formats the string resource with args before showing it.
		toast(ctx().getString(resource, args));
	}

	private void initImageLoader() {
		// Images fade in over 500 ms, the view is reset before loading, and results are cached
		// both in memory and on disk.
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
				.displayer(new FadeInBitmapDisplayer(500))
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();

		// Two loader threads, a 100 MB disk cache and a 10 MB weak memory cache are set up. Only
		// one size per image is kept in memory, decoded at most 800 by 800.
		final ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(2)
				.diskCacheSize(LangUtils.units.MB(100))
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheExtraOptions(800, 800)
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(LangUtils.units.MB(10))
				.defaultDisplayImageOptions(displayImageOptions)
				.imageDownloader(new Resizer.CustomImageDownloader(this))
				.build();

		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(imageLoaderConfiguration);
		// Library logging follows the build's DEBUG flag.
		L.writeLogs(BuildConfig.DEBUG);
	}

	public ProgramAlarmManager getProgramAlarmManager() {
		return mProgramAlarmManager;
	}

	@Override
	public Model model() {
		return mModel;
	}

	@Override
	public MetricsModel metrics() {
		return mMetric;
	}

	@Override
	public NowPlayingService nowPlaying() {
		return mNowPlaying;
	}

	@Override
	public PbsPassportManager pbsCove() {
		return mCoveManagerSupplier.get();
	}

	@Override
	@Deprecated
	public StationsCacheService stationCacheService() {
		return stationCacheService;
	}

	public StationService stationService() {
		return pma.getStationService();
	}

	@Override
	public Player player() {
		return player;
	}

	public UnderwritingManager getUnderwritingManager() {
		return underwritingManager;
	}

	public NpService nowPlayingLiveData() {
		return npService;
	}

	public Initialization getInitialization() {
		return pma.getInitialization();
	}

	private void startForegroundService() {
		try {
			Intent intent = new Intent(this, ForegroundService.class);
			startService(intent);
		} catch (IllegalStateException ignored) {
			// the service can't be started right now; don't crash the app
		}
	}

	/**
	 * Index 1 of displayToast decides whether the toast is shown, and index 0 is passed to close
	 * as its kill flag; true is passed as the fallback for both. With no arguments the call shows
	 * the toast, broadcasts the close event, relaunches at 750 ms and schedules an exit at 1000
	 * ms.
	 */
	public static void restart(Boolean... displayToast) {
		if (Arrays.getElement(displayToast, 1, true))
			App.toast("Restarting...");

		close(Arrays.getElement(displayToast, 0, true));
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				Intent intent = new Intent(App.ctx(), InitialActivity.class);
				// Required because the activity is started from the application context, not from
				// an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.ctx().startActivity(intent);
			}
		}, 750);
	}

	/**
	 * Finishes the activity's task stack when the context resolves to an activity. It then starts
	 * the package's launch intent and exits the process straight away.
	 */
	public static void restart(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
		final Activity activity = Ctx.activity(context);
		if (activity != null) {
			activity.finishAffinity();
		}

		context.startActivity(intent);
		Runtime.getRuntime().exit(0);
	}

	public static void close(Boolean... kill) {
		// The broadcast is local, so only receivers in this process get CLOSE_APPLICATION_EVENT.
		ctx().sendLocalBroadcast(new Intent(CLOSE_APPLICATION_EVENT));
		if (Arrays.getElement(kill, 0, true)) {
			// new Handler() binds to the calling thread's looper, so close must run on a thread
			// that has one; the process exits after 1000 ms.
			new Handler().postDelayed(() -> Runtime.getRuntime().exit(0), 1000);
		}
	}

	/** Current state of app network */
	public enum Network {
		MOBILE,
		WIFI,
		UNKNOWN
	}

	public static boolean isDeviceOnline() {
		ConnectivityManager connManager = (ConnectivityManager) App.ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Online means there is an active network and it is connected or connecting; a null active
		// network counts as offline.
		return connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isConnectedOrConnecting();
	}

	public static boolean isAccessibilityWithTouchEnabled() {
		AccessibilityManager accessibilityManager = (AccessibilityManager) App.ctx().getSystemService(Context.ACCESSIBILITY_SERVICE);
		// for axs with touch exploration accessibility is always enabled
		// fallback to true when the service is unavailable
		return accessibilityManager == null || accessibilityManager.isEnabled();
	}

	public MediaSessionHelper getMediaSessionHelper() {
		return mediaSessionHelper;
	}

	private static long toPositiveLong(int num) {
		return num >= 0 ? num : (long) Integer.MAX_VALUE - num;
	}
}
