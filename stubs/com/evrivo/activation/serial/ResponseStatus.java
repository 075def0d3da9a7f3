// Stand-in for the vendor's serial activation server client (not available here). The licence server
// cannot be had, so every serial is refused as invalid.
package com.evrivo.activation.serial;

public enum ResponseStatus {
    ACCEPTED, INVALID, ACTIVATION_PERIOD_EXPIRED, USAGE_PERIOD_EXPIRED, MAX_USERS_EXCEEDED, BLOCKED, PLATFORM_NOT_ALLOWED
}
