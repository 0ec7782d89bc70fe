/*
 * Stores trip histories, infos and line filters in one ORMLite SQLite database at schema version
 * 8. Each table has a DAO made on first use and an in-memory list that some methods fill and later
 * edit. loadTripHistories sets the trip-history list, which saveTripHistory and deleteTripHistory
 * then update next to the table. getInfos(-1) and addInfo fill the info list with every provider's
 * rows. addLineFilter fills the filter list. Line filters go through prepairForDB before each
 * write, and prepair is called on filters after they are read.
 */
package at.valtetia.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import at.valtetia.app.database.beans.Info;
import at.valtetia.app.database.beans.LineFilter;
import at.valtetia.app.database.beans.TripHistory;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class TripDatabase extends OrmLiteSqliteOpenHelper {
	private Dao<LineFilter, Integer> lineFilterDao;
    /**
     * Null until addLineFilter first runs; afterwards each added filter is appended.
     */
    private List<LineFilter> lineFilters;
    
    private Dao<TripHistory, Integer> tripHistoryDao;
    /**
     * Replaced by each loadTripHistories call, so it holds only the last requested provider's
     * histories.
     */
    private List<TripHistory> tripHistories;
    
    private Dao<Info, Integer> infoDao;
    /**
     * Holds every provider's infos; filled by getInfos(-1) or addInfo.
     */
    private List<Info> infos;
	
	public TripDatabase(Context context, final String databaseName) {
		// A stored version below 8 makes the helper call onUpgrade, which empties all three
		// tables.
		super(context, databaseName, null, 8);
	}
	
	private Dao<LineFilter, Integer> getLineFilterDao() throws SQLException {
		if(lineFilterDao == null) lineFilterDao = getDao(LineFilter.class);
		return lineFilterDao;
	}
	
	private Dao<TripHistory, Integer> getTripHistoryDao() throws SQLException {
		if(tripHistoryDao == null) tripHistoryDao = getDao(TripHistory.class);
		return tripHistoryDao;
	}
	
	private Dao<Info, Integer> getInfoDao() throws SQLException {
		if(infoDao == null) infoDao = getDao(Info.class);
		return infoDao;
	}
	
	// a provider id of -1 loads the infos of every provider
    private List<Info> loadInfos(final int providerId) {
		try {
			Dao<Info, Integer> dao = getInfoDao();
			QueryBuilder<Info, Integer> b = dao.queryBuilder();
			if(providerId != -1) b.where().eq("providerid", providerId);
			return dao.query(b.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private List<LineFilter> loadLineFilters() {
		try {
			Dao<LineFilter, Integer> dao = getLineFilterDao();
			return dao.query(dao.queryBuilder().prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

    public final LineFilter findLineFilter(final long stopId) {
		try {
			Dao<LineFilter, Integer> dao = getLineFilterDao();
			QueryBuilder<LineFilter, Integer> b = dao.queryBuilder();
			// The column name must match the one LineFilter maps; a wrong name throws SQLException
			// and gives null.
			b.where().eq("stopID", stopId);
			List<LineFilter> lineFilters = dao.query(b.prepare());
			LineFilter result = null;
			if(lineFilters.size() > 0) {
				// Only the first match is used when several filters share a stop id.
				result = lineFilters.get(0);
				if(result != null) result.prepair();
			}
			return result;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public final List<TripHistory> loadTripHistories(final int providerId) {
		try {
			Dao<TripHistory, Integer> dao = getTripHistoryDao();
			QueryBuilder<TripHistory, Integer> b = dao.queryBuilder();
			b.where().eq("providerid", providerId);
			// Stored in the field, so saveTripHistory later matches new entries against this
			// provider's list.
			tripHistories = dao.query(b.prepare());
			return tripHistories;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public final boolean updateInfo(Info info) {
		try {
			return getInfoDao().update(info) > 0;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public final boolean addLineFilter(LineFilter filter) {
		try {
			// Runs before create so the row is written in its database form.
			filter.prepairForDB();
			getLineFilterDao().create(filter);
			if(lineFilters == null) {
				// The cache is filled only after the insert, and prepair is run on each loaded
				// filter so the cache holds read-ready entries.
				lineFilters = loadLineFilters();
				for(int i = 0; i < lineFilters.size(); i++) {
					lineFilters.get(i).prepair();
				}
			}
			return lineFilters.add(filter);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public final boolean updateTripHistory(TripHistory tripHistory) {
        try {
            return getTripHistoryDao().update(tripHistory) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
	}
	
	// a provider's infos are loaded anew; the cache holds every provider's (-1)
	public final List<Info> getInfos(final int providerId) {
		if(providerId != -1) {
			return loadInfos(providerId);
		}
		if(infos == null) {
			infos = loadInfos(providerId);
		}
		return infos;
	}
	
	public final boolean updateLineFilter(LineFilter filter) {
		try {
			filter.prepairForDB();
			return getLineFilterDao().update(filter) > 0;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public final boolean saveTripHistory(TripHistory tripHistory) {

        try {
            // An empty or unloaded cache means no match is possible, so the history is inserted.
            if(tripHistories != null && tripHistories != null && tripHistories.size() > 0) {
                for(int i = 0; i < tripHistories.size(); i++) {
                    TripHistory tripHistory_ = tripHistories.get(i);
                    if(tripHistory_.equals(tripHistory)){
                    	// A match by equals copies the new settings into the cached object, and
                    	// that object is written back; the call returns false because no row was
                    	// added.
                    	tripHistory_.takeSettings(tripHistory);
                        Log.e("DEBUG", "Update trip histroy:"+getTripHistoryDao().update(tripHistory_));
                        return false;
                    }
                }
            }
            Log.e("DEBUG", "add Trip history:"+tripHistory.toString());
            int created = getTripHistoryDao().create(tripHistory);
            // Only a single inserted row is appended to the cache, once loadTripHistories made it.
            if(created == 1) return tripHistories == null || tripHistories.add(tripHistory);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Log.e("DEBUG", "add Trip history failed");
        return false;
	}
	
	public final boolean deleteTripHistory(TripHistory tripHistory) {
		try {
			if (tripHistories != null) {
				tripHistories.remove(tripHistory);
			}
			// The cache is edited before the row is deleted, so a failed delete still leaves the
			// entry out of the list.
			return getTripHistoryDao().delete(tripHistory) > 0;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public final boolean addInfo(Info info) {
		try {
			if(infos == null) {
				// Always loads every provider (-1) so the duplicate check covers the whole table.
				infos = loadInfos(-1);
			}
			if(infos != null && infos.size() > 0) {
				for(int i = 0; i < infos.size(); i++) {
					Info local = infos.get(i);
					// Duplicates are found by equals; a match returns false without writing.
					if(local.equals(info)) return false;
				}
			}
			getInfoDao().create(info);
			return infos.add(info);
		} catch(SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
		try {
			// Each table has its own try so one failed create does not stop the others.
			TableUtils.createTable(cs, TripHistory.class);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(TripDatabase.class.getName(), "Unable to create datbases", e);
		}
		try {
			TableUtils.createTable(cs, Info.class);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(TripDatabase.class.getName(), "Unable to create datbases", e);
		}
		try {
			TableUtils.createTable(cs, LineFilter.class);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(TripDatabase.class.getName(), "Unable to create datbases", e);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {
		try {
			// If any drop throws, the later drops and onCreate are skipped and only a log entry
			// remains.
			TableUtils.dropTable(cs, TripHistory.class, true);
			TableUtils.dropTable(cs, Info.class, true);
			TableUtils.dropTable(cs, LineFilter.class, true);
			onCreate(db, cs);
		} catch (SQLException e) {
			Log.e(TripDatabase.class.getName(), "Unable to upgrade database from version " + oldVersion + " to new "
					+ newVersion, e);
		}
	}
}
