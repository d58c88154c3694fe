package net.lantetix.module.common.utils

import net.lantetix.module.utils.utils.EtLog
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * This object represents the utility operations for File
 */
object EtFileUtils {
    /**
     * Convenient value for representing the symbol '/'.
     */
    const val SYMBOL_SLASH = '/'

    /**
     * Performs Unix rm -r on this file object. Deletes this [File] recursively.
     * @return `true` if the [File] was deleted successfully.
     * @receiver the file to be deleted
     */
    fun File.deleteRecursively(): Boolean {
        // A missing file yields false. Children go first because a non-empty directory cannot be
        // deleted; their results are ignored, so the return value reflects only this file's own
        // delete().
        return if (exists()) {
            if (isDirectory) {
                listFiles()?.forEach { it.deleteRecursively() }
            }
            return delete()
        } else {
            false
        }
    }

    /**
     * Builds the full file path based on [cacheDirPath], [source] and [prefix].
     * The pattern would be "[cacheDirPath]/[prefix]_[source].hashCode()[file extension]".
     * @param cacheDirPath the directory path which want to be saved
     * @param source the source to be the part of the full file path
     * @param prefix the extra tag to recognize the file
     * @return the full file path
     */
    fun buildFullFilePath(cacheDirPath: String, source: String, prefix: String): String {
        return source.let { url ->
            val lastQueryIdx = url.indexOf('?').let { if (it == -1) url.length else it }
            url.substring(0, lastQueryIdx).lastIndexOf('.').let {
                if (it == -1 || it < url.lastIndexOf(SYMBOL_SLASH, lastQueryIdx - 1)) "" else source.substring(it, lastQueryIdx) // file extension
            }.let { fileExtension ->
                "$cacheDirPath$SYMBOL_SLASH$prefix" + '_' + source.hashCode() + fileExtension
            }
        }
    }

    /**
     * Creates the file based on the full file path if the file does not exist.
     * If the file exists, returns the representing full file path.
     * @param fullFilePath the file full path to be created
     * @param data the byte array represents file content
     * @return the representing file full path
     */
    fun createFileByByteArray(fullFilePath: String, data: ByteArray): String? {
        var fos: FileOutputStream? = null
        val tempFile = File(fullFilePath)
        return try {
            // An existing file is returned as-is and data is not written, so its content is never
            // refreshed here.
            if (tempFile.exists()) {
                logd("[createFileByByteArray] file exists: $tempFile")
                tempFile.absolutePath
            } else {
                // createNewFile() returns false if the file appeared in the meantime; that case
                // yields null rather than a path.
                if (tempFile.createNewFile()) {
                    logd("[createFileByByteArray] create new file: $tempFile")
                    fos = FileOutputStream(tempFile)
                    fos.write(data)
                    fos.flush()
                    tempFile.absolutePath
                } else {
                    logd("[createFileByByteArray] failed to create new file: $tempFile")
                    null
                }
            }
        } catch (e: Exception) {
            // A partly written file is removed so a later call does not find it and return it as
            // complete.
            EtLog.e("EtFileUtils", "[createFileByByteArray] Error when saving image to cache. ", e)
            try {
                if (tempFile.delete()) {
                    logd("[createFileByByteArray] delete temp file $tempFile")
                }
            } catch (e: SecurityException) {
                // do-nothing
            }
            null
        } finally {
            // Closing runs on every path, including the early returns above; a close failure does
            // not change the result.
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Deletes the file.
     * @param filePath the file path which want to be deleted
     * @return true if delete the file successfully
     */
    fun deleteFile(filePath: String): Boolean {
        // Returns false for a path that does not exist as well as for a failed delete.
        val tempFile = File(filePath)
        return try {
            if (tempFile.delete()) {
                logd("[deleteFile] success to delete $filePath")
                true
            } else {
                logd("[deleteFile] fail to delete $filePath")
                false
            }
        } catch (e: SecurityException) {
            // do-nothing
            false
        }
    }

    /**
     * Deletes files in this directory and its sub-folders.
     * @param filePath the directory path which want to be searched
     * @return true if all deletions succeeded.
     */
    fun deleteFiles(filePath: String): Boolean = File(filePath).deleteRecursively()

    /**
     * Gets file list of the directory.
     * @param file the file to be checked
     * @return the file list of the directory or empty array
     */
    fun getFileList(file: File): Array<File> =
        if (file.exists() && file.isDirectory) {
            try {
                // A failed listing (null) or a SecurityException falls back to the empty array.
                file.listFiles() ?: arrayOf()
            } catch (e: SecurityException) {
                e.printStackTrace()
                arrayOf()
            }
        } else {
            arrayOf()
        }

    /**
     * Checks if the file is animation GIF.
     * @param fileName the file name which want to be checked
     * @return true if the file is animation GIF
     */
    fun isAnimationGif(fileName: String?) = fileName?.lowercase()?.contains(".gif") ?: false

    /**
     * Gets one string from the content from the resource file.
     * @param clazz class use to read resource file
     * @param fileName the file name which want to read
     * @return any string from the resource file
     */
    fun readStringFromResourceFile(clazz: Class<*>, fileName: String): String {
        val stringBuilder = StringBuilder()
        var reader: BufferedReader? = null
        var isr: InputStream?
        try {
            // The name is resolved from the classpath root; a null class loader or a missing
            // resource gives "".
            isr = clazz.classLoader?.getResourceAsStream(fileName)
            if (isr == null) {
                logd("[readStringFromResourceFile] failed to getResourceAsStream from $fileName")
                return ""
            } else {
                reader = BufferedReader(InputStreamReader(isr))
                // readLines() drops line terminators, so lines are joined without separators:
                // "a\nb" becomes "ab".
                reader.readLines().forEach(stringBuilder::append)
            }
        } catch (e: IOException) {
            // On a read error the text gathered so far is returned, possibly "".
            e.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return stringBuilder.toString()
    }

    private fun logd(msg: String) {
        EtLog.d("EtFileUtils", msg)
    }
}
