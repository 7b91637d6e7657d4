/*
 * Supplies the ad SDK's KsCustomController with device-data permissions and values taken from a
 * BeeController. Every override follows one pattern: when a BeeController was passed in, its
 * answer is returned, and when it is null, the SDK's own default from super is used. The
 * permission checks map to BeeController's ksCan methods and the value getters to its matching
 * getters. The location is assembled here from two separate coordinates.
 */
package com.drarorix.business.controller;

import android.location.Location;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsCustomController;

import java.util.List;

public class KsController extends KsCustomController {

    /**
     * May be null. Each override checks it on every call, so a KsController built with null
     * behaves exactly like the base class.
     */
    private BeeController beeController;

    public KsController(BeeController beeController) {
        this.beeController = beeController;
    }


    @Override
    public boolean canReadInstalledPackages() {
        if(beeController != null){
            return beeController.ksCanReadInstalledPackages();
        }
        return super.canReadInstalledPackages();
    }

    @Override
    public boolean canReadLocation() {
        if(beeController != null){
            return beeController.ksCanReadLocation();
        }
        return super.canReadLocation();
    }

    @Override
    public boolean canUseMacAddress() {
        if(beeController != null){
            return beeController.ksCanUseMacAddress();
        }
        return super.canUseMacAddress();
    }

    @Override
    public boolean canUseNetworkState() {
        if(beeController != null){
            return beeController.ksCanUseNetworkState();
        }
        return super.canUseNetworkState();
    }

    @Override
    public boolean canUseOaid() {
        if(beeController != null){
            return beeController.ksCanUseOaid();
        }
        return super.canUseOaid();
    }

    @Override
    public boolean canUsePhoneState() {
        if(beeController != null){
            return beeController.ksCanUsePhoneState();
        }
        return super.canUsePhoneState();
    }

    @Override
    public boolean canUseStoragePermission() {
        if(beeController != null){
            return beeController.ksCanUseStoragePermission();
        }
        return super.canUseStoragePermission();
    }

    @Override
    @Nullable
    public String getAndroidId() {
        if(beeController != null){
            return beeController.ksGetAndroidId();
        }
        return super.getAndroidId();
    }

    @Override
    @Nullable
    public String getImei() {
        // Unlike the permission checks, the identifier getters call BeeController methods without
        // the ks prefix, for example getImei here.
        if(beeController != null){
            return beeController.getImei();
        }
        return super.getImei();
    }

    @Override
    @Nullable
    public String[] getImeis() {
        if(beeController != null){
            return beeController.getImeis();
        }
        return super.getImeis();
    }

    @Override
    @Nullable
    public List<String> getInstalledPackages() {
        if(beeController != null){
            return beeController.getInstalledPackages();
        }
        return super.getInstalledPackages();
    }

    @Override
    @Nullable
    public Location getLocation() {
        if(beeController != null){
            // A new Location with the "gps" provider is built on each call, and only latitude and
            // longitude are set. Accuracy, time and altitude keep the platform defaults, so only
            // the two coordinates carry data.
            Location location = new Location("gps");
            location.setLatitude(beeController.getLatitude());
            location.setLongitude(beeController.getLongitude());
            return location;
        }
        return super.getLocation();
    }

    @Override
    @Nullable
    public String getMacAddress() {
        if(beeController != null){
            return beeController.getMacAddress();
        }
        return super.getMacAddress();
    }

    @Override
    @Nullable
    public String getOaid() {
        if(beeController != null){
            return beeController.getOaid();
        }
        return super.getOaid();
    }
}
