/*
 * Pins Seguridad.incode outputs for letters and digits, expecting upper and lower case letters to
 * encode alike.
 */
package cl.tesoreria.utiles.security;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SecurityTest {

	@Test
	public void incode() {
		assertEquals("jih", Seguridad.incode("abc"));
		assertEquals("a98", Seguridad.incode("123"));
		assertEquals("jih", Seguridad.incode("ABC"));
	}
}
