// Plain stand-in for the Easemob chat SDK (com.easemob), written from the app's calls.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
