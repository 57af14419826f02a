package app.binding;

import java.util.Map;

/**
 * The excellent examples in excellent_eg (implemented by RecordDaoImpl).
 */
public interface RecordDao {
    RecordEntry findRecord(String key);

    void updateRecord(RecordEntry record);

    void insertRecord(RecordEntry record);

    Map<String, RecordEntry> findRecordMap(String headword);
}
