package com.garraro.adi.controllers;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.logic.sites.SiteManager;

/** The controller jobs' start: a saved site, and the list of the screen laid out. */
final class Start {

    private Start() {
    }

    /** A signed-up user with one saved site ("North Field", ADIP1234) at the address, none active; the phone's radio on. */
    static void savedSite(String address) {
        AppHost.resetController();
        AppHost.storeAccount("Dana Field", "dana@example.com");
        AppHost.addSite("North Field", address, "ADIP1234");
        SiteManager.getInstance().clear();
        AppHost.phoneReady();
    }

    /** The screen's list of sites (controller list, discovery) laid out on a phone-sized screen. */
    static RecyclerView rows(Activity screen) {
        return AppHost.laidOut((RecyclerView) screen.findViewById(R.id.rv_sites_list));
    }
}
