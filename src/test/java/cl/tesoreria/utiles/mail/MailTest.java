/*
 * Tests Carta, which collects sender, recipients, subject, HTML text and attachments, and Cartero,
 * which sends it by SMTP. A GreenMail server on the loopback SMTP port receives the mail, and
 * Cartero.init must point the sender at it before getInstance is used. Other cases check that
 * Carta rejects bad input and that a missing attachment makes envia return false.
 */
package cl.tesoreria.utiles.mail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class MailTest {

	private static GreenMail servidor;

	@BeforeClass
	public static void iniciar() throws Exception {
		servidor = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		servidor.start();
		Properties prop = new Properties();
		// The "smtp" property names the mail host, here the local GreenMail server.
		prop.put("smtp", "127.0.0.1");
		Cartero.init(prop);
	}

	@AfterClass
	public static void detener() {
		servidor.stop();
	}

	private static String direcciones(Message mensaje, Message.RecipientType tipo) throws Exception {
		return InternetAddress.toString(mensaje.getRecipients(tipo));
	}

	@Test
	public void enviaCarta() throws Exception {
		File adjunto = File.createTempFile("detalle", ".txt");
		adjunto.deleteOnExit();
		Files.write(adjunto.toPath(), "monto 1000".getBytes());
		Carta carta = new Carta("pagos@tesoreria.cl", "Tesoreria");
		carta.addDestinatario("uno@a.cl");
		// The same address with different case and surrounding spaces; Carta keeps only the first
		// form, as getDestinatarios shows.
		carta.addDestinatario(" UNO@A.cl ");
		carta.addDestinatario("dos@b.cl");
		carta.addEmailCopia("tres@c.cl");
		carta.addEmailCopiaOculta("cuatro@d.cl");
		carta.setTitulo(" Aviso de pago ");
		// Non-ASCII letters in the HTML must arrive unchanged.
		carta.setTexto("<b>Señor: pagado en Tesorería</b>");
		carta.addArquivo(adjunto.getPath());
		assertArrayEquals(new String[] {"uno@a.cl", "dos@b.cl"}, carta.getDestinatarios());
		assertTrue(Cartero.getInstance().envia(carta));

		// una copia por destinatario: los dos TO, el CC y el BCC
		assertTrue(servidor.waitForIncomingEmail(5000, 4));
		// GreenMail stores one copy for each of the four recipients, all with the same headers, so
		// only the first is inspected.
		assertEquals(4, servidor.getReceivedMessages().length);
		MimeMessage mensaje = servidor.getReceivedMessages()[0];
		assertEquals("Tesoreria <pagos@tesoreria.cl>", InternetAddress.toString(mensaje.getFrom()));
		assertEquals("uno@a.cl, dos@b.cl", direcciones(mensaje, Message.RecipientType.TO));
		assertEquals("tres@c.cl", direcciones(mensaje, Message.RecipientType.CC));
		// BCC recipients get the mail but are not written to the headers.
		assertNull(mensaje.getRecipients(Message.RecipientType.BCC));
		// The subject is trimmed.
		assertEquals("Aviso de pago", mensaje.getSubject());
		MimeMultipart partes = (MimeMultipart) mensaje.getContent();
		// One HTML part holds the text and one holds the attachment, named after the file.
		assertEquals(2, partes.getCount());
		assertTrue(partes.getBodyPart(0).isMimeType("text/html"));
		assertEquals("<b>Señor: pagado en Tesorería</b>", partes.getBodyPart(0).getContent());
		assertEquals(adjunto.getName(), partes.getBodyPart(1).getFileName());
		assertEquals("monto 1000", GreenMailUtil.getBody(partes.getBodyPart(1)));
	}

	@Test
	public void cartaRechazaDatosInvalidos() throws Exception {
		String[] remitentes = {null, " "};
		for (String remitente : remitentes) {
			try {
				new Carta(remitente, "alias");
				fail();
			} catch (Exception e) {
				// The exact exception text for a null or blank sender.
				assertEquals("Par\ufffdmetro inv\ufffdlido", e.getMessage());
			}
		}
		Carta carta = new Carta("pagos@tesoreria.cl");
		try {
			// An address without @ is rejected and leaves the copy list unset.
			carta.addEmailCopia("sin.arroba");
			fail();
		} catch (Exception e) {
		}
		assertNull(carta.getEMailsCopia());
	}

	@Test
	public void adjuntoInexistente() throws Exception {
		Carta carta = new Carta("pagos@tesoreria.cl");
		carta.addDestinatario("uno@a.cl");
		carta.setTexto("<b>Pagado</b>");
		carta.addArquivo("/no/existe/detalle.txt");
		// A missing attachment makes envia report false instead of throwing.
		assertFalse(Cartero.getInstance().envia(carta));
	}
}
