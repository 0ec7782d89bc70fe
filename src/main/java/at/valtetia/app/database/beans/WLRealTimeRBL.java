/*
 * Maps a stop id, which is the primary key of the ORMLite table "rbls", to a single rblNums
 * string. The class only stores and returns that string and never splits or checks it.
 */
package at.valtetia.app.database.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "rbls")
public class WLRealTimeRBL {
    @DatabaseField(id = true)
    private Long stopID;

    @DatabaseField
    private String rblNums;

    public String getRblNums() {
        return rblNums;
    }

    public Long getStopID() {
        return stopID;
    }


    public void setRblNums(String rblNums) {
        this.rblNums = rblNums;
    }

    public void setStopID(Long stopID) {
        this.stopID = stopID;
    }


}
