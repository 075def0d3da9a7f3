// Stand-in for the vendor's serial activation server client (not available here). The licence server
// cannot be had, so every serial is refused as invalid.
package com.evrivo.activation.serial;

/** The server's verdict on a serial: its status and, for a limited one, its dates ("yyyy-MM-dd"). */
public final class SerialResponse {
    private final boolean error;
    private final ResponseStatus status;
    private final String date;
    private final String activationEnd;
    private final String usageEnd;

    public SerialResponse(boolean error, ResponseStatus status, String date, String activationEnd, String usageEnd) {
        this.error = error;
        this.status = status;
        this.date = date;
        this.activationEnd = activationEnd;
        this.usageEnd = usageEnd;
    }

    public boolean hasError() {
        return error;
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getActivationEnd() {
        return activationEnd;
    }

    public String getUsageEnd() {
        return usageEnd;
    }
}
