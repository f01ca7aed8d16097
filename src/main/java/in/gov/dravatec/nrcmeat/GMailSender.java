/*
 * Sends plain-text mail over SMTP with SSL, logging in with the user and password given to the
 * constructor. The constructor builds one Session whose authenticator is this object, and sendMail
 * builds each message on that session and hands it to Transport.
 */
package in.gov.dravatec.nrcmeat;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/** Sends mail through Gmail's SMTP server; the system properties of the same JavaMail keys override it. */
public class GMailSender extends Authenticator {
    private static final String[][] SERVER = {
            {"mail.smtp.host", "smtp.gmail.com"}, {"mail.smtp.port", "465"}, {"mail.smtp.ssl.enable", "true"}};

    private final String user;
    private final String password;
    private final Session session;

    public GMailSender(String user, String password) {
        this.user = user;
        this.password = password;
        Properties props = new Properties();
        // Each server setting takes the system property of the same key when one is set, or else
        // the default here; for example, with mail.smtp.port unset, port 465 is used.
        for (String[] setting : SERVER) {
            props.setProperty(setting[0], System.getProperty(setting[0], setting[1]));
        }
        props.setProperty("mail.transport.protocol", "smtp");
        props.setProperty("mail.smtp.auth", "true");
        session = Session.getInstance(props, this);
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }

    /** recipients: a comma-separated list of addresses */
    public synchronized void sendMail(String subject, String body, String sender, String recipients)
            throws MessagingException {
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(sender));
        // A malformed address makes parse throw AddressException, which is a MessagingException.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        message.setSubject(subject);
        message.setText(body);
        Transport.send(message);
    }
}
