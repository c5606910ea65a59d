/*
 * Base fragment that turns on options-menu callbacks in onCreate and gives subclasses the host
 * activity's support action bar.
 */
package com.calravel.app;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * A fragment hosted by an AppCompatActivity that adds its own items to the options menu.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * The hosting activity's support action bar; null when its theme has none.
     */
    @Nullable
    public ActionBar getActionBar() {
        // requireActivity throws IllegalStateException when the fragment is not attached. The cast
        // throws ClassCastException when the host is not an AppCompatActivity.
        return ((AppCompatActivity) requireActivity()).getSupportActionBar();
    }
}
