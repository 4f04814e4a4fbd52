/*
 * Fragment with no view of its own.
 */
package com.valvavex.nxz2017.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class VideoFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The support Fragment default returns null, so nothing is displayed.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
