/*
 * Static helpers that use Gson to turn JSON text into lists of Agency, Post or Qa and to serialize
 * lists back. They also read and write strings in the app's private file storage. readFile returns
 * null when the file cannot be opened, and writeFile drops any failure silently.
 */
package com.peltebex.peltebex.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.peltebex.peltebex.model.Agency;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.model.Qa;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;

public abstract class JsonService {

  public static List parseAgencies(String response) {
    GsonBuilder gsonBuilder = new GsonBuilder();
    Gson gson = gsonBuilder.create();
    // The TypeToken passes the generic element type to Gson, so the elements become Agency objects
    // rather than maps. Gson returns null for empty input.
    List<Agency> list = gson.fromJson(response, new TypeToken<List<Agency>>() {
    }.getType());
    return list;
  }

  public static List parsePosts(String response) {
    Gson gson = new GsonBuilder().create();
    List<Post> list = gson.fromJson(response, new TypeToken<List<Post>>() {
    }.getType());
    return list;
  }

  public static List parseQas(String response) {
    Gson gson = new GsonBuilder().create();
    List<Qa> list = gson.fromJson(response, new TypeToken<List<Qa>>() {
    }.getType());
    return list;
  }

  /**
   * Any list is accepted here. Gson serializes each element by its fields.
   */
  public static String toJson2(List agencies) {
    Gson gson = new GsonBuilder().create();
    return gson.toJson(agencies);
  }

  public static String readFile(Context context, String fileName) {
    StringBuilder sb = null;
    try {
      FileInputStream fis = context.openFileInput(fileName);
      BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
      sb = new StringBuilder();
      String line = "";
      // readLine strips line terminators, so the lines are joined without newlines. For example,
      // "a\nb" reads back as "ab", which is harmless for JSON.
      while ((line = reader.readLine()) != null) {
        sb.append(line);
      }
      reader.close();
    } catch (IOException e) {
    }
    // file could not be opened
    if (sb == null) {
      // sb stays null only if openFileInput throws. If reading fails after the file is open, the
      // partial text read so far is returned instead.
      return null;
    }
    return sb.toString();
  }

  public static void writeFile(Context context, String value, String fileName) {
    try {
      // MODE_PRIVATE replaces any existing file content rather than appending to it.
      OutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
      // getBytes uses the platform default charset, which matches the InputStreamReader in
      // readFile. A null value throws here and is caught below, so nothing is written.
      fos.write(value.getBytes());
      fos.close();
    } catch (NullPointerException | IOException e) {
    }
  }

}
