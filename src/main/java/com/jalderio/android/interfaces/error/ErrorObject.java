/*
 * Error record with a numeric id, an optional message and an optional cause of any type.
 * toErrorString renders it as one parenthesised line, recursing when the cause is itself an
 * ErrorObject so nested errors print inline.
 */
package com.jalderio.android.interfaces.error;

import androidx.annotation.Nullable;

public class ErrorObject<T> {
    public int mId;
    public String mMessage;
    public T mErrorObj;

    public ErrorObject(int statusCode) {
        this(statusCode, null);
    }

    public ErrorObject(int statusCode, @Nullable String message) {
        this(statusCode, message, null);
    }


    public ErrorObject(int statusCode, @Nullable String message, @Nullable T e){
        mErrorObj = e;
        mId = statusCode;
        mMessage = message;
    }

    public String toErrorString(){
        StringBuilder sb = new StringBuilder();
        sb.append(" (");
        // The runtime subclass name is used, so new ErrorObject(3) renders as " (ErrorObject,
        // errorId: 3, message: null) ".
        sb.append(getClass().getSimpleName());
        sb.append(", errorId: ").append(mId);
        sb.append(", message: ").append(mMessage);
        if(mErrorObj != null) {
            sb.append(", errorObj: ").append((mErrorObj instanceof ErrorObject) ? ((ErrorObject) mErrorObj).toErrorString() : mErrorObj.toString());
        }
        sb.append(") ");
        return sb.toString();
    }
}
