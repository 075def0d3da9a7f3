// Stand-in for the maker's account (IVS) server component (not available here). The server cannot be
// had, so every request is refused: sign-in fails, no entitlement is granted, nothing is registered.
package com.torvibex.component.ivs.data;

import com.torvibex.component.ivs.model.Entitlement;
import com.torvibex.component.ivs.model.UserCredentials;
import com.torvibex.component.ivs.status.ResultCode;

import java.util.List;

public final class LoginResult {
    /** The server's own error code, when it sent one. */
    public static final class Error {
        private final Integer code;

        public Error(Integer code) {
            this.code = code;
        }

        public Integer getCode() {
            return code;
        }
    }

    private final ResultCode status;
    private final List<Entitlement> products;
    private final UserCredentials account;
    private final Error error;

    public LoginResult(ResultCode status, List<Entitlement> products, UserCredentials account, Error error) {
        this.status = status;
        this.products = products;
        this.account = account;
        this.error = error;
    }

    public ResultCode getStatus() {
        return status;
    }

    public List<Entitlement> getProducts() {
        return products;
    }

    public UserCredentials getAccount() {
        return account;
    }

    public Error getError() {
        return error;
    }
}
