/*
 * Callback that receives an object once building it has finished.
 */
package com.garraro.adi.network.requests;

public interface IConvertCallback<TObj> {
    void onFinish(TObj obj);
}
