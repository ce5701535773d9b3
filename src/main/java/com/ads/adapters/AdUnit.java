package com.ads.adapters;

/**
 * An ad unit, as AdUnitListener tags its events.
 */
public interface AdUnit {
}
