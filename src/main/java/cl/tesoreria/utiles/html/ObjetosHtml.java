/*
 * Builds single HTML input tags as strings. The hidden, checkbox and radio helpers all go through
 * one private builder that writes type, name and value and ends the tag with a newline.
 */
package cl.tesoreria.utiles.html;

/**
 * Genera los campos input de HTML que usan las tablas con paginas.
 */
public class ObjetosHtml {

	public static String getHidden(String nombre, String valor) {
		return getInput("hidden", nombre, valor, false);
	}

	public static String getCheckBox(String nombre, String valor, boolean checked) {
		return getInput("checkbox", nombre, valor, checked);
	}

	public static String getRadio(String nombre, String valor, boolean checked) {
		return getInput("radio", nombre, valor, checked);
	}

	/**
	 * The checked flag adds a bare checked attribute. getHidden passes false, so hidden fields
	 * never get one.
	 */
	private static String getInput(String tipo, String nombre, String valor, boolean checked) {
		return "<input type=\"" + tipo + "\" name=\"" + nombre + "\" value=\"" + valor + "\""
				+ (checked ? " checked" : "") + ">\n";
	}
}
