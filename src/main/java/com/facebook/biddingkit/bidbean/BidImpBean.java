/*
 * Holds one impression's fields as plain values set through setters. The video and banner size
 * objects are made with the impression and reached through getters, so callers fill them in place
 * rather than replace them.
 */
package com.facebook.biddingkit.bidbean;

/**
 * One impression of the server-side bid request, with its video and banner sizes.
 */
public class BidImpBean {

    private String adzTag;
    private String tagId;
    private String token;
    /**
     * Both holders are final and built here, so getVideo and getBanner never return null, and
     * every impression carries both objects with zeros in any field not set.
     */
    private final Video video = new Video();
    private final Banner banner = new Banner();

    public void setAdzTag(String adzTag) {
        this.adzTag = adzTag;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Video getVideo() {
        return video;
    }

    public Banner getBanner() {
        return banner;
    }

    /**
     * Each int field stays 0 until its setter runs, and no setter checks its range, so a maximum
     * duration below the minimum is kept as given.
     */
    public static class Video {
        private int height;
        /** The width. */
        private int weight;
        private int minDuration;
        private int maxDuration;
        private int boxingAllowed;
        private int pos;

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setMinDuration(int minDuration) {
            this.minDuration = minDuration;
        }

        public void setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
        }

        public void setBoxingAllowed(int boxingAllowed) {
            this.boxingAllowed = boxingAllowed;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }
    }

    /**
     * Only width and height; like Video, both stay 0 until set.
     */
    public static class Banner {
        /** The width. */
        private int weight;
        private int height;

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
