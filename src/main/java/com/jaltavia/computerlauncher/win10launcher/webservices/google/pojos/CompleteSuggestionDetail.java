/*
 * Simple XML mapping for one suggestion entry; strict = false lets other elements and attributes
 * pass unmapped.
 */
package com.jaltavia.computerlauncher.win10launcher.webservices.google.pojos;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * One CompleteSuggestion element; its text is the data attribute of the inner suggestion element.
 */
@Root(name = "CompleteSuggestion", strict = false)
public class CompleteSuggestionDetail {

    /**
     * Reads the data attribute of the suggestion child element, one level down.
     */
    @Path("suggestion")
    @Attribute(name = "data")
    private String data;

    public String getData() {
        return data;
    }
}
