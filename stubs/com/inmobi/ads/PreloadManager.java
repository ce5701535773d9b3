// Stand-in for the InMobi SDK: the two steps of a load, preload (the fetch, with the bid) and load.
package com.inmobi.ads;

public interface PreloadManager {
    void preload();

    void load();
}
