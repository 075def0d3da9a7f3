/*
 * Imports a card container file in the background. It opens the Uri from the Intent through the
 * content resolver, checks for a GZIP header, decompresses the content as UTF-8 text, parses it as
 * JSON and passes it to the card box store, which returns a product id. Failures become an error
 * key instead of being thrown. onPostExecute then hands either the error key or the product id
 * back to the FCCap activity as its result and finishes it.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.torvibex.dictionary.LaunchApplication;

import java.io.BufferedReader;
import java.io.CharArrayWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContainerImportTask extends AsyncTask {
    /**
     * Only the first Intent is used. Every path returns null, and the outcome is carried in
     * hasError, errorKey and productId.
     */
    private Void readContainer(Intent... integers) { 
        try {
            Uri fileUri = integers[0].getData();
            ContentResolver contentresolver = LaunchApplication.getInstance().getApplicationContext().getContentResolver();
            InputStream inputStream = FCCap.openStream(contentresolver, fileUri);
            // Check the GZIP header bytes before reading the container
            int firstByte;
            int secondByte;
            try {
                firstByte = inputStream.read();
                secondByte = inputStream.read();
            } catch (IOException readException) {
                inputStream.close();
                throw readException;
            }
            (new StringBuilder("magic11: ")).append(firstByte).append(", magic22: ").append(secondByte);
            // 31 and 139 are the two GZIP magic bytes; any other pair ends as error_two through
            // UnsupportedOperationException.
            if (31 != firstByte || 139 != secondByte) {
                inputStream.close();
                throw new UnsupportedOperationException();
            }
            inputStream.close();
            // The stream is reopened because the header check already consumed two bytes that
            // GZIPInputStream has to read itself.
            InputStream inputstream = FCCap.openStream(contentresolver, fileUri);
            GZIPInputStream gzipInputStream = null;
            try {
                if (!isCancelled()) {
                    gzipInputStream = new GZIPInputStream(inputstream);
                    InputStreamReader inputStreamReader = new InputStreamReader(gzipInputStream, "UTF-8");
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    char[] ch = new char[100];
                    long l = 0L;
                    CharArrayWriter charArrayWriter = new CharArrayWriter();
                    while (true) {
                        int count = bufferedReader.read(ch, 0, 100);
                        if (count == -1) {
                            break;
                        }
                        charArrayWriter.write(ch, 0, count);
                        l += count;
                        // The cap counts decoded characters, not file bytes: more than 52,428,800
                        // (50 × 1024 × 1024) stops buffering and ends as error_two.
                        if (l > 52428800L) {
                            throw new UnsupportedOperationException();
                        }
                    }
                    JSONObject jsonobject = new JSONObject(charArrayWriter.toString());
                    // The store imports the JSON only after the whole text has parsed, and its
                    // return value becomes the product id that is sent back.
                    productId = LaunchApplication.getInstance().getSession().getCardBoxStore().importJson(jsonobject);
                    bufferedReader.close();
                    gzipInputStream.close();
                    inputStreamReader.close();
                    inputstream.close();
                    return null;
                }
            } finally {
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
                inputstream.close();
            }
        } catch(UnsupportedEncodingException unsupportedencodingexception) {
            hasError = true;
            errorKey = "error_two";
            unsupportedencodingexception.printStackTrace();
        } catch(FileNotFoundException filenotfoundexception) {
            hasError = true;
            errorKey = "error_one";
            filenotfoundexception.printStackTrace();
        } catch (IOException ioException) {
            hasError = true;
            errorKey = "error_one";
            ioException.printStackTrace();
        } catch(JSONException jsonexception) {
            (new StringBuilder("e.getMessage(): ")).append(jsonexception.getMessage());
            hasError = true;
            // A JSON error whose message is exactly another_container keeps that key for the
            // caller; every other parse error becomes error_two.
            if (jsonexception.getMessage().equals("another_container")){
                errorKey = "another_container";
            }else{
                errorKey = "error_two";
            }
            jsonexception.printStackTrace();
        } catch (UnsupportedOperationException unsupportedException) {
            hasError = true;
            errorKey = "error_two";
        }
        return null;
    }

    final FCCap cap;
    Intent resultIntent;
    String errorKey;
    String productId = null;
    boolean hasError = false;

    public ContainerImportTask(FCCap fccap) {
        cap = fccap;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) { 
        // execute must receive an Intent as its first argument, or this cast fails.
        return readContainer((Intent) aobj[0]);
    }

    @Override
    protected final void onPostExecute(Object obj) { 
        Void void1 = (Void)obj;
        if (hasError) {
        	resultIntent = (new Intent()).putExtra("exceptionWas", hasError).putExtra("error", errorKey);
        	// Both branches report result code -1 (Activity.RESULT_OK); the extras tell success
        	// from failure: exceptionWas and error, or productIdInFile.
        	cap.setResult(-1, resultIntent);
        	cap.finish();
        }else {
        	resultIntent = (new Intent()).putExtra("productIdInFile", productId);
            cap.setResult(-1, resultIntent);
            cap.finish();
        }
        super.onPostExecute(void1);
    }

}
