/*
 * Tests small helpers: number parsing that accepts a comma or a point, Roman numerals, filling
 * request value arrays, and splitting delimited text.
 */
package cl.tesoreria.utiles.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.math.BigDecimal;

import org.junit.Test;

public class OtherTest {

	@Test
	public void numerosConComaOPunto() {
		assertEquals(new BigDecimal("1.5"), NumerosComasPuntos.validarNumero("1.5"));
		assertEquals(new BigDecimal("1.5"), NumerosComasPuntos.validarNumero("1,5"));
		// With both separators present, the point is read as thousands and the comma as decimal;
		// text that is not a number gives 0.
		assertEquals(new BigDecimal("1234.56"), NumerosComasPuntos.validarNumero("1.234,56"));
		assertEquals(new BigDecimal("0"), NumerosComasPuntos.validarNumero("abc"));
		assertNull(NumerosComasPuntos.validarNumero(null));
	}

	@Test
	public void romanos() {
		assertEquals("MCMXCIV", ConversorNumeros.convertirNumeroRomano(new BigDecimal(1994)));
		assertEquals("MMMCDXLIX", ConversorNumeros.convertirNumeroRomano(new BigDecimal(3449)));
		// Fractions are dropped, so 4.7 gives IV, and zero gives an empty string.
		assertEquals("IV", ConversorNumeros.convertirNumeroRomano(new BigDecimal("4.7")));
		assertEquals("", ConversorNumeros.convertirNumeroRomano(BigDecimal.ZERO));
	}

	@Test
	public void rellenoRequest() {
		String[] entrada = {"a", null, " "};
		assertArrayEquals(new String[] {"a", "x", "x"}, RellenoRequest.rellenoInterior(entrada, "x"));
		// The input array is left unchanged; the filled values come back in a new array.
		assertArrayEquals(new String[] {"a", null, " "}, entrada);
		assertArrayEquals(new String[] {"0", "0", "0"}, RellenoRequest.retornaConCeros(null, 3));
		assertArrayEquals(new String[] {"", ""}, RellenoRequest.retornaVacios(null, 2));
		// A non-null array is returned as is, even when shorter than the requested size.
		assertSame(entrada, RellenoRequest.retornaVacios(entrada, 5));
	}

	@Test
	public void paraCheckedPorIndice() {
		// Each position listed in the input gets its own index as text and the rest get -1, so
		// inputs 2 and 0 out of 3 give 0, -1, 2.
		assertArrayEquals(new String[] {"0", "-1", "2"}, RellenoRequest.paraChecked(new String[] {"2", "0"}, 3));
		assertArrayEquals(new String[] {"-1", "-1"}, RellenoRequest.paraChecked(null, 2));
	}

	@Test
	public void separarDatos() {
		// Empty pieces between repeated delimiters are skipped.
		assertArrayEquals(new String[] {"a", "b", "c"}, SeparadorDatos.devuelveDatos("a;;b;c", ";"));
		assertArrayEquals(new String[] {"1", "2"}, SeparadorDatos.devuelveDatos("1/2", "/"));
		assertNull(SeparadorDatos.devuelveDatos(null, ";"));
	}
}
