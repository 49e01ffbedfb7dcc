package unnamed;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * The credentials of the report mail's server, where it asks for them (mail.smtp.auth): the user JavaMail is set
 * to (mail.smtp.user) and the password the mail.smtp.password system property gives.
 */
class DefaultAuthenticator extends Authenticator {

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(getDefaultUserName(), System.getProperty("mail.smtp.password", ""));
	}
}
