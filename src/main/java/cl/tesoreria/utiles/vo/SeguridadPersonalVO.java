package cl.tesoreria.utiles.vo;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Usuario conectado, guardado en la sesion bajo Globals.USER_LOG por el login de la aplicacion.
 */
public class SeguridadPersonalVO implements Serializable {
	/**
	 * Paginas que el usuario puede abrir; clave y valor son el id de la pagina.
	 */
	private Hashtable paginas;

	public Hashtable getPaginas() {
		return paginas;
	}

	public void setPaginas(Hashtable paginas) {
		this.paginas = paginas;
	}
}
