package com.lorrelix.baselibrary.cache;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Buffers input from an {@link InputStream} for reading lines.
 *
 * <p>A line ends with "\n" or "\r\n". End of input is reported by throwing {@code EOFException};
 * an unterminated line at end of input is dropped.
 */
class LineReader implements Closeable {
    private static final byte CR = '\r';
    private static final byte LF = '\n';

    /**
     * The charset used to convert bytes to string.
     */
    private final Charset charset;

    /**
     * The {@link InputStream} to read line from.
     */
    private final InputStream inputStream;

    /**
     * The buf to buffer.
     */
    private byte[] buf;

    /**
     * The position of the next unread byte in buf.
     */
    private int pos;

    /**
     * The end of the valid data in buf.
     */
    private int end;

    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    /**
     * Constructs a new {@code LineReader} with the specified capacity and charset.
     *
     * @param in       The {@code InputStream} to read data from.
     * @param capacity The capacity of the buffer.
     * @param charset  The charset used to decode data. Only {@link CacheDirs#LINE_CHARSET} is
     *                 supported.
     * @throws NullPointerException     If {@code in} or {@code charset} is {@code null}.
     * @throws IllegalArgumentException If {@code capacity} is negative or the {@code charset} is
     *                                  not supported.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only CacheDirs.LINE_CHARSET is accepted, since lines are split by scanning for raw CR
        // and LF bytes before decoding.
        if (!(charset.equals(CacheDirs.LINE_CHARSET))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        inputStream = in;
        this.charset = charset;
        buf = new byte[capacity];
    }

    static Charset getCharset(LineReader lineReader) {
        return lineReader.charset;
    }

    /**
     * A read of -1 ends input with EOFException, so a partly filled line is never returned as a
     * complete one.
     */
    private void fillBuffer() throws IOException {
        int result = inputStream.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    @Override
    public void close() throws IOException {
        // This locks the same stream as readLine, so close cannot clear buf in the middle of a
        // read. A null buf marks the reader closed, which makes a second close do nothing.
        synchronized (inputStream) {
            if (buf != null) {
                buf = null;
                inputStream.close();
            }
        }
    }

    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"}, this
     * end of line marker is not included in the result.
     *
     * @return The next line from the input.
     * @throws IOException              For any I/O error.
     * @throws EOFException             If the end of source stream is reached.
     */
    public String readLine() throws IOException {
        synchronized (inputStream) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }
            if (pos >= end) {
                fillBuffer();
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != end; ++i) {
                if (buf[i] == LF) {
                    // The CR is dropped only when it lies in this chunk before the LF, so "ab\r\n"
                    // gives "ab". A CR at the end of the previous chunk is handled by
                    // out.toString().
                    int lineEnd = (i != pos && buf[i - 1] == CR)
                            ? i - 1
                            : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    // A trailing CR is dropped here because its LF came at the start of the next
                    // chunk. A chunk ending "ab\r" followed by "\n" gives "ab".
                    int length = (count > 0 && buf[count - 1] == CR)
                            ? count - 1
                            : count;
                    try {
                        return new String(buf, 0, length, getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset, this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buf, pos, end - pos);
                // Mark unterminated line in case fillBuffer throws EOFException or IOException.
                end = -1;
                fillBuffer();
                // Try to find LF in the buffered data and return the line if successful.
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == LF) {
                        // Nothing is copied when the LF is the first byte of the new chunk.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        try {
                            return out.toString();
                        } finally {
                            out.flush();
                            out.close();
                        }
                    }
                }
            }
        }
    }
}
