package history;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One saved calculation: its key holds the CalculationData as JSON, date is when it was saved.
 */
@Entity(tableName = "history")
public class HistoryItem {

    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "result_json")
    private String key;

    @ColumnInfo(name = "date")
    private Date date = new Date();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
