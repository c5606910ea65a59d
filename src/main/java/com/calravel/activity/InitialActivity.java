/*
 * Fetches the station list on an IO thread and, back on the main thread, adds a NewsFragment as
 * the activity's entire content. If the load fails or returns no stations, a warning is logged and
 * a toast is shown instead. The subscription is kept so onDestroy can cancel a load that is still
 * running.
 */
package com.calravel.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.calravel.App;
import com.calravel.R;
import com.calravel.news.NewsFragment;
import com.calravel.rbm.data.Station;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The launcher: loads the stations, then shows the news screen.
 */
public class InitialActivity extends AppCompatActivity {
    private static final String TAG = "InitialActivity";

    /**
     * Held from onCreate until onDestroy. Disposing it drops a late result, so showNews never runs
     * on a destroyed activity.
     */
    private Disposable mStationsLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStationsLoading = App.ctx().stationService().getStations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showNews, this::showLoadError);
    }

    @Override
    protected void onDestroy() {
        mStationsLoading.dispose();
        super.onDestroy();
    }

    private void showNews(List<Station> stations) {
        // An empty list counts as a failed load. showLoadError then gets a null throwable, so only
        // the message is logged, with no stack trace.
        if (stations.isEmpty()) {
            showLoadError(null);
        } else if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            // The stations may arrive after onSaveInstanceState; the fragment is added anyway.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new NewsFragment())
                    .commitAllowingStateLoss();
        }
    }

    private void showLoadError(Throwable error) {
        Log.w(TAG, "Can't load the stations", error);
        App.toast(R.string.stations_load_failed);
    }
}
