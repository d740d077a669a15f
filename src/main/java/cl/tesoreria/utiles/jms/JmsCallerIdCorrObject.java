package cl.tesoreria.utiles.jms;

import java.io.Serializable;
import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Sends and receives ObjectMessages on JMS queues and matches request and reply by correlation id.
 * Each call looks up its factory and queue in JNDI and opens and closes its own connection, so no
 * JMS resource outlives a call.
 */
public class JmsCallerIdCorrObject {
    private Hashtable env = null;
    public JmsCallerIdCorrObject() {
    }

    /**
     * newEnv is the JNDI environment for every lookup. Passing null behaves like the no-argument
     * constructor.
     */
    public JmsCallerIdCorrObject(Hashtable newEnv) {
      this.env=newEnv;
    }

  //Longitud en bytes del correlationId para MQ.
  private static int MQ_CORREL_ID_LENGTH = 24;

  //Longitud en bytes asumida para el correlationId JMS.
  private static int JMS_CORREL_ID_LENGTH = 24;

  /**
   * Inserta un mensaje tipo ObjectMessage. El tipo de correlationId no está
   * explícitamente definido en el bean/MDB. Se generará un string conteniendo
   * un byte array en hexa (para descartar el problema de codificación de
   * caracteres), con una longitud de 24. De esta manera, tenemos el suficiente
   * espacio para guardar cualquier implementación de correlationId.
   * @return correlationID generado.
   * @throws JMSException
   * @throws NamingException
   */
  public String sendMessage(String qcfName, String sendQname,
                            Serializable data) throws
      NamingException, JMSException {
      // Arguments are checked before any JNDI or JMS work, so a rejected call opens nothing.
      if (qcfName == null || qcfName.length() == 0)
        throw new NullPointerException("Parameter qcfName is null or empty");
      if (sendQname == null || sendQname.length() == 0)
        throw new NullPointerException("Parameter sendQname is null or empty");
      if (data == null)
        throw new NullPointerException("Parameter data is null");

      String messageID = "";
      String correlationID = "";

      InitialContext context = null;
      // Without an environment, InitialContext takes its settings from system properties and
      // jndi.properties.
      if (env==null)
          context = new InitialContext();
      else
          context = new InitialContext(env);
      QueueConnectionFactory qcf;
      Queue sendQueue;
      try {
          qcf = (QueueConnectionFactory) context.lookup(qcfName);
          sendQueue = (Queue) context.lookup(sendQname);
      } finally {
          // The context is closed even when a lookup fails. The factory and queue already obtained
          // stay usable after the close.
          context.close();
      }
      QueueConnection connection = qcf.createQueueConnection();
      try {
          connection.start();
          QueueSession session = connection.createQueueSession(false,
                  Session.AUTO_ACKNOWLEDGE);
        try {
            // The caller must pass this id to recibeMessageWithIdCorrelation to pick up the
            // matching reply.
            correlationID = buildMqCorrelationID();
            QueueSender sender = session.createSender(sendQueue);
            try {
                ObjectMessage request = session.createObjectMessage();
                request.setObject(data);
                request.setJMSCorrelationID(correlationID);
                sender.send(request);

                messageID = request.getJMSMessageID();
            } finally {
                // Resources close innermost first (sender, session, connection), so each one is
                // released even when send throws.
                sender.close();
            }
        } finally {
            session.close();
        }
    } finally {
        connection.close();
    }
    // This returns the generated correlation id, not the message id the provider assigned.
    return correlationID;
  }


  /**
     * Recibe un mensaje y lo convierte a un ObjectMessage.
     * @return el mensaje recibido.
     * @throws JMSException, NamingException
     */
    public  ObjectMessage recibeMessageWithIdCorrelation(String qcfName, String recvQname, String correlationID,
                                   int timeout, boolean timeExcep)
            throws NamingException, JMSException {
        if (qcfName == null || qcfName.length() == 0)
          throw new NullPointerException("Parameter qcfName is null or empty");
        if (recvQname == null || recvQname.length() == 0)
          throw new NullPointerException("Parameter recvQname is null or empty");
        // A timeout of 0 makes receive wait with no limit. Negative values are rejected.
        if (timeout < 0)
          throw new IllegalArgumentException("Invalid timeout: " + timeout);

        ObjectMessage objMsg = null;

        InitialContext context = null;
        if (env==null)
            context = new InitialContext();
        else
            context = new InitialContext(env);
        QueueConnectionFactory qcf;
        Queue recvQueue;
        try {
            qcf = (QueueConnectionFactory) context.lookup(qcfName);
            recvQueue = (Queue) context.lookup(recvQname);
        } finally {
            context.close();
        }
        QueueConnection connection = qcf.createQueueConnection();
        try {
            // Without start the connection delivers nothing to the receiver, and receive would
            // return null after the timeout.
            connection.start();
            QueueSession session = connection.createQueueSession(false,
                    Session.AUTO_ACKNOWLEDGE);
            // Las comillas simples se duplican para no romper el selector
            String filter="JMSCorrelationID = '"
                    + (correlationID == null ? null : correlationID.replace("'", "''")) + "'";
            try {
              System.out.println("filter :"+filter);
                QueueReceiver receiver =null;
                try {
                  System.out.println("Rescatamos Mensaje");
                  // The selector leaves replies with other correlation ids on the queue for their
                  // own callers.
                  receiver = session.createReceiver(recvQueue,filter);
                  // With no transaction and AUTO_ACKNOWLEDGE, the message is acknowledged when
                  // receive returns. It is already gone from the queue before the cast below.
                  Message response = receiver.receive(timeout);
                  // null means no matching message arrived within the timeout. The method then
                  // returns null instead of throwing.
                  if (response == null) {
                      System.out.println("Respuesta Msg timeout expired (" + timeout + "ms)");
                  }
                  else {
                     System.out.println("response.getJMSCorrelationID() :"+response.getJMSCorrelationID());
                     // A matching message of another type throws ClassCastException here.
                     objMsg = (ObjectMessage) response;
                  }
                } finally {
                  if (receiver != null)
                    receiver.close();
                }
            } finally {
                session.close();
            }
        } finally {
            connection.close();
        }
        return objMsg;
    }

