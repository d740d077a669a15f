package cl.tesoreria.utiles.security;

import cl.tesoreria.utiles.files.DinamicProperty;

/**
 * Constantes leidas del archivo de propiedades cuya ruta da la propiedad de sistema
 * "cl.tesoreria.utiles.properties".
 */
public class GlobalsConstantes {

	/**
	 * URL base del servidor que entrega las paginas de seguridad.
	 */
	public static String APP_SERVER;

	public static void cargarArchivo() {
		DinamicProperty prop = new DinamicProperty(System.getProperty("cl.tesoreria.utiles.properties"));
		APP_SERVER = prop.getProperty("APP_SERVER");
	}
}
