/*
 * Splits text into an array of tokens.
 */
package cl.tesoreria.utiles.other;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class SeparadorDatos {

    /**
     * Every character of token counts as a separator, and empty pieces are dropped, so "a;;b" with
     * ";" gives {"a","b"}. Null datos gives null.
     */
    public static String[] devuelveDatos(String datos, String token) {
        String[] salida = null;
        if(datos!=null) {
            ArrayList list = new ArrayList();
            StringTokenizer tok = new StringTokenizer(datos,token);
            while(tok.hasMoreTokens()) {
                list.add(tok.nextToken());
            }
            salida = new String[list.size()];
            for(int i=0; i<list.size(); i++) {
                salida[i] = (String) list.get(i);
            }
            return salida;
        } else {
            return null;
        }
    }
}
