/*
 * Serializable request description holding a path, a method, a parameter list and a filename,
 * filled through chained setters that each return this same instance. toString prints params, path
 * and method, but not filename.
 */
package com.quanerex.android.mivitra.webkitcomponent.commands;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Model
public class RequestActionData implements Serializable {

    /**
     * Fixes the serialized form's version so stored or passed instances stay compatible while the
     * fields match.
     */
    private static final long serialVersionUID = 8619893086418740329L;
    private String filename;

    public String getFilename() {
        return filename;
    }

    public List getParams() {
        return params;
    }

    public String getPath() {
        return path;
    }


    private List<Map<String, String>> params;
    private String path;
    private String method;

    public RequestActionData setMethod(String method) {
        this.method = method;
        return this;
    }

    public RequestActionData setParams(List params) {
        this.params = params;
        return this;
    }

    public RequestActionData setPath(String path) {
        this.path = path;
        return this;
    }

    @Override
    public String toString() {
        return "RequestActionData{" +
                "params=" + params +
                ", path=" + path +
                ", method=" + method +
                '}';
    }
}
