/*
 * Keeps a SQLite database of Station rows through ORMLite at schema version 1, and also reads
 * WLRealTimeRBL rows by a long key. Each DAO is fetched on first use and kept in a field. Every
 * public method catches any Exception and prints it, then returns null, false or nothing.
 * saveStation chooses between update and insert by looking up the id first. onCreate creates only
 * the Station table, and onUpgrade drops that table and rebuilds it, losing its rows.
 */
package at.valtetia.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import at.valtetia.app.database.beans.Station;
import at.valtetia.app.database.beans.WLRealTimeRBL;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class StationDatabase extends OrmLiteSqliteOpenHelper {
	private Dao<Station, Integer> stationDao; 
	/**
	 * Fetched inside getRealTimeRbl rather than through a getter like stationDao.
	 */
	private Dao<WLRealTimeRBL, Long>  realTimeDao;
	
	public StationDatabase(Context context, final String databaseName) {
		super(context, databaseName, null, 1);
	}
	
	private Dao<Station, Integer> getStationDao() throws SQLException {
		if(stationDao == null) stationDao = getDao(Station.class);
		return stationDao;
	}
	
	public final WLRealTimeRBL getRealTimeRbl(final long rbl) {
		try {
			// The DAO lookup sits inside the try, so a failure to build it also ends in null.
			if(realTimeDao == null) realTimeDao = getDao(WLRealTimeRBL.class);
			return realTimeDao.queryForId(rbl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;	
	}
	
	public final List<Station> getAllStations() {
		try {
			Dao<Station, Integer> dao = getStationDao();
			return dao.query(dao.queryBuilder().prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public final void updateStation(Station station) {
		try {
			// The return count is ignored, so a station whose id has no row changes nothing and
			// reports nothing.
			getStationDao().update(station);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * When the id exists in the table, the station updates that row. Otherwise the station is inserted. Returns false only when an exception is
	 * thrown.
	 */
	public final boolean saveStation(Station station) {
		try {
			Dao<Station, Integer> dao = getStationDao();
			// A null id skips the lookup and goes straight to insert, since queryForId needs a
			// key.
			if(station.getId() != null) {

			    Station local = dao.queryForId(station.getId());
			    if(local != null) {
			    	dao.update(station);
			    	return true; 
			    }
			}
			// Reached for a null id or for an id with no stored row.
			dao.create(station);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
		try {
			TableUtils.createTable(cs, Station.class);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(StationDatabase.class.getName(), "Unable to create datbases", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion,
			int newVersion) {
		try {
			// Only the Station table is dropped; WLRealTimeRBL is neither dropped nor created
			// here.
			TableUtils.dropTable(cs, Station.class, true);
			onCreate(db, cs);
		} catch (Exception e) {
			Log.e(StationDatabase.class.getName(), "Unable to upgrade database from version " + oldVersion + " to new "
					+ newVersion, e);
		}
	}
	
}
