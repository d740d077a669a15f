/*
 * Converts between JDBC Clob/Blob values and Java strings and byte arrays for stored-procedure
 * DAOs built on GenericDAO. The temporary LOBs are created on the connection handed to
 * fillStatement, so they must be bound and executed in that call, before executeProcedure closes
 * the connection. Null input gives null output, and stream IOExceptions are rethrown as
 * SQLException with the exception's text.
 */
package cl.tesoreria.utiles.dao;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.BLOB;
import oracle.sql.CLOB;

/**
 * Clase que representa un DAO con Clob y Blob.
 * 
 * Toda clase DAO para Oracle debe extender a GenericDAO o a bien esta clase
 *
 */
public abstract class OracleDAO extends GenericDAO {
	protected static String toString(Clob clob) throws SQLException{
		if(clob != null){
			try{
				// Reads in 8192-char chunks: a 20000-char CLOB takes reads of 8192, 8192 and 3616
				// characters before read returns -1.
				char[] buf = new char[ 8192 ];
				StringBuffer writer = new StringBuffer( 8192 );
				Reader reader = clob.getCharacterStream();
				int len;

				while( ( len = reader.read(buf) ) != -1 ) {
					writer.append( buf, 0, len);
				}
				reader.close();

				return writer.toString();
			}catch( IOException ex ) { throw new SQLException( ex.toString() ); }
		}else return null;
	}
	
	protected static Clob toClob(String str, Connection conn) throws SQLException{
		if(str != null){
			try{
				// Creates an uncached temporary CLOB lasting for the session of conn; JDBC LOB
				// positions start at 1, so writing begins at the first character.
				Clob clob = CLOB.createTemporary( conn, false, CLOB.DURATION_SESSION );
				Writer writer = clob.setCharacterStream( 1 );
				writer.write(str);
				writer.close();
				return clob;
			}catch( IOException ex ) { throw new SQLException( ex.toString() ); }
		}else return null;
	}
	
	/**
	 * 
	 * @param blob BLOB
	 * @return byte stream de BLOB
	 * @throws SQLException
	 */
	protected static byte[] toBytes(Blob blob) throws SQLException{
		if(blob != null){
			try{
				byte[] buf = new byte[ 8192 ];
				// Same chunked copy as toString but for bytes; an empty BLOB yields a zero-length
				// array rather than null.
				ByteArrayOutputStream writer = new ByteArrayOutputStream( 8192 );
				InputStream reader = blob.getBinaryStream();
				int len;

				while( ( len = reader.read(buf) ) != -1 ) {
					writer.write( buf, 0, len);
				}
				reader.close();

				return writer.toByteArray();
			}catch( IOException ex ) { throw new SQLException( ex.toString() ); }
		}else return null;
	}
	
	/**
	 * 
	 * @param bytes byte stream
	 * @return BLOB de byte stream
	 * @throws SQLException
	 */
	protected static Blob toBlob(byte[] bytes, Connection conn) throws SQLException{
		if(bytes != null){
			try{
				// Uncached session-duration BLOB filled from position 1; it has to be used while
				// conn is still open.
				Blob blob = BLOB.createTemporary( conn, false, BLOB.DURATION_SESSION );
				OutputStream writer = blob.setBinaryStream( 1 );
				writer.write(bytes);
				writer.close();
				return blob;
			}catch( IOException ex ) { throw new SQLException( ex.toString() ); }
		}else return null;
	}
}
