package com.ads.adapters;

/**
 * An ad adapter, as AdObjectListener tags its events.
 */
public interface AdAdapter {
}
