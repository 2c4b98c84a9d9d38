/*
 * Writes typed values, or null, by index and flushes; being Closeable, it fits try-with-resources.
 */
package record;

import java.io.Closeable;

import org.jetbrains.annotations.NotNull;

public interface RecordWriter extends Closeable {
    void setDouble(int index, double value);

    void setString(int index, @NotNull String value);

    void setLong(int index, long value);

    void setBytes(int index, @NotNull byte[] value);

    void setNull(int index);

    void flush();
}
