/*
 * Sets up what every corporate sign-in test needs. A MailHost rule holds USER's mailbox. Before
 * each test, an AutoConfigServer answers for the autoconfig names of StandInNetwork.DOMAIN: it
 * accepts USER with MailHost.PASSWORD, hands out GreenMail's IMAP and SMTP ports on localhost plus
 * an LDAP URI and base, listens on 444, and gets its certificate trusted. The server stops after
 * each test, and the trust is dropped once after the class.
 */
package com.bravenix.mail.auth;

import com.bravenix.mail.testing.MailHost;
import com.bravenix.stubs.autoconfig.AutoConfigServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Rule;

/** GreenMail, and the autoconfig stand-in on port 444 handing it out to {@link #USER}. */
abstract class CorporateSignInTestBase {

    static final String USER = "anna@" + StandInNetwork.DOMAIN;

    @Rule
    public MailHost mail = new MailHost();

    AutoConfigServer autoconfig;

    @Before
    public void startAutoconfig() throws Exception {
        // The rule's GreenMail has started by the time @Before methods run, so the mailbox can be
        // added here.
        mail.user(USER);
        autoconfig = new AutoConfigServer("autoconfig." + StandInNetwork.DOMAIN, "autoconfig-" + StandInNetwork.DOMAIN, "localhost")
                .user(USER, MailHost.PASSWORD)
                .mail("localhost", mail.imapPort(), "NO", "localhost", mail.smtpPort(), "NO")
                .ldap("ldaps://localhost:10636", "ou=people,dc=corp,dc=example");
        autoconfig.start(444);
        StandInNetwork.trust(autoconfig.certificate());
    }

    @After
    public void stopAutoconfig() {
        autoconfig.stop();
    }

    /**
     * Static and class-level, so the trust added before each test stays for the whole class and is
     * removed once at its end.
     */
    @AfterClass
    public static void untrust() {
        StandInNetwork.untrust();
    }
}
