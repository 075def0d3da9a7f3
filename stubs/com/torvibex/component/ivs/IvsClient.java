// Stand-in for the maker's account (IVS) server component (not available here). The server cannot be
// had, so every request is refused: sign-in fails, no entitlement is granted, nothing is registered.
package com.torvibex.component.ivs;

import com.torvibex.component.ivs.data.LoginResult;
import com.torvibex.component.ivs.model.Entitlement;
import com.torvibex.component.ivs.model.EntitlementsResponse;
import com.torvibex.component.ivs.model.Platform;
import com.torvibex.component.ivs.model.PurchaseRequest;
import com.torvibex.component.ivs.model.UserCredentials;
import com.torvibex.component.ivs.status.ResultCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class IvsClient {
    public IvsClient(IvsConfiguration configuration) {
    }

    public LoginResult login(String login, String password) {
        if (login == null || login.isEmpty() || password == null || password.isEmpty())
            return new LoginResult(ResultCode.PRE_SEND_INVALID_USER_DATA, null, null, null);
        return new LoginResult(ResultCode.SERVER_UNAVAILABLE, null, null, null);
    }

    public EntitlementsResponse requestEntitlements() {
        return new EntitlementsResponse(ResultCode.SERVER_UNAVAILABLE, null);
    }

    public ResultCode registerPurchase(UserCredentials user, PurchaseRequest request) {
        return user == null || user.isEmpty() ? ResultCode.PRE_SEND_INVALID_USER_DATA : ResultCode.SERVER_UNAVAILABLE;
    }

    public ResultCode sendDeleteRequest(UserCredentials user) {
        return user == null || user.isEmpty() ? ResultCode.PRE_SEND_INVALID_USER_DATA : ResultCode.SERVER_UNAVAILABLE;
    }

    public static List<Entitlement> filterByPlatform(List<Entitlement> entitlements, Platform... platforms) {
        List<Entitlement> result = new ArrayList<Entitlement>();
        List<Platform> wanted = Arrays.asList(platforms);
        for (Entitlement entitlement : entitlements)
            if (wanted.contains(entitlement.platform))
                result.add(entitlement);
        return result;
    }
}
