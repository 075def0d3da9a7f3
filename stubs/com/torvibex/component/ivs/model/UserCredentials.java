// Stand-in for the maker's account (IVS) server component (not available here). The server cannot be
// had, so every request is refused: sign-in fails, no entitlement is granted, nothing is registered.
package com.torvibex.component.ivs.model;

import com.torvibex.component.ivs.IvsConfiguration;

/** The signed-in account, kept in the configuration's key/value store. */
public final class UserCredentials {
    private static final String LOGIN = "account_login";
    private static final String PASSWORD = "account_password";

    private final String login;
    private final String password;

    public UserCredentials(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public static UserCredentials load(IvsConfiguration configuration) {
        return new UserCredentials(configuration.getValue(LOGIN), configuration.getValue(PASSWORD));
    }

    public void save(IvsConfiguration configuration) {
        configuration.putValue(LOGIN, login);
        configuration.putValue(PASSWORD, password);
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public boolean isEmpty() {
        return login == null || login.isEmpty();
    }
}
