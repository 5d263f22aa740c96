// Stand-in for the pince MVVM framework (no registry serves it): one reposity of each class.
package com.pince.frame.mvvm.architecture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ReposityManager {
    private static final ReposityManager INSTANCE = new ReposityManager();
    private final Map<Class<?>, Object> reposities = new ConcurrentHashMap<>();

    public static ReposityManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T obtainReposity(Class<T> cls) {
        return (T) reposities.computeIfAbsent(cls, c -> {
            try {
                return c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
