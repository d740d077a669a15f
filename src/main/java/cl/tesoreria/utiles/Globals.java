/*
 * Holds one shared string constant, USER_LOG, whose value equals its name.
 */
package cl.tesoreria.utiles;

public class Globals {
	public static final String USER_LOG = "USER_LOG";
}
