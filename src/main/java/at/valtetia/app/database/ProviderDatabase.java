/*
 * Keeps a SQLite database with one Provider table through ORMLite, opened at schema version 1. A
 * DAO is created on first use and then serves both read methods. These methods catch SQLException,
 * print the stack trace and return null. onCreate builds the table. onUpgrade drops the table with
 * its rows and rebuilds it, so raising the version discards every stored provider.
 */
package at.valtetia.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import at.valtetia.app.database.beans.Provider;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class ProviderDatabase extends OrmLiteSqliteOpenHelper {
	private Dao<Provider, Integer> providerDao; 
	
	public ProviderDatabase(Context context, final String databaseName) {
		// The null argument keeps the default cursor factory; the helper compares version 1 with
		// the stored version to choose onCreate or onUpgrade.
		super(context, databaseName, null, 1);
	}
	
	private Dao<Provider, Integer> getProviderDao() throws SQLException {
		// Built once by getDao and reused by later calls.
		if(providerDao == null) providerDao = getDao(Provider.class);
		return providerDao;
	}
	
	public final Provider getProvider(final Integer id) {
		try {
			return getProviderDao().queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Reached only after a failure; queryForId itself also yields null when no row has the id,
		// so callers cannot tell the two apart.
		return null;
	}
	
	public final List<Provider> getAllProviders() {
		try {
			Dao<Provider, Integer> dao = getProviderDao();
			return dao.query(dao.queryBuilder().prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
		try {
			TableUtils.createTable(cs, Provider.class);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(ProviderDatabase.class.getName(), "Unable to create datbases", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion,
			int newVersion) {
		try {
			// The true flag makes a missing table not an error, so a half-created database can
			// still be rebuilt.
			TableUtils.dropTable(cs, Provider.class, true);
			onCreate(db, cs);
		} catch (SQLException e) {
			Log.e(ProviderDatabase.class.getName(), "Unable to upgrade database from version " + oldVersion + " to new "
					+ newVersion, e);
		}
	}
	
}
