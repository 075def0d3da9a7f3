// Stand-in for the maker's account (IVS) server component (not available here). The server cannot be
// had, so every request is refused: sign-in fails, no entitlement is granted, nothing is registered.
package com.torvibex.component.ivs.status;

public enum ResultCode {
    OK, PRE_SEND_INVALID_USER_DATA, HTTP_CODE_401_UNAUTHORIZED, HTTP_CODE_401_UNAUTHORIZED_LOGIN,
    HTTP_CODE_401_UNAUTHORIZED_PASSWORD, HTTP_CODE_403_FORBIDDEN_DEVICE_LIMIT, SERVER_UNAVAILABLE
}
