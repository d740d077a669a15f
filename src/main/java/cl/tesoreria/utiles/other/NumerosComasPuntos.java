package cl.tesoreria.utiles.other;

import java.math.BigDecimal;

import cl.tesoreria.utiles.format.FormatosNumerosNew;

public class NumerosComasPuntos {

	/**
	 * Null input gives null, and any text that parses directly is returned as is. Text with '.'
	 * that fails is read in the display format, "1.234,56" as 1234.56. Example: "1,5" fails the
	 * first parse and is retried as "1.5". Text with neither '.' nor ',' that fails to parse gives
	 * zero.
	 */
	public static BigDecimal validarNumero(String numero) {		
		String salida = numero;
		if(salida!=null) {
			try {
				return new BigDecimal(salida);
			} catch(Exception e) {
				if(buscarCaracter(salida,'.')) {
					salida = FormatosNumerosNew.desFormatearNumeroPresentacion(salida);					
					return new BigDecimal(salida);
				} else if(buscarCaracter(salida,',')) {
					salida = reemplazarCaracter(salida,',','.');					
					return new BigDecimal(salida);
				} else {
					return new BigDecimal("0");
				}
			}
		} else {
			return null;
		}
	}
	
	private static boolean buscarCaracter(String entrada, char busca) {
		boolean sw = false;
		if(entrada!=null) {
			char[] datos = entrada.toCharArray();
			for(int i=0; i<datos.length; i++) {
				if(datos[i]==busca) {
					sw = true;
				}
			}
			return sw;
		} else {
			return sw;
		}
	}
	
	private static String reemplazarCaracter(String entrada, char busca, char cambia) {
		if(entrada!=null) {
			String salida = "";
			char[] datos = entrada.toCharArray();
			for(int i=0; i<datos.length; i++) {
				if(datos[i]==busca) {
					salida += cambia;
				} else {
					salida += datos[i];
				}
			}
			return salida;
		} else {
			return null;
		}
	}
}
