/*
 * Callback through which a request hands back its parsed result of type T.
 */
package com.dalralia.plug.tools;

public interface OnDataRequestListener<T> {
    void onRequestDataSuccess(T data);
}
