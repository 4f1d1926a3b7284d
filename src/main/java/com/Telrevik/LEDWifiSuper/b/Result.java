/*
 * Holds the outcome of an operation: an error code and message, or a data object. The code starts
 * at -99, setData sets it to 0, setFailure puts back -99, and setError takes any pair.
 */
package com.Telrevik.LEDWifiSuper.b;

public final class Result
{

    private int errorCode = -99;
    private String errorMessage = "";
    private Object data;

    public Result()
    {
        errorCode = -99;
        errorMessage = "No error message";
    }

    public final String getErrorMessage()
    {
        return errorMessage;
    }

    public final void setError(int errorCode, String errorMessage)
    {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public final void setData(Object data)
    {
        // The earlier error message is left as it was.
        this.data = data;
        this.errorCode = 0;
    }

    public final void setFailure(String errorMessage)
    {
        this.errorMessage = errorMessage;
        this.errorCode = -99;
    }

    public final int getErrorCode()
    {
        return errorCode;
    }

    public final Object getData()
    {
        return data;
    }
}
