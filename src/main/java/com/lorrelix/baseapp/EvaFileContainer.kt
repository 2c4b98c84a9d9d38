/*
 * Exposes one byte range of a file, from startOffset for length bytes, to the EVA player.
 * MediaExtractor reads the range through the descriptor of a stream opened at construction. read
 * and skip use a RandomAccessFile that exists only after startRandomRead. Cached JSON and mp4 type
 * live in EvaRecordCache under the file name plus a content hash computed once.
 */
package com.lorrelix.baseapp

import android.media.MediaExtractor
import com.yy.yyeva.file.IEvaFileContainer
import evacache.EvaRecordCache
import evacache.FileHashUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.RandomAccessFile

class EvaFileContainer(
    private val file: File,
    val startOffset: Long,
    val length: Long
) : IEvaFileContainer {

    /**
     * Runs before the init block, so a missing file already fails here with FileNotFoundException.
     */
    private val inputStream: FileInputStream =
        FileInputStream(file)
    private var randomAccessFile: RandomAccessFile? = null
    private var fileHash: String = ""

    init {
        com.yy.yyeva.util.ELog.INSTANCE.i(TAG, "FileContainer init")
        if (!file.exists() || !file.isFile || !file.canRead()) {
            throw FileNotFoundException("Unable to read $file")
        }
    }

    override fun getEvaMp4Type(): Int {
        return EvaRecordCache.getInt(file.name, getMd5())
    }

    override fun getMd5(): String {
        // Empty means not computed yet; a null hash leaves it empty, so hashing is retried on the
        // next call.
        if (fileHash.isEmpty()) {
            fileHash = FileHashUtil.hashOf(file) ?: ""
        }
        return fileHash
    }

    override fun close() {
        inputStream.close()
    }

    override fun startRandomRead() {
        randomAccessFile = RandomAccessFile(file, "r")
        randomAccessFile?.seek(startOffset)
    }

    override fun closeRandomRead() {
        randomAccessFile?.close()
    }

    override fun setDataSource(extractor: MediaExtractor)  {
        extractor.setDataSource(inputStream.fd, startOffset, length)
    }

    override fun setEvaJson(json: String) {
        EvaRecordCache.putJson(file.name, getMd5(), json)
    }

    override fun getFile(): File? {
        return file
    }

    override fun getEvaJson(): String? {
        return EvaRecordCache.getJson(file.name, getMd5())
    }

    override fun setEvaMp4Type(openglVersion: Int) {
        EvaRecordCache.putInt(file.name, getMd5(),openglVersion)
    }

    override fun read(b: ByteArray, offset: Int, size: Int): Int {
        var needRead = size
        randomAccessFile?.let {
            // Clamps to the range end: with startOffset 100, length 50 and pointer 140, a 20-byte
            // request reads 10; at pointer 150 it returns -1.
            if (it.filePointer + needRead > startOffset + length) {
                needRead = (startOffset + length - it.filePointer).toInt()
            }
        }
        if (needRead <= 0) {
            return -1
        }
        // Also -1 when startRandomRead has not been called yet.
        return randomAccessFile?.read(b, offset, needRead) ?: -1
    }

    override fun skip(needSkipBytes: Long) {
        randomAccessFile?.skipBytes(needSkipBytes.toInt())
    }

    companion object {
        private const val TAG = "EvaAnimPlayer.EvaImpl"
    }
}
