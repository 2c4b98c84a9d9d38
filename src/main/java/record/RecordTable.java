/*
 * Adds table queries to the writer: size, clear, last id, row count, name.
 */
package record;

import org.jetbrains.annotations.Nullable;

public interface RecordTable extends RecordWriter {
    int size();

    void clear();

    long lastId();

    long rowCount();

    @Nullable
    String tableName();
}
