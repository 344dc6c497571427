package com.renririx.library.email;

/**
 * Base URL and basic-auth login of the config API that AnomalyEmailSender asks for an account's
 * users.
 */
public class CorpusConfig {

    private String url;
    /**
     * Username and password form one basic-auth login, and nothing checks that both are set.
     */
    private String username;
    private String password;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
