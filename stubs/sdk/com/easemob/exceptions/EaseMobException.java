// Stand-in for the Easemob chat SDK 2.x (com.easemob): the SDK's checked exception.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
