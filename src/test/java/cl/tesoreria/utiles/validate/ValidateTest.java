/*
 * Pins the behavior of the validators: Chilean RUT check digits, date parts and their formats,
 * character and number checks. It also covers the Struts Validador, which adds a message to an
 * ActionErrors for each failing field. Each group of accepted cases has a sibling test listing the
 * rejected ones.
 */
package cl.tesoreria.utiles.validate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMessage;
import org.junit.Test;

public class ValidateTest {

	@Test
	public void rut() {
		assertTrue(new ValidarRut("12345678", "5").validar());
		assertTrue(new ValidarRut("11111111", "1").validar());
		// The check digit may be K, but only in upper case, as rutInvalido shows.
		assertTrue(new ValidarRut("6", "K").validar());
		assertTrue(new ValidarRut("14", "0").validar());
	}

	@Test
	public void rutInvalido() {
		assertFalse(new ValidarRut("12345678", "4").validar());
		assertFalse(new ValidarRut("6", "k").validar());
		// Dots in the number and an empty check digit are rejected.
		assertFalse(new ValidarRut("12.345", "5").validar());
		assertFalse(new ValidarRut("12345678", "").validar());
	}

	@Test
	public void fecha() {
		assertTrue(new ValidarFecha("29", "2", "2024", "/").validar());
		// All-empty parts count as valid, and toSqlOracle then returns the literal text null.
		assertTrue(new ValidarFecha("", "", "", "/").validar());
		// The one-string form splits on the separator, and toString pads day and month to two
		// digits.
		ValidarFecha completa = new ValidarFecha("5/3/2024", "/");
		assertTrue(completa.validar());
		assertEquals("05/03/2024", completa.toString());
		assertEquals("TO_DATE('05/03/2024','DD/MM/YYYY')", completa.toSqlOracle());
		assertEquals("null", new ValidarFecha("", "", "", "-").toSqlOracle());
	}

	@Test
	public void fechaInvalida() {
		// Rejects 29 February in a non-leap year, 31 April, month 13, years before 1900 and a
		// string with no year.
		assertFalse(new ValidarFecha("29", "2", "2023", "/").validar());
		assertFalse(new ValidarFecha("31", "4", "2024", "/").validar());
		assertFalse(new ValidarFecha("1", "13", "2024", "/").validar());
		assertFalse(new ValidarFecha("1", "1", "1899", "/").validar());
		assertFalse(new ValidarFecha("5/3", "/").validar());
	}

	@Test
	public void caracteres() {
		assertTrue(ValidarCaracteres.esRut("12345k"));
		assertFalse(ValidarCaracteres.esRut("12 3"));
		assertFalse(ValidarCaracteres.esRut(" "));
		assertTrue(ValidarCaracteres.esNumero("0123"));
		assertFalse(ValidarCaracteres.esNumero("12a"));
		// As these cases read, the first argument is the allowed set and the second the text. So
		// "abc" fails on c, and null text fails.
		assertTrue(ValidarCaracteres.esCaracterValido("ab ", "  "));
		assertFalse(ValidarCaracteres.esCaracterValido("ab", "abc"));
		assertFalse(ValidarCaracteres.esCaracterValido("ab", null));
	}

	@Test
	public void numeros() {
		// Exponents, a sign and surrounding spaces pass; comma separators and null do not.
		assertTrue(ValidacionNumeros.validarNumero("1.5e3"));
		assertTrue(ValidacionNumeros.validarNumero(" -12 "));
		assertFalse(ValidacionNumeros.validarNumero("1.234,5"));
		assertFalse(ValidacionNumeros.validarNumero(null));
	}

	/**
	 * Returns the key of the first message stored for the field, or null when there is none.
	 */
	private static String clave(ActionErrors ae, String campo) {
		Iterator it = ae.get(campo);
		return it.hasNext() ? ((ActionMessage) it.next()).getKey() : null;
	}

	@Test
	public void validadorStruts() {
		Validador v = new Validador();
		ActionErrors ae = new ActionErrors();
		assertEquals(ae, v.getCampoNoVacio(ae, " ", "nombre", "Nombre"));
		v.getCampoNumericoNoVacio(ae, "12a", "monto", "Monto");
		// A null numeric field is reported as empty, not as non-numeric.
		v.getCampoNumericoNoVacio(ae, null, "cuota", "Cuota");
		v.getCampoNumericoVacio(ae, "x", "tasa", "Tasa");
		// "0" counts as no selection made.
		v.getCampoSeleccion(ae, "0", "region", "Region");
		assertEquals("campoVacio", clave(ae, "nombre"));
		assertEquals("campoNumerico", clave(ae, "monto"));
		assertEquals("campoVacio", clave(ae, "cuota"));
		assertEquals("campoNumerico", clave(ae, "tasa"));
		assertEquals("campoSeleccionar", clave(ae, "region"));
		// One error for each of the five failing fields.
		assertEquals(5, ae.size());
	}

	@Test
	public void validadorSinErrores() {
		Validador v = new Validador();
		ActionErrors ae = new ActionErrors();
		v.getCampoVacio(ae, "", "a", "A");
		v.getCampoNoVacio(ae, "x", "b", "B");
		// Unlike validarNumero, this check accepts a comma decimal.
		v.getCampoNumericoNoVacio(ae, "1234,5", "c", "C");
		// A blank optional numeric field passes.
		v.getCampoNumericoVacio(ae, " ", "d", "D");
		v.getCampoSeleccion(ae, "3", "e", "E");
		assertTrue(ae.isEmpty());
	}
}
