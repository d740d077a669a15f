/*
 * Formats numbers for display, with "." grouping thousands and "," as decimal mark, and turns such
 * text back into point-decimal form. The decimal methods split the input with
 * SeparadorDatos.devuelveDatos, group the integer part with separarMiles and cut the fraction with
 * decimalTruncado.
 */
package cl.tesoreria.utiles.format;

import cl.tesoreria.utiles.other.SeparadorDatos;

public class FormatosNumerosNew {
	
	private static String decimalTruncado(String numero, final int cantidad, final boolean truncado) {
		if (numero != null) {
			// Cuts to cantidad characters only when truncado is set, and shorter fractions are not
			// padded: "4567" with 2 gives "45", while "4" stays "4". Null gives "00".
			if (numero.length() >= cantidad && truncado) {
				return numero.substring(0, cantidad);
			} else {
				return numero;
			}
		}
		return "00";
	}

	public static String numero(String newNumero) {
		return separarMiles(newNumero);
	}
	
	public static String numeroDecimalPorComas(String numero, int cantidad, boolean truncado) {
		// The input uses "," as decimal mark; parts after the second are ignored, and a null or
		// empty split gives "0,00".
		String[] num = SeparadorDatos.devuelveDatos(numero, ",");
		
		String numeroNuevo = "";
		if(num != null && num.length > 0) {
			if(num.length > 1) {
				numeroNuevo = separarMiles(num[0]) + "," + decimalTruncado(num[1], cantidad, truncado);
			} else {
				numeroNuevo = separarMiles(num[0]);
			}
		} else {
			return "0,00";
		}
		
		return numeroNuevo;
	}
	
	public static String numeroDecimalPorPuntos(String numero, int cantidad, boolean truncado) {
		boolean swNegativo = false;
		// Any minus sign sets the flag and drops the first character, so the sign must come first;
		// if the split then gives 1234 and 5, the result is "-1.234,5".
		if(numero != null && numero.indexOf("-") > -1) {
			numero = numero.substring(1, numero.length());
			swNegativo = true;
		}
		String[] num = SeparadorDatos.devuelveDatos(numero, ".");
		
		String numeroNuevo = "";
		
		if(num != null && num.length > 0) {
			// The "&nbsp;" placeholder is returned unchanged, without the sign even if one was
			// removed.
			if(numero.trim().equals("&nbsp;")) {
				return numero;
			}
	
			if(num.length > 1) {
				numeroNuevo = separarMiles(num[0]) + "," + decimalTruncado(num[1], cantidad, truncado);
			} else {
				numeroNuevo = separarMiles(num[0]);
			}
			
			if(swNegativo) {
				return "-" + numeroNuevo;
			}
			
		} else {
			return "0,00";
		}
		
		return numeroNuevo;
	
	}
	
	public static String numeroDecimalPorPuntosTruncado(String numero) {
		String[] num = SeparadorDatos.devuelveDatos(numero, ".");
		
		String numeroNuevo = "";
		if(num != null && num.length > 0) {
			
	
			if(num.length > 1) {
				// Both branches end in ",00", so "1234.56" gives "1.234,00" whatever the decimals.
				numeroNuevo = separarMiles(num[0]) + "," + "00";
			} else {
				numeroNuevo = separarMiles(num[0]) + "," +"00";
			}
		} else {
			return "0,00";
		}
		
		return numeroNuevo;
	
	}
	
	/**
	 * Walks from the right, inserting "." after every third digit; no dot goes before the first
	 * digit, so "123456" gives "123.456" and "-123456" gives "-123.456". Null or any exception
	 * gives "0".
	 */
	public static String separarMiles(String numero) {
		if(numero != null) {
			try {
				String nuevoNumero = "";
				int k = 1;
				int cantidad = numero.length();
				if(numero.indexOf("-") > -1) {
					cantidad = numero.length() - 1;
				}
				if(cantidad > 3) {

					// k counts characters since the last dot, and the bound on i stops a dot
					// before the first digit or between a leading "-" and that digit. For
					// "1234567" this builds "765.432.1", and the next loop reverses it to
					// "1.234.567".
					for(int i = numero.length()-1; i >= 0; i--) {
						if(k == 3 && i > numero.length() - cantidad) {
							nuevoNumero += String.valueOf(numero.charAt(i)) + ".";
							k = 1;
						} else {
							nuevoNumero += String.valueOf(numero.charAt(i));
							k++;
						}
					}

					String newNumero = "";
					for(int i = nuevoNumero.length()-1; i >= 0; i--) {
						
						newNumero += String.valueOf(nuevoNumero.charAt(i));
					}
					
					return newNumero;
					
				}
				
				return numero;
			} catch(Exception e) {
				return "0";
			}
		}
		return "0";
	}
	
	public static String desFormatearNumero(String valor){
		if(valor==null)return"";
		String retorno="";
		for(int i=0;i<valor.length();i++){
			char tmp=valor.charAt(i);
			// Only commas change, so "1234,5" gives "1234.5", and any dots already there stay.
			if(tmp==','){
				retorno+=".";
			}else{
				retorno+=tmp;
			}
		}
		return retorno;
	}
	
	public static String desFormatearNumeroPresentacion(String valor){
		if(valor==null)return"";
		String retorno="";
		for(int i=0;i<valor.length();i++){
			char tmp=valor.charAt(i);
			// Dots are dropped and the comma becomes a point, so "1.234,5" gives "1234.5", which
			// turns the output of numeroDecimalPorComas back into point-decimal form.
			if(tmp=='.'){
				continue;
			}else if(tmp==','){
				retorno+=".";
			}else{
				retorno+=tmp;
			}
		}
		return retorno;
	}

}
