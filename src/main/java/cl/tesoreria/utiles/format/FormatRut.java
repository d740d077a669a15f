/*
 * Joins the given text and the result of CalcularM11.traerDV for it with a hyphen.
 */
package cl.tesoreria.utiles.format;

import cl.tesoreria.utiles.other.CalcularM11;

public class FormatRut {

	public static String formatRut(String mantiza) {
		return mantiza + "-" + CalcularM11.traerDV(mantiza);
	}
}
