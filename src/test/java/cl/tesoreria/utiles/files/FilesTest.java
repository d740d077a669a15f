/*
 * Tests the file utilities: a properties reader, a tab-separated spreadsheet generator, and binary
 * and text readers that take a local path or a URL. A JDK HttpServer on a loopback ephemeral port
 * serves four fixed responses, and temporary files supply local content. The server starts once
 * before all tests and stops after them, so url is valid only in between.
 */
package cl.tesoreria.utiles.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class FilesTest {

	/**
	 * Covers zero, the top of the signed byte range, and values above it that are negative as Java
	 * bytes.
	 */
	private static final byte[] BINARIO = {0, 65, 127, (byte) 128, (byte) 200, (byte) 255};

	private static HttpServer servidor;

	private static String url;

	private static void responder(String ruta, int codigo, String tipo, byte[] cuerpo) {
		servidor.createContext(ruta, intercambio -> {
			intercambio.getResponseHeaders().set("Content-Type", tipo);
			// A length of -1 tells HttpServer there is no body. A 0 would instead mean a chunked
			// body of unknown length, so the empty response is sent with -1.
			intercambio.sendResponseHeaders(codigo, cuerpo.length == 0 ? -1 : cuerpo.length);
			try (OutputStream out = intercambio.getResponseBody()) {
				out.write(cuerpo);
			}
		});
	}

	@BeforeClass
	public static void iniciar() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into url after start.
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		responder("/binario", 200, "application/octet-stream", BINARIO);
		responder("/vacio", 200, "application/octet-stream", new byte[0]);
		responder("/texto", 200, "text/plain; charset=ISO-8859-1", "a\u00f1o 2024".getBytes("ISO-8859-1"));
		responder("/falta", 404, "text/html", "no existe".getBytes());
		servidor.start();
		url = "http://127.0.0.1:" + servidor.getAddress().getPort();
	}

	@AfterClass
	public static void detener() {
		servidor.stop(0);
	}

	private static File archivo(byte[] contenido) throws Exception {
		File archivo = File.createTempFile("utiles", ".tmp");
		// Removed when the JVM exits, so repeated runs do not fill the temp directory.
		archivo.deleteOnExit();
		Files.write(archivo.toPath(), contenido);
		return archivo;
	}

	@Test
	public void propiedades() throws Exception {
		// The second entry has spaces around the equals sign, which the standard properties format
		// drops from both key and value.
		File archivo = archivo("APP_SERVER=http://intranet\nclave = valor\n".getBytes());
		DinamicProperty prop = new DinamicProperty(archivo.getPath());
		assertEquals("http://intranet", prop.getProperty("APP_SERVER"));
		assertEquals("valor", prop.getProperty("clave"));
		assertNull(prop.getProperty("otra"));
		try {
			// The constructor does not report a missing file; the test expects
			// NullPointerException on the first lookup.
			new DinamicProperty(archivo.getPath() + ".no").getProperty("clave");
			fail();
		} catch (NullPointerException e) {
		}
	}

	@Test
	public void excel() throws Exception {
		ArrayList<String[]> filas = new ArrayList<String[]>();
		filas.add(new String[] {"1", null, "a\u00f1o"});
		filas.add(null);
		filas.add(new String[] {"2", "b", "c"});
		byte[] salida = new GeneraExcel().generarArchivo(filas, new String[] {"N", "X", "Y"}).toByteArray();
		// Expected output: header row first, cells joined by tabs, a null cell left empty, the
		// null row skipped, and a line of five spaces appended. Decoding with ISO-8859-1 shows ñ
		// is written as a single byte in that encoding.
		assertEquals("N\tX\tY\n1\t\ta\u00f1o\n2\tb\tc\n     \n", new String(salida, "ISO-8859-1"));
		assertEquals("     \n", new GeneraExcel().generarArchivo(null, null).toString());
		// The String overload appends the same five-space line to the given text.
		assertEquals("x\ty     \n", new GeneraExcel().generarArchivo("x\ty").toString());
	}

	@Test
	public void binarios() throws Exception {
		LeerBinarios lector = new LeerBinarios();
		assertArrayEquals(BINARIO, lector.leerBinarioPath(archivo(BINARIO).getPath()));
		assertArrayEquals(BINARIO, lector.leerBinarioURL(url + "/binario"));
		// Empty content gives null, for the URL reader and the path reader alike.
		assertNull(lector.leerBinarioURL(url + "/vacio"));
		assertNull(lector.leerBinarioPath(archivo(new byte[0]).getPath()));
	}

	@Test
	public void texto() throws Exception {
		LeerTexto lector = new LeerTexto();
		// The path reader ends every line with \n, converting \r\n and adding one after the last
		// line.
		assertEquals("uno\ndos\n", lector.leerCodigoPath(archivo("uno\r\ndos".getBytes()).getPath()));
		assertEquals("a\u00f1o 2024", lector.leerCodigoURL(url + "/texto"));
		// Unlike the plain URL reader, the HttpURL reader also keeps the status and Content-Type
		// of its last request.
		assertEquals("a\u00f1o 2024", lector.leerCodigoHttpURL(url + "/texto"));
		assertEquals(200, lector.getResponseCode());
		assertEquals("text/plain; charset=ISO-8859-1", lector.getContentType());
		// A 404 throws FileNotFoundException, and the status and type of that response are still
		// recorded.
		assertThrows(FileNotFoundException.class, () -> lector.leerCodigoHttpURL(url + "/falta"));
		assertEquals(404, lector.getResponseCode());
		assertEquals("text/html", lector.getContentType());
	}

	@Test
	public void loQueFaltaDaSuPropioError() {
		LeerTexto texto = new LeerTexto();
		LeerBinarios binarios = new LeerBinarios();
		String noExiste = new File(System.getProperty("java.io.tmpdir"), "utiles-no-existe").getPath();
		assertThrows(FileNotFoundException.class, () -> texto.leerCodigoURL(url + "/falta"));
		// A missing local path and a 404 URL raise the same exception type, for both readers.
		assertThrows(FileNotFoundException.class, () -> texto.leerCodigoPath(noExiste));
		assertThrows(FileNotFoundException.class, () -> binarios.leerBinarioURL(url + "/falta"));
		assertThrows(FileNotFoundException.class, () -> binarios.leerBinarioPath(noExiste));
	}
}
