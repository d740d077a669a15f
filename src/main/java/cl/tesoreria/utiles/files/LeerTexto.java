/*
 * Reads text from a URL or from a file. URL reads turn each byte straight into a char. The HTTP
 * variant also stores the response's content type and status code on the instance, and the getters
 * return those values until the next HTTP read replaces them.
 */
package cl.tesoreria.utiles.files;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class LeerTexto {

    private int responseCode;
	
	private String contentType;
	
	public LeerTexto() {
		
	}

	public String leerCodigoURL(String url) throws Exception {
		URL urli = new URL(url);
		URLConnection conex = urli.openConnection();
		InputStream istr = null;
		StringBuffer sb = new StringBuffer("");
		try {
			istr = conex.getInputStream();
			BufferedInputStream br = null;
			try {
				br = new BufferedInputStream(istr);
				
				int c;
				while ((c = br.read()) != -1) {
					// Each byte 0 to 255 becomes the char with the same code, so a multibyte UTF-8
					// character comes out as several chars.
					sb.append((char) c);
				}
			} finally {
				br.close();
			}

		} finally {
			if (istr != null)
				istr.close();
		}

		return sb.toString();
	}
	
	public String leerCodigoHttpURL(String url) throws Exception {
		return this.leerCodigoHttpURL(url, 0);
	}
	
	public String leerCodigoHttpURL(String url, long waitTime) throws Exception {
		URL urli = new URL(url);
		HttpURLConnection connection = (HttpURLConnection) urli.openConnection();
		InputStream istr = null;
		StringBuffer sb = new StringBuffer("");
		try {
			// Any positive waitTime causes a fixed 15-second sleep before connecting; the
			// one-argument overload passes 0 and connects at once.
			if(waitTime > 0) {
				// Pausa antes de conectar
				Thread.sleep(15000);
			}
			
		    connection.connect();
			
		    contentType = connection.getContentType();
		    // Read before getInputStream, so the status is already stored if reading the body then
		    // throws.
		    responseCode = connection.getResponseCode();
			
			istr = connection.getInputStream();
			BufferedInputStream br = null;
			try {
				br = new BufferedInputStream(istr);
				
				int c;
				while ((c = br.read()) != -1) {
					sb.append((char) c);
				}
			} finally {
				br.close();
			}

		} finally {
			if (istr != null)
				istr.close();
		}

		return sb.toString();
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getContentType() {
		return contentType;
	}

	public String leerCodigoPath(String path) throws Exception {
		BufferedReader input = null;
		FileReader fr = null;
		StringBuffer salida = new StringBuffer("");
		try {
			fr = new FileReader(path);
			try {
				input = new BufferedReader(fr);
				String line = "";
				while ((line = input.readLine()) != null) {
					// readLine strips line terminators, so each line is ended again with a
					// newline; CRLF files come back with LF only, and a last line without a
					// terminator gains one.
					salida.append(line + "\n");
				}
			} finally {
				input.close();
			}

		} finally {
			if (fr != null)
				fr.close();
		}

		return salida.toString();
	}
}
