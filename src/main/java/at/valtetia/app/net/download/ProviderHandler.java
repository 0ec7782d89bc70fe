/*
 * Downloads a provider's database file over HTTP into the app's database path. The constructor
 * builds the URL from the configured provider base plus the database name and resolves dbFile.
 * ProviderLoaderThread calls downloadDatabase, which returns 0 on success, -2 when the request
 * fails or the status is not 200, and -1 when copying to the file fails. handler and loaderThread
 * are shared with that thread.
 */
package at.valtetia.app.net.download;

import android.os.Handler;
import android.util.Log;

import at.valtetia.app.AppSettings;
import at.valtetia.app.Application;
import at.valtetia.app.database.beans.Provider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ProviderHandler {
	
	private Provider provider;
	private String dbUrl;
	public File dbFile;
	
	Handler handler;
	public Thread loaderThread;
	
	public ProviderHandler(Application app, Handler handler, Provider provider) {
		this.handler = handler;
		this.provider = provider;
		
		dbUrl = AppSettings.getProviderUrl() + this.provider.getDatabase();
		// dbFile is set only when the provider names a database.
		if (provider.getDatabase() != null) {
			dbFile = app.getDatabasePath(provider.getDatabase());
		}
		
		if (Application.debugLogging) Log.e("DEBUG", "ProviderHandler check for db: " + dbFile);
	}

	
	final int downloadDatabase() {	
		InputStream is = null;
		try {
            HttpClient dbClient = new DefaultHttpClient();
            HttpGet dbGet = new HttpGet();
			dbGet.setURI(new URI(dbUrl));
			
			// Asks caches along the way for a fresh copy rather than a stored response.
			dbGet.setHeader("Cache-Control", "no-cache");
			
            HttpResponse response = dbClient.execute(dbGet);
            HttpEntity entity = response.getEntity();
	        is = entity.getContent();
	        // An error page, such as not found, is no database.
	        if (is == null || response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) return -2;
		} catch (Exception e) {
			e.printStackTrace();
			return -2;
		}
        
		try {
        	// Copy the response into the database file.
        	FileOutputStream fos = new FileOutputStream(dbFile);
        	// Copies in 1 KB chunks until read signals end of stream; any exception during the
        	// copy returns -1.
        	byte[] buf = new byte[1024];
        	int i=0;
        	while((i=is.read(buf)) > 0){
        		fos.write(buf, 0, i);
        	}
        	fos.flush();
    		is.close();
    		fos.close();
    		
    		if (Application.debugLogging) Log.i("DEBUG", provider.getName() + " DB loaded: " + dbFile.getPath());
    		return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
