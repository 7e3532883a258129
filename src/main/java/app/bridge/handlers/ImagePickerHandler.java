/*
 * Lets the web page pick an image from the gallery and returns it re-encoded as JPEG. handle
 * stores the host and callback, subscribes onActivityResult to the activity_for_result_topic
 * channel, and then launches the picker with request code 1010, so the listener exists before any
 * result arrives. onActivityResult resolves the picked Uri to a file and reads its EXIF rotation.
 * It then checks the optional mimeTypes and maxSize limits, rotates and compresses the bitmap, and
 * replies with a filename, size, type and data map or an error code string.
 */
package app.bridge.handlers;

import kotlin.Unit;
import app.webview.ResultCallback2;
import app.webview.WebViewHost;
import webkit.dispatch.WebkitDispatcher;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import com.quanerex.android.commons.logging.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ImagePickerHandler implements BridgeHandler {

    /**
     * Set by handle and read by loadBitmap, getFilePath, launchPicker and onActivityResult, so
     * those methods depend on handle having run first.
     */
    public WebViewHost bridge;
    public ResultCallback2 callback;

    @Override
    public void handle(WebViewHost bridge, Object params, ResultCallback2 callback) {
        this.callback = callback;
        this.bridge = bridge;
        registerResultListener(params);
        launchPicker();
    }

    /**
     * size is the length of the compressed JPEG bytes, not of the file on disk. data holds either
     * a Base64 string or the raw byte array.
     */
    public final Map buildFileMap(byte[] data, Boolean isBase64, File file) {
        Map map = new HashMap();
        map.put("filename", file.getName());
        map.put("size", data.length);
        map.put("type", getFileExtension(file));
        map.put("data", isBase64.equals(true) ? toBase64(data) : data);
        return map;
    }

    /**
     * A 90 or 270 degree turn swaps width and height; at 0 the source bitmap is compressed
     * unchanged. Quality 70 is applied every time, so even a PNG comes back as JPEG bytes.
     */
    public final byte[] rotateToJpegBytes(Bitmap source, int degrees) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap bitmap;
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.preRotate(degrees);
            bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
        } else {
            bitmap = source;
        }

        int quality = 70;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        return stream.toByteArray();
    }

    public final Uri getPickedUri(Bundle arguments) {
        return (Uri) arguments.getParcelable("data");
    }

    /**
     * Takes the text after the last dot of the path, for example "/sdcard/a/photo.jpg" gives
     * "jpg". With no dot, lastIndexOf returns -1 and the whole path is returned.
     */
    public final String getFileExtension(File file) {
        return file.toString().substring(file.toString().lastIndexOf(".") + 1);
    }

    /**
     * Decodes through the content resolver rather than the file path. A missing stream or any IO
     * failure yields null, which onActivityResult reports as PICK_FILE_ERROR.
     */
    public final Bitmap loadBitmap(Uri uri) {
        ContentResolver resolver = bridge.getContext().getContentResolver();

        try {
            try (InputStream input = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (FileNotFoundException notFound) {
            return null;
        } catch (IOException exception) {
            Log.error("ERRO_IOEXCEPTION", exception.getMessage());
            return null;
        }
    }

    /**
     * Maps the EXIF orientation tag to degrees. Only the rotate 90, 180 and 270 values count, so
     * mirrored or undefined orientations give 0, as does any Android version below N.
     */
    public final int readExifRotation(FileInputStream stream) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                int orientation = new ExifInterface(stream)
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException exception) {
                Log.error("ERRO_IOEXCEPTION", exception.getMessage());
                return 0;
            }
        }
        return 0;
    }

    public final File resolveFile(Uri uri) {
        String path = getFilePath(uri);
        return path == null ? null : new File(path);
    }

    /**
     * Reads the _data column of the first row of the query. A null cursor, an empty result or a
     * missing column leaves the path null.
     */
    public final String getFilePath(Uri uri) {
        String picturePath = null;
        try (Cursor cursor = bridge.getContext().getContentResolver().query(uri, null, null, null, null)) {
            int columnIndex;
            if (cursor != null && cursor.moveToFirst()) {
                columnIndex = cursor.getColumnIndex("_data");
                if (columnIndex >= 0) {
                    picturePath = cursor.getString(columnIndex);
                }
            }
        }
        return picturePath;
    }

    /**
     * maxSize must arrive as a Double, and a value of 0 or below means no limit. For example,
     * maxSize 500000 rejects a 600000-byte JPEG.
     */
    public final boolean exceedsMaxSize(Object parameters, byte[] data) {
        Double maxSize = (Double) ((Map) parameters).get("maxSize");
        int fileSize = data.length;
        return maxSize > 0 && fileSize > maxSize;
    }

    /**
     * An empty mimeTypes list accepts any file. Otherwise the entries become one alternation regex
     * that is searched anywhere in the path, so ["jpg", "png"] matches /sdcard/photo.png.
     */
    public final boolean matchesMimeType(Object parameters, File file) {
        ArrayList<String> mimeTypes = (ArrayList<String>) ((Map) parameters).get("mimeTypes");
        return mimeTypes.isEmpty() || Pattern.compile(buildMimeRegex(mimeTypes)).matcher(file.toString()).find();
    }

    /**
     * Ignores results for any request code other than the 1010 used by launchPicker. Result code
     * -1 is the value of Activity.RESULT_OK.
     */
    public final Unit onActivityResult(Object parameters, Bundle arguments) {
        int expectedRequestCode = 1010;
        int resultCode = -1;

        if (arguments.getInt("request_code") != expectedRequestCode) {
            return null;
        }
        if (arguments.getInt("result_code") == resultCode) {
            Uri uri = getPickedUri(arguments);
            File file = resolveFile(uri);
            if (file == null) {
                callback.onResult(null, "PICK_FILE_ERROR");
                return null;
            }
            int rotation = 0;
            // Rotation is read from a separate stream on the file path. If that read fails,
            // rotation stays 0 and processing continues.
            try (FileInputStream stream = new FileInputStream(file.getAbsolutePath())) {
                rotation = readExifRotation(stream);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The type check runs before decoding, so a rejected file is never loaded as a bitmap.
            if (!matchesMimeType(parameters, file)) {
                callback.onResult(null, "INVALID_FILE_TYPE_ERROR");
                return null;
            }

            Bitmap bitmap = loadBitmap(uri);
            if (bitmap == null || file == null) {
                callback.onResult(null, "PICK_FILE_ERROR");
                return null;
            }

            byte[] data = rotateToJpegBytes(bitmap, rotation);
            // The limit is checked against the compressed, rotated output, and only when maxSize
            // is present.
            if (((Map) parameters).get("maxSize") != null && exceedsMaxSize(parameters, data)) {
                callback.onResult(null, "INVALID_FILE_SIZE_ERROR");
                return null;
            }

            boolean isBase64 = ((Map) parameters).get("isBase64") != null ? ((Boolean) ((Map) parameters).get("isBase64")).booleanValue() : false;
            Map fileMap = buildFileMap(data, isBase64, file);

            if (fileMap == null) {
                callback.onResult(null, "PICK_FILE_ERROR");
                return null;
            }
            callback.onResult(fileMap, null);
        } else {
            callback.onResult(null, "PICK_FILE_ERROR");
        }
        return null;
    }

    public final void launchPicker() {
        int requestCode = 1010;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        bridge.startActivityForResult2(intent, requestCode);
        intent.setType("image/*");
    }

    /**
     * Appends "|" after each entry and drops the last one, so ["a", "b"] gives "a|b". Entries are
     * used as regex text without escaping. matchesMimeType calls this only with a non-empty list,
     * which deleteCharAt needs.
     */
    public final String buildMimeRegex(ArrayList<String> mimeTypes) {
        StringBuilder regexBuilder = new StringBuilder();
        for (String type : mimeTypes) {
            regexBuilder.append(type.concat("|"));
        }
        regexBuilder.deleteCharAt(regexBuilder.length() - 1);
        return regexBuilder.toString();
    }

    /**
     * The listener captures this request's parameters, so their limits and flags apply to the
     * result it receives.
     */
    public final void registerResultListener(Object parameters) {
        String channel = "activity_for_result_topic";
        WebkitDispatcher.subscribe(channel, arguments -> onActivityResult(parameters, (Bundle) arguments));
    }

    /**
     * Flag 2 is Base64.NO_WRAP, which produces a single line with no line breaks.
     */
    public final String toBase64(byte[] data) {
        return Base64.encodeToString(data, 2);
    }
}
