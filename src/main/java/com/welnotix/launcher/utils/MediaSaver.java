/*
 * Saves media bytes or bitmaps into shared device storage and copies content between URIs and
 * files. Each save method branches on Android 10 (Q). From Q on it inserts a MediaStore row with a
 * display name, MIME type and relative path, streams the content into that row, and deletes the
 * row if an IOException occurs. Below Q it writes a real file under a public directory through
 * writeOrDelete or compressOrDelete, which remove a file whose write failed, and most of these
 * save methods then ask the media scanner to index it. The remaining methods read a bitmap from a
 * URI and copy streams in 4096-byte chunks.
 */
package com.welnotix.launcher.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaSaver {


    // for saving to gallery

    public static Uri saveImageBytes(@NonNull Context context, @NonNull byte[] data, @NonNull String subFolder, @NonNull String fileName, String type) throws IOException {
        // Returns a content URI on Q and later, or a file URI below Q; type is both the MIME
        // subtype and the pre-Q extension, so type "png" with fileName "icon" gives MIME image/png
        // and, below Q, a file icon.png.
        OutputStream outputStream = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String relativePath = Environment.DIRECTORY_DCIM;
            // An empty subFolder keeps the item directly under DCIM; subFolder "Wallpapers" gives
            // relative path DCIM/Wallpapers.
            if (!subFolder.isEmpty()) {
                relativePath += File.separator + subFolder;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/"+type);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = null;
            try {
                Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                uri = contentResolver.insert(collection, values);
                // insert returns null when the provider refuses the row; throwing here goes
                // through the catch, which sees uri still null and so has nothing to delete.
                if (uri == null) throw new IOException("Failed to create new MediaStore record.");
                outputStream = contentResolver.openOutputStream(uri);
                if (outputStream == null) throw new IOException("Failed to get output stream.");
                outputStream.write(data);
                return uri;
            } catch (IOException e) {
                // Removes the half-made row so a failed write leaves no empty gallery entry, then
                // rethrows the original exception to the caller.
                if (uri != null) contentResolver.delete(uri, null, null);
                throw e;
            } finally {
                // Runs after the return value is computed, so the stream is closed on success as
                // well as on failure.
                if (outputStream != null) outputStream.close();
            }
        } else {
            // Below Android 10, use deprecated methods
            String targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            if (!subFolder.isEmpty()) {
                targetPath += File.separator + subFolder;
            }
            File targetDir = new File(targetPath);
            // The mkdirs result is not checked; if the directory cannot be made, createNewFile
            // below throws an IOException instead.
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            File file = new File(targetDir, fileName + "." + type);
            // createNewFile returns false when the file already exists and that result is ignored;
            // the FileOutputStream in writeOrDelete then overwrites the old content.
            file.createNewFile();
            writeOrDelete(file, data);
            // Indexes the new file so galleries can list it; with a null callback the method
            // returns without waiting for the scan to finish.
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
            return Uri.fromFile(file);
        }
    }

    /**
     * Same flow as saveImageBytes, but on Q and later the row goes into the Video collection with
     * MIME video/type while still using the DCIM relative path; below Q the file lands in the
     * public Pictures directory.
     */
    public static Uri saveVideoBytes(@NonNull Context context, @NonNull byte[] data, @NonNull String subFolder, @NonNull String fileName, String type) throws IOException {
        OutputStream outputStream = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String relativePath = Environment.DIRECTORY_DCIM;
            if (!subFolder.isEmpty()) {
                relativePath += File.separator + subFolder;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "video/"+type);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = null;
            try {
                Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                uri = contentResolver.insert(collection, values);
                if (uri == null) throw new IOException("Failed to create new MediaStore record.");
                outputStream = contentResolver.openOutputStream(uri);
                if (outputStream == null) throw new IOException("Failed to get output stream.");
                outputStream.write(data);
                return uri;
            } catch (IOException e) {
                if (uri != null) contentResolver.delete(uri, null, null);
                throw e;
            } finally {
                if (outputStream != null) outputStream.close();
            }
        } else {
            // Below Android 10, use deprecated methods
            String targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            if (!subFolder.isEmpty()) {
                targetPath += File.separator + subFolder;
            }
            File targetDir = new File(targetPath);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            File file = new File(targetDir, fileName + "." + type);
            file.createNewFile();
            writeOrDelete(file, data);
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
            return Uri.fromFile(file);
        }
    }

    /**
     * Encodes bmp at quality 95 straight into the destination. mimeType and name are used as given
     * on Q and later, while below Q the extension comes from compressFormat: .png for PNG and .jpg
     * for any other format.
     */
    public static Uri saveBitmapToMediaStore(@NonNull Context context,
                                             @NonNull Bitmap bmp,
                                             @NonNull Bitmap.CompressFormat compressFormat,
                                             @NonNull String mimeType,
                                             @NonNull String subFolder,
                                             @NonNull String name) throws IOException {
        OutputStream outputStream = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String relativePath = Environment.DIRECTORY_DCIM;
            if (!subFolder.isEmpty()) {
                relativePath += File.separator + subFolder;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = null;
            try {
                Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                uri = contentResolver.insert(collection, values);
                if (uri == null) throw new IOException("Failed to create new MediaStore record.");
                outputStream = contentResolver.openOutputStream(uri);
                if (outputStream == null) throw new IOException("Failed to get output stream.");
                // compress returns false when encoding fails; throwing turns that into the same
                // delete-and-rethrow path as a stream failure.
                if (!bmp.compress(compressFormat, 95, outputStream))
                    throw new IOException("Failed to save bitmap.");
                return uri;
            } catch (IOException e) {
                if (uri != null) contentResolver.delete(uri, null, null);
                throw e;
            } finally {
                if (outputStream != null) outputStream.close();
            }
        } else {
            // Below Android 10, use deprecated methods
            String targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            if (!subFolder.isEmpty()) {
                targetPath += File.separator + subFolder;
            }
            File targetDir = new File(targetPath);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            String fileExtension = compressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
            File file = new File(targetDir, name + fileExtension);
            file.createNewFile();
            compressOrDelete(file, bmp, compressFormat);
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
            return Uri.fromFile(file);
        }
    }


    /**
     * Returns null for a null URI, for a provider that yields no stream, or for any IOException
     * while opening or reading; decodeStream also returns null when the data is not a decodable
     * image.
     */
    public static  Bitmap loadBitmap(Context context, Uri imagePath){
        if (imagePath == null) return null;
        try (InputStream inputStream = context.getContentResolver().openInputStream(imagePath)) {
            if (inputStream == null) return null;
            return  BitmapFactory.decodeStream(inputStream);
        } catch ( IOException e) {
            return null;
        }
    }


    /**
     * Audio variant with no subfolder, saving under Music. On Q and later the display name carries
     * fileName.type and the MIME is audio/type; below Q the file is always named fileName.mp3
     * whatever type is.
     */
    public static Uri saveMusicBytes(@NonNull Context context, @NonNull byte[] data, @NonNull String fileName, String type) throws IOException {
        OutputStream outputStream = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String relativePath = Environment.DIRECTORY_MUSIC;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName+"."+type);
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/"+type);
            values.put(MediaStore.Audio.Media.RELATIVE_PATH, relativePath);
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = null;
            try {
                Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                uri = contentResolver.insert(collection, values);
                if (uri == null) throw new IOException("Failed to create new MediaStore record.");
                outputStream = contentResolver.openOutputStream(uri);
                if (outputStream == null) throw new IOException("Failed to get output stream.");
                outputStream.write(data);

                return uri;
            } catch (IOException e) {
                if (uri != null) contentResolver.delete(uri, null, null);
                throw e;
            } finally {
                if (outputStream != null) outputStream.close();
            }
        } else {
            // Below Android 10, use deprecated methods
            String targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString();
            File targetDir = new File(targetPath);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            File file = new File(targetDir, fileName + "." + "mp3");
            file.createNewFile();
            writeOrDelete(file, data);
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
            return Uri.fromFile(file);
        }
    }


    /**
     * Same encoding as saveBitmapToMediaStore but returns a string: the content URI string on Q
     * and later, or the file path below Q. On the older path the file goes under DCIM rather than
     * Pictures and no media scan is requested.
     */
    public static String saveBitmapAsString(@NonNull Context context,
                                            @NonNull Bitmap bmp,
                                            @NonNull Bitmap.CompressFormat compressFormat,
                                            @NonNull String mimeType,
                                            @NonNull String subFolder,
                                            @NonNull String name) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String relativePath = Environment.DIRECTORY_DCIM;
            if (!subFolder.isEmpty()) {
                relativePath += File.separator + subFolder;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = null;
            OutputStream outputStream = null;
            try {
                Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                uri = contentResolver.insert(collection, values);
                if (uri == null) throw new IOException("Failed to create new MediaStore record.");
                outputStream = contentResolver.openOutputStream(uri);
                if (outputStream == null) throw new IOException("Failed to get output stream.");
                if (!bmp.compress(compressFormat, 95, outputStream))
                    throw new IOException("Failed to save bitmap.");
                return uri.toString();
            } catch (IOException e) {
                if (uri != null) contentResolver.delete(uri, null, null);
                throw e;
            } finally {
                if (outputStream != null) outputStream.close();
            }
        } else {
            // Below Android 10, use deprecated methods
            String targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
            if (!subFolder.isEmpty()) {
                targetPath += File.separator + subFolder;
            }
            File targetDir = new File(targetPath);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            String fileExtension = compressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
            File file = new File(targetDir, name + fileExtension);
            file.createNewFile();
            compressOrDelete(file, bmp, compressFormat);
            return file.getPath();
        }
    }


    /**
     * Returns true only when the whole stream was copied; a null argument, a null input stream or
     * any exception gives false instead of throwing.
     */
    public static boolean copyUriToFile(Context context, File destinationFile, Uri sourceUri) {
        if (destinationFile == null || sourceUri == null) {
            return false;
        }

        // The output file is opened, and so created or truncated, before the input stream is
        // checked for null, so a false result can leave an empty destination file.
        try (InputStream inputStream = context.getContentResolver().openInputStream(sourceUri);
             FileOutputStream outputStream = new FileOutputStream(destinationFile)) {

            if (inputStream == null) {
                return false;
            }

            byte[] buffer = new byte[4096]; // Use a buffer to handle large files efficiently
            int length;
            // read returns -1 at end of stream, and only the first length bytes of the buffer are
            // written. A 5096-byte source is copied as one 4096-byte chunk and then exactly 1000
            // bytes.
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }

            outputStream.flush();
            outputStream.close();
            inputStream.close();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Overwrites destinationFile if it exists; unlike copyUriToFile, any I/O failure is thrown to
     * the caller, and try-with-resources closes both streams either way.
     */
    public static void copyFile(File sourceFile, File destinationFile) throws IOException {
        try (InputStream inputStream = new FileInputStream(sourceFile);
             FileOutputStream outputStream = new FileOutputStream(destinationFile)) {
            byte[] buffer = new byte[4096]; // Use a buffer to handle large files efficiently
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }

            outputStream.flush();
        }
    }

    /** Writes data to file; a failed write deletes the partial file and rethrows. */
    private static void writeOrDelete(File file, byte[] data) throws IOException {
        // The stream is opened before the try, so a failure to open throws without deleting the
        // file.
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            fileOutputStream.write(data);
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            // Closing in finally releases the handle whether the write succeeded or threw.
            fileOutputStream.close();
        }
    }

    /** Compresses bmp into file at quality 95; a failed compress deletes the file and throws. */
    private static void compressOrDelete(File file, Bitmap bmp, Bitmap.CompressFormat compressFormat) throws IOException {
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        boolean saved = bmp.compress(compressFormat, 95, fileOutputStream);
        // Closes before the result is checked, so the handle is released before delete is
        // attempted.
        fileOutputStream.close();
        if (!saved) {
            file.delete();
            throw new IOException("Failed to save bitmap.");
        }
    }
}
