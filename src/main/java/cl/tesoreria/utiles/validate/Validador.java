/*
 * Field checks for Struts forms. Each method inspects one string and may add an ActionError under
 * the field name, with a message key and the caller's message. It returns the same ActionErrors so
 * the checks can be chained. Numeric checks pass the string through
 * FormatosNumerosNew.desFormatearNumero before testing it with ValidacionNumeros.validarNumero.
 */
package cl.tesoreria.utiles.validate;

import cl.tesoreria.utiles.format.FormatosNumerosNew;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

public class Validador {

	/**
	 * Adds nothing and hands back ae unchanged.
	 */
	public ActionErrors getCampoVacio(ActionErrors ae,
            						String data,
									String nombreCampo,
            						String mensajeError) {
		return ae;
	}

	public ActionErrors getCampoNoVacio(ActionErrors ae,
            						String data,
									String nombreCampo,
            						String mensajeError) {
		// Blank means null, empty or whitespace only.
		if ( (data == null) || (data.trim().length() == 0) ) {
			ae.add(nombreCampo, new ActionError("campoVacio", new String(mensajeError)));
		}
		return ae;
	}

	public ActionErrors getCampoNumericoNoVacio(ActionErrors ae,
            						String data,
									String nombreCampo,
            						String mensajeError) {
		// At most one error is added: campoVacio for blank input, campoNumerico for non-blank
		// input that fails the number test.
		if ( (data != null) && (data.trim().length() != 0) ) {
			if (!ValidacionNumeros.validarNumero(FormatosNumerosNew.desFormatearNumero(data))) {
				ae.add(nombreCampo, new ActionError("campoNumerico", new String(mensajeError)));
			}
		}else {
			ae.add(nombreCampo, new ActionError("campoVacio", new String(mensajeError)));
		}
		return ae;
	}

	public ActionErrors getCampoNumericoVacio(ActionErrors ae,
            						String data,
									String nombreCampo,
            						String mensajeError) {
		// Blank input passes, so the field is optional; only non-blank, non-numeric input adds
		// campoNumerico.
		if ( (data != null) && (data.trim().length() > 0) ) {
			if (!ValidacionNumeros.validarNumero(FormatosNumerosNew.desFormatearNumero(data)))  {
				ae.add(nombreCampo, new ActionError("campoNumerico", new String(mensajeError)));
			}
		}
		return ae;
	}

	public ActionErrors getCampoSeleccion(ActionErrors ae,
            						String data,
									String nombreCampo,
            						String mensajeError) {
		// Only the exact string "0" adds campoSeleccionar; a null data throws NullPointerException
		// here.
		if ( data.equals("0")) {
			ae.add(nombreCampo, new ActionError("campoSeleccionar", new String(mensajeError)));
		}
		return ae;
	}
}
