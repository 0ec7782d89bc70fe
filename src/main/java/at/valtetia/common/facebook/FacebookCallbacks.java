package at.valtetia.common.facebook;

/**
 * Results of FacebookManager operations. They may arrive on SDK worker threads rather than the UI
 * thread.
 */
public interface FacebookCallbacks {
	/**
	 * Bereits anmeldet!
	 */
	void onAlreadyLoggedIn();
	
	/**
	 * Anmeldung war erfolgreich.
	 */
	void onLoginSuccess();

	/**
	 * Bei einem falschen Zugangstoken, etc.
	 */
	void onLoginError();
	
	/**
	 * Treten irgendwelche anderen Fehler auf, werden diese mitgeteilt
	 */
	void onError();
	
	/**
	 * Wurde eine App-Einladung verschickt
	 */
	void onInviteSent();
	
	/**
	 * Wurde ein Foto veröffentlicht
	 */
	void onPublished();
	
}
