// Stand-in for xUtils 2's RequestParams (not served by any registry here): the parameters of a request
// sent by HttpUtils, as a form (strings only) or as multipart/form-data (when a File was added).
package com.lidroid.xutils.http;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private final List<Map.Entry<String, String>> stringParameters = new ArrayList<>();
    private final List<Map.Entry<String, File>> fileParameters = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        stringParameters.add(new AbstractMap.SimpleImmutableEntry<>(name, value));
    }

    public void addBodyParameter(String name, File file) {
        fileParameters.add(new AbstractMap.SimpleImmutableEntry<>(name, file));
    }

    /** The string parameters in the order they were added (read by HttpUtils). */
    public List<Map.Entry<String, String>> getStringParameters() {
        return Collections.unmodifiableList(stringParameters);
    }

    /** The file parameters in the order they were added (read by HttpUtils). */
    public List<Map.Entry<String, File>> getFileParameters() {
        return Collections.unmodifiableList(fileParameters);
    }
}
