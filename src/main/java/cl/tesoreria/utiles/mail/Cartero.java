/*
 * Cartero is a single process-wide mail sender that is built once from a Properties set and then
 * sends Carta letters over SMTP. init must run before getInstance, which throws otherwise. Only
 * the first init call creates the instance, and later calls are ignored. envia turns a Carta into
 * a MIME message with its recipients, body and attachments. It can also blind-copy a trace
 * address, then passes the message to the JavaMail transport and reports success as a boolean
 * instead of throwing.
 */
package cl.tesoreria.utiles.mail;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class Cartero {

    /**
     * Shared instance, written only inside the synchronized init and read without locking by
     * getInstance and isInstanciada.
     */
    private static Cartero cartero;
    protected String usuario;
    protected String senha;
    protected String host;
    protected String smtp;
    protected Session session;
    protected String traceEMail;
    protected boolean trace;

    /**
     * Falls back to the JVM system properties when prop is null. Every key except smtp is
     * optional, and a missing smtp throws, so no instance is created. Values are cast to String.
     * For trace, a failed cast is swallowed and trace stays false.
     */
    private Cartero(Properties prop) throws Exception {
        if(prop==null) {
            prop = System.getProperties();
        }
        if(prop.get("usuario")!=null) {
            this.usuario = (String) prop.get("usuario");
        }
        if(prop.get("senha")!=null) {
            this.senha = (String) prop.get("senha");
        }
        if(prop.get("host")!=null) {
            this.host = (String) prop.get("host");
        }
        if(prop.get("trace")!=null) {
            try {
                // Boolean.valueOf accepts "true" in any letter case; any other text gives false.
                this.trace = Boolean.valueOf((String) prop.get("trace")).booleanValue();
            } catch(Exception t) {}
        }
        if(prop.get("email_trace")!=null) {
            this.traceEMail = (String) prop.get("email_trace");
        }
        if(prop.get("smtp")==null) {
            throw new Exception("Propriedade SMTP ausente");
        }
        this.smtp = (String) prop.get("smtp");
        Properties props = new Properties();
        props.put("mail.smtp.host", this.smtp);
        // getDefaultInstance returns JavaMail's shared default session. The smtp host set here
        // only takes effect if no default session existed yet in the JVM.
        this.session = Session.getDefaultInstance(props, null);
        this.session.setDebug(false);
    }

    public static synchronized void init(Properties prop) throws Exception {
        if(cartero==null) {
            cartero = new Cartero(prop);
        }
    }

    public static Cartero getInstance() throws Exception {
        if(cartero==null) {
            throw new Exception("A classe Carteiro n\ufffdo foi inicializada");
        }
        return cartero;
    }

    public static boolean isInstanciada() {
        if(cartero!=null) {
            return true;
        }
        return false;
    }

    /**
     * Any failure while building or sending, such as a malformed address, an unreadable attachment
     * or an SMTP error, is printed and turned into false. Callers must check the return value.
     */
    public boolean envia(Carta carta) {
        try {
            MimeMessage msg = new MimeMessage(this.session);
            msg.setFrom(new InternetAddress(carta.getRemetente(),carta.getAliasRemetente()));
            String[] mails = carta.getDestinatarios();
            if(mails!=null) {
                InternetAddress[] ia = new InternetAddress[mails.length];
                for(int j=0; j<mails.length; j++) {
                    ia[j] = new InternetAddress(mails[j]);
                }
                msg.addRecipients(Message.RecipientType.TO, ia);
            }
            mails = carta.getEMailsCopia();
            if(mails!=null) {
                InternetAddress[] ia = new InternetAddress[mails.length];
                for(int j=0; j<mails.length; j++) {
                    ia[j] = new InternetAddress(mails[j]);
                }
                msg.addRecipients(Message.RecipientType.CC, ia);
            }
            mails = carta.getEMailsCopiaOculta();
            if(mails!=null) {
                InternetAddress[] ia = new InternetAddress[mails.length];
                for(int j=0; j<mails.length; j++) {
                    ia[j] = new InternetAddress(mails[j]);
                }
                msg.addRecipients(Message.RecipientType.BCC, ia);
            }
            msg.setSubject(carta.getTitulo());
            String[] attachs = carta.getArquivos();
            // With attachments, the body becomes the first part of a multipart message and each
            // path becomes a further part named after its file. Without attachments, the body is
            // the whole content. In both cases the text is labelled as UTF-8 HTML.
            if(attachs!=null) {
                MimeBodyPart mbp1 = new MimeBodyPart();
                mbp1.setContent(carta.getTexto(), "text/html; charset=UTF-8");
                Multipart mp = new MimeMultipart();
                mp.addBodyPart(mbp1);
                MimeBodyPart mbp2 = null;
                FileDataSource fds = null;
                for(int j=0; j<attachs.length; j++) {
                    mbp2 = new MimeBodyPart();
                    // A missing or unreadable path ends in the catch below, so envia returns false
                    // and nothing is sent.
                    fds = new FileDataSource(attachs[j]);
                    mbp2.setDataHandler(new DataHandler(fds));
                    mbp2.setFileName(fds.getName());
                    mp.addBodyPart(mbp2);
                }
                msg.setContent(mp);
            } else {
                msg.setContent(carta.getTexto(), "text/html; charset=UTF-8");
            }
            msg.setSentDate(new Date());
            // Trace mode blind-copies every letter to the email_trace address, in addition to the
            // letter's own recipients.
            if(this.trace==true) {
                msg.addRecipient(Message.RecipientType.BCC, new InternetAddress(this.traceEMail));
            }
            Transport.send(msg);
            return true;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
