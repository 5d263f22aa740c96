// Stand-in for the pince MVVM framework (no registry serves it): a view model that hands out
// reposities and posts messages for its screen to toast.
package com.pince.frame.mvvm.architecture;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class BaseViewModel extends AndroidViewModel {
    public final MutableLiveData<String> showToastLiveData = new MutableLiveData<>();
    protected final Bundle data;

    public BaseViewModel(@NonNull Application application) {
        this(application, null);
    }

    public BaseViewModel(@NonNull Application application, Bundle data) {
        super(application);
        this.data = data;
    }

    public <T> T getService(Class<T> reposity) {
        return ReposityManager.getInstance().obtainReposity(reposity);
    }
}
