/*
 * Reads a whole resource, from a URL or from a file path, one byte at a time into a list, then
 * copies the list into an array. Both methods return null instead of an empty array when nothing
 * was read.
 */
package cl.tesoreria.utiles.files;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class LeerBinarios {

	public LeerBinarios() {
	}

	public byte[] leerBinarioURL(String url) throws Exception {
		URL urli = new URL(url);
		URLConnection conex = urli.openConnection();
		InputStream istr = null;
		ArrayList<Byte> listaBinarios = new ArrayList<Byte>();
		// Set on the first byte read; it decides whether the filled array or null is returned.
		boolean sw = false;
		try {
			istr = conex.getInputStream();
			BufferedInputStream br = null;
			try {
				br = new BufferedInputStream(istr);

				int c;
				while ((c = br.read()) != -1) {
					listaBinarios.add(new Byte((byte) c));
					sw = true;
				}
			} finally {
				br.close();
			}

		} finally {
			if (istr != null)
				istr.close();
		}
		byte[] dato = null;
		if (sw) {
			// Unboxes each collected Byte in read order, so three bytes read give an array of
			// length 3.
			dato = new byte[listaBinarios.size()];
			for (int i = 0; i < listaBinarios.size(); i++) {
				dato[i] = listaBinarios.get(i);
			}
			return dato;
		} else {
			return dato;
		}
	}

	public byte[] leerBinarioPath(String path) throws Exception {
		ArrayList<Byte> listaBinarios = new ArrayList<Byte>();
		boolean sw = false;
		BufferedInputStream br = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			try {
				br = new BufferedInputStream(fis);

				int c;
				while ((c = br.read()) != -1) {
					listaBinarios.add(new Byte((byte) c));
					sw = true;
				}
			} finally {
				br.close();
			}
		} finally {
			if (fis != null)
				fis.close();
		}
		byte[] dato = null;
		// With no bytes read, dato is still null at this point, so callers must handle null rather
		// than an empty array.
		if (sw) {
			dato = new byte[listaBinarios.size()];
			for (int i = 0; i < listaBinarios.size(); i++) {
				dato[i] = listaBinarios.get(i);
			}
			return dato;
		} else {
			return dato;
		}
	}
}
