/* Stand-in for Google Play services' client library (a program on the device): a result to come. */
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
