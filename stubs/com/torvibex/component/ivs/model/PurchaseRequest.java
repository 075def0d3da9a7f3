// Stand-in for the maker's account (IVS) server component (not available here). The server cannot be
// had, so every request is refused: sign-in fails, no entitlement is granted, nothing is registered.
package com.torvibex.component.ivs.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;

/** A store purchase to register with the account; kept as JSON text until it has been sent. */
public final class PurchaseRequest {
    public final String orderId;
    public final String productId;
    public final String signature;
    public final String token;
    public final long time;
    public final int purchaseState;
    public final int ivsId;

    public PurchaseRequest(String orderId, String productId, String signature, String token, long time, int purchaseState, int ivsId) {
        this.orderId = orderId;
        this.productId = productId;
        this.signature = signature;
        this.token = token;
        this.time = time;
        this.purchaseState = purchaseState;
        this.ivsId = ivsId;
    }

    public static String encode(Set<PurchaseRequest> requests) {
        JSONArray array = new JSONArray();
        try {
            for (PurchaseRequest r : requests)
                array.put(new JSONObject().put("orderId", r.orderId).put("productId", r.productId).put("signature", r.signature)
                        .put("token", r.token).put("time", r.time).put("state", r.purchaseState).put("ivsId", r.ivsId));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array.toString();
    }

    public static Collection<PurchaseRequest> decode(String text) {
        ArrayList<PurchaseRequest> requests = new ArrayList<PurchaseRequest>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                requests.add(new PurchaseRequest(o.optString("orderId", null), o.optString("productId", null), o.optString("signature", null),
                        o.optString("token", null), o.getLong("time"), o.getInt("state"), o.getInt("ivsId")));
            }
        } catch (JSONException e) {
            return requests;
        }
        return requests;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PurchaseRequest))
            return false;
        PurchaseRequest r = (PurchaseRequest) other;
        return time == r.time && purchaseState == r.purchaseState && ivsId == r.ivsId && Objects.equals(orderId, r.orderId)
                && Objects.equals(productId, r.productId) && Objects.equals(signature, r.signature) && Objects.equals(token, r.token);
    }

    @Override
    public int hashCode() {
        return Objects.hash(orderId, productId, signature, token, time, purchaseState, ivsId);
    }
}
