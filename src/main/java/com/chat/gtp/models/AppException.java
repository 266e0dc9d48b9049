/*
 * Carries failure details on a Throwable: a Kind category, a separately held original exception,
 * an MError, and critical and network-timeout flags, all filled in through setters after
 * construction.
 */
package com.chat.gtp.models;

/**
 * Extending Throwable directly rather than Exception makes it a checked exception, so callers must
 * catch or declare it.
 */
public class AppException extends Throwable{
    private Kind kind;
    private Throwable originalException;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean critical = false;
    private boolean networkTimeout = false;
    private MError error;




    public MError getError() {
        return error;
    }

    public void setError(MError error) {
        this.error = error;
    }

    public AppException(){

    }
    public AppException(String detailMessage){
        super(detailMessage);
    }

    public Kind getKind() {
        return kind;
    }

    public void setKind(Kind kind) {
        this.kind = kind;
    }

    public boolean isCritical() {
        return critical;
    }

    public void setCritical(boolean critical) {
        this.critical = critical;
    }

    public boolean isNetworkTimeout() {
        return networkTimeout;
    }

    public void setNetworkTimeout(boolean networkTimeout) {
        this.networkTimeout = networkTimeout;
    }

    public Throwable getOriginalException() {
        return originalException;
    }

    public void setOriginalException(Throwable originalException) {
        this.originalException = originalException;
    }

    /**
     * No constructor assigns the kind, so getKind returns null until setKind is called.
     */
    public static enum Kind{
        NETWORK,
        REST_API,
        UNEXPECTED
    }

}
