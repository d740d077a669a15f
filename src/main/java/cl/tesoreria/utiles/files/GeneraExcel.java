/*
 * Builds a tab-separated text table in memory: an optional header row, then one line per row of
 * the list, then a fixed trailing line of five spaces. The second method adds that same trailer to
 * content that is already built.
 */
package cl.tesoreria.utiles.files;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class GeneraExcel {

	public ByteArrayOutputStream generarArchivo(ArrayList<String[]> lista,
			String[] titulos) throws Exception {

		ByteArrayOutputStream buffer = null;
		try {
			buffer = new ByteArrayOutputStream();

			StringBuffer salidaArchivo = new StringBuffer();

			if (titulos != null) {
				for (int i = 0; i < titulos.length; i++) {
					// The last title ends with a newline and the others with a tab, so titles A
					// and B give A, tab, B, newline.
					if (i == titulos.length - 1)
						salidaArchivo.append(titulos[i] + "\n");
					else
						salidaArchivo.append(titulos[i] + "\t");
				}
			}

			if (lista != null) {
				for (int i = 0; i < lista.size(); i++) {
					String[] fila = lista.get(i);
					// Null rows are skipped and null cells become empty text, so each line has as
					// many columns as its own array.
					if (fila != null)
						for (int j = 0; j < fila.length; j++) {
							if (j == fila.length - 1)
								salidaArchivo.append((fila[j] == null ? ""
										: fila[j])
										+ "\n");
							else
								salidaArchivo.append((fila[j] == null ? ""
										: fila[j])
										+ "\t");
						}
				}

			}

			String contenidoArchivo = salidaArchivo.toString() + "     \n";

			// Each char goes through write(int), which keeps only its low 8 bits.
			for (int i = 0; i < contenidoArchivo.length(); i++) {
				buffer.write(contenidoArchivo.charAt(i));
			}

			return buffer;
		} finally {
			// Closing a ByteArrayOutputStream has no effect, so the returned buffer can still be
			// read.
			buffer.close();
		}
	}

	public ByteArrayOutputStream generarArchivo(String contenidoArchivo)
			throws Exception {
		ByteArrayOutputStream buffer = null;
		try {
			buffer = new ByteArrayOutputStream();

			String retorno = contenidoArchivo.toString() + "     \n";

			for (int i = 0; i < retorno.length(); i++) {
				buffer.write(retorno.charAt(i));
			}

			return buffer;
		} finally {
			buffer.close();
		}

	}

}
