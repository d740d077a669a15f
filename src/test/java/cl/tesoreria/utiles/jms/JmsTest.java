/*
 * Tests the text and object JMS callers against an embedded ActiveMQ broker reached through JNDI.
 * Sending yields or takes a correlation id, and receiving with that id picks the matching message
 * out of the shared queue. The broker starts once before all tests and stops after them.
 */
package cl.tesoreria.utiles.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.HashSet;
import java.util.Hashtable;

import javax.naming.Context;

import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class JmsTest {

	private static BrokerService broker;

	private static Hashtable env = new Hashtable();

	@BeforeClass
	public static void iniciar() throws Exception {
		broker = new BrokerService();
		broker.setBrokerName("utiles");
		// Non-persistent and without JMX, so the broker stays in memory and leaves nothing behind.
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.start();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.activemq.jndi.ActiveMQInitialContextFactory");
		// create=false makes clients join the broker started above instead of starting a new one.
		env.put(Context.PROVIDER_URL, "vm://utiles?create=false");
		// The ActiveMQ JNDI factory maps queue.<name> entries to physical queues, so TEXTO and
		// OBJETO can be looked up by those names.
		env.put("queue.TEXTO", "utiles.texto");
		env.put("queue.OBJETO", "utiles.objeto");
	}

	@AfterClass
	public static void detener() throws Exception {
		broker.stop();
	}

	@Test
	public void texto() throws Exception {
		JmsCallerIdCorrText caller = new JmsCallerIdCorrText(env);
		String id = caller.sendMessage("ConnectionFactory", "TEXTO", "consulta 1");
		caller.sendMessageWithIdCorrelation("ConnectionFactory", "TEXTO", "respuesta 2", "ID:otro");
		// Messages are picked by correlation id, not by queue order: the id from sendMessage finds
		// the first message, the explicit id the second.
		assertEquals("consulta 1", caller.recibeMessageWithIdCorrelation("ConnectionFactory", "TEXTO", id, 2000, false).getText());
		assertEquals("respuesta 2", caller.recibeMessageWithIdCorrelation("ConnectionFactory", "TEXTO", "ID:otro", 2000, false).getText());
		// Once both messages are consumed, the same id finds nothing, and the call returns null
		// when the timeout ends.
		assertNull(caller.recibeMessageWithIdCorrelation("ConnectionFactory", "TEXTO", id, 200, false));
	}

	@Test
	public void objeto() throws Exception {
		JmsCallerIdCorrObject caller = new JmsCallerIdCorrObject(env);
		String id = caller.sendMessage("ConnectionFactory", "OBJETO", 1000L);
		// The id contains a single quote, the string delimiter in JMS message selectors, and the
		// lookup must still match it.
		caller.sendMessageWithIdCorrelation("ConnectionFactory", "OBJETO", "respuesta", "ID:o'tro");
		assertEquals(1000L, caller.recibeMessageWithIdCorrelation("ConnectionFactory", "OBJETO", id, 2000, false).getObject());
		assertEquals("respuesta", caller.recibeMessageWithIdCorrelation("ConnectionFactory", "OBJETO", "ID:o'tro", 2000, false).getObject());
		assertNull(caller.recibeMessageWithIdCorrelation("ConnectionFactory", "OBJETO", id, 200, false));
	}

	@Test
	public void idsDeCorrelacionDistintosEnUnMismoMilisegundo() {
		HashSet ids = new HashSet();
		for (int i = 0; i < 50; i++) {
			ids.add(JmsCallerIdCorrObject.buildMqCorrelationID());
			ids.add(JmsCallerIdCorrText.buildMqCorrelationID());
		}
		// Fifty ids from each class, built back to back, must all be distinct, across the two
		// classes too.
		assertEquals(100, ids.size());
	}

	@Test
	public void argumentosInvalidos() throws Exception {
		JmsCallerIdCorrText texto = new JmsCallerIdCorrText();
		JmsCallerIdCorrObject objeto = new JmsCallerIdCorrObject();
		try {
			// These callers are built without an environment; each invalid argument is expected to
			// fail with the caught exception type.
			texto.sendMessage("", "TEXTO", "x");
			fail();
		} catch (NullPointerException e) {
		}
		try {
			objeto.sendMessageWithIdCorrelation("ConnectionFactory", "OBJETO", null, "ID:1");
			fail();
		} catch (NullPointerException e) {
		}
		try {
			objeto.recibeMessageWithIdCorrelation("ConnectionFactory", null, "ID:1", 10, false);
			fail();
		} catch (NullPointerException e) {
		}
		try {
			// A negative timeout is rejected with IllegalArgumentException.
			texto.recibeMessageWithIdCorrelation("ConnectionFactory", "TEXTO", "ID:1", -1, false);
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
}
