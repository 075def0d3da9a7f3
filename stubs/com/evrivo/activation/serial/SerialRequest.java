// Stand-in for the vendor's serial activation server client (not available here). The licence server
// cannot be had, so every serial is refused as invalid.
package com.evrivo.activation.serial;

import android.content.Context;

public final class SerialRequest {
    public SerialRequest(Context context) {
    }

    public SerialResponse verify(String serial) {
        return new SerialResponse(false, ResponseStatus.INVALID, null, null, null);
    }
}
