/*
 * Map fragment that lays a transparent MapTouchLayout over the whole map view it creates.
 */
package com.pelnelor.lulaprovider.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.media3.MapTouchLayout;

import com.google.android.gms.maps.SupportMapFragment;

import app.maps.MapCallbackHolder;

public class CustomMapFragment extends SupportMapFragment {
    public MapCallbackHolder overlay;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The cast below assumes the base fragment's view is a ViewGroup; the overlay is added
        // last, so it sits on top at full size and sees touches first.
        View touchLayout = new MapTouchLayout(this, getActivity());
        touchLayout.setBackgroundColor(onCreateView.getContext().getColor(android.R.color.transparent));
        ((ViewGroup) onCreateView).addView(touchLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT));
        return onCreateView;
    }
}
