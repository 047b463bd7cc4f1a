/*
 * Maps integer error codes to user-facing Italian messages. An optional IErrorCustom, set through
 * setCustomError and kept in a static field, is asked first. When none is set, or it returns null
 * for a code, the built-in switch supplies the text. Codes are grouped in ranges by area: general,
 * password policy, login, configuration, object selection, authorization, cryptography,
 * persistence, business services, accounting, propagation and internal. Any code without a case,
 * including gaps inside a range, yields a generic message that carries the number.
 */
package common.errorhandling;

public class PMErrorMapping {

	/**
	 * Notice text only; no method in this class reads it.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\n" + "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Null until setCustomError is called; passing null restores the built-in messages.
	 */
	private static IErrorCustom iErrorCustom;

	/**
	 * The last call wins; an earlier customizer is replaced, not chained.
	 */
	public static void setCustomError(IErrorCustom customError) {
		iErrorCustom = customError;
	}

	/**
	 * Package-private, so only callers in common.errorhandling reach it. Only null falls back to
	 * the built-in text: a customizer returning "" for code 3 yields "", while one returning null
	 * yields the built-in expired-password message.
	 */
	static String getErrorMessage(int errorCode) {
		if (iErrorCustom == null)
			return getDefaultErrorMessage(errorCode);
		String tmp = iErrorCustom.getErrorMessage(errorCode);
		if (tmp != null)
			return tmp;
		else
			return getDefaultErrorMessage(errorCode);
	}

