/*
 * Parses a deep-link Uri's query string once, in the constructor, into three known settings and a
 * map of all other parameters. substitute then fills ${name} placeholders in a template link from
 * that map. The getters and substitute only read the fields, which start as empty strings and an
 * empty map.
 */
package app.experiments;

import android.net.Uri;

import com.quanerex.android.melidata.utils.DeepLinkUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Class to analyze the uri to dynamic deeplinks
 */
public class DeepLinkParams {
    /**
     * Every query parameter except experiment_name, default_link and target_suffix, keyed by name.
     */
    public final Map<String, String> extraParams;
    public String experimentName;
    public String defaultLink;
    public String targetSuffix;

    /**
     * A null uri leaves all strings empty and the map empty. getQueryParameterNames yields
     * distinct names, so each name is handled once, and getQueryParameter gives only its first
     * value.
     */
    public DeepLinkParams(Uri uri) {
        this.extraParams = new HashMap<>();
        this.experimentName = "";
        this.defaultLink = "";
        this.targetSuffix = "";
        if (uri != null) {
            Set<String> queryParamsNames = uri.getQueryParameterNames();
            for (String queryParamName : queryParamsNames) {
                if (queryParamName.equals("experiment_name")) {
                    this.experimentName = uri.getQueryParameter("experiment_name");
                } else if (queryParamName.equals("default_link")) {
                    // A default link that can't be decoded falls back to the home deep link.
                    this.defaultLink = DeepLinkUtil.decodeUrl(uri.getQueryParameter("default_link"), "example://home");
                } else if (queryParamName.equals("target_suffix")) {
                    // Lowercased, so callers comparing against it see one casing.
                    this.targetSuffix = uri.getQueryParameter("target_suffix").toLowerCase();
                } else {
                    this.extraParams.put(queryParamName, uri.getQueryParameter(queryParamName));
                }
            }
        }

    }

    public String getDefaultLink() {
        return this.defaultLink;
    }

    public String getExperimentName() {
        return this.experimentName;
    }

    public String getTargetSuffix() {
        return this.targetSuffix;
    }

    /**
     * Replaces parameters ${...} by its values
     * @return the new link with parameters replaced by values
     */
    public String substitute(String baseLink) {
        Iterator extraParamsIt = this.extraParams.entrySet().iterator();
        while(extraParamsIt.hasNext()) {
            Map.Entry pair = (Map.Entry)extraParamsIt.next();
            String replaceKey = "${" + (String)pair.getKey() + "}";
            String replaceValue = (String)pair.getKey() + "=" + (String)pair.getValue();
            baseLink = baseLink.replace(replaceKey, replaceValue);
        }
        return baseLink;
    }

}
