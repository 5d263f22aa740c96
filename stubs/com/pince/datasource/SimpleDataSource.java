// Stand-in for the pince data-source helper (no registry serves it): defers building the request
// until it is subscribed, so each subscription sends it anew.
package com.pince.datasource;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class SimpleDataSource<T> {
    private final Callable<Observable<T>> source;

    public SimpleDataSource(Callable<Observable<T>> source) {
        this.source = source;
    }

    public Observable<T> getObservable() {
        return Observable.defer(source);
    }
}