	/*
	 * @param errorCode
	 * @return the built-in error message.
	 */
	private static String getDefaultErrorMessage(int errorCode) {

		// Each case returns directly, so there is no fall-through between codes.
		switch (errorCode) {

		// General errors
		case 0:
			// General errors 0-20 cover user lookup, password state, lockout, inactivity and
			// tokens; 7 and 9 have no case and reach the default.
			return "Errore Inaspettato.";
		case 1:
			return "L'utente non \ufffd stato trovato.";
		case 2:
			return "La Password immessa \ufffd errata.";
		case 3:
			return "La Password \ufffd scaduta.";
		case 4:
			return "L'utente non \ufffd abilitato.";
		case 5:
			return "E' stato raggiunto il numero massino di password errate consentito.";
		case 6:
			return "E' stato raggiunto il periodo di inattivit\ufffd massima consentito.";
		case 8:
			return "Il SecurityData dell'utante non \ufffd stato trovato.";
		case 10:
			// Codes 10-15 cover token validity, expiry, signing and signature verification.
			return "Il Token non \ufffd valido.";
		case 11:
			return "Il Token \ufffd scaduto. Bisogna rieffettuare il Login.";
		case 12:
			return "La Password non \ufffd stata cambiata.";
		case 13:
			return "Non \ufffd stato possibile firmare il token.";
		case 14:
			return "La firma del token non \ufffd valida.";
		case 15:
			return "La verifica della firma del token \ufffd fallita.";
		case 16:
			// Codes 16-20 cover X509 and SAML token checks: certificate, token validity, date and
			// IP.
			return "La verifica dell' X509 \ufffd fallita.";
		case 17:
			return "L'X509 del token SAML non \ufffd stato trovato.";
		case 18:
			return "Il token SAML non \ufffd valido.";
		case 19:
			return "La data del token SAML non \ufffd valida.";
		case 20:
			return "L'IP del token SAML non \ufffd valido.";

		// Password Policy Errors
		case 30:
			// Password policy codes 30-43 cover length, minimum counts per character class,
			// history, forbidden content, null input and a wrong old password.
			return "Password troppo corta.";
		case 31:
			return "Password troppo lunga.";
		case 32:
			// Codes 32-35 embed a newline, so callers that display them show two lines.
			return "La password immessa contiene un numero di caratteri maiuscoli\n" + "inferiore a quello richiesto.";
		case 33:
			return "La password immessa contiene un numero di caratteri minuscoli\n" + "inferiore a quello richiesto.";
		case 34:
			return "La password immessa contiene un numero di caratteri numerici\n" + "inferiore a quello richiesto.";
		case 35:
			return "La password immessa contiene un numero di caratteri di punteggiatura\n" + "inferiore a quello richiesto.";
		case 36:
			return "La password non pu\ufffd contenere informazioni personali.";
		case 37:
			// The "N" here is literal; no count is substituted into the text.
			return "La password deve essere diversa dalle ultime N password usate.";
		case 38:
			return "Password non valida.";
		case 39:
			return "La password contiene caratteri non validi";
		case 40:
			return "La password \ufffd una parola non valida.";
		case 41:
			return "La Password inserita \ufffd nulla.";
		case 42:
			return "La vecchia password non \ufffd corretta. L'operazione non \ufffd stata eseguita.";
		case 43:
			return "La Password non pu\ufffd contenere carattesi ASCII estesi.";

		// Login Errors
		case 101:
			// Login codes 101-102 ask for a password change rather than report a failure.
			return "Attenzione: forzare il cambio password.";
		case 102:
			return "Attenzione: si deve cambiare la password.";

		// Configuration Errors
		case 201:
			// Configuration codes 201-203; 202 names accessgovernancecore.xml as the source of
			// global configuration and DB connection data.
			return "File di Configurazione non trovato.";
		case 202:
			return "Global Configuration non disponibile.\nImpossibile leggere il accessgovernancecore.xml o i dati realtivi alla connessione al DB.";
		case 203:
			return "Global Configuration Reload non valido.";

		// Object Selection Errors
		case 300:
			// Object selection codes 300-325 cover lookups of units, realms, roles and
			// employments, plus structural rules; 307 and 318 have no case.
			return "L'Unit\ufffd Organizzativa non \ufffd stata trovata.";
		case 301:
			return "Il Codice Unit\ufffd Organizzativa non \ufffd stato trovato.";
		case 302:
			return "Il Reame non \ufffd stato trovato.";
		case 303:
			return "Il Ruolo non \ufffd stato trovato.";
		case 304:
			return "Application_Functionality non trovato.";
		case 305:
			return "Servizio in stato pending.";
		case 306:
			return "L'Impiego non \ufffd stato trovato.";
		case 308:
			return "Padre dell'Unit\ufffd Organizzativa non trovato.";
		case 309:
			return "Non \ufffd possibile cancellare la radice delle Unit\ufffd Organizzative.";
		case 310:
			return "ValueObject nullo.";
		case 311:
			return "Ruolo non trovato nell'Unit\ufffd Organizzativa selezionata.";
		case 312:
			return "Ruoli dell'Unit\ufffd Organizzativa non compatibili con quelli della nuova Unit\ufffd Organizzativa.";
		case 313:
			// Returns a constant-style name rather than a sentence, and callers get exactly this
			// text.
			return "GLOBAL_CONFIG_X509_SAML.";
		case 314:
			return "Metodo di autenticazione del SAML non valido.";
		case 315:
			return "Pagina non presente.";
		case 316:
			return "DBUser non trovato. Controllare la configurazione nel file accessgovernancecore.xml.";
		case 317:
			// Code 317: an organizational unit cannot be moved into its own subtree.
			return "Impossibile spostare una Unit\ufffd Organizzativa\nin un suo sottoramo.";
		case 319:
			return "Un Utente non pu\ufffd delegare dei ruoli a se stesso.";
		case 320:
			return "Applicazione nulla.";
		case 321:
			return "Livello di autorizzazione non valido.";
		case 322:
			return "Impossibile eliminare il record.";
		case 323:
			return "Violazione vincolo SSD.";
		case 324:
			return "L'oggetto passato non \ufffd del tipo previsto.";
		case 325:
			return "Sistema non configurato per avere molteplici ruoli di default.";

		// Authorization Errors
		case 400:
			// Authorization codes 400-412 cover missing rights on units, realms, roles, hierarchy,
			// applications and represented users; 410-412 refuse individual login methods.
			return "Unit\ufffd organizzativa non trovata o applicazione non autorizzata.";
		case 401:
			return "Non si dispone delle necessarie Funzionalit\ufffd.";
		case 402:
			return "Il Reame non \ufffd autorizzato.";
		case 403:
			return "L'Unit\ufffd Organizzativa non \ufffd autorizzata.";
		case 404:
			return "Il Ruolo corrente non \ufffd autorizzato.";
		case 405:
			return "L'Impiego corrente non \ufffd  autorizzato";
		case 406:
			return "La Gerarchia non \ufffd autorizzata.";
		case 407:
			return "L'Utente non \ufffd authorizzato a compiere alcuna operazione.";
		case 408:
			return "Applicazione non autorizzata.";
		case 409:
			return "Utente Rappresentato non autorizzato.";
		case 410:
			return "Login con Userid e Password non autorizzato.";
		case 411:
			return "Login con DN non autorizzato.";
		case 412:
			return "Login con SAML non autorizzato.";

		// Cryptography errors
		case 500:
			// Code 500 is the only cryptography code.
			return "Errore nell'inizializzazione delle librerie crittografiche.";

		// Persistence Layer
		case 600:
			// Main-DB persistence codes run 600-613; 604 and 605 have no case.
			return "Errore nella connessione del DB.";
		case 601:
			return "Connessione al DB non disponibile.";
		case 602:
			return "Errore nell'operazione di Select.";
		case 603:
			return "Errore nel findOUChildren.";
		case 606:
			return "ObjectList nullo.";
		case 607:
			return "Errore cancellazione Unit\ufffd Organizzativa.";
		case 608:
			return "DB_REALM SETTING non disponibile.";
		case 609:
			return "ObjectList vuota. Nessun risultato ritornato.";
		case 610:
			return "Connessione al DB chiusa.";
		case 611:
			return "Oggetto non unico.";
		case 612:
			return "Tag DB_JNDI_NAME non trovato nel file accessgovernancecore.xml.";
		case 613:
			return "Connessione al DB esterno non disponibile.";

		// Persistence Layer External DB
		case 650:
			// Codes 650-662 follow one pattern for the external DB, and 670-682 repeat it at the
			// same offsets for Profile Provisioning; for example, 655 and 675 are both delete
			// failures.
			return "Errore inaspettato nella connessione del DB Esterno.";
		case 651:
			return "Errore Lookup al DB Esterno.";
		case 652:
			return "DBQueryFile del DB Esterno non trovato.";
		case 653:
			return "Colonna del DB Esterno non trovata.";
		case 654:
			return "Chiave del DB Esterno non trovata.";
		case 655:
			return "Errore durante la cancellazione sul DB Esterno.";
		case 656:
			return "Errore durante l'update sul DB Esterno.";
		case 657:
			return "Errore durante la select sul DB Esterno.";
		case 658:
			return "Errore durante l'insert sul DB Esterno.";
		case 659:
			return "Errore durante il check sul DB Esterno.";
		case 660:
			return "Classe di implementazione del DB Esterno non trovato.";
		case 661:
			return "DB_PROP del DB Esterno non trovato.";
		case 662:
			return "Db esterno disabilitato.";

		// Persistence Layer Profile Provisioning
		case 670:
			return "Errore inaspettato nella connessione al Profile Provisioning.";
		case 671:
			return "Errore Lookup al Profile Provisioning.";
		case 672:
			return "DBQueryFile del Profile Provisioning non trovato.";
		case 673:
			return "Colonna del Profile Provisioning non trovata.";
		case 674:
			return "Chiave del Profile Provisioning non trovata.";
		case 675:
			return "Errore durante la cancellazione sul Profile Provisioning.";
		case 676:
			return "Errore durante l'update sul Profile Provisioning.";
		case 677:
			return "Errore durante la select sul Profile Provisioning.";
		case 678:
			return "Errore durante l'insert sul Profile Provisioning.";
		case 679:
			return "Errore durante il check sul Profile Provisioning.";
		case 680:
			return "Classe di implementazione del Profile Provisioning non trovato.";
		case 681:
			return "DB_PROP del Profile Provisioning non trovato.";
		case 682:
			return "Profile Provisioning disabilitato.";

		// Business Services Errors
		case 701:
			// Business service codes 701-751 cover failed entity select, update, insert, delete
			// and lookup, duplicates (706-707) and role-assignment incompatibility (751).
			return "Errore -> Entity_Selected.";
		case 702:
			return "Errore -> Entity_Update.";
		case 703:
			return "Errore -> Entity_Insert.";
		case 704:
			return "Errore -> Entity_Delete.";
		case 705:
			return "Entity_Insert_ID non torvato";
		case 706:
			return "Elemento da inserire gi\ufffd presente.";
		case 707:
			return "Elemento da modificare gi\ufffd presente.";
		case 710:
			return "Errore -> Entity_Lookup.";
		case 751:
			return "L'assegnamento dei ruoli all'utente ha generato delle incompatibilita'.";

		// Accounting Errors
		case 800:
			// Accounting codes 800-805 cover configuration, properties and implementation-class
			// loading.
			return "Errore inaspettato nell accounting.";
		case 801:
			return "Accounting missing impl class.";
		case 802:
			return "Configurazione accounting non trovata.";
		case 803:
			return "Impossibile impostare le propriet\ufffd dell'accounting.";
		case 804:
			return "Impossibile istanziare la classe di Accounting.";
		case 805:
			return "Classe di accounting non definita.";

		// Propagation Errors
		case 900:
			// Propagation codes run 900-907; 905 and 906 return constant-style names.
			return "Errore inaspettato del Propagatore.";
		case 901:
			return "Manca la classe di implementazione del Propagatore.";
		case 902:
			return "Manca il file di configurazione del Propagatore.";
		case 903:
			return "Impossibile caricare il file di configurazione del Propagatore.";
		case 904:
			return "Impossibile eseguira la classe di implementazione del Propagatore.";
		case 905:
			return "PROP_CONVERTBEAN_NOTIMPL.";
		case 906:
			return "PROP_CONVERTBEAN_IDNOTFOUND.";
		case 907:
			return "Propagatore non trovato.";

		// Internal Exceptions
		case 910:
			// Internal codes 910-919 come in pairs: the even code is an unexpected error in a
			// component and the following odd code is its missing implementation class, as with
			// 916 and 917 for SQLBuilder.
			return "Errore StaticSQL inaspettato";
		case 911:
			return "Manca la classe di implementazione dello StaticSQL.";
		case 912:
			return "Errore SQLExec inaspettato";
		case 913:
			return "Manca la classe di implementazione del SQLExec.";
		case 914:
			return "Errore PMDate inaspettato";
		case 915:
			return "Manca la classe di implementazione del PMDate.";
		case 916:
			return "Errore SQLBuilder inaspettato";
		case 917:
			return "Manca la classe di implementazione del SQLBuilder.";
		case 918:
			return "Errore PWDAlg inaspettato";
		case 919:
			return "Manca la classe di implementazione del PWDAlg.";

		default:
			// Fallback for any unmapped code, negative ones included; for example, 999 yields
			// "Codice Errore: 999".
			return "Codice Errore: " + errorCode;

		}
	}

}
