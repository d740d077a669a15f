package cl.tesoreria.utiles.format;

import static org.junit.Assert.assertEquals;

import cl.tesoreria.utiles.other.CalcularM11;

import org.junit.Test;

public class FormatTest {

	@Test
	public void rutConDigitoVerificador() {
		assertEquals("5", CalcularM11.traerDV("12345678"));
		assertEquals("12345678-5", FormatRut.formatRut("12345678"));
		assertEquals("11111111-1", FormatRut.formatRut("11111111"));
	}
}
