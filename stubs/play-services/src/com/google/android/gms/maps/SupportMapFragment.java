// Stand-in for Google Play services: a plain replacement that lets the app run without the Play services app.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The map fragment that layouts declare with {@code <fragment android:name=...>}. It shows a
 * plain empty view; the map it holds only records what is put on it.
 */
public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    /**
     * Hands this fragment's map to the callback straight away, before returning. Every call gets
     * the same map.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            map = new GoogleMap();
        }
        callback.onMapReady(map);
    }
}
