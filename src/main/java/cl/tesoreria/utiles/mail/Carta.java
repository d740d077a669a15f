/*
 * Carta holds one outgoing mail letter: a required sender address, an optional alias, To, Cc and
 * Bcc address lists, a subject, a body text and file paths to attach. The add methods validate
 * each address and store it trimmed and lower-cased, skipping duplicates. The getters copy each
 * list into a new String array, and Cartero.envia reads those arrays to build the message. A list
 * that was never used reads back as null rather than as an empty array.
 */
package cl.tesoreria.utiles.mail;

import java.util.Vector;

public class Carta {

    private String      remetente;
    private String      aliasRemetente;
    /**
     * Both constructors create this list, so it is never null. The cc, bcc and attach lists stay
     * null until their first successful add.
     */
    private Vector      destinatarios;
    private Vector      cc;
    private Vector      bcc;
    private String      titulo;
    private String      texto;
    private Vector      attach;

    /**
     * Rejects a null or blank sender. The alias stays null, which getAliasRemetente turns into an
     * empty string.
     */
    public Carta(String remetente) throws Exception {
        if(remetente==null || remetente.trim().length()==0) {
            throw new Exception("Par\ufffdmetro inv\ufffdlido");
        } else {
            this.remetente = remetente;
            this.destinatarios = new Vector(0,1);
        }
    }

    public Carta(String remetente, String alias) throws Exception {
        if(remetente==null || remetente.trim().length()==0) {
            throw new Exception("Par\ufffdmetro inv\ufffdlido");
        } else {
            this.remetente = remetente;
            this.aliasRemetente = alias;
            this.destinatarios = new Vector(0,1);
        }
    }

    public void addDestinatario(String email) throws Exception {
        if(email==null || email.trim().length()==0 || email.indexOf("@")<0) {
            throw new Exception("Par\ufffdmetro inv\ufffdlido");
        } else {
            if(this.destinatarios.indexOf(email.trim().toLowerCase())<0) {
                this.destinatarios.addElement(email.trim().toLowerCase());
            }
        }
    }

    /**
     * Same rules as addDestinatario. The Cc list is created on the first valid address.
     */
    public void addEmailCopia(String email) throws Exception {
        if(email==null || email.trim().length()==0 || email.indexOf("@")<0) {
            throw new Exception("Par\ufffdmetro inv\ufffdlido");
        } else {
            if(this.cc==null) {
                this.cc = new Vector(0,1);
            }
            if(this.cc.indexOf(email.trim().toLowerCase())<0) {
                this.cc.addElement(email.trim().toLowerCase());
            }
        }
    }

    public void addEmailCopiaOculta(String email) throws Exception {
        if(email==null || email.trim().length()==0 || email.indexOf("@")<0) {
            throw new Exception("Par\ufffdmetro inv\ufffdlido");
        } else {
            if(this.bcc==null) {
                this.bcc = new Vector(0,1);
            }
            if(this.bcc.indexOf(email.trim().toLowerCase())<0) {
                this.bcc.addElement(email.trim().toLowerCase());
            }
        }
    }

    /**
     * Null becomes an empty string; other text is trimmed. If this is never called, getTitulo
     * returns null.
     */
    public void setTitulo(String titulo) {
        this.titulo = titulo==null ? "" : titulo.trim();
    }

     public void setTexto(String texto) {
        this.texto = texto==null ? "" : texto.trim();
    }

    /**
     * Only null is rejected. The path is not checked here, and the same path may be added more
     * than once, which gives one attachment part per entry.
     */
    public void addArquivo(String caminho) throws Exception {
        if(caminho == null) {
            throw new Exception("Par\ufffdmetro inv\ufffdlido");
        } else {
            if(this.attach == null) {
                this.attach = new Vector(0,1);
            }
            this.attach.addElement(caminho);
        }
    }

    public String getRemetente() {
        return this.remetente;
    }

     public String getAliasRemetente() {
         return this.aliasRemetente == null ? "" : this.aliasRemetente;
     }

    /**
     * Builds a new array on each call, so changing the result does not change the letter. The
     * array is empty, not null, when no recipient was added.
     */
    public String[] getDestinatarios() {
        String[] mails = null;
        if(this.destinatarios!=null) {
            mails = new String[this.destinatarios.size()];
            for(int i=0; i<this.destinatarios.size(); i++) {
                mails[i] = (String) this.destinatarios.elementAt(i);
            }
            return mails;
        } else {
            return mails;
        }
     }

     /**
      * Null, not an empty array, when no Cc address was ever added successfully. Cartero checks
      * for that null to skip the Cc recipients.
      */
     public String[] getEMailsCopia() {
         String[] mails = null;
         if(this.cc!=null) {
             mails = new String[this.cc.size()];
             for(int i=0; i<this.cc.size(); i++) {
                 mails[i] = (String) this.cc.elementAt(i);
             }
             return mails;
         } else {
             return mails;
         }
      }

      public String[] getEMailsCopiaOculta() {
          String[] mails = null;
          if(this.bcc!=null) {
              mails = new String[this.bcc.size()];
              for(int i=0; i<this.bcc.size(); i++) {
                  mails[i] = (String) this.bcc.elementAt(i);
              }
              return mails;
          } else {
              return mails;
          }
       }

     public String getTitulo() {
         return this.titulo;
     }

     public String getTexto() {
         return this.texto;
     }

     /**
      * Null when no file was added. Cartero uses that to choose between a single-part body and a
      * multipart message.
      */
     public String[] getArquivos() {
         String[] paths = null;
         if(this.attach!=null) {
             paths = new String[this.attach.size()];
             for(int i=0; i<this.attach.size(); i++) {
                 paths[i] = (String) this.attach.elementAt(i);
             }
             return paths;
         } else {
             return paths;
         }
     }
}
