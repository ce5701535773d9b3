/*
 * Collects the request as nested plain objects. Top-level settings go through setters, while the
 * app, device, impression map and ext are made once with the request and reached by getters, so
 * callers fill them in place. The impression map holds a list of impressions under each integer
 * key, and App.appId and Ext.buyerId map integer keys to strings, so one request can carry data
 * for several networks at once.
 */
package com.facebook.biddingkit.bidbean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server-side bid request. Gson writes it with the field names as keys; the maps are keyed by
 * network (7 holds the Vungle data).
 */
public class BidRequestBean {

    private int bidType;
    private int apiVer;
    private int coppa;
    private int adzType;
    private String zkey;
    /**
     * The four nested holders are final and built here, so their getters never return null, and a
     * caller adds to them rather than setting new ones.
     */
    private final App app = new App();
    private final Device device = new Device();
    /**
     * A HashMap, so putting a second list under a key already present replaces the first list
     * rather than merging the two.
     */
    private final Map<Integer, List<BidImpBean>> impList = new HashMap<>();
    private final Ext ext = new Ext();

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public void setApiVer(int apiVer) {
        this.apiVer = apiVer;
    }

    public void setCoppa(int coppa) {
        this.coppa = coppa;
    }

    public void setAdzType(int adzType) {
        this.adzType = adzType;
    }

    public void setZkey(String zkey) {
        this.zkey = zkey;
    }

    public App getApp() {
        return app;
    }

    public Device getDevice() {
        return device;
    }

    /**
     * Returns the live map, not a copy, so lists put through it become part of this request.
     */
    public Map<Integer, List<BidImpBean>> getImpList() {
        return impList;
    }

    public Ext getExt() {
        return ext;
    }

    public static class App {
        private String bundle;
        private String name;
        private String ver;
        private int orientation;
        private int privacypolicy;
        /**
         * App ids per integer key; a later put for the same key replaces the earlier id.
         */
        private final Map<Integer, String> appId = new HashMap<>();

        public void setBundle(String bundle) {
            this.bundle = bundle;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public void setPrivacypolicy(int privacypolicy) {
            this.privacypolicy = privacypolicy;
        }

        /**
         * Gives the map itself, so adding an entry changes this request's app ids directly.
         */
        public Map<Integer, String> getAppId() {
            return appId;
        }
    }

    /**
     * Screen, network, locale and device identifier fields. Int fields left unset stay 0, and
     * String fields stay null.
     */
    public static class Device {
        private String ua;
        private int height;
        /** The screen width. */
        private int weight;
        private int connectionType;
        private String region;
        private int deviceType;
        private String make;
        private String model;
        private String os;
        private String osv;
        private String language;
        private String androidId;
        private String oaid;
        private String timeZone;
        private String gaid;
        private String imei;
        private int dnt;
        private int lmt;

        public void setUa(String ua) {
            this.ua = ua;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setConnectionType(int connectionType) {
            this.connectionType = connectionType;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setMake(String make) {
            this.make = make;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public void setOsv(String osv) {
            this.osv = osv;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setGaid(String gaid) {
            this.gaid = gaid;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setDnt(int dnt) {
            this.dnt = dnt;
        }

        public void setLmt(int lmt) {
            this.lmt = lmt;
        }
    }

    /**
     * Holds only the buyer id map, keyed by integer like the app ids, where a later put for a key
     * replaces the earlier value.
     */
    public static class Ext {
        private final Map<Integer, String> buyerId = new HashMap<>();

        public Map<Integer, String> getBuyerId() {
            return buyerId;
        }
    }
}
