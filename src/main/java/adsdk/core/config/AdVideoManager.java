package adsdk.core.config;

/**
 * The video manager that owns the waterfall video adapters; they receive it and pass it on.
 */
public class AdVideoManager {
}
