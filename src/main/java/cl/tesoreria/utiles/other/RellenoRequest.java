/*
 * Normalizes request parameter arrays so callers get usable values. It fills blank entries,
 * replaces a missing array with defaults, or maps numeric selections onto fixed positions.
 */
package cl.tesoreria.utiles.other;

public class RellenoRequest {

    /**
     * Returns a new array in which null or blank entries become relleno. A null array is returned
     * as null.
     */
    public static String[] rellenoInterior(String[] parametros, String relleno) {
        if(parametros!=null) {
            String[] parametroSalida = new String[parametros.length];
            for(int i=0; i<parametros.length; i++) {
                if(parametros[i]==null || parametros[i].trim().length()<=0) {
                    parametroSalida[i] = relleno;
                } else {
                    parametroSalida[i] = parametros[i];
                }
            }
            return parametroSalida;
        } else {
            return parametros;
        }
    }

    /**
     * A non-null array comes back unchanged, even if its length differs from cantidad. Only null
     * is replaced by cantidad copies of relleno.
     */
    private static String[] rellenaArray(String[] parametros, int cantidad, String relleno) {
        if(parametros==null) {
            String[] parametroSalida = new String[cantidad];
            for(int i=0; i<cantidad; i++) {
                parametroSalida[i] = relleno;
            }
            return parametroSalida;
        } else {
            return parametros;
        }
    }

    /**
     * Position i holds the parameter whose numeric value equals i, or "-1". Example: {"0","2"}
     * with cantidad 3 gives {"0","-1","2"}. Non-numeric entries throw NumberFormatException.
     */
    private static String[] siempreLleno(String[] parametros, int cantidad, String relleno) {
        String[] parametroSalida = new String[cantidad];
        for(int i=0; i<cantidad; i++) {
            if(parametros!=null) {
                parametroSalida[i] = buscarParametros(parametros,i);
            } else {
                parametroSalida[i] = relleno;
            }
        }
        return parametroSalida;
    }

    /**
     * Linear search that returns the first matching entry; "-1" marks absence.
     */
    private static String buscarParametros(String[] parametros, int pos) {
        int j = 0;
        String salida = "-1";
        if(parametros!=null) {
            for(j=0; j<parametros.length; j++) {
                if(pos == Integer.parseInt(parametros[j])) {
                    salida = parametros[j];
                    return salida;
                }
            }
            return salida;
        } else {
            return salida;
        }
    }

    public static String[] retornaConCeros(String[] parametros, int cantidad) {
        return rellenaArray(parametros,cantidad,"0");
    }

    public static String[] retornaVacios(String[] parametros, int cantidad) {
        return rellenaArray(parametros,cantidad,"");
    }

    public static String[] paraChecked(String[] parametros, int cantidad) {
        return siempreLleno(parametros,cantidad,"-1");
    }
}
