package com.weltaria.common.managers;

import com.google.ads.consent.GDPRHelper;
import com.weltaria.common.UserApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one manager per interface: com.weltaria.common.managers.X is served by
 * com.weltaria.third.manager.XImp, loaded by name (the third-party parts may be left out of an
 * app, and then their manager is null); GDPRManager is answered from GDPRHelper's consent state.
 */
public class DBTClient {

    private static final Map<Class<?>, Object> managers = new HashMap<>();

    public static synchronized <T> T getManager(Class<T> cls) {
        Object manager = managers.get(cls);
        if (manager == null) {
            if (cls == GDPRManager.class) {
                manager = (GDPRManager) () -> GDPRHelper.getInstance().isRequestLocationInEeaOrUnknown(UserApp.curApp());
            } else {
                try {
                    manager = Class.forName("com.weltaria.third.manager." + cls.getSimpleName() + "Imp").getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    UserApp.LogD("DBTClient", cls.getSimpleName() + " not Found!");
                    return null;
                }
            }
            managers.put(cls, manager);
        }
        return cls.cast(manager);
    }
}
