/*
 * Simple XML root mapping for the suggestion answer; strict = false skips whatever it does not
 * map.
 */
package com.jaltavia.computerlauncher.win10launcher.webservices.google.pojos;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestion service's "toplevel" answer: one CompleteSuggestion element per suggestion.
 */
@Root(name = "toplevel", strict = false)
public class Responce {

    /**
     * inline = true means the entries sit straight under toplevel, with no wrapper element;
     * required = false lets an answer with none parse and keeps the initialised list.
     */
    @ElementList(entry = "CompleteSuggestion", inline = true, required = false)
    private List<CompleteSuggestionDetail> completeSuggestionDetailList = new ArrayList<>();

    /**
     * Empty, never null, when nothing matched.
     */
    public List<CompleteSuggestionDetail> getCompleteSuggestionDetailList() {
        return completeSuggestionDetailList;
    }
}
