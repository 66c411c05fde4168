package com.telnetro.bus.base;

import android.app.Fragment;

/**
 * The tabs of MainActivity; MainActivity shows and hides them, so each learns it through
 * onHiddenChanged.
 */
public class BaseFragment extends Fragment {
}