    /**
     * Envía un mensaje con un correlationID previamente definido.
     *
     * @throws JMSException, NamingException
     */
    public void sendMessageWithIdCorrelation(String qcfName, String sendQname,
                  Serializable data, String correlationID) throws NamingException, JMSException {
      if (qcfName == null || qcfName.length() == 0)
        throw new NullPointerException("qcfName is null or empty");
      if (sendQname == null || sendQname.length() == 0)
        throw new NullPointerException("sendQname is null or empty");
      if (data == null)
        throw new NullPointerException("data is null");

     InitialContext context = null;
     if (env==null)
         context = new InitialContext();
     else
         context = new InitialContext(env);
     QueueConnectionFactory qcf;
     Queue sendQueue;
     try {
         qcf = (QueueConnectionFactory) context.lookup(qcfName);
         sendQueue = (Queue) context.lookup(sendQname);
     } finally {
         context.close();
     }
     QueueConnection connection = qcf.createQueueConnection();
     try {
         connection.start();
         QueueSession session = connection.createQueueSession(false,
                 Session.AUTO_ACKNOWLEDGE);
       try {
         QueueSender sender = session.createSender(sendQueue);
         try {
             ObjectMessage request = session.createObjectMessage();
             request.setObject(data);
             request.setJMSCorrelationID(correlationID);
             sender.send(request);
         } finally {
             sender.close();
         }
       } finally {
           session.close();
       }
     } finally {
         connection.close();
     }
  }

  //Ultimo tiempo entregado a un correlationId, de esta clase o de JmsCallerIdCorrText.
  private static long ultimoTiempo = 0;

  /**
   * The current time in milliseconds, but always past the value of the call before, so two ids
   * built within the same millisecond still differ.
   */
  static synchronized long tiempoUnico() {
    long time = System.currentTimeMillis();
    if (time <= ultimoTiempo)
      time = ultimoTiempo + 1;
    ultimoTiempo = time;
    return time;
  }

  /**
   * Builds "ID:" followed by tiempoUnico(), as decimal text, with each of its bytes written as
   * two hex digits and padded with "00" up to MQ_CORREL_ID_LENGTH bytes. For
   * example, a 13-digit time gives 13 bytes, with digits 0..9 as 30..39 in an ASCII-compatible
   * charset, then 11 "00" pairs: "ID:" plus 48 hex digits. A long prints as at most 20 characters,
   * so padding always applies and the result is always 51 characters.
   */
  public static String buildMqCorrelationID() {
    long time = tiempoUnico();
    byte[] bytes = Long.toString(time).getBytes();
    int bytesLen = bytes.length;
    StringBuffer sb = new StringBuffer("ID:");
    for (int i=0; i < bytesLen; i++) {
      // The & 0xff mask maps a negative byte to 0..255, so toHexString gives at most two digits.
      int vbyte = (bytes[i] & 0xff);
      String hh = Integer.toHexString(vbyte);
      // A single digit gets a leading zero so every byte takes exactly two characters.
      if (hh.length() < 2)
        hh = "0" + hh;
      sb.append(hh);
    }
    for (int i = bytesLen; i < MQ_CORREL_ID_LENGTH ; i++) {
      sb.append("00");
    }
    return sb.toString();
  }

  /**
   * Uses the same encoding as buildMqCorrelationID but pads to JMS_CORREL_ID_LENGTH. While both
   * lengths are 24, the two methods return the same form.
   */
  public static String buildJmsCorrelationID() {
    long time = tiempoUnico();
    byte[] bytes = Long.toString(time).getBytes();
    int bytesLen = bytes.length;
    StringBuffer sb = new StringBuffer("ID:");
    for (int i=0; i < bytesLen; i++) {
      int vbyte = (bytes[i] & 0xff);
      String hh = Integer.toHexString(vbyte);
      if (hh.length() < 2)
        hh = "0" + hh;
      sb.append(hh);
    }
    for (int i = bytesLen; i < JMS_CORREL_ID_LENGTH ; i++) {
      sb.append("00");
    }
    return sb.toString();
  }

}
