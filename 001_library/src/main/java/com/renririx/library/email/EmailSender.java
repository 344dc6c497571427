/*
 * Sends authenticated HTML mail over SMTP. The constructor builds one javax.mail Session from the
 * host, the port and an authenticator that returns the given login. Each sendMail call reuses that
 * session: it builds a MimeMessage with sender, recipients, subject and a UTF-8 HTML body, then
 * hands it to Transport.send.
 */
package com.renririx.library.email;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends HTML mail over SMTP, logging in with the user and password it was built with.
 */
public class EmailSender {

    private Session session;

    public EmailSender(String host, int port, final String username, final String password) {
        Properties properties = new Properties();
        properties.put("mail.smtp.host", host);
        // Properties.getProperty returns null for values that are not Strings, so an Integer port
        // would be ignored.
        properties.put("mail.smtp.port", String.valueOf(port));
        // Without auth set to "true", the session would not ask the authenticator below for the
        // login.
        properties.put("mail.smtp.auth", "true");
        session = Session.getInstance(properties, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(username, password);
            }
        });
    }

    /**
     * Sends one message with the html as its body to every address in to.
     */
    public void sendMail(String from, String[] to, String subject, String html) throws MessagingException {
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(from));
        // Each address is parsed on its own, so one malformed entry throws AddressException before
        // anything is sent.
        InternetAddress[] recipients = new InternetAddress[to.length];
        for (int i = 0; i < to.length; i++) {
            recipients[i] = new InternetAddress(to[i]);
        }
        message.setRecipients(Message.RecipientType.TO, recipients);
        message.setSubject(subject);
        message.setContent(html, "text/html; charset=UTF-8");
        // Opens a connection with the session's properties and login, sends the message and closes
        // the connection, throwing MessagingException on failure.
        Transport.send(message);
    }
}
