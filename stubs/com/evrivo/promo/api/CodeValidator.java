// Stand-in for the vendor's promo code server client (not available here). The server cannot be had,
// so every code is rejected.
package com.evrivo.promo.api;

import android.content.Context;

public final class CodeValidator {
    public CodeValidator(Context context) {
    }

    public ValidationResponse validate(String code) {
        return new ValidationResponse(code == null || code.isEmpty(), ResponseStatus.REJECTED, null, "server");
    }
}
