/*
 * A Room row of the history table. It holds the saved calculation as JSON text and the time it was
 * saved.
 */
package history;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One saved calculation: resultJson holds the CalculationData as JSON, date is when it was saved.
 */
@Entity(tableName = "history")
public class HistoryItem {

    /**
     * An id of 0 lets Room assign the next key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "result_json")
    private String resultJson;

    @ColumnInfo(name = "date")
    private Date date = new Date();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
