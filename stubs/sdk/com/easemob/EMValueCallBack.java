// Stand-in for the Easemob chat SDK 2.x (com.easemob): callback of an operation that yields a value.
package com.easemob;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
