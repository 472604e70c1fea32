/*
 * Checked exception carrying an optional numeric error code with its message and cause. The
 * two-argument constructor leaves errCode at 0, so getErrCode returns 0 when no code was given.
 */
package com.solralor.keen.datatypes;

public class RetrofitErrorException extends Exception {

    private int errCode;

    public RetrofitErrorException(int errCode, String msg, Throwable throwable)
    {
        super(msg, throwable);
        this.errCode = errCode;
    }

    public RetrofitErrorException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public int getErrCode()
    {
        return errCode;
    }
}
