package com.renririx.library.email;

/**
 * The SMTP server AnomalyEmailSender sends through (url is its host name), the login for it and
 * the address the mail comes from.
 */
public class EmailConfig {

    private String url;
    /**
     * Primitive, so an unset port reads 0 rather than null. EmailSender passes it on as text, so
     * 587 becomes "587".
     */
    private int port;
    private String username;
    private String password;
    /**
     * Used only as the From address, not for the login, so it may differ from username.
     */
    private String senderemail;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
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

    public String getSenderemail() {
        return senderemail;
    }

    public void setSenderemail(String senderemail) {
        this.senderemail = senderemail;
    }
}
