/*
 * Keeps the last eight characters and puts a hyphen before the third one from the right, so
 * "123456789" gives "23456-789"; null gives null.
 */
package cl.tesoreria.utiles.format;

public class FormatRol {

	public static String formatRol(String entrada) {
		if(entrada != null) {
			char[] dato = entrada.toCharArray();
			String salida = "";
			int k = 0;
			for(int i = dato.length-1; i >= 0; i--) {
				if(k < 8) {
					if(k == 2) {
						salida = "-" + dato[i] + salida;
					} else {
						salida = dato[i] + salida;
					}
				}
				k++;
			}
			return salida;
		}
		return null;
	}
	
}
