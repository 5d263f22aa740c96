// Stand-in for the pince MVVM framework (no registry serves it): a reposity whose apiService is a
// Retrofit client of the service interface named by its type argument.
package com.pince.frame.mvvm.architecture;

import com.pince.renovace2.Renovace;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseReposity<S> {
    protected final S apiService;

    @SuppressWarnings("unchecked")
    public BaseReposity() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) type = ((Class<?>) type).getGenericSuperclass();
        apiService = Renovace.create((Class<S>) ((ParameterizedType) type).getActualTypeArguments()[0]);
    }
}
